/*
 * Keeps one in-memory list of MSFame objects, shared through a single manager stored in
 * Global.vars under "fame_manager". getNewFames fills the list from VTDBService, and AllFames,
 * NormalFames and fameById read that same list, so they see an empty list until a load succeeds.
 * importFame adds single fames to the same list.
 */
package zenrira.com.livekara.model.data.entity;

import java.util.ArrayList;

import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.VTDBService;

public class MSFameManager {

    ArrayList<MSFame> fames = new ArrayList<>();
    MSFameManager(){ }

    /**
     * Creates the manager on the first call and returns the stored object after that, so every
     * caller shares one list.
     */
    public static MSFameManager shareInstance(){
        if (!Global.vars().hasObject("fame_manager")){
            MSFameManager manager = new MSFameManager();
            Global.vars().setValue(manager,"fame_manager");
        }
        return (MSFameManager)Global.vars().getObject("fame_manager");
    }

    public void getNewFames (final VTDBService.IActionListener listener){

        VTDBService.IQueryList queryList = new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int code, boolean idFlag, ArrayList list) {
                // Only code 1 replaces the cached list; any other code keeps the previous fames
                // and just passes the code on.
                if (code == 1){
                    fames.clear();
                    fames.addAll(list);
                }
                if (listener != null)
                    listener.onActionCompleted(code,null);
            }
            @Override
            public void onActionCompleted(int code, String errMessage) {
                if (listener != null)
                    listener.onActionCompleted(code,errMessage);
            }
        };
        VTDBService.getAllFamesCompletionHandler(MainHomeActivity.getInstance(),queryList);
    }

    /**
     * Returns the field itself, so importFame and any caller adding to it change the cache.
     */
    public ArrayList<MSFame> AllFames(){
        return fames;
    }

    public ArrayList<MSFame> NormalFames(){
        ArrayList<MSFame> list = new ArrayList<>();
        for (MSFame fame : fames){
            if (fame.IsSpecial == false)
                list.add(fame);
        }

        return list;
    }

    public MSFame fameById (long id){
        for (MSFame fame : fames){
            if (fame.getID() == id)
                return fame;
        }
        // null means no cached fame has that ID.
        return null;
    }

    public void importFame(MSFame fame){
        // Skips null, IDs of zero or below, and IDs already cached, so this path never adds the
        // same ID twice.
        if (fame != null && fame.getID() > 0 && fameById(fame.getID()) == null){
            AllFames().add(fame);
        }
    }
}
