// Stand-in for simplertmp's session state (com.github.faucamp.simplertmp, not served here): chunk
// streams, the incoming chunk size, and which command each sent transaction id carried.
package com.github.faucamp.simplertmp.io;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RtmpSessionInfo {
    private final Map<Integer, ChunkStreamInfo> chunkStreams = new HashMap<>();
    private final Map<Integer, String> invokedCommands = new ConcurrentHashMap<>();
    private volatile int rxChunkSize = 128;

    public synchronized ChunkStreamInfo getChunkStreamInfo(int chunkStreamId) {
        ChunkStreamInfo info = chunkStreams.get(chunkStreamId);
        if (info == null) {
            info = new ChunkStreamInfo();
            chunkStreams.put(chunkStreamId, info);
        }
        return info;
    }

    public String getInvokedCommand(int transactionId) {
        return invokedCommands.get(transactionId);
    }

    public void addInvokedCommand(int transactionId, String commandName) {
        invokedCommands.put(transactionId, commandName);
    }

    void removeInvokedCommand(int transactionId) {
        invokedCommands.remove(transactionId);
    }

    public int getRxChunkSize() {
        return rxChunkSize;
    }

    public void setRxChunkSize(int rxChunkSize) {
        this.rxChunkSize = rxChunkSize;
    }
}
