package com.ixnotia.android;

import android.app.Application;

import com.ixnotia.admediation.common.DGAdUtils;
import com.melteno.sdk.VivoUnions;

/**
 * Hands the application to the helpers that the activities and dialogs call without a context.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DGAdUtils.init(this);
        VivoUnions.init(this);
    }
}
