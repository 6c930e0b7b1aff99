// Stand-in for the GP sign-in and billing SDK, which cannot be had here: only what ChannelBase uses.
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;

    public GPSDKInitResult(int code) {
        mInitErrCode = code;
    }
}
