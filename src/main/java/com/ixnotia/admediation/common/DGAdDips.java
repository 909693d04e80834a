/*
 * Converts between density-independent pixels and screen pixels using the display density.
 */
package com.ixnotia.admediation.common;

import android.content.Context;
import android.util.DisplayMetrics;

public class DGAdDips {

    public static int screenWidthAsIntDips(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest integer: 1080 px at density 2.75 gives
        // 392.7, which becomes 393.
        return (int) (metrics.widthPixels / metrics.density + 0.5f);
    }

    public static float dipsToFloatPixels(float dips, Context context) {
        return dips * context.getResources().getDisplayMetrics().density;
    }
}
