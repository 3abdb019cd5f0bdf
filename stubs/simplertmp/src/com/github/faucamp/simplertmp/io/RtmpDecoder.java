// Stand-in for simplertmp's RTMP reader (com.github.faucamp.simplertmp, not served here): reads
// chunks (header formats 0-3, extended timestamps), joins them into messages and applies Set Chunk
// Size itself; AMF0 commands come back as Command.
package com.github.faucamp.simplertmp.io;

import com.github.faucamp.simplertmp.packets.Command;
import com.github.faucamp.simplertmp.packets.RtmpHeader;
import com.github.faucamp.simplertmp.packets.RtmpPacket;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Joins chunks into whole messages and returns a Command for AMF0 commands and a plain RtmpPacket
 * for every other type, where simplertmp builds a typed packet class for each message type.
 */
public class RtmpDecoder {
    private final RtmpSessionInfo session;

    public RtmpDecoder(RtmpSessionInfo session) {
        this.session = session;
    }

    public RtmpPacket readPacket(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        while (true) {
            int first = in.readUnsignedByte();
            int fmt = first >> 6;
            int csid = first & 0x3F;
            if (csid == 0) csid = 64 + in.readUnsignedByte();
            else if (csid == 1) csid = 64 + in.readUnsignedByte() + 256 * in.readUnsignedByte();
            ChunkStreamInfo cs = session.getChunkStreamInfo(csid);
            if (fmt <= 2) {
                int ts = read24(in);
                if (fmt <= 1) {
                    cs.length = read24(in);
                    cs.type = in.readUnsignedByte();
                }
                if (fmt == 0) {
                    cs.streamId = Integer.reverseBytes(in.readInt());
                }
                cs.extendedTimestamp = ts == 0xFFFFFF;
                if (cs.extendedTimestamp) ts = in.readInt();
                cs.timestamp = fmt == 0 ? ts : cs.timestamp + ts;
            } else if (cs.extendedTimestamp) {
                in.readInt();
            }
            if (cs.partial == null) cs.partial = new ByteArrayOutputStream(cs.length);
            byte[] chunk = new byte[Math.min(session.getRxChunkSize(), cs.length - cs.partial.size())];
            in.readFully(chunk);
            cs.partial.write(chunk);
            if (cs.partial.size() < cs.length) continue;

            byte[] body = cs.partial.toByteArray();
            cs.partial = null;
            RtmpHeader header = new RtmpHeader(csid, cs.type);
            header.setMessageStreamId(cs.streamId);
            header.setTimestamp(cs.timestamp);
            if (cs.type == RtmpHeader.TYPE_SET_CHUNK_SIZE && body.length >= 4) {
                session.setRxChunkSize(((body[0] & 0x7F) << 24) | ((body[1] & 0xFF) << 16) | ((body[2] & 0xFF) << 8) | (body[3] & 0xFF));
            }
            if (cs.type == RtmpHeader.TYPE_COMMAND_AMF0) return Command.read(header, body);
            return new RtmpPacket(header, body);
        }
    }

    private static int read24(DataInputStream in) throws IOException {
        return (in.readUnsignedByte() << 16) | (in.readUnsignedByte() << 8) | in.readUnsignedByte();
    }
}
