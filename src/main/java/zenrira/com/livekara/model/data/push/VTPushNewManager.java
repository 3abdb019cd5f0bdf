/*
 * Keeps one shared list of VTPushNew objects for the whole process, stored in Global.vars under
 * "VTPushNewManager" and created by the first sharedInstance call.
 */
package zenrira.com.livekara.model.data.push;

import java.util.ArrayList;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;

public class VTPushNewManager {

    ArrayList<VTPushNew> _pushes = new ArrayList<>();

    static public VTPushNewManager sharedInstance() {
        VTPushNewManager manager = (VTPushNewManager) Global.vars().getObject("VTPushNewManager");
        if (manager == null) {
            manager = new VTPushNewManager();
            Global.vars().setValue(manager, "VTPushNewManager");
        }
        return manager;
    }

    public void add(VTPushNew push) {
        if (push == null)
            return;

        // Pushes not marked unique are always appended; unique ones are appended only when
        // contains, which uses equals, finds no match. A zero Added_Time is stamped with the
        // current time in ms, and isExpired measures Expire_In_Seconds from that time.
        if (!push.IsUnique() || !_pushes.contains(push)) {
            if (push.AddedTime() == 0) {
                push.setValueLong(System.currentTimeMillis(), VTPushNew.kAddedTime);
            }
            _pushes.add(push);
        }

    }


    public void remove(VTPushNew push) {

        if (push != null) {
            // Removes the first element equal to push, and does nothing if there is none.
            _pushes.remove(push);
        }
    }


    public void startShowPush(VTPushNew push, BaseActivity activity) {

    }

    public void startShowPush(VTPushNew push, BaseFragment fragment) {
    }

}
