/*
 * Encodes 16-bit PCM audio to AAC-LC with Android's MediaCodec and packages the result as an .m4a
 * file. PCM comes either from addPCMData, staged in mDataOutput and appended to a PCM temp file,
 * or from an existing file moved into place by setInputPCMFilepath. The expected order is
 * initEncoder, then one of those inputs, then doEncodingProcess. On a background thread, that step
 * feeds the file to the codec, prefixes each AAC frame with an ADTS header into a second temp
 * file, and muxes it with mp4parser. mDataOutput and mBuffer are reused by both the PCM and AAC
 * stages, so the encoder flushes and resets mDataOutput before starting.
 */
package zenrira.com.livekara.audioeffect.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.tortefen.mykara.player.iso.IsoFile;
import com.tortefen.mykara.player.mp4parser.authoring.Movie;
import com.tortefen.mykara.player.mp4parser.authoring.builder.DefaultMp4Builder;
import com.tortefen.mykara.player.mp4parser.authoring.tracks.AACTrackImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class MediaCodecAudioEncoder {
	
	public static interface IAudioEncoderListener {
		void onProgress(float percent);
		void onEncodeError(String message);
		void onEncodeDone(String path);
	}
	/**
	 * Progress reports map the encode loop to 0–0.90 and the m4a muxing to the remaining 0.10.
	 */
	static final float TIME_COST_PERCENT_ENCODING = 90.0f/100;
	static final float TIME_COST_PERCENT_FINISHING = 10.0f/100;
	
	String mPCMFilename, mAACFilename, mFolder, mM4aFilename;
	
	MediaCodec 					mediaCodec;
	MediaCodec.BufferInfo		bufferInfo;
	ByteBuffer[] 				inputBuffers;
	ByteBuffer[] 				outputBuffers;
	ByteBuffer 					inputBuffer;
	ByteBuffer 					outputBuffer;
	int inputBufferIndex;
    int outputBufferIndex;
    
    int frameNo = 0;
    byte[] mBuffer = null;
    int mBufferCursor = 0;
    xDataOutput mDataOutput;
    int sampleRate;
    byte[] tempBuffer;
    boolean _isCancelled;
    IAudioEncoderListener mListener;
   
    /**
     * The AAC temp file is deleted here because _flushToFile only ever appends, so leftovers from
     * an earlier run would be muxed too.
     */
    public MediaCodecAudioEncoder(IAudioEncoderListener listener) {
        mListener = listener;
		mFolder = Global.mAppFolder;
		mAACFilename="aacdata.dat";
		mM4aFilename = "audio.m4a";
		mPCMFilename = "pcm.dat";
		mDataOutput = new xDataOutput(256*1024);
		xFileManager.removeFile(mFolder, mAACFilename);
    }
    
    /**
     * Returns only the bare file name; _convertAACToM4aFile returns the folder-qualified path.
     */
    public String getM4aPath() { return mM4aFilename; }
    
	/**
	 * Creates and configures an AAC-LC encoder for the given sample rate and channel count.
	 */
	public boolean initEncoder(int sampleRate, int channelCount) {
        try {
            this.sampleRate = sampleRate;
			mediaCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
			MediaFormat mediaFormat = new MediaFormat();
            mediaFormat.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
		    mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
	        mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
	        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
	        mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
		    mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            return true;
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
	}
	
	/**
	 * data holds interleaved pairs, so it needs at least 2*count shorts. Each pair becomes 4
	 * little-endian bytes: count=1024 writes 4096 bytes into a buffer of at least 5120.
	 */
	public void addPCMData(short[] data, int count) {
        mBufferCursor = 0;
        int minLen = count * 4 + 1024;
        if (mBuffer == null || (mBuffer.length < minLen)) { mBuffer = new byte[minLen]; }
        for (int i = 0; i < count; i++) {
            mBuffer[mBufferCursor] = (byte) (data[i << 1] & 0x00FF);
            mBuffer[mBufferCursor + 1] = (byte) (data[i << 1] >> 8);
            mBuffer[mBufferCursor + 2] = (byte) (data[(i << 1) + 1] & 0x00FF);
            mBuffer[mBufferCursor + 3] = (byte) (data[(i << 1) + 1] >> 8);
            mBufferCursor += 4;
        }
        mDataOutput.write(mBuffer, 0, mBufferCursor);
        // Staged PCM is spilled to the PCM file once it passes 220 KB, keeping memory bounded
        // below the 256 KB initial capacity.
        if (mDataOutput.size() > 220*1024) {
            _flushToFile(mPCMFilename);
        }
	}
	
	/**
	 * The match is case-insensitive; a different path replaces any existing PCM temp file by
	 * renaming. Exceptions are swallowed, so a failed rename goes unreported.
	 */
	public void setInputPCMFilepath(String path) {
        try {
            String foundPath = mFolder + "/" + mPCMFilename;
            if (foundPath.equalsIgnoreCase(path) == false) {
                xFileManager.removeFile(mFolder, mPCMFilename);
                (new File(path)).renameTo(new File(foundPath));
            }
        }
        catch (Throwable e) {}
	}
	
	public void doEncodingProcess() {
		Thread aThread = new Thread(new Runnable() {
			public void run() {
                try {
                    _doEncodingProcess();
                }
                catch (Throwable e) {}
			}
		});
		aThread.start();
	}
	
	void _doEncodingProcess() {
		// Writes any PCM still staged by addPCMData before the file is read, then clears
		// mDataOutput so it can collect AAC output instead.
		_flushToFile(mPCMFilename);
		mDataOutput.reset();
		mediaCodec.start();
		_isCancelled = false;
		int[] pcmInfo = {0, 0, 0, 0};
		// Only a file with a valid ".raw" header has its header skipped; otherwise every byte,
		// from the first, is fed as PCM.
		boolean isRawPCM = getRawPCMInfos(mFolder+"/"+mPCMFilename, pcmInfo);
		InputStream inputStream = readFileAsInputStream(mFolder, mPCMFilename );
        if (isRawPCM) {
        	try {
        		// skip the raw PCM header
        		inputStream.skip(pcmInfo[0]);
        	} catch (Throwable e) { }
        }
		// inputBytes includes any skipped header, so progress stays slightly below 0.90 at the end
		// of the loop.
		int inputBytes = xFileManager.getFileSize(mFolder, mPCMFilename);
		double passedBytes = 0;
		byte[] buffer = new byte[4096/2];
		
		try {
			int readBytes = 0;
			while ((!_isCancelled) && ((readBytes = inputStream.read(buffer)) > 0)) {
				// A false return from process ends input early, but the stream is still drained
				// and muxed unless cancelled.
				if (process(buffer, readBytes) == false)
					break;
				passedBytes += readBytes;
				float progress = (float) (passedBytes/inputBytes);
				if (mListener != null) mListener.onProgress(progress*TIME_COST_PERCENT_ENCODING);
			}
			inputStream.close();
			// Without the end-of-stream drain, frames still inside the codec would be missing from
			// the AAC file.
			if (!_isCancelled) drainEndOfStream();
            String outputFilename = _convertAACToM4aFile();
			if (outputFilename != null && (!_isCancelled)) {
                mListener.onEncodeDone(outputFilename);
                return;
            }
		}
		catch (Throwable e) { e.printStackTrace(); }
		finally {
			// The codec is always stopped and released, so each encoder instance can run this
			// process only once.
			try { mediaCodec.stop(); mediaCodec.release(); } catch (Throwable e) { }
		}
        mListener.onEncodeError("ERROR: Could not encode!");
	}

	/**
	 * Queues an empty input buffer flagged END_OF_STREAM, then blocks on output until a buffer
	 * carries that flag. Negative indices such as format or buffer-array changes are skipped; only
	 * a buffers-changed result refreshes the array.
	 */
	private void drainEndOfStream() throws Exception {
		inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
		mediaCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
		if (bufferInfo == null) bufferInfo = new MediaCodec.BufferInfo();
		outputBuffers = mediaCodec.getOutputBuffers();
		while (true) {
			outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, -1);
			if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) outputBuffers = mediaCodec.getOutputBuffers();
			if (outputBufferIndex < 0) continue;
			if (bufferInfo.size > 0) writeOutputPacket();
			mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
			if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
		}
	}
	
	/** Writes the codec's output buffer outputBufferIndex to mDataOutput as one ADTS packet. */
	private void writeOutputPacket() {
		outputBuffer = outputBuffers[outputBufferIndex];
		outputBuffer.position(bufferInfo.offset);
		outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
		if ((mBuffer == null) || (mBuffer.length < (bufferInfo.size + 7))) mBuffer = new byte[bufferInfo.size + 7];
		outputBuffer.get(mBuffer, 7, bufferInfo.size);
		addADTStoPacket(mBuffer, bufferInfo.size + 7);
        // Unlike addPCMData, this flushes before writing, so a write never lands on a buffer
        // already over the threshold.
        if (mDataOutput.size() > 220*1024) {
            _flushToFile(mAACFilename);
        }
        mDataOutput.write(mBuffer, 0, bufferInfo.size + 7);
	}

	public void cancel() {
		_isCancelled = true;
	}
	
	/**
	 * Blocks until an input buffer is free, queues the chunk with timestamp 0, then collects
	 * whatever output is ready without waiting. A negative output index, including a format
	 * change, just ends this round; remaining output is picked up by later calls or by
	 * drainEndOfStream. If length exceeds the input buffer's capacity, put throws and this returns
	 * false.
	 */
	public boolean process(byte[] buffer, int length) {
		try {
			inputBuffers  = mediaCodec.getInputBuffers();
			outputBuffers = mediaCodec.getOutputBuffers();
			inputBufferIndex = mediaCodec.dequeueInputBuffer(-1);
			if (inputBufferIndex >= 0) {
				inputBuffer = inputBuffers[inputBufferIndex];
				inputBuffer.clear();
				inputBuffer.put(buffer, 0, length);
				mediaCodec.queueInputBuffer(this.inputBufferIndex, 0, length, 0, 0);
			}
            else return false;

			if (bufferInfo == null) {
				bufferInfo = new MediaCodec.BufferInfo();
			}
			outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
			while (outputBufferIndex >= 0) {
				writeOutputPacket();
				mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
				outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
			}
			return true;
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

    /**
     * Appends rather than overwrites, so successive flushes build one continuous file.
     */
    void _flushToFile(String filename) {
        if (mDataOutput.size() > 0) {
            xFileManager.appendDataToFile(mDataOutput.getBytes(), 0, mDataOutput.size(), mFolder, filename);
            mDataOutput.reset();
        }
    }

	public String _convertAACToM4aFile() {
        _flushToFile(mAACFilename);
		// progressStep is 0.01; the builder callback maps its 0–1 progress to 0.91–0.99, e.g. 0.5
		// gives 0.90+0.01*5=0.95.
		float progressStep = TIME_COST_PERCENT_FINISHING/10;
		try {
			String outputFile = mFolder+"/"+mM4aFilename;
			xFileManager.removeFile(mFolder, mM4aFilename);
			File file = new File( mFolder, mAACFilename );
			InputStream inputStream = new FileInputStream(file);
			// The pushback buffer lets AACTrackImpl look ahead at ADTS headers and push the bytes
			// back.
			PushbackInputStream is = new PushbackInputStream(inputStream, 100);
			System.err.println("well you got " + inputStream.available());
			Movie m = new Movie();
			AACTrackImpl impl = new AACTrackImpl(is);
			m.addTrack(impl);
			float p = TIME_COST_PERCENT_ENCODING+progressStep;
			mListener.onProgress(p);
            IsoFile out = new DefaultMp4Builder().build(m, new DefaultMp4Builder.IMp4BulderProgress() {
                @Override public void onProgress(float progress) { mListener.onProgress(TIME_COST_PERCENT_ENCODING + progressStep * (1.0f + progress * 8.0f)); }
            });
			FileOutputStream fos = new FileOutputStream(outputFile);
			out.getBox(fos.getChannel());
			fos.close();
			mListener.onProgress(1.0f);
			// Both temp files are removed only after the m4a is written, so a failure leaves them
			// in place.
			xFileManager.removeFile(mFolder, mPCMFilename);
			xFileManager.removeFile(mFolder, mAACFilename);
			return outputFile;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Writes a 7-byte ADTS header without CRC: sync word 0xFFF, MPEG-2, protection absent. Profile
	 * LC and channel configuration 2 are fixed. Rates not listed fall back to index 4.
	 */
	private void addADTStoPacket(byte[] packet, int packetLen) {
		int profile = 2; // AAC LC
		int freqIdx = 4; // 3: 48000Hz, 4: 44100Hz
		int chanCfg = 2; // CPE
		if (sampleRate == 96000) freqIdx = 0;
		else if (sampleRate == 88200) freqIdx = 1;
		else if (sampleRate == 64000) freqIdx = 2;
		else if (sampleRate == 48000) freqIdx = 3;
		else if (sampleRate == 44100) freqIdx = 4;
		else if (sampleRate == 32000) freqIdx = 5;
		else if (sampleRate == 24000) freqIdx = 6;
		else if (sampleRate == 22050) freqIdx = 7;
		else if (sampleRate == 16000) freqIdx = 8;
		else if (sampleRate == 12000) freqIdx = 9;
		else if (sampleRate == 11025) freqIdx = 10;
		else if (sampleRate == 8000) freqIdx = 11;
		packet[0] = (byte)0xFF;
		packet[1] = (byte)0xF9;
		packet[2] = (byte)(((profile-1)<<6) + (freqIdx<<2) +(chanCfg>>2));
		// The 13-bit frame length includes the header. For a 371-byte payload, packetLen=378: byte
		// 3 gets 378>>11=0, byte 4 gets 378>>3=47, and byte 5 gets ((378&7)<<5)+0x1F=95.
		packet[3] = (byte)(((chanCfg&3)<<6) + (packetLen>>11));
		packet[4] = (byte)((packetLen&0x7FF) >> 3);
		// 0x1F here and 0xFC next form buffer fullness 0x7FF, followed by zero for one raw data
		// block per frame.
		packet[5] = (byte)(((packetLen&7)<<5) + 0x1F);
		packet[6] = (byte)0xFC;
	}
	
	@Override
	protected void finalize() throws Throwable {
		xUtils.trace("----MediaCodecAudioEncoder released");
		super.finalize();
	}
	
	/**
	 * Returns 0 when the file has no readable ".raw" header, because the array starts zeroed.
	 */
	public static int getSamplerateOfRawPCM(String filePath) {
        int[] sFile = {0, 0, 0, 0, 0, 0};
        getRawPCMInfos(filePath, sFile);
        return sFile[1];
	}
	
	/**
	 * Reads a 44-byte header: after the 4-byte ".raw" signature come four ints. The first is used
	 * as the header length to skip, and the second is the sample rate. The result is true only if
	 * the third int is at most 2 and the rate lies within 8000–48000. The fields are filled even
	 * when the result is false.
	 */
	public static boolean getRawPCMInfos(String filePath, int[] sFile) {
	    try {
            InputStream inputStream = readFileAsInputStream(filePath);
            if (inputStream == null) {
            	xUtils.trace("AudioIO getRawPCMInfos: "+filePath+" inputStream is null");
            	return false;
            }
            byte[] wavHeader = new byte[44];
	        int read = inputStream.read(wavHeader);
	        int headerSize = read < 0 ? 0 : read;
	        if (headerSize < 44) {
	        	xUtils.trace("AudioIO getRawPCMInfos: "+filePath+" bytes < 44");
	        	return false;
	        }
	        boolean OK = true;
	        if (wavHeader[0]=='.' && wavHeader[1]=='r' && wavHeader[2]=='a' && wavHeader[3]=='w') {
	            xDataInput dataInput = new xDataInput(wavHeader, 0, 44);
	            dataInput.skip(4);
	            sFile[0] = dataInput.readInt();
	            sFile[1] = dataInput.readInt();
	            sFile[2] = dataInput.readInt();
	            sFile[3] = dataInput.readInt();
	            xUtils.trace("AudioIO getRawPCMInfos: OK");
                OK = sFile[2] <= 2 && !(sFile[1] > 48000 || sFile[1] < 8000);
	        } else {
	        	xUtils.trace("AudioIO getRawPCMInfos: bad signature");
	        	OK = false;
	        }
            inputStream.close();
	        return OK;
	    }
	    catch (Throwable e) {
			e.printStackTrace();
	    	xUtils.trace("AudioIO getRawPCMInfos: exception: "+e.getMessage());
	    }
	    return false;
	}
	
	/**
	 * Returns null when the file does not exist or cannot be opened.
	 */
	public static InputStream readFileAsInputStream(String folder, String fileName) {
		try {
			File file = new File( folder, fileName );
			if (file.exists()) {
				return new FileInputStream(file);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static InputStream readFileAsInputStream(String fullPath) {
		try {
			File file = new File( fullPath);
			if (file.exists()) {
				return new FileInputStream(file);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

}
