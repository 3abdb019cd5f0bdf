/*
 * Callback that delivers a VTError together with a VTDictionary of result data.
 */
package zenrira.com.livekara.model.data;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public interface ICallback2 {
    public void onCallback(VTError error, VTDictionary data);
}
