package zenrira.com.livekara.utils;

import android.os.Handler;

import zenrira.com.livekara.xlib.xUtils;

/**
 * Wrapper around a Handler so that callbacks can be removed to prevent memory leaks in UI handlers
 */
public class HandlerEx {
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, which therefore
     * needs one.
     */
    Handler handler = new Handler();

    public boolean postDelayed(Runnable r, long delay){
        return  handler.postDelayed(r,delay);
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs when an instance is garbage collected.
        xUtils.trace("handlerEx finalize");
        super.finalize();
    }

    /**
     * Removes only the pending posts of this runnable.
     */
    public void removeCallbacks(Runnable r){
        if (handler != null)
            handler.removeCallbacks(r);
    }
}
