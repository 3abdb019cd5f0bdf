/*
 * Thread that runs a given Runnable and traces a static count of such threads currently inside
 * run.
 */
package zenrira.com.livekara.utils;

import zenrira.com.livekara.xlib.xUtils;

public class MyKaraThread extends Thread {

    Runnable originTarget;
    static int MyKaraThreadCount = 0;

    public MyKaraThread(Runnable target) {
        originTarget = target;
    }

    public MyKaraThread(Runnable target, String threadname) {
        super(threadname);
        originTarget = target;
    }

    @Override
    public void run() {

        MyKaraThreadCount++;
        xUtils.trace("MyKaraThreadCount=" + MyKaraThreadCount);

        // If the target throws, the decrement below is not reached.
        originTarget.run();

        MyKaraThreadCount--;
        xUtils.trace("MyKaraThreadCount=" + MyKaraThreadCount);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
