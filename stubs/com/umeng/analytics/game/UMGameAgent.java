package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the analytics SDK's game agent (not served here): its sessions are logged as
 * MobclickAgent's are.
 */
public class UMGameAgent extends MobclickAgent {

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }
}
