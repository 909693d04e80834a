/*
 * Keeps process-wide handles for code that has no context of its own: the application, the most
 * recently created or resumed activity, and a main-looper handler for posting work to the UI
 * thread. Until init runs, getActivity and getContext return null. The lifecycle callbacks
 * registered by init keep sActivity current and clear it when that activity is destroyed.
 * getMetaData reads a string from the application's manifest meta-data.
 */
package com.ixnotia.admediation.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class DGAdUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static Activity sActivity;

    /** Called by the Application: from then on getActivity() is the activity in front. */
    public static void init(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The activity is also recorded on creation, so it is available before its first
                // resume.
                sActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the current activity clears the field, so destroying an older activity
                // after another has resumed leaves the newer one in place.
                if (sActivity == activity) {
                    sActivity = null;
                }
            }
        });
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static Context getContext() {
        return sApplication;
    }

    /**
     * The application's meta-data value under key, or null when the manifest has none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // When the application declares no meta-data at all, the bundle is null, and this is
            // treated the same as a missing key.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void runOnUIThread(Runnable runnable) {
        // The runnable always runs later, after the current message finishes, even when this is
        // called from the main thread.
        sHandler.post(runnable);
    }

    public static void runOnUIThread(Runnable runnable, long delayMillis) {
        sHandler.postDelayed(runnable, delayMillis);
    }
}
