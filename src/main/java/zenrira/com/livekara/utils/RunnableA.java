/*
 * Runnable that carries a name in _name and forwards run() to the wrapped Runnable.
 */
package zenrira.com.livekara.utils;

public class RunnableA implements Runnable {

    public RunnableA(String i_name, Runnable r) {
        _name = i_name;
        _runRunnable = r;
    }

    String _name;
    Runnable _runRunnable;

    @Override
    public void run() {
        _runRunnable.run();
    }
}
