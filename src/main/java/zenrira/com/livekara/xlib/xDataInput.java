/*
 * Wraps a slice of a byte array and reads it front to back with one cursor, position, which runs
 * from start up to end. Every typed read goes through readByte, so its bounds check covers them
 * all. Numbers are built low byte first, and a text is an int length followed by that many UTF-8
 * bytes; a negative length reads as null.
 */
package zenrira.com.livekara.xlib;

import java.util.Arrays;

/**
 * Reads, in order, what xDataOutput wrote: little-endian numbers, texts as UTF-8 length and bytes.
 * Reading past the end throws IndexOutOfBoundsException.
 */
public class xDataInput {

    byte[] buffer;
    int position;
    int end;
    int start;

    public xDataInput(byte[] buf, int off, int len) {
        buffer = buf;
        start = off;
        position = off;
        // end is exclusive: with off 4 and len 10, bytes 4 to 13 can be read and end is 14.
        end = off + len;
    }

    public int size() {
        return end - start;
    }

    /** The bytes not read yet. */
    public int available() {
        return end - position;
    }

    /** All the bytes, read or not. */
    public byte[] getBytes() {
        // When the slice covers the whole array, that array itself is returned, not a copy.
        return start == 0 && end == buffer.length ? buffer : Arrays.copyOfRange(buffer, start, end);
    }

    public void skip(int n) {
        // Clamped to end, so skipping too far leaves available() at 0 rather than negative.
        position = Math.min(end, position + n);
    }

    public byte readByte() {
        if (position >= end) throw new IndexOutOfBoundsException("end of data");
        return buffer[position++];
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public int readInt() {
        int value = 0;
        // Byte i is shifted by 8*i, so bytes 01 02 00 00 give 0x0201 = 513; & 0xff stops bytes
        // above 127 from spreading sign bits.
        for (int i = 0; i < 4; i++) value |= (readByte() & 0xff) << (8 * i);
        return value;
    }

    public long readLongS() {
        long value = 0;
        // The cast to long comes before the shift, because an int shift by 32 or more would wrap.
        for (int i = 0; i < 8; i++) value |= (long) (readByte() & 0xff) << (8 * i);
        return value;
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLongS());
    }

    public String readUTF() {
        int length = readInt();
        if (length < 0) return null;
        // Checked before decoding, so a length larger than what is left throws instead of reading
        // past end.
        if (length > available()) throw new IndexOutOfBoundsException("end of data");
        String s = new String(buffer, position, length, xDataOutput.UTF8);
        position += length;
        return s;
    }
}
