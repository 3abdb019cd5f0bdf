// Stand-in for pedro's rtplibrary (com.pedro.encoder, not served here): receiver of encoded audio.
package com.pedro.encoder.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface GetAacData {
    void getAacData(ByteBuffer aacBuffer, MediaCodec.BufferInfo info);

    void onAudioFormat(MediaFormat mediaFormat);
}
