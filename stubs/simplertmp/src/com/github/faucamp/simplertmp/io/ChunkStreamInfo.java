// Stand-in for simplertmp's per-chunk-stream state (com.github.faucamp.simplertmp, not served here):
// the last header read on a chunk stream and the message being put together from its chunks.
package com.github.faucamp.simplertmp.io;

import java.io.ByteArrayOutputStream;

public class ChunkStreamInfo {
    int timestamp;
    int length;
    int type;
    int streamId;
    boolean extendedTimestamp;
    ByteArrayOutputStream partial;
}
