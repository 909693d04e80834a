/*
 * Completes a video download started by NativeAdView.loadVideo. A successful response body is
 * streamed into CacheFileUtils under the video URL, and then a CacheReadyTask is posted to the
 * main looper. A failed request only logs. A non-2xx status throws before anything is posted, so
 * no CacheReadyTask runs in either case.
 */
package com.qq.e.comm.plugin.gdtnativead;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.plugin.util.CacheFileUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the download of an ad's video into the cache; once it is there, CacheReadyTask runs on
 * the main thread.
 */
class VideoLoadCallback implements Callback {
    final NativeAdView adView;
    final String videoUrl;
    final boolean autoPlay;

    VideoLoadCallback(NativeAdView adView, String videoUrl, boolean autoPlay) {
        this.adView = adView;
        this.videoUrl = videoUrl;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("NativeAdView", "video download failed: " + videoUrl, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Try-with-resources closes the response and its body on every path, including the throw.
        try (Response r = response) {
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.code());
            }
            CacheFileUtils.save(videoUrl, r.body().source());
        }
        // The task is posted only after the file has been written and renamed, and posting it
        // moves the work off OkHttp's callback thread.
        new Handler(Looper.getMainLooper()).post(new CacheReadyTask(this));
    }
}
