/*
 * Declares the contract for a media player: start, stop, pause, resume and seek controls,
 * duration, elapsed and buffered time in seconds, state checks, error reporting, and destroy for
 * releasing it.
 */
package zenrira.com.livekara.liveroom.room;

public interface IPlayerDeprecated {
    public String name();

    public void start();

    public void stop();

    public void pause();

    public void resume();

    public void seek(float time);

    public float getDurationInSeconds();

    public float getElapsedTimeInSeconds();

    public float getBufferredTimeInSeconds();

    public boolean isReady();

    public boolean isRunning();

    public boolean isStopped();

    public boolean isPaused();

    public boolean isBuffering();

    /**
     * Takes the same float time argument as seek, so a caller can check a target before seeking to
     * it.
     */
    public boolean canSeek(float time);

    public boolean isError();

    public String getErrorString();

    public void destroy();
}
