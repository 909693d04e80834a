package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK (not served here): what it would send, each event with its map and
 * each session's start and end, goes to the app's log under the tag Analytics.
 */
public class MobclickAgent {

    protected static final String TAG = "Analytics";

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i(TAG, "event " + eventId + " " + map);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "session start " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session end " + context.getClass().getName());
    }
}
