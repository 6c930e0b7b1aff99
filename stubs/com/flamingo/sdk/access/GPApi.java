// Stand-in for the GP sign-in and billing SDK, which cannot be had here: only what ChannelBase uses.
// Each call answers its observer at once with the code held in the matching static field.
package com.flamingo.sdk.access;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class GPApi {
    public static int initCode = 0;
    public static int loginCode = 0;
    public static int exitCode = 1;
    /** The code a purchase answers once someone is logged in: 4, cancelled, so nothing is paid. */
    public static int payCode = 4;

    private String uin;
    private String token;
    private String accountName;
    /** The last purchase asked for, as the billing service received it. */
    public GPSDKGamePayment lastPayment;

    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer) {
        observer.onInitFinish(new GPSDKInitResult(initCode));
    }

    public void login(Context context, IGPUserObsv observer) {
        if (loginCode == 0) {
            uin = String.valueOf(System.nanoTime() % 100000000);
            token = UUID.randomUUID().toString();
            accountName = "guest" + uin;
        }
        observer.onFinish(new GPUserResult(loginCode));
    }

    public String getLoginUin() {
        return uin;
    }

    public String getLoginToken() {
        return token;
    }

    public String getAccountName() {
        return accountName;
    }

    public void logout() {
        uin = token = accountName = null;
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        boolean given = !TextUtils.isEmpty(info.mPlayerId) && !TextUtils.isEmpty(info.mServerId);
        observer.onUploadFinish(new GPUploadPlayerInfoResult(given ? 0 : 1));
    }

    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        lastPayment = payment;
        observer.onPayFinish(new GPPayResult(uin == null ? -1 : payCode));
    }

    public void exit(IGPExitObsv observer) {
        observer.onExitFinish(new GPExitResult(exitCode));
    }
}
