/*
 * Callback that reports the end of an action through a single VTError argument.
 */
package zenrira.com.livekara.model.data;

public interface ICallback1 {
    void onCallback(VTError error);
}
