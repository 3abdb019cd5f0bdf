/*
 * Lets callers read and set an integer amplitude on an implementer.
 */
package zenrira.com.livekara.liveroom.views;

public interface Render{
    public int getAmplitude();
    public void setAmplitude(int amp) ;
}
