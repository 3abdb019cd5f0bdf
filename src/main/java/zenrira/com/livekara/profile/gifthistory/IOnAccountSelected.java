/*
 * Callback for accounts picked from a list, passed as a Vector.
 */
package zenrira.com.livekara.profile.gifthistory;

import java.util.Vector;

import zenrira.com.livekara.model.data.entity.VTAccount;

public interface IOnAccountSelected {
    void onAccountSelected(Vector<VTAccount> entries);
}
