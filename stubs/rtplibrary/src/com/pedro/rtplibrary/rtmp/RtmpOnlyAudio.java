// Stand-in for pedro's RtmpOnlyAudio (com.pedro.rtplibrary, not served here), in the form this app
// builds it: an RTMP connection, an optional microphone source and a checker. See RtmpStreamer.
package com.pedro.rtplibrary.rtmp;

import com.github.faucamp.simplertmp.RtmpPublisher;
import com.pedro.encoder.input.audio.IMicrophoneManager;

import net.ossrs.rtmp.ConnectCheckerRtmp;

public class RtmpOnlyAudio extends RtmpStreamer {
    public RtmpOnlyAudio(RtmpPublisher publisher, IMicrophoneManager microphoneManager, ConnectCheckerRtmp connectChecker) {
        super(publisher, microphoneManager, connectChecker);
    }
}
