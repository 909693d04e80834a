/*
 * Loads one splash ad and passes its events to a DGAdSplashMgrListener, racing the load against a
 * timeout. init must supply the activity before loadAd, and the placement ID is read from the
 * manifest meta-data under SPLASH_PLACEMENT_META_DATA_KEY. Each loadAd creates a Load object that
 * serves as both the SplashAd listener and the timeout runnable. The ad it stores in mSplashAd is
 * the one showSplashAd puts into a container.
 */
package com.ixnotia.admediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixnotia.admediation.common.DGAdUtils;

import adnetwork.SplashAd;

public class DGAdSplashMgr {

    public interface DGAdSplashMgrListener {
        void onSplashAdLoaded();
        void onSplashAdShown();
        void onSplashClicked();
        void onSplashAdDismissed();
        void onSplashAdFailed();
        void onSplashTimeOut();
    }

    protected static final String SPLASH_PLACEMENT_META_DATA_KEY = "Splash_Placement_ID";

    private static final DGAdSplashMgr sInstance = new DGAdSplashMgr();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private SplashAd mSplashAd;

    public static DGAdSplashMgr getInstance() {
        return sInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    /** Exactly one of loaded, failed and timed out reaches the listener: a late answer is dropped. */
    public void loadAd(final DGAdSplashMgrListener listener, int timeoutSeconds) {
        final Load load = new Load(listener);
        // The product is computed in long, so a timeout of 5 posts the runnable 5000 ms ahead.
        mHandler.postDelayed(load, timeoutSeconds * 1000L);
        SplashAd.load(mActivity, DGAdUtils.getMetaData(mActivity, SPLASH_PLACEMENT_META_DATA_KEY), load);
    }

    public void showSplashAd(ViewGroup container) {
        mSplashAd.show(container);
    }

    /**
     * A new Load is made per request, so the answered flag of one load never affects another.
     */
    private class Load implements SplashAd.Listener, Runnable {
        private final DGAdSplashMgrListener mListener;
        private boolean mAnswered;

        Load(DGAdSplashMgrListener listener) {
            mListener = listener;
        }

        /**
         * Every outcome calls this method. It cancels the pending timeout and returns true only
         * the first time. If the timeout fires first, a later onLoaded is ignored and mSplashAd
         * keeps its earlier value.
         */
        private boolean answer() {
            mHandler.removeCallbacks(this);
            boolean first = !mAnswered;
            mAnswered = true;
            return first;
        }

        @Override
        public void run() {
            if (answer()) {
                mListener.onSplashTimeOut();
            }
        }

        @Override
        public void onLoaded(SplashAd ad) {
            if (answer()) {
                mSplashAd = ad;
                mListener.onSplashAdLoaded();
            }
        }

        @Override
        public void onFailed(String reason) {
            if (answer()) {
                mListener.onSplashAdFailed();
            }
        }

        /**
         * Shown, clicked and dismissed are not gated by answer(), so they reach the listener every
         * time.
         */
        @Override
        public void onShown() {
            mListener.onSplashAdShown();
        }

        @Override
        public void onClicked() {
            mListener.onSplashClicked();
        }

        @Override
        public void onDismissed() {
            mListener.onSplashAdDismissed();
        }
    }
}
