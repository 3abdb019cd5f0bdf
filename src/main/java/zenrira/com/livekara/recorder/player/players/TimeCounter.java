/*
 * Wall-clock stopwatch in seconds. start opens a span, and stop freezes it at _timeStop. pause
 * folds the open span into _elapsed and closes it, while resume opens a new one. addSeconds and
 * setElapsed shift the base that spans are added to.
 */
package zenrira.com.livekara.recorder.player.players;

public class TimeCounter
{
    long _timeStart = -1;
    long _timeStop;
    private float _elapsed= 0;
    boolean _running = false;

    public void start()
    {
        _timeStart = System.currentTimeMillis();
        _timeStop = System.currentTimeMillis();
        _running = true;

    }
    public void stop()
    {
        _running = false;
        _timeStop = System.currentTimeMillis();
    }

    public void pause()
    {
        _elapsed = getElapsed();
        // -1 marks that no span is open, so getElapsed returns just _elapsed until resume.
        _timeStart = -1;
    }
    public void resume()
    {
        _timeStart = System.currentTimeMillis();
    }

    public void addSeconds( float seconds )
    {
        _elapsed += seconds;
    }

    public float getElapsed()
    {
        float t = 0;
        if(_running) {
            if( _timeStart >= 0 ) {
                t = (System.currentTimeMillis() - _timeStart) / 1000.0f;
            }
            return _elapsed + t;
        }
        else {
            if( _timeStart >= 0 ) {
                t = ((float) (_timeStop - _timeStart)) / 1000.0f;
            }
            return _elapsed + t;

        }

    }

    public void setElapsed( float elapsed ) {
        // start is called after setting, so the count carries on from the new value with a fresh
        // span.
        _elapsed = elapsed; start();
    }

}
