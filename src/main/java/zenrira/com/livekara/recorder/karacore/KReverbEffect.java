/*
 * Implements IEffect by storing only the sample rate; process writes nothing to _out and setParam
 * ignores its arguments.
 */
package zenrira.com.livekara.recorder.karacore;

public class KReverbEffect implements IEffect {

    @Override
    public void setSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
    }

    @Override
    public void process(byte[] _in, byte[] _out, int _sizeInBytes) {
    }

    @Override
    public void setParam(int effectId, float value) {
    }

    /**
     * Set only by setSampleRate and read by no shown code; it is 0 until then.
     */
    int mSampleRate;
}
