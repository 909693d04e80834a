package com.qq.e.comm.plugin.gdtnativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.qq.e.comm.plugin.util.CacheFileUtils;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A native ad's view: its video plays from the cache; events go to the host's listener. */
public class NativeAdView extends FrameLayout {

    public interface EventListener {
        void onEvent(int type, Object[] params);
    }

    class VideoController {
        void resume() {
            videoPlayer.play();
        }
    }

    static class VideoPlayer extends VideoView {
        VideoPlayer(Context context) {
            super(context);
        }

        void play() {
            start();
        }
    }

    final JSONObject adInfo;
    final String videoPath;
    final VideoPlayer videoPlayer;
    final VideoController videoController = new VideoController();
    /** 1 while the video is downloading, 0 once it is in the cache. */
    int videoLoadStatus;
    boolean pendingPlay;
    boolean isPaused;
    boolean hasPreloaded;
    boolean isPlaying;
    long playStartTime;
    int autoPlayFlag;
    private EventListener eventListener;

    public NativeAdView(Context context, JSONObject adInfo, String videoPath) {
        super(context);
        this.adInfo = adInfo;
        this.videoPath = videoPath;
        CacheFileUtils.init(context);
        videoPlayer = new VideoPlayer(context);
        addView(videoPlayer);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    /**
     * Downloads the video into the cache and then plays it from there; autoPlay is kept in autoPlayFlag.
     */
    public void loadVideo(boolean autoPlay) {
        videoLoadStatus = 1;
        new OkHttpClient().newCall(new Request.Builder().url(videoPath).build())
                .enqueue(new VideoLoadCallback(this, videoPath, autoPlay));
    }

    /** The video can play while the view is on screen. */
    boolean canPlay() {
        return isShown();
    }

    void fireEvent(int type, Object[] params) {
        if (eventListener != null) {
            eventListener.onEvent(type, params);
        }
    }

    void updatePlayState() {
        isPlaying = videoPlayer.isPlaying();
    }
}
