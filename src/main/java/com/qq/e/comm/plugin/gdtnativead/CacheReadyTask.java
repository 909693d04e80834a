/*
 * Runs once the video cache is ready: it marks the callback's ad view as loaded, resumes or
 * reports a pending play, then starts playback from the cached local file when both a player and
 * that file exist.
 */
package com.qq.e.comm.plugin.gdtnativead;

import android.text.TextUtils;

import com.qq.e.comm.plugin.util.CacheFileUtils;

import java.io.File;

class CacheReadyTask implements Runnable {
	final VideoLoadCallback callback;

	CacheReadyTask(VideoLoadCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		this.callback.adView.videoLoadStatus = 0;
		if (this.callback.adView.pendingPlay) {
			if (this.callback.adView.canPlay()) {
				if (!this.callback.adView.isPaused) {
					this.callback.adView.videoController.resume();
				}
			} else {
				// A pending play that cannot proceed fires event 21 carrying the ad info.
				this.callback.adView.fireEvent(21, new Object[]{this.callback.adView.adInfo});
			}
		}
		File file = CacheFileUtils.getCachedFile(this.callback.adView.videoPath);
		if (null != this.callback.adView.videoPlayer && null != file) {
			this.callback.adView.playStartTime = System.currentTimeMillis();
			// Only a view with a non-empty video URL that has already preloaded skips reloading
			// and restarting from the file.
			if (TextUtils.isEmpty(this.callback.videoUrl) || !this.callback.adView.hasPreloaded) {
				this.callback.adView.videoPlayer.setVideoPath(file.getAbsolutePath());
				this.callback.adView.videoPlayer.play();
			}
			this.callback.adView.updatePlayState();
			if (this.callback.autoPlay) {
				this.callback.adView.autoPlayFlag = 1;
			} else {
				this.callback.adView.autoPlayFlag = 0;
			}
		}
	}
}
