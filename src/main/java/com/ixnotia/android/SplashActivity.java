/*
 * Entry screen that either shows a splash ad or first asks for privacy consent, then hands over to
 * UnityPlayerActivity. onCreate sets up a full-screen layout and Umeng analytics. If VivoUnions
 * reports consent, DGAdSplashMgr loads an ad and its callbacks here decide the next step;
 * otherwise the Privacy dialog is shown. A loaded ad is timed, logged, then shown in mContainer.
 * Dismissal, failure or timeout all call jumpToMainActivity, which navigates at most once, while
 * declining the dialog ends the process.
 */
package com.ixnotia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cocos2d.melteno.template.Utils;
import com.melteno.sdk.VivoUnions;
import com.ixnotia.admediation.DGAdSplashMgr;
import com.ixnotia.admediation.common.DGAdUtils;
import com.ixnotia.android.unity.UnityPlayerActivity;
import com.huoyu.spidersolitaireclassic.vivo.R;
import com.tinypiece.android.common.support.UISupport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends Activity implements DGAdSplashMgr.DGAdSplashMgrListener {
    private Handler mHandler = new Handler();

    private Thread mSplashThread;
    private RelativeLayout rlSplashContainer;

    private DGAdSplashMgr.DGAdSplashMgrListener mListener;
    private long startTime;
    private long endTime;
    DecimalFormat df;

    FrameLayout mContainer;

    Map<String, Object> time = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setFlags only changes the bits in its mask, so this adds keep-screen-on without clearing
        // the fullscreen flag set above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.splash_ad);
        UMConfigure.setLogEnabled(false);
        UMGameAgent.init(this);

        UISupport.getInstance().hideSystemUI();

        // One decimal place, rounding half up: 1250 ms gives 1.25 seconds, logged as "1.3", and
        // 1234 ms is logged as "1.2".
        df= new DecimalFormat("0.0");//格式化小数
        df.setRoundingMode(RoundingMode.HALF_UP);

        rlSplashContainer = findViewById(R.id.rl_splash_container);
        mContainer = findViewById(R.id.splash_ad_container);

        // The ad container is sized to the whole display in pixels; getRealSize, available from
        // API 17, includes the system bar areas, while older devices use getSize, which leaves
        // them out.
        ViewGroup.LayoutParams rl = mContainer.getLayoutParams();
        Point p = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            display.getRealSize(p);
        }else {
            display.getSize(p);
        }
        rl.width = p.x;
        rl.height=p.y;

        if (VivoUnions.isConsent()) {
            DGAdSplashMgr.getInstance().init(this);
            DGAdSplashMgr.getInstance().loadAd(this, 5);
            // startTime is taken after loadAd returns, so the logged total runs from here to the
            // loaded or failed callback.
            startTime = System.currentTimeMillis();
        } else {

            String[] actions = new String[] {"《用户协议》", "《隐私政策》"};
            String[] urls = new String[] {"UserAgreement_URL", "PrivacyPolicy_URL"};
            Privacy.showDialog(this, new Privacy.Listener() {
                @Override
                public void onAgree() {
                    // Consent is recorded before leaving; on this path no splash ad is loaded.
                    VivoUnions.onPrivacyAgreed(SplashActivity.this);
                    jumpToMainActivity();
                }

                @Override
                public void onDisagree() {
                    // finish() alone would leave the process running, so it is then killed and the
                    // VM exited.
                    finish();
                    Process.killProcess(Process.myPid());
                    System.exit(1);
                }

                @Override
                public void onClickAction(String action) {
                    try {
                        // actions and urls are parallel arrays: the tapped phrase's position
                        // selects the key passed to DGAdUtils.getMetaData, and a non-empty value
                        // is opened with ACTION_VIEW. Any RuntimeException, such as an index
                        // outside urls or no app to handle the link, is swallowed and the dialog
                        // stays open.
                        int index = Utils.indexOf(actions, action);
                        String url = urls[index];

                        String value = DGAdUtils.getMetaData(SplashActivity.this, url);
                        if (!TextUtils.isEmpty(value)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                            startActivity(intent);
                        }
                    } catch (RuntimeException e) {
                    }
                }
            }, actions);

        }
    }
    /**
     * Several callbacks can reach this; hasHandleJump lets only the first one start
     * UnityPlayerActivity with no transition animation and finish this screen.
     */
    protected void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            // jump to main activity
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.setClass(SplashActivity.this, UnityPlayerActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Set once in jumpToMainActivity and never reset.
     */
    boolean hasHandleJump = false;

    @Override
    public void onSplashAdLoaded() {
        endTime = System.currentTimeMillis();
        // Hides the layout in rlSplashContainer before the ad is drawn into mContainer.
        rlSplashContainer.setVisibility(View.GONE);
        // The same map is reused for both events; each one overwrites total_time with the elapsed
        // seconds as a string.
        time.put("total_time",df.format((endTime-startTime)/1000.0));
        MobclickAgent.onEventObject(SplashActivity.this, "splash_loaded", time);
        DGAdSplashMgr.getInstance().showSplashAd(mContainer);
    }

    @Override
    public void onSplashClicked() {

    }

    @Override
    public void onSplashAdShown() {

    }

    @Override
    public void onSplashAdDismissed() {
        jumpToMainActivity();
    }

    @Override
    public void onSplashAdFailed() {
        endTime = System.currentTimeMillis();
        time.put("total_time",df.format((endTime-startTime)/1000.0));
        MobclickAgent.onEventObject(SplashActivity.this, "splash_failed", time);

        jumpToMainActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        UMGameAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        UMGameAgent.onPause(this);
    }

    @Override
    public void onSplashTimeOut() {
        jumpToMainActivity();
    }
}
