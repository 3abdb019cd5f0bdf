package zenrira.com.livekara.xlib;

import java.nio.charset.Charset;
import java.util.Arrays;

import zenrira.com.livekara.app.global.ServerCredential2;

/**
 * A growable byte buffer with typed writes, read back by xDataInput. Numbers are little-endian,
 * like the native audio code's headers; a text is its UTF-8 length (int) and bytes.
 */
public class xDataOutput {

    static final Charset UTF8 = Charset.forName("UTF-8");

    byte[] buffer;
    int count = 0;
    int growBy;

    public xDataOutput(int capacity) {
        this(capacity, capacity);
    }

    /** Starts with size bytes and grows by at least maxBuffer bytes at a time. */
    public xDataOutput(int size, int maxBuffer) {
        buffer = new byte[Math.max(size, 16)];
        growBy = Math.max(maxBuffer, 16);
    }

    void ensure(int more) {
        if (count + more > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(count + more, buffer.length + growBy));
        }
    }

    public int size() {
        return count;
    }

    /** The written bytes. */
    public byte[] getBytes() {
        return buffer.length == count ? buffer : Arrays.copyOf(buffer, count);
    }

    public void reset() {
        count = 0;
    }

    public void write(byte[] data, int offset, int length) {
        ensure(length);
        System.arraycopy(data, offset, buffer, count, length);
        count += length;
    }

    public void write(byte[] data) {
        write(data, 0, data.length);
    }

    public void writeByte(int value) {
        ensure(1);
        buffer[count++] = (byte) value;
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public void writeInt(int value) {
        for (int i = 0; i < 4; i++) writeByte(value >> (8 * i));
    }

    public void writeLongS(long value) {
        for (int i = 0; i < 8; i++) writeByte((int) (value >> (8 * i)));
    }

    public void writeDouble(double value) {
        writeLongS(Double.doubleToLongBits(value));
    }

    /** A null text is written as length -1. */
    public void writeUTF(String value) {
        if (value == null) {
            writeInt(-1);
            return;
        }
        byte[] data = value.getBytes(UTF8);
        writeInt(data.length);
        write(data);
    }

    /** The bytes as UTF-8 text. */
    @Override
    public String toString() {
        return new String(buffer, 0, count, UTF8);
    }

    /** The text decoded with the server protocol's codec (the one Global installs). */
    public String toDecodedString() {
        return new ServerCredential2().decodeString(toString());
    }
}
