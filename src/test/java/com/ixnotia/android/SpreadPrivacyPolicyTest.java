/*
 * Tests SpreadPrivacyPolicy, the dialog that fetches the page named by the PrivacyPolicy_URL
 * meta-data and displays it. One test uses a MockWebServer and the other a refused connection. The
 * fetch runs off the main thread, so waitFor sleeps in real time and drains the main looper until
 * the expected UI state appears.
 */
package com.ixnotia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.huoyu.spidersolitaireclassic.vivo.R;
import com.ixnotia.android.unity.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SpreadPrivacyPolicyTest {

    private final Activity activity = Robolectric.setupActivity(UnityPlayerActivity.class);

    private SpreadPrivacyPolicy showPolicyFrom(String url) {
        // The meta-data is set before the dialog opens, so the dialog fetches from the given url.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("PrivacyPolicy_URL", url);
        SpreadPrivacyPolicy.showPrivacyPolicy(activity);
        // showPrivacyPolicy opens the dialog itself, and the latest dialog is taken to be that
        // one.
        return (SpreadPrivacyPolicy) ShadowDialog.getLatestDialog();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about 5 s in total, and then the final assert fails if
        // the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Draining the main looper runs whatever the fetch posted back to the UI thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void showsTheFetchedPageBoldAndBlackAndHidesWithoutRefetching() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("我们保护您的隐私。"));
            SpreadPrivacyPolicy dialog = showPolicyFrom(server.url("/privacy_policy.html").toString());
            TextView content = dialog.findViewById(R.id.tv_content);
            waitFor(() -> content.getText().length() > 0);

            Spanned text = (Spanned) content.getText();
            assertEquals("我们保护您的隐私。", text.toString());
            // The page text carries a bold style span and a black colour span.
            assertEquals(Typeface.BOLD, text.getSpans(0, text.length(), StyleSpan.class)[0].getStyle());
            assertEquals(Color.BLACK, text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor());
            assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.pp_title_textview)).getText().toString());
            // The dialog width is 90% of the screen width, within 10 pixels.
            assertEquals(activity.getResources().getDisplayMetrics().widthPixels * 0.9,
                    dialog.getWindow().getAttributes().width, 10);

            dialog.hidePP();
            assertFalse(dialog.isShowing());
            dialog.showPP();
            assertTrue(dialog.isShowing());
            // Hiding and showing again reuses the loaded text, so the server saw only one request.
            assertEquals(1, server.getRequestCount());

            // The close button dismisses the dialog.
            dialog.findViewById(R.id.pp_close_button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void aNetworkFailureShowsAToastAndClosesTwoSecondsLater() throws Exception {
        SpreadPrivacyPolicy dialog = showPolicyFrom("http://localhost:1/privacy_policy.html"); // refused
        waitFor(() -> "网络异常，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        // The toast appears while the dialog is still open, and the dialog closes only after the
        // main looper advances 2000 ms.
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(dialog.isShowing());
    }
}
