package zenrira.com.livekara.model.data;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.PresentManager;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTActivityReward;
import zenrira.com.livekara.model.data.entity.VTActivityRewardManager;
import zenrira.com.livekara.model.data.entity.VTBaseModel;
import zenrira.com.livekara.model.data.entity.VTDonation;
import zenrira.com.livekara.model.data.entity.VTMe;
import zenrira.com.livekara.model.data.entity.VTPresent;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.IDownloadDelegate;
import zenrira.com.livekara.xlib.xDataOutput;
import zenrira.com.livekara.xlib.xHttpBase;
import zenrira.com.livekara.xlib.xHttpDownloader;

public class VTDBService {
    public static String kErrorWrongResponseFormat;

    // region Callback
    public interface IActionWithDataListener {
        void onActionCompleted(int actionResult, Object data);

        void onActionCompletedWithError(int actionResult, String message);
    }

    public interface IActionListener {
        void onActionCompleted(int actionResult, String message);
    }
    // endregion Callback


    // region Activity Reward
    
    /**
     * Save Activity Reward; for a follow reward the followed account also gets its passive reward.
     */
    public static void saveActivityReward(Context context, VTActivityReward reward, VTBaseModel objectid, VTDBService.IActionWithDataListener listener) {
        String urlString = Global.urlForRequest(ENUM.kRequestAsset);

        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int totalWrite, int totalSize) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput output) {
                VTDBService.handleSaveActivityReward(downloader, output, null);
            }

            @Override
            public void onError(xHttpBase downloader, String message) {
                VTDBService.handleSaveActivityReward(downloader, null, message);
            }
        };

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, delegate);
        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary params = new VTDictionary();
        VTDictionary requestInfo = new VTDictionary();

        VTActivityReward parentReward = null;
        VTAccount parentUser = null;
        if (reward.ActivityType == 2) {
            parentReward = VTActivityRewardManager.sharedInstance().activityRewardByType(1105);
            parentUser = (VTAccount) objectid;
        }

        boolean hasReward = false;
        if (reward != null) {
            if (reward.ExpsPerOnce > 0 && reward.ExpsMax <= 0
                    || reward.BeansPerOnce > 0 && reward.BeansMax <= 0
                    || reward.Exps + reward.ExpsPerOnce <= reward.ExpsMax
                    || reward.Beans + reward.BeansPerOnce <= reward.BeansMax)
                hasReward = true;
        }

        // Type 1301 is always sent; without a reward left the server is told to ignore it
        boolean isSpecialRewardAfterLeaderboardUpdate = false;
        if (reward.ActivityType == 1301) {
            isSpecialRewardAfterLeaderboardUpdate = !hasReward;
            hasReward = true;
        }

        // No reward left: only the passive reward (if any) is requested
        if (!hasReward) {
            if (parentReward != null && parentUser != null) {
                savePassiveReward(context, parentReward, parentUser, listener);
            } else if (listener != null) { // parent = null
                listener.onActionCompleted(ENUM.VTResponseCodeSuccess, null);
            }

            return;
        }
        setMyIDAndRequestType(2, params);
        setLocationAndDeviceInfo(params);

        int exps = reward.ExpsPerOnce, beans = reward.BeansPerOnce;
        params.setValueInt(reward.ActivityType, "act_type");
        params.setValueInt(reward.ExpsMax, "exps_max");
        params.setValueInt(reward.BeansMax, "beans_max");

        if (reward.ActivityType == 1000) {
            exps = reward.Exps + reward.ExpsPerOnce;
            beans = reward.Beans + reward.BeansPerOnce;
        }

        params.setValueInt(exps, "exps_per_once");
        params.setValueInt(beans, "beans_per_once");

        double factor = Global.getMe().Account.getFactorExps() + Global.getMe().Account.getHV_FactorExps();
        params.setValueDouble(factor, "factor");
        params.setValueDouble(Global.factorBySubscriptedVip(), "factor_subscripted");

        if (objectid != null)
            params.setValueLong(objectid.getID(), "object_id");

        params.setValueBool(isSpecialRewardAfterLeaderboardUpdate, "is_ignore_reward");


        requestInfo.setValue(reward, "reward");
        requestInfo.setValueInt(exps, "exps");
        requestInfo.setValueInt(beans, "beans");
        requestInfo.setValueDouble(factor, "factor");
        downloader.requestInfo = requestInfo;

        // parent reward
        if (parentReward != null && parentUser != null) {
            params.setValueLong(parentUser.getID(), "u_id_2"); // parent
            params.setValueInt(parentUser.Level(), "level_2");
            params.setValueInt(parentReward.ActivityType, "act_type_2");
            params.setValueInt(parentReward.ExpsPerOnce, "exps_per_once_2");
            params.setValueInt(parentReward.ExpsMax, "exps_max_2");
            params.setValueInt(parentReward.BeansPerOnce, "beans_per_once_2");
            params.setValueInt(parentReward.BeansMax, "beans_max_2");
            params.setValueDouble(parentUser.getFactorExps() + parentUser.getHV_FactorExps(), "factor_2");
        }

        // room reward
        if (objectid instanceof VTRoom) {
            VTRoom room = (VTRoom) objectid;
            params.setValueLong(room.getID(), "room_id");
            params.setValueDouble(room._FactorExps(), "factor_room");
            params.setValueLong(room.EventID, "event_id");
        }

        String body = params.toString();
        downloader.setEncodeBody(body, "utf-8");
        downloader.start();
    }

    static void handleSaveActivityReward(xHttpBase downloader, xDataOutput output, String message) {
        VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;
        VTDBService.IActionWithDataListener listener = (VTDBService.IActionWithDataListener) downloader.mTag;
        if (output == null) {
            listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(output);
        int code = dic.objectForKeyAsInt("Code");
        VTMe me = Global.getMe();
        VTActivityReward reward = (VTActivityReward) requestInfo.getObject("reward");

        if (code == ENUM.VTResponseCodeSuccess) {
            int userexps = dic.objectForKeyAsInt("Exps");
            int beans = dic.objectForKeyAsInt("Beans");

            reward.Exps = userexps;
            reward.Beans = beans;
            reward.RewardedTime = System.currentTimeMillis();

            // User
            if (dic.hasObject("My_Exps"))
                me.Account.Exps = dic.objectForKeyAsInt("My_Exps");
            if (dic.hasObject("My_Beans"))
                me.Account.Beans = dic.objectForKeyAsInt("My_Beans");
            if (dic.hasObject("My_Diamonds"))
                me.Account.Diamonds = dic.objectForKeyAsDouble("My_Diamonds");

            me.save();
        }

        // Response
        if (code == ENUM.VTResponseCodeSuccess) {
            if (reward.ActivityType == 1301) {
                int goldEggID = dic.objectForKeyAsInt("gold_egg_id");
                int nEgg = dic.objectForKeyAsInt("gold_egg_amount");
                if (goldEggID > 0) {
                    VTPresent present = PresentManager.getInstance().presentByID(goldEggID);
                    if (present != null) {
                        VTDonation d = new VTDonation();
                        d.initWithPresent(present, nEgg);
                        d.isSpecialGift = true;
                        
                        Global.vars().setValue(d, "special_gift");
                        Global.vars().setValueBool(true, "got_goldenegg");
                        
                        EventBus.getDefault().post(new BusEventObject(50, d));
                    }
                } else {
                    EventBus.getDefault().post(new BusEventObject(50, null));
                }
            } else if (reward.ActivityType == 1000) {
                int bonus_sang = dic.objectForKeyAsInt("Bonus_Sang");
                double factor_beans = dic.objectForKeyAsDouble("Factor_Beans");
                int exps_add = dic.objectForKeyAsInt("Exps_Add");
                int beans_add = dic.objectForKeyAsInt("Beans_Add");
                int diamond_add = dic.objectForKeyAsInt("Diamonds_Add");
                float bonus_vip_rollup = dic.objectForKeyAsFloat("Bonus_Vip_Rollup");
                float bonus_vip_percent = dic.objectForKeyAsFloat("Bonus_Vip_Percent");
                double tpLktRollUp = dic.objectForKeyAsDouble("TP_LKT_Roll_Up");
                String tpLktRollUpMsg = dic.objectForKeyAsString("TP_LKT_Roll_Up_Msg");
                if (tpLktRollUpMsg == null) {
                    tpLktRollUpMsg = "Xin chúc mừng bạn đã đạt phần thưởng của Livekara";
                }

                VTDictionary bonusObject = dic.objectForKeyAsDictionary("BonusObject");

                if (bonusObject == null || bonusObject.length() == 0) {
                    bonusObject = new VTDictionary();
                    bonusObject.setValueKO("Bonus_Url", "http://web.bonus-portal.example/nvhn/");
                    bonusObject.setValueKO("Bonus_Title", "NHẬN THÊM QUÀ");
                    bonusObject.setValueKO("Bonus_Description", "Vẫn còn các phần quà khác đang đợi bạn, bạn có muốn tiếp tục nhận thêm không?");
                    bonusObject.setValueKO("Bonus_Image_Url", "");
                }

                VTDictionary dic1 = new VTDictionary();
                try {
                    dic1.setValueKO("Exps", exps_add);
                    dic1.setValueKO("Beans", beans_add);
                    dic1.setValueKO("Diamonds",diamond_add);
                    dic1.setValueKO("Bonus_Sang", bonus_sang);
                    dic1.setValueKO("factor_beans", factor_beans);
                    dic1.setValueKO("Bonus_Vip_Rollup", bonus_vip_rollup);
                    dic1.setValueKO("Bonus_Vip_Percent", bonus_vip_percent);
                    dic1.setValueKO("tp_lkt_roll_up", tpLktRollUp);
                    dic1.setValueKO("tp_lkt_roll_up_msg", tpLktRollUpMsg);

                    ArrayList<VTDonation> gifts = new ArrayList<>();
                    if (dic.hasObject("Lixi")) {
                        VTDictionary lixi = dic.objectForKeyAsDictionary("Lixi");
                        VTDonation d = new VTDonation();
                        d.setInfo(lixi);
                        if (d.Amount == 0)
                            d.Amount = 1;
                        gifts.add(d);
                    }
                    if (dic.hasObject("Lixis")){
                        ArrayList<VTDictionary> lixis = dic.objectForKeyAsArray("Lixis");
                        for(VTDictionary lixi : lixis) {
                            VTDonation d = new VTDonation();
                            d.setInfo(lixi);

                            boolean isExisted = false;
                            for (VTDonation g : gifts) {
                                if (g.getID() == d.getID()) {
                                    isExisted = true;
                                    break;
                                }
                            }
                            if (!isExisted) {
                                if (d.Amount == 0)
                                    d.Amount = 1;
                                gifts.add(d);
                            }
                        }
                    }
                    if (gifts.size() > 0)
                        dic1.setValue(gifts, "Lixis");
                    dic1.setValue(bonusObject, "BonusObject");

                    EventBus.getDefault().post(new BusEventObject(34, dic1));
                } catch (Throwable e) {
                    e.printStackTrace();
                }


            }

            listener.onActionCompleted(code, null);
        } else {
            VTError err = new VTError();
            err.setInfo(dic);

            listener.onActionCompletedWithError(code, message);

            if (!TextUtils.isEmpty(err.error)) {
                NotificationUtil.showSuccess((Activity) downloader.getContext(), err.error);
            }
        }
    }

    public static void savePassiveReward(Context context, VTActivityReward reward, VTAccount parentUser, VTDBService.IActionWithDataListener listener) {
        String urlString = Global.urlForRequest(ENUM.kRequestAsset);

        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int totalWrite, int totalSize) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput output) {
                return;
            }

            @Override
            public void onError(xHttpBase downloader, String message) {
                IActionWithDataListener listener = (IActionWithDataListener) downloader.mTag;
                listener.onActionCompletedWithError(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            }
        };

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, delegate);
        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");
        downloader.requestInfo = reward;

        VTDictionary params = new VTDictionary();
        Global.getMe();
        setMyIDAndRequestType(6, params);
        setLocationAndDeviceInfo(params);
        params.setValueLong(parentUser.getID(), "u_id_2"); // parent
        params.setValueDouble(parentUser.getFactorExps() + parentUser.getHV_FactorExps(), "factor_2");
        params.setValueInt(parentUser.Level(), "level_2");

        params.setValueInt(reward.ActivityType, "act_type_2");
        params.setValueInt(reward.ExpsPerOnce, "exps_per_once_2");
        params.setValueInt(reward.ExpsMax, "exps_max_2");
        params.setValueInt(reward.BeansPerOnce, "beans_per_once_2");
        params.setValueInt(reward.BeansMax, "beans_max_2");
        params.setValueDouble(Global.factorBySubscriptedVip(), "factor_subscripted");

        String body = params.toString();
        downloader.setEncodeBody(body, "utf-8");
        downloader.start();
    }
    // endregion Activity Reward

    // region Donate
    public static void saveDonateReWard(Context context, VTPresent present, int quantity, VTAccount receiver, VTBaseModel entry, VTDBService.IActionWithDataListener listener) {
        VTMe me = Global.getMe();
        VTActivityReward reward = me.myRewardByActivityType(1001);

        boolean hasReward = false;
        if (reward != null) {
            if (reward.ExpsPerOnce > 0 && reward.ExpsMax <= 0
                    || reward.BeansPerOnce > 0 && reward.BeansMax <= 0
                    || reward.Exps + reward.ExpsPerOnce <= reward.ExpsMax
                    || reward.Beans + reward.BeansPerOnce <= reward.BeansMax)
                hasReward = true;
        }

        if (hasReward == false) {
            if (listener != null)
                listener.onActionCompleted(ENUM.VTResponseCodeSuccess, null);
            return;
        }

        String urlString = Global.urlForRequest(ENUM.kRequestAsset);

        IDownloadDelegate delegate = new IDownloadDelegate() {
            @Override
            public void onProgress(xHttpBase downloader, int totalWrite, int totalSize) {
            }

            @Override
            public void onDone(xHttpBase downloader, xDataOutput output) {
                VTDBService.handleSaveActivityReward(downloader, output, null);
            }

            @Override
            public void onError(xHttpBase downloader, String message) {
                VTDBService.handleSaveActivityReward(downloader, null, message);
            }
        };

        xHttpDownloader downloader = new xHttpDownloader(context, urlString, delegate);
        downloader.mTag = listener;
        downloader.setMethod(1);
        downloader.addHeader("Content-Type", "application/json");

        VTDictionary requestInfo = new VTDictionary();
        requestInfo.setValue(receiver, "user");
        requestInfo.setValue(present, "present");
        requestInfo.setValueInt(quantity, "quantity");

        VTDictionary params = new VTDictionary();
        downloader.requestInfo = requestInfo;

        setMyIDAndRequestType(2, params);
        setLocationAndDeviceInfo(params);

        params.setValueLong(present.getID(), "present_id");
        params.setValueInt(quantity, "amount");

        int exps = (int) (present.DiamondsOrigin() * quantity * reward.ExpsPerOnce);
        params.setValueInt(reward.ActivityType, "act_type");
        params.setValueInt(exps, "exps_per_once");
        params.setValueInt(reward.ExpsMax, "exps_max");

        int beans = (int) (present.DiamondsOrigin() * quantity * reward.BeansPerOnce);
        params.setValueInt(beans, "beans_per_once");
        params.setValueInt(reward.BeansMax, "beans_max");

        double factor = me.Account.getFactorExps() + me.Account.getHV_FactorExps();
        params.setValueDouble(factor, "factor");
        params.setValueDouble(Global.factorBySubscriptedVip(), "factor_subscripted");

        requestInfo.setValue(reward, "reward");
        requestInfo.setValueInt(exps, "exps");
        requestInfo.setValueKO("beans", beans);
        requestInfo.setValueKO("factor", factor);

        // Reward for the receiver of the donation
        VTActivityReward parentReward = VTActivityRewardManager.sharedInstance().activityRewardByType(1104);
        int diamond = present.ExDiamonds > 0 ? (int) present.DiamondsOrigin() : 0;
        int parentUserExps = parentReward != null ? ((diamond * quantity) * parentReward.ExpsPerOnce + (quantity * present.Beans) / 10) : 0;
        int parentUserBeans = parentReward != null ? (diamond * quantity) * parentReward.BeansPerOnce : 0;
        if (parentReward != null && receiver != null && (parentUserExps > 0 || parentUserBeans > 0)) {
            params.setValueLong(receiver.getID(), "u_id_2");
            params.setValueInt(parentReward.ActivityType, "act_type_2");
            params.setValueInt(parentUserExps, "exps_per_once_2");
            params.setValueInt(parentReward.ExpsMax, "exps_max_2");
            params.setValueInt(parentUserBeans, "beans_per_once_2");
            params.setValueInt(parentReward.BeansMax, "beans_max_2");
            params.setValueDouble(receiver.getFactorExps() + receiver.getHV_FactorExps(), "factor_2");

            params.setValueLong(receiver.EventID, "event_id_2");
            requestInfo.setValue(receiver, "receiver");
        }

        if (entry instanceof VTRoom) {
            VTRoom room = (VTRoom) entry;
            params.setValueLong(room.getID(), "room_id");
            params.setValueDouble(room._FactorExps(), "factor_room");
            params.setValueInt(room.EventID, "event_id");
            requestInfo.setValue(room, "room");
        }

        String body = params.toString();
        downloader.setEncodeBody(body, "utf-8");
        downloader.start();
    }

    static void handleSaveDonate(xHttpBase downloader, xDataOutput output, String message) {
        VTDictionary requestInfo = (VTDictionary) downloader.requestInfo;
        VTRoom room = (VTRoom) requestInfo.valueForKey("entry");

        VTAccount user = (VTAccount) requestInfo.valueForKey("user");
        VTPresent present = (VTPresent) requestInfo.valueForKey("present");
        IActionListener listener = (IActionListener) downloader.mTag;
        if (output == null) {
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
            return;
        }

        VTDictionary dic = Global.toDecodedJSON(output);
        if (dic != null) {
            int code = dic.objectForKeyAsInt("Code");
            VTMe me = Global.getMe();

            if (code == ENUM.VTResponseCodeSuccess) {
                VTActivityReward reward = (VTActivityReward) requestInfo.getObject("reward");

                double factorForExps = requestInfo.objectForKeyAsDouble("factor");

                int actualExpsPerOnce = requestInfo.objectForKeyAsInt("exps");
                int actualBeansPerOnce = requestInfo.objectForKeyAsInt("beans");

                int totalExps    = dic.objectForKeyAsInt("Exps");
                int totalBeans   = dic.objectForKeyAsInt("Beans");
                int exps         = totalExps - (reward.ActivityType == 1000 ? 0 : reward.Exps);
                int beans        = totalBeans - (reward.ActivityType == 1000 ? 0 : reward.Beans);

                if (exps > actualExpsPerOnce) exps = actualExpsPerOnce;
                if (beans > actualBeansPerOnce) beans = actualBeansPerOnce;

                reward.Exps = totalExps;
                reward.Beans = totalBeans;
                reward.RewardedTime = System.currentTimeMillis()/1000;

                if (dic.hasObject("My_Exps"))
                    me.Account.Exps = dic.objectForKeyAsInt("My_Exps");
                else
                    me.Account.Exps += exps * factorForExps;

                if (dic.hasObject("My_Beans"))
                    me.Account.Beans = dic.objectForKeyAsInt("My_Beans");
                else
                    me.Account.Beans += beans;

                me.save();

                if (listener != null)
                    listener.onActionCompleted(code, null);
            } else {
                if (dic.hasObject("My_Beans"))
                    me.Account.Beans = dic.objectForKeyAsInt("My_Beans");

                if (dic.hasObject("My_Diamonds"))
                    me.Account.Diamonds = dic.objectForKeyAsDouble("My_Diamonds");

                listener.onActionCompleted(code, dic.objectForKeyAsString("Message"));
            }

            Global.getMe().save();
        } else
            listener.onActionCompleted(ENUM.VTResponseCodeErrorCommon, kErrorWrongResponseFormat);
    }
    // endregion Donate

}
