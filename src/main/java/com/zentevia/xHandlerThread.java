/*
 * Runs posted Runnables on its own Looper thread and tracks whether all posted work has finished.
 * postRunnable posts the runnable followed by a numbered empty message. The Looper handles both in
 * order, so when the message carrying the latest number arrives, everything before it has run and
 * mIsIdle becomes true.
 */
package com.zentevia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class xHandlerThread {
    Thread mThread;
    Handler mHandler;
    Looper mLooper;
    /**
     * Number of the most recently posted marker message; only the marker with this number can mark
     * the thread idle.
     */
    int mLastMessageNo = 0;
    boolean mIsIdle = true;

    public xHandlerThread() {
        startThread();
        // Busy-waits in 5 ms steps because mHandler is assigned on the new thread.
        while (mHandler == null) {
            try {
                Thread.sleep(5);
            } catch (Throwable ex) {
            }
        }
    }

    void startThread() {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Looper.prepare();//must call before new Handler()
                    mHandler = new Handler() {
                        public void handleMessage(Message msg) {
                            synchronized (mHandler) {
                                // For example: post A sends marker 1 and post B sends marker 2.
                                // When marker 1 is handled, 1 is not 2, so the thread stays busy;
                                // marker 2 then sets it idle.
                                if (msg.what == mLastMessageNo) {
                                    mIsIdle = true;
                                }
                            }
                        }
                    };
                    mLooper = Looper.myLooper();
                    Looper.loop();//the thread is blocked here
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
        mThread = thread;
    }

    public void exit() {
        try {
            if (mLooper != null) {
                // quit() discards pending messages, so runnables not yet run are dropped and
                // isIdle may stay false.
                mLooper.quit();
                mLooper = null;
            }
            mHandler = null;
            mThread = null;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public boolean isIdle() {
        return mIsIdle;
    }

    public void postRunnable(Runnable runnable) {
        synchronized (mHandler) {
            mIsIdle = false;
            mHandler.post(runnable);
            mLastMessageNo++;
            mHandler.sendEmptyMessage(mLastMessageNo); //marks the last posted runnable so the handler can detect when it is idle
        }
    }
}
