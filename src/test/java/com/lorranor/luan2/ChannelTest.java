/*
 * Starts AppActivity under Robolectric and drives its channel the way the game would. Each
 * listener call is recorded as a string in game, and the latest toast stands for what the player
 * sees. GPApi answers synchronously with codes read from its static fields, so a test picks an
 * outcome by setting a field before the call. GPApiFactory hands out one shared GPApi, and the
 * channel and listener are static. reset therefore restores the default codes and logs out after
 * every test, so no state carries over into the next.
 */
package com.lorranor.luan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.Process;

import com.flamingo.sdk.access.GPApi;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.IGPPayObsv;
import com.lorranor.sdk.ChannelUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Each entry is one call the game received: "inited", "logout", a pay JSON, or
     * name,uin,token,ext for a login.
     */
    private final List<String> game = new ArrayList<>();
    /**
     * GPApiFactory always returns the same static GPApi, so the login fields and lastPayment read
     * here are those of every other caller of the factory.
     */
    private final GPApi sdk = GPApiFactory.getGPApi();
    private AppActivity activity;
    private ChannelBase channel;

    @Before
    public void start() {
        // The listener is installed before the activity is built, so it is already in place for
        // anything the channel sends during setup.
        ChannelUtils.listener = new ChannelUtils.ResponseListener() {
            public void onInited() { game.add("inited"); }
            public void onLogin(String name, String uin, String token, String ext) {
                game.add(name + "," + uin + "," + token + "," + ext);
            }
            public void onLogout() { game.add("logout"); }
            public void onPay(String json) { game.add(json); }
        };
        // setup() takes the activity through create, start and resume, so the channel exists and
        // has seen those callbacks before any test body runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        channel = AppActivity.getChannel();
    }

    @After
    public void reset() {
        // These are the defaults: init and login answer 0 (success), exit answers 1, and a
        // purchase answers 4 (cancelled). The logout leaves the next test logged out.
        GPApi.initCode = 0;
        GPApi.loginCode = 0;
        GPApi.exitCode = 1;
        GPApi.payCode = 4;
        sdk.logout();
    }

    private static String toast() {
        // The toast text is not cleared between steps within a test, so a call that shows no toast
        // leaves the earlier text in place.
        return ShadowToast.getTextOfLatestToast();
    }

    private String last() {
        return game.get(game.size() - 1);
    }

    /**
     * Always passes price "6", server "3" and role "1001", with iapid both in the product id and
     * in the ext JSON; the payment test shows where each value lands.
     */
    private void pay(String orderId, int iapid) {
        channel.pay("6", orderId, "p" + iapid, "1001", "3",
                "{\"roleName\":\"r\",\"roleLevel\":\"1\",\"diamond\":\"0\",\"iapid\":\"" + iapid + "\"}");
    }

    @Test
    public void startRunsTheChannelInAppBaseData() {
        // Checks that the application is an AppBaseData, that onCreate filled both activity
        // statics, and that the channel is a Channel.
        assertTrue(activity.getApplication() instanceof AppBaseData);
        assertSame(activity, AppActivity.getActivity());
        assertSame(activity, ChannelUtils.getActivity());
        assertTrue(channel instanceof Channel);
    }

    @Test
    public void initRunsOnceAndShowsItsCode() {
        // A second init on the same channel is expected to do nothing, so "inited" reaches the
        // game only once.
        channel.init("");
        channel.init("");
        assertEquals(List.of("inited"), game);
        assertEquals("初始化成功", toast());
        // Codes 1 to 3 map to network error, configuration error and game needs update. A fresh
        // Channel is used for each code because the first channel has already initialised.
        String[] toasts = {"初始化网络错误", "初始化配置错误", "游戏需要更新"};
        for (int code = 1; code <= 3; code++) {
            GPApi.initCode = code;
            new Channel().init("");
            assertEquals(toasts[code - 1], toast());
        }
    }

    @Test
    public void loginHandsTheAccountToTheGame() {
        channel.init("");
        channel.showLoginView("");
        assertEquals("登录成功", toast());
        // The game is expected to get the SDK's name, uin and token unchanged, followed by an
        // empty ext.
        assertEquals(sdk.getAccountName() + "," + sdk.getLoginUin() + "," + sdk.getLoginToken() + ",", last());

        // With loginCode 1 the toast reads login failed, and the game receives nothing new: still
        // two entries, inited and the first login.
        GPApi.loginCode = 1;
        channel.showLoginView("");
        assertEquals("登录失败", toast());
        assertEquals(2, game.size());
    }

    @Test
    public void logoutAlwaysResponds() {
        // logout reaches the game even before init or login.
        channel.logout();
        assertEquals(List.of("logout"), game);
        channel.init("");
        channel.showLoginView("");
        // After a login, logout is expected to clear the SDK's account as well.
        channel.logout();
        assertEquals(null, sdk.getLoginUin());
        assertEquals("logout", last());
    }

    @Test
    public void enterGameUploadsThePlayer() {
        channel.init("");
        channel.enterGame("1001", "3", "10", "role", "", "");
        assertEquals("上报数据成功", toast());
        // With the second argument empty, GPApi's upload answers 1, which the player sees as
        // upload failed.
        channel.enterGame("1001", "", "10", "role", "", "");
        assertEquals("上报数据失败", toast());
    }

    @Test
    public void payBuysTheProductAndHandsTheResultOn() {
        channel.init("");
        channel.showLoginView("");
        // payCode 0 is success: the game gets result "1" with its own order id echoed back.
        GPApi.payCode = 0;
        pay("A1", 2);
        assertEquals("{\"result\":\"1\",\"orderId\":\"A1\"}", last());
        assertEquals("购买成功", toast());
        // Name and description come from ChannelAndroid row 2. Price "6" becomes 6f in both price
        // fields, the count is 1, the order id becomes the serial number and iapid the item id.
        // mReserved joins the fifth and fourth arguments with an underscore: "3" and "1001" give
        // "3_1001".
        GPSDKGamePayment p = sdk.lastPayment;
        assertEquals("300钻石", p.mItemName);
        assertEquals("购买300钻石", p.mPaymentDes);
        assertEquals(6f, p.mItemPrice, 0f);
        assertEquals(6f, p.mItemOrigPrice, 0f);
        assertEquals(1, p.mItemCount);
        assertEquals("A1", p.mSerialNumber);
        assertEquals("2", p.mItemId);
        assertEquals("3_1001", p.mReserved);
        assertSame(activity, p.mCurrentActivity);
    }

    @Test
    public void payCodesMapToTheGamesResult() throws Exception {
        channel.init("");
        // Before login GPApi.buy answers -1: the game gets result "-1" and the toast reads 无登陆
        // (not logged in).
        pay("B0", 1);
        assertEquals("{\"result\":\"-1\",\"orderId\":\"B0\"}", last());
        assertEquals("无登陆", toast());

        // The default payCode 4 means cancelled, which also reaches the game as "-1".
        channel.showLoginView("");
        pay("B1", 1);
        assertEquals("{\"result\":\"-1\",\"orderId\":\"B1\"}", last());
        assertEquals("取消购买", toast());
        // 6 (still polling in the background) and 7 (background purchase succeeded) both count as
        // success for the game, result "1".
        GPApi.payCode = 6;
        pay("B2", 1);
        assertEquals("{\"result\":\"1\",\"orderId\":\"B2\"}", last());
        assertEquals("后台正在轮循购买", toast());
        GPApi.payCode = 7;
        pay("B3", 1);
        assertEquals("{\"result\":\"1\",\"orderId\":\"B3\"}", last());
        assertEquals("后台购买成功", toast());

        // The private payCallBack observer is read by reflection and given a null result. The game
        // is still expected to get "-1", with the most recent order id, B3.
        Field callback = ChannelBase.class.getDeclaredField("payCallBack");
        callback.setAccessible(true);
        ((IGPPayObsv) callback.get(channel)).onPayFinish(null);
        assertEquals("{\"result\":\"-1\",\"orderId\":\"B3\"}", last());
    }

    @Test
    public void backBeforeInitAsksWhetherToQuit() {
        // Before init the back key shows a quit dialog. Cancel closes it and leaves the activity
        // running; idle() runs the main-looper work the click queued.
        activity.onBackPressed();
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        tips.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tips.isShowing());
        assertFalse(activity.isFinishing());

        // OK finishes the activity and kills the process. ShadowProcess only records the kill, so
        // the test JVM keeps running.
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backAfterInitFollowsTheSdksExitAnswer() {
        // After init the back key follows the SDK's exit answer. 7 (exit cancelled) and 6 (exit
        // dialog failed) only toast and keep the activity; 1 finishes it and kills the process.
        channel.init("");
        GPApi.exitCode = 7;
        activity.onBackPressed();
        assertEquals("取消退出", toast());
        GPApi.exitCode = 6;
        activity.onBackPressed();
        assertEquals("调用退出弹框失败", toast());
        assertFalse(activity.isFinishing());
        GPApi.exitCode = 1;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loadingShowsUntilHidden() {
        // The default message is 正在加载... (loading). Calling hideLoading a second time, with
        // nothing showing, must not throw.
        channel.showLoading();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在加载...", shadowOf(loading).getMessage().toString());
        channel.hideLoading();
        assertFalse(loading.isShowing());
        channel.hideLoading();

        // A message passed to showLoading replaces the default text.
        channel.showLoading("请稍候");
        assertEquals("请稍候", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
