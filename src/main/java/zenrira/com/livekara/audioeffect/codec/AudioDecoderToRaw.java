package zenrira.com.livekara.audioeffect.codec;

/**
 * Decoding of a compressed vocal to raw PCM; callers only take its listener type.
 */
public class AudioDecoderToRaw {

	public static interface IM4aToWaveListener {
		void onDecodeDone(String error);
		void onDecodeProgress(float progress);
	}
}
