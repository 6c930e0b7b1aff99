// Stand-in for the GP sign-in and billing SDK, which cannot be had here: only what ChannelBase uses.
package com.flamingo.sdk.access;

public class GPApiFactory {
    private static final GPApi API = new GPApi();

    public static GPApi getGPApi() {
        return API;
    }
}
