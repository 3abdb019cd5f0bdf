// Stand-in for simplertmp's RTMP message (com.github.faucamp.simplertmp, not served here): a header
// and a body, written out in chunks of the sender's chunk size (a full header, then continuations).
package com.github.faucamp.simplertmp.packets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * writeTo keeps only the low six bits of the chunk stream id and 24 bits of the timestamp, with no
 * extended timestamp, while RTMP defines longer forms for both.
 */
public class RtmpPacket {
    protected final RtmpHeader header;
    private byte[] body;

    public RtmpPacket(RtmpHeader header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    public RtmpHeader getHeader() {
        return header;
    }

    public byte[] getBody() throws IOException {
        return body;
    }

    public void writeTo(OutputStream out, int chunkSize) throws IOException {
        byte[] payload = getBody();
        int csid = header.getChunkStreamId();
        ByteArrayOutputStream buf = new ByteArrayOutputStream(payload.length + 32);
        buf.write(csid & 0x3F);
        write24(buf, header.getTimestamp());
        write24(buf, payload.length);
        buf.write(header.getMessageType());
        int sid = header.getMessageStreamId();
        buf.write(new byte[]{(byte) sid, (byte) (sid >> 8), (byte) (sid >> 16), (byte) (sid >> 24)});
        int pos = 0;
        do {
            if (pos > 0) buf.write(0xC0 | (csid & 0x3F));
            int n = Math.min(chunkSize, payload.length - pos);
            buf.write(payload, pos, n);
            pos += n;
        } while (pos < payload.length);
        out.write(buf.toByteArray());
        out.flush();
    }

    static void write24(OutputStream out, int v) throws IOException {
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
