/*
 * Checks CacheReadyTask, the main-thread step after a NativeAdView video download. Normally the
 * cached file becomes the player's source and playback starts. When a play is pending on a view
 * that cannot play, the task instead fires event 21 to the listener with the ad info.
 */
package com.qq.e.comm.plugin.gdtnativead;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.e.comm.plugin.util.CacheFileUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class CacheReadyTaskTest {

    private final JSONObject adInfo = new JSONObject();

    @Test
    public void theDownloadedVideoPlaysFromTheCache() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("video"));
            String url = server.url("/ad.mp4").toString();
            NativeAdView view = new NativeAdView(RuntimeEnvironment.getApplication(), adInfo, url);

            view.loadVideo(true);
            // The download runs on OkHttp's thread. The loop polls for up to about 5 s, running
            // posted main-looper tasks, until the status drops to 0.
            for (int i = 0; i < 100 && view.videoLoadStatus != 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            File cached = CacheFileUtils.getCachedFile(url);
            assertEquals("video", Files.readString(cached.toPath()));
            assertEquals(0, view.videoLoadStatus);
            ShadowVideoView player = shadowOf(view.videoPlayer);
            // The player reads the cached file's path rather than the URL.
            assertEquals(cached.getAbsolutePath(), player.getVideoPath());
            assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
            assertTrue(view.isPlaying);
            // An autoPlay value of true is stored as 1.
            assertEquals(1, view.autoPlayFlag);
        }
    }

    @Test
    public void aPendingPlayOnAViewThatCannotPlayFiresEvent21() {
        // A view that is not attached is not shown, so canPlay() returns false.
        NativeAdView view = new NativeAdView(RuntimeEnvironment.getApplication(), adInfo, "http://localhost/ad.mp4");
        List<Object> events = new ArrayList<>();
        view.setEventListener((type, params) -> events.add(List.of(type, params[0])));
        view.pendingPlay = true;

        // Runs the task directly on the test thread and skips the download.
        new CacheReadyTask(new VideoLoadCallback(view, view.videoPath, false)).run();

        // Exactly one event is fired, with type 21 and the ad info as its first parameter.
        assertArrayEquals(new Object[]{List.of(21, adInfo)}, events.toArray());
    }
}
