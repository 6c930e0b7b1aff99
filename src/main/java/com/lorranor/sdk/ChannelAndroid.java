/*
 * Holds a settable platform code and two six-entry tables of product names and descriptions.
 * getProductName and getProductDesc index the tables by iapid minus one, so iapid 2 gives 300钻石,
 * and any iapid outside 1 to 6 throws ArrayIndexOutOfBoundsException.
 */
package com.lorranor.sdk;

/**
 * The platform the channel runs on, and the game's product table (iapid 1 to 6).
 */
public class ChannelAndroid {

    public static final int CHANNEL_ANDROID_XX = 1;

    private static int platform;

    private static final String[] PRODUCT_NAMES = {
        "60钻石", "300钻石", "680钻石", "1280钻石", "3280钻石", "月卡"
    };
    private static final String[] PRODUCT_DESCS = {
        "购买60钻石", "购买300钻石", "购买680钻石", "购买1280钻石", "购买3280钻石", "购买月卡，30天每天领取钻石"
    };

    public static void setPlatform(int platform) {
        ChannelAndroid.platform = platform;
    }

    public static String getProductName(int iapid) {
        return PRODUCT_NAMES[iapid - 1];
    }

    public static String getProductDesc(int iapid) {
        return PRODUCT_DESCS[iapid - 1];
    }
}
