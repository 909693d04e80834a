/*
 * Drives SplashActivity under Robolectric from launch through consent and the splash ad to the
 * hand-off to UnityPlayerActivity. idle() advances the main looper's clock, so SplashAd's delayed
 * answer, the load timeout and the ad's own timer fire on demand. ShadowLog captures the Analytics
 * tag. Consent is stored in VivoUnions' preferences, so it lasts across launches within one test.
 */
package com.ixnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huoyu.spidersolitaireclassic.vivo.R;
import com.ixnotia.android.unity.UnityPlayerActivity;
import com.melteno.sdk.VivoUnions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;

import adnetwork.SplashAd;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void restoreNetwork() {
        // answerDelayMillis is static, so a value set by one test would carry over to later tests.
        // Resetting it restores the 300 ms that the other tests assume.
        SplashAd.answerDelayMillis = 300;
    }

    /** Starts the app as Android does: the manifest's launcher activity. */
    private SplashActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the consent dialog or the ad load has already
        // begun when this returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static Spanned consentText() {
        // The consent text sits in tv_1 of the latest dialog, and its ClickableSpans are the two
        // links.
        return (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_1)).getText();
    }

    private static void click(int link) {
        Spanned text = consentText();
        // Index 0 is the user agreement link and index 1 is the privacy link, as the first test
        // checks.
        text.getSpans(0, text.length(), ClickableSpan.class)[link].onClick(ShadowDialog.getLatestDialog().findViewById(R.id.tv_1));
    }

    private void setMetaData(String key, String value) {
        // Changes the installed package's meta-data, so code that reads it afterwards sees the new
        // value. The meta-data bundle must already exist.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    private static void idle(long millis) {
        // Runs every main-looper message due within the next millis and advances the clock by that
        // amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertStartedMain(Activity activity) {
        // getNextStartedActivity also consumes the intent, so a later null means nothing new was
        // started.
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String analytics() {
        // Returns the whole Analytics log as one string for contains and regex checks.
        return ShadowLog.getLogsForTag("Analytics").toString();
    }

    @Test
    public void firstLaunchShowsTheConsentDialogWithBothLinks() {
        SplashActivity activity = launch();

        Spanned text = consentText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The navigation bar is already hidden on the splash screen at launch.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue(analytics().contains("session start " + SplashActivity.class.getName()));
    }

    @Test
    public void aLinkOpensItsMetaDataUrlAndAnEmptyOneNothing() {
        SplashActivity activity = launch();

        // The privacy link opens a VIEW intent on the URL configured in the meta-data.
        click(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost:8080/privacy_policy.html", opened.getDataString());

        // Once the agreement URL is empty, its link must start nothing.
        setMetaData("UserAgreement_URL", "");
        click(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreeStartsTheMainActivityAndTheNextLaunchLoadsTheAd() {
        SplashActivity activity = launch();
        Dialog consent = ShadowDialog.getLatestDialog();

        consent.findViewById(R.id.tv_agree).performClick();
        assertStartedMain(activity);
        assertTrue(activity.isFinishing());

        // Consent persists: the second launch opens no new dialog. After 300 ms the ad has loaded
        // and the splash background is gone.
        SplashActivity second = launch();
        assertSame(consent, ShadowDialog.getLatestDialog());
        idle(300);
        assertEquals(View.GONE, second.findViewById(R.id.rl_splash_container).getVisibility());
    }

    @Test
    public void disagreeEndsTheProcess() {
        SplashActivity activity = launch();

        // This manager permits everything but turns System.exit into an exception, so the test can
        // see the exit status while the JVM keeps running. It is removed in finally so later tests
        // run without it.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
            fail("the process goes on");
        } catch (SecurityException e) {
            // Disagreeing calls System.exit(1), and the activity is left finishing.
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withConsentTheLoadedAdShowsAndItsDismissalStartsTheMainActivityOnce() {
        // Consent is given up front, so the launch skips the dialog and loads the ad straight
        // away. onPrivacyAgreed ignores its activity argument.
        VivoUnions.onPrivacyAgreed(null);
        SplashActivity activity = launch();
        // 300 ms matches SplashAd's answer delay, so by now the ad has loaded and been shown.
        idle(300);

        assertEquals(View.GONE, activity.findViewById(R.id.rl_splash_container).getVisibility());
        ViewGroup container = activity.findViewById(R.id.splash_ad_container);
        // The container holds two children, the ad view and its skip button, in that order.
        assertEquals(2, container.getChildCount());
        // total_time is logged with one decimal place.
        assertTrue(analytics().matches("(?s).*event splash_loaded \\{total_time=\\d+\\.\\d}.*"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Skipping dismisses the ad and starts the main activity. The 10 s idle passes the ad's 3
        // s timer and shows that no second start happens.
        container.getChildAt(1).performClick(); // skip
        assertStartedMain(activity);
        idle(10000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadIsRecordedAndStartsTheMainActivity() {
        VivoUnions.onPrivacyAgreed(null);
        // An empty placement makes the load fail once the answer delay has passed.
        setMetaData("Splash_Placement_ID", "");
        SplashActivity activity = launch();
        idle(300);

        assertTrue(analytics().matches("(?s).*event splash_failed \\{total_time=\\d+\\.\\d}.*"));
        assertStartedMain(activity);
    }

    @Test
    public void aTimeoutStartsTheMainActivityAndTheLateAdIsDropped() {
        VivoUnions.onPrivacyAgreed(null);
        // The answer arrives at 6 s, after the 5 s timeout has already fired.
        SplashAd.answerDelayMillis = 6000;
        SplashActivity activity = launch();
        idle(5000);

        assertStartedMain(activity);
        // The late answer at 6 s is dropped, so the splash background stays visible.
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_splash_container).getVisibility());
    }
}
