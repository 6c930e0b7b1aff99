/*
 * Starts the app and passes each Android callback to one channel object. onCreate stores this
 * activity in two static slots, its own and ChannelUtils.actionActivity, then builds a Channel and
 * calls its activityCreate. Every later lifecycle, intent, result, save-state and permission
 * callback runs the Activity default first and then the matching channel method. The back key goes
 * to the channel alone. showTips is a quit prompt that any holder of the activity can show.
 */
package com.lorranor.luan2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.lorranor.sdk.ChannelUtils;

/**
 * The launcher activity: creates the channel and hands every activity callback on to it.
 */
public class AppActivity extends Activity {

    private static AppActivity activity;
    /**
     * Set in onCreate and replaced with a fresh Channel each time the activity is created again.
     * It is static, so it outlives the activity instance, and it is null until the first onCreate.
     */
    private static ChannelBase channel;

    public static AppActivity getActivity() {
        return activity;
    }

    /** The game reaches the channel through this. */
    public static ChannelBase getChannel() {
        return channel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The statics are set before the channel is built, so getActivity and
        // ChannelUtils.getActivity already return this activity while activityCreate runs.
        activity = this;
        ChannelUtils.actionActivity = this;
        channel = new Channel();
        channel.activityCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        channel.activityOnStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        channel.activityOnReStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.activityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        channel.activityPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        channel.activityStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        channel.activityDestory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        channel.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        channel.activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        channel.saveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // There is no super.onBackPressed(), so the Activity default of finishing never happens
        // here; whether the activity closes is left to the channel.
        channel.keybackActivity();
    }

    /** Asks whether to quit; 确定 ends the game as the SDK's exit does. */
    public void showTips() {
        // The message asks whether to quit the game; 确定 (OK) quits and 取消 (cancel) only dismisses
        // the dialog.
        new AlertDialog.Builder(this)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    finish();
                    // finish() alone would leave the process running. killProcess ends it at once,
                    // so onStop, onDestroy and the channel's matching calls may not get to run.
                    android.os.Process.killProcess(android.os.Process.myPid());
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
