package zenrira.com.livekara;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's video view (robolectric.properties names it for the start and every test): it plays
 * its source through a MediaPlayer, Robolectric's with the media Device gives it, as the framework's
 * VideoView does once its surface is up, and hands the app that player's events and the video's size. Robolectric's own
 * VideoView shadow never opens a player, so a video never prepared. The source is on this machine,
 * so a prepared player has all of it buffered.
 */
@Implements(VideoView.class)
public class DeviceVideoView extends ShadowSurfaceView {
	@RealObject
	VideoView view;
	MediaPlayer player;
	boolean prepared;
	MediaPlayer.OnPreparedListener onPrepared;
	MediaPlayer.OnCompletionListener onCompletion;
	MediaPlayer.OnErrorListener onError;
	MediaPlayer.OnInfoListener onInfo;

	@Implementation
	protected void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	@Implementation
	protected void setVideoURI(Uri uri) {
		stopPlayback();
		player = new MediaPlayer();
		player.setOnPreparedListener(mp -> {
			prepared = true;
			if (onPrepared != null)
				onPrepared.onPrepared(mp);
		});
		player.setOnCompletionListener(mp -> {
			if (onCompletion != null)
				onCompletion.onCompletion(mp);
		});
		player.setOnErrorListener((mp, what, extra) -> onError != null && onError.onError(mp, what, extra));
		player.setOnInfoListener((mp, what, extra) -> onInfo != null && onInfo.onInfo(mp, what, extra));
		try {
			player.setDataSource(view.getContext(), uri);
			videoSize(uri.getPath());
			player.prepareAsync();
		} catch (Exception e) {
			view.post(() -> {
				if (onError != null)
					onError.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			});
		}
	}

	/** The player's picture size, as ffprobe reads it from the file (Robolectric's player has none). */
	void videoSize(String path) throws Exception {
		String[] size = String.valueOf(Device.probe(path, "-select_streams", "v:0", "-show_entries", "stream=width,height")).split(",");
		if (size.length < 2)
			return;
		Object shadow = org.robolectric.shadow.api.Shadow.extract(player);
		for (int i = 0; i < 2; i++) {
			java.lang.reflect.Field field = org.robolectric.shadows.ShadowMediaPlayer.class.getDeclaredField(i == 0 ? "videoWidth" : "videoHeight");
			field.setAccessible(true);
			field.setInt(shadow, Integer.parseInt(size[i].trim()));
		}
	}

	@Implementation
	protected void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPrepared = listener;
	}

	@Implementation
	protected void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletion = listener;
	}

	@Implementation
	protected void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onError = listener;
	}

	@Implementation
	protected void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		onInfo = listener;
	}

	@Implementation
	protected void start() {
		if (prepared)
			player.start();
	}

	@Implementation
	protected void pause() {
		if (prepared && player.isPlaying())
			player.pause();
	}

	@Implementation
	protected void stopPlayback() {
		if (player != null)
			player.release();
		player = null;
		prepared = false;
	}

	@Implementation
	protected void suspend() {
		stopPlayback();
	}

	@Implementation
	protected boolean isPlaying() {
		return prepared && player.isPlaying();
	}

	@Implementation
	protected void seekTo(int ms) {
		if (prepared)
			player.seekTo(ms);
	}

	@Implementation
	protected int getCurrentPosition() {
		return prepared ? player.getCurrentPosition() : 0;
	}

	@Implementation
	protected int getDuration() {
		return prepared ? player.getDuration() : -1;
	}

	@Implementation
	protected int getBufferPercentage() {
		return prepared ? 100 : 0;
	}
}
