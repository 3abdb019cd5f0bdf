/*
 * Holds 16-bit audio samples in a growable short array for a producer that appends raw bytes and a
 * consumer that reads samples in order. Unread samples lie between cursor and length; appending
 * compacts them to the front or, if still short of room, drops the oldest. addData and read lock
 * on the instance, so they can run on different threads.
 */
package zenrira.com.livekara.recorder.player.audioiocodec;

import zenrira.com.livekara.recorder.player.Utils;

public class CircledBuffer {
    short[] data;
    int cursor; //offset
    int length; // data length = length - cursor;

    public CircledBuffer(int bufferSizeInShort) {
        this.data = new short[bufferSizeInShort];
        this.length = 0;
        this.cursor = 0;
    }

    void prepareForSize(int size) {
        // A request larger than the whole array reallocates at twice that size and discards every
        // unread sample.
        if (size > data.length) {
            short[] temp = new short[size * 2];
            data = temp;
            this.length = 0;
            this.cursor = 0;
            return;
        }

        if (data.length - this.length < size) {
            int overlapLength = getLength();
            int freeLengthAtEnd = data.length - overlapLength;
            int toFirstLen = 0;
            if (freeLengthAtEnd < size) {
                // drop the oldest samples to make room
                toFirstLen = size - freeLengthAtEnd;
            }

            // Example: capacity 100, length 100, cursor 10, size 20 leaves 90 unread and 10 free,
            // so the 10 oldest are dropped, 80 samples move to index 0 and length becomes 80.
            System.arraycopy(data, cursor + toFirstLen, data, 0, getLength() - toFirstLen);
            this.length = getLength() - toFirstLen;
            this.cursor = 0;
        }
    }

    public void addData(byte[] buffer, int len) {
        synchronized (this) {
            // len bytes become len/2 shorts written at index length; an odd trailing byte is not
            // counted.
            this.prepareForSize(len / 2);
            Utils.byteToShortAudioStereoData(buffer, 0, len, data, length);
            length += len / 2;
        }
    }

    public int read(short[] buffer, int size) {
        synchronized (this) {
            int currentLen = getLength();
            // Reads are clamped to what is available, so an empty buffer returns 0 and copies
            // nothing.
            if (currentLen < size) {
                size = currentLen;
            }

            if (size > 0) {
                System.arraycopy(data, cursor, buffer, 0, size);
                cursor += size;
            }

            return size;
        }
    }


    /////////////////Properties
    public short[] getData() {
        return data;
    }

    public int getDataOffset() {
        return cursor;
    }

    public int getLength() {
        return length - cursor;
    }

    public int getCapacity() {
        return data.length;
    }

}
