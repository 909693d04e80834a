package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the splash-ad network, an ad service that is not rebuilt here. A load is answered
 * later on the main looper, as a network would; it fails when the placement is empty. The ad is a
 * placeholder, a solid colour with a word: a tap reports clicked; skip, or the end of its 3 seconds,
 * reports dismissed.
 */
public class SplashAd implements View.OnClickListener, Runnable {

    public interface Listener {
        void onLoaded(SplashAd ad);
        void onFailed(String reason);
        void onShown();
        void onClicked();
        void onDismissed();
    }

    /** How long the network takes to answer a load; a test may make it slow. */
    public static long answerDelayMillis = 300;

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Listener mListener;
    private final TextView mAd;
    private boolean mDismissed;

    private SplashAd(Context context, Listener listener) {
        mListener = listener;
        mAd = new TextView(context);
    }

    public static void load(final Context context, final String placement, final Listener listener) {
        sHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placement)) {
                    listener.onFailed("no placement");
                } else {
                    listener.onLoaded(new SplashAd(context, listener));
                }
            }
        }, answerDelayMillis);
    }

    public void show(ViewGroup container) {
        mAd.setText("广告");
        mAd.setTextColor(Color.WHITE);
        mAd.setBackgroundColor(0xFF1565C0);
        mAd.setGravity(Gravity.CENTER);
        mAd.setOnClickListener(this);
        Button skip = new Button(container.getContext());
        skip.setText("跳过");
        skip.setOnClickListener(this);
        container.addView(mAd, new FrameLayout.LayoutParams(-1, -1));
        container.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        mListener.onShown();
        sHandler.postDelayed(this, 3000);
    }

    @Override
    public void onClick(View v) {
        if (v == mAd) {
            mListener.onClicked();
        } else {
            run();
        }
    }

    /** Dismisses the ad, once. */
    @Override
    public void run() {
        sHandler.removeCallbacks(this);
        if (!mDismissed) {
            mDismissed = true;
            mListener.onDismissed();
        }
    }
}
