/*
 * Keeps the reward rules, one VTActivityReward per activity type, in a shared instance.
 * getLocalConfig fills the list from an encoded actrew.json file in the app folder, falling back
 * to a bundled resource, and downloadRemoteConfig replaces it from the server.
 * activityRewardByType reads it.
 */
package zenrira.com.livekara.model.data.entity;

import android.content.Context;

import java.util.ArrayList;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.ENUM;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.model.data.utils.VTDictionaryUtils;
import zenrira.com.livekara.xlib.xDataInput;
import zenrira.com.livekara.xlib.xFileManager;
import zenrira.com.livekara.xlib.xUtils;

public class VTActivityRewardManager extends VTBaseModel {
    public ArrayList<VTActivityReward> ActivityReward;
    public static VTActivityRewardManager instance = null;

    /**
     * Creates the instance with an empty list on first use, so callers get a non-null list.
     */
    public static VTActivityRewardManager sharedInstance() {
        if(instance == null) {
            instance = new VTActivityRewardManager();
            instance.ActivityReward = new ArrayList<VTActivityReward>();
        }
        return instance;
    }

    /**
     * Returns the first reward with this type, or null when none matches.
     */
    public VTActivityReward activityRewardByType(int ActivityType) {
        for(VTActivityReward activity : this.ActivityReward) {
            if(activity.ActivityType == ActivityType) {
                return activity;
            }
        }
        return null;
    }

    public void getLocalConfig() {
        xDataInput input = xFileManager.readFile(Global.mAppFolder, "actrew.json");
        if (input == null) {
            input = xFileManager.readResource("actrew.json");
        }
        // The bytes go through xUtils.decryptBase64BytesAsByte with Global.kEncryptKey and are
        // then parsed as a plist array of dictionaries.
        ArrayList activityList = VTDictionaryUtils.convertPlistToArrayList(xUtils.decryptBase64BytesAsByte(input.getBytes(), 0,
                input.size(), Global.kEncryptKey));

        ArrayList<VTActivityReward> listReward = new ArrayList<VTActivityReward>();
        for (int i = 0; i < activityList.size(); i++) {
            VTDictionary dicActivity = (VTDictionary) activityList.get(i);
            VTActivityReward act = new VTActivityReward();
            act.setInfo(dicActivity);
            listReward.add(act);
        }
        // The old list is cleared only after every entry has been parsed, so an exception while
        // reading leaves it unchanged.
        ActivityReward.clear();

        ActivityReward.addAll(listReward);
    }

    public void downloadRemoteConfig(Context context) {
        VTDBService.getActivityRewards(context, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int respcode, Object data){
                // Only a success code replaces the list; any other code, and the error callback,
                // keep the current rules.
                if(respcode == ENUM.VTResponseCodeSuccess) {
                    ActivityReward.clear();
                    ArrayList<VTActivityReward> list = (ArrayList<VTActivityReward>)data;
                    ActivityReward.addAll(list);
                }
            }
            @Override
            public void onActionCompletedWithError(int respcode, String respMsg) {
            }
        });
    }
}
