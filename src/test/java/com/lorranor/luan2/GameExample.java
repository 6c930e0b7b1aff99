/*
 * Runs the channel the way a game session would and checks nothing. It prints every listener call
 * with a "game <-" prefix, and after each channel call the latest toast. The steps follow a game's
 * order: init, a purchase before login, login, enterGame, two purchases, the back key, then
 * logout.
 */
package com.lorranor.luan2;

import com.lorranor.sdk.ChannelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game's part: starts luan2 as Android does and calls the channel as the game does,
 * printing what the game receives and the toast the player sees.
 * Run: mvn -B -ntp test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() {
        ChannelUtils.listener = new ChannelUtils.ResponseListener() {
            public void onInited() { System.out.println("game <- inited"); }
            public void onLogin(String name, String uin, String token, String ext) {
                System.out.println("game <- login name=" + name + " uin=" + uin + " token=" + token);
            }
            public void onLogout() { System.out.println("game <- logout"); }
            public void onPay(String json) { System.out.println("game <- pay " + json); }
        };
        // setup() takes the activity through create, start and resume, so the channel exists
        // before the first call.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ChannelBase channel = AppActivity.getChannel();

        channel.init("");
        show("init");
        // Asked before login, so GPApi answers -1 and the game is expected to get result "-1".
        channel.pay("6", "ORDER-0", "p1", "1001", "3", ext(1));
        show("pay before login");
        channel.showLoginView("");
        show("showLoginView");
        channel.enterGame("1001", "3", "10", "Lorran", "", "");
        show("enterGame");
        channel.pay("6", "ORDER-1", "p1", "1001", "3", ext(1));
        show("pay 60钻石");
        // iapid 2 in ext picks the 300钻石 row, while "30" is only the price passed to the SDK.
        channel.pay("30", "ORDER-2", "p2", "1001", "3", ext(2));
        show("pay 300钻石");
        // With the SDK initialised and GPApi's default exit code 1, this is expected to finish the
        // activity, which the next line prints.
        activity.onBackPressed();
        show("back key");
        System.out.println("activity finishing: " + activity.isFinishing());
        channel.logout();
        show("logout");
    }

    private static String ext(int iapid) {
        return "{\"roleName\":\"Lorran\",\"roleLevel\":\"10\",\"diamond\":\"0\",\"iapid\":\"" + iapid + "\"}";
    }

    private static void show(String call) {
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println(call + " -> toast: " + (toast == null ? "(none)" : toast));
        // Clearing the toast here means the next step prints (none) unless it shows a toast of its
        // own.
        ShadowToast.reset();
    }
}
