// Stand-in for the GP sign-in and billing SDK, which cannot be had here: only what ChannelBase uses.
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
}
