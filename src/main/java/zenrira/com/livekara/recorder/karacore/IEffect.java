/*
 * Contract for an effect that turns an input byte buffer into an output buffer, tuned by numbered
 * parameters and a sample rate.
 */
package zenrira.com.livekara.recorder.karacore;

public interface IEffect {
    void process(byte[] _in, byte[] _out, int _sizeInBytes);
    void setParam(int effectId, float value);
    void setSampleRate(int sampleRate);
}
