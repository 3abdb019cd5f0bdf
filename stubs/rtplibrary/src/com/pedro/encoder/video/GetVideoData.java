// Stand-in for pedro's rtplibrary (com.pedro.encoder, not served here): receiver of encoded video.
package com.pedro.encoder.video;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface GetVideoData {
    void onSpsPps(ByteBuffer sps, ByteBuffer pps);

    void onSpsPpsVps(ByteBuffer sps, ByteBuffer pps, ByteBuffer vps);

    void getVideoData(ByteBuffer h264Buffer, MediaCodec.BufferInfo info);

    void onVideoFormat(MediaFormat mediaFormat);
}
