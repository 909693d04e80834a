/*
 * A singleton that puts the activity in front, as tracked by DGAdUtils, into sticky immersive full
 * screen.
 */
package com.tinypiece.android.common.support;

import android.app.Activity;
import android.view.View;

import com.ixnotia.admediation.common.DGAdUtils;

public class UISupport {

    private static final UISupport sInstance = new UISupport();

    public static UISupport getInstance() {
        return sInstance;
    }

    /** Immersive full screen on the activity in front. */
    public void hideSystemUI() {
        Activity activity = DGAdUtils.getActivity();
        // Nothing happens before any activity exists or after the tracked one is destroyed.
        if (activity != null) {
            // Both system bars are hidden and content is laid out behind them. With the sticky
            // flag, a swipe brings the bars back only briefly.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
