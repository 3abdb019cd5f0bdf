/*
 * Receives either the resolved song or a failure reason with code.
 */
package com.zentevia;

public interface Mp4URLDetectorListener {
	void onVideoMp4URLSuccess(VideoInfo songInfo);

	void onVideoMp4URLFailed(VideoInfo songInfo, String reason, int error);
}
