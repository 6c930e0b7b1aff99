/*
 * A static relay from the channel to the game. Each on…Respone method passes its arguments
 * unchanged to the single listener the game has stored, and getActivity exposes the running
 * AppActivity.
 */
package com.lorranor.sdk;

import android.app.Activity;

import com.lorranor.luan2.AppActivity;

/**
 * Hands the channel's results on to the game through the listener that the game sets.
 */
public class ChannelUtils {

    /** What the game receives from the channel. */
    public interface ResponseListener {
        void onInited();
        void onLogin(String name, String uin, String token, String ext);
        void onLogout();
        void onPay(String json);
    }

    /** The running AppActivity. */
    public static AppActivity actionActivity;

    /**
     * Only one listener is held at a time; assigning another replaces the first.
     */
    public static ResponseListener listener;

    public static Activity getActivity() {
        return actionActivity;
    }

    /**
     * listener must be set before any response arrives. While it is null, each of these four
     * methods throws NullPointerException.
     */
    public static void onInitedRespone() {
        listener.onInited();
    }

    public static void onLoginRespone(String name, String uin, String token, String ext) {
        listener.onLogin(name, uin, token, ext);
    }

    public static void onLogoutRespone() {
        listener.onLogout();
    }

    public static void onPayRespone(String json) {
        listener.onPay(json);
    }
}
