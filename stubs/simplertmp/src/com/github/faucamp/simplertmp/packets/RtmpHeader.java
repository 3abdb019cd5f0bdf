// Stand-in for simplertmp's RTMP message header (com.github.faucamp.simplertmp, not served here).
package com.github.faucamp.simplertmp.packets;

/**
 * Message types are plain ints here, while simplertmp uses an enum for them.
 */
public class RtmpHeader {
    public static final int TYPE_SET_CHUNK_SIZE = 1;
    public static final int TYPE_COMMAND_AMF0 = 20;

    private int chunkStreamId;
    private int messageType;
    private int messageStreamId;
    private int timestamp;

    public RtmpHeader(int chunkStreamId, int messageType) {
        this.chunkStreamId = chunkStreamId;
        this.messageType = messageType;
    }

    public int getChunkStreamId() {
        return chunkStreamId;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMessageStreamId() {
        return messageStreamId;
    }

    public void setMessageStreamId(int messageStreamId) {
        this.messageStreamId = messageStreamId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
