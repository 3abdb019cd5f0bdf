/*
 * Holds one activity's reward counters: amounts earned so far, per-action amounts and caps for
 * experience, beans and diamonds, plus the last reward time. setInfo fills them from a dictionary
 * and resetIfNeed clears counters once the daily reset time has passed. isFullRewarded tells
 * whether no more reward is due today, and copy duplicates the settings.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTActivityReward extends VTBaseModel {
    static final String kActivityType = "Act_Type";
    static final String kExps = "Exps";
    static final String kExpsPerOnce = "Exps_Per_Once";
    static final String kExpsMax = "Exps_Max";

    static final String kBeans = "Beans";
    static final String kBeansPerOnce = "Beans_Per_Once";
    static final String kBeansMax = "Beans_Max";

    static final String kDiamonds = "Diamonds";
    static final String kDiamondsPerOnce = "Diamonds_Per_Once";
    static final String kDiamondsMax = "Diamonds_Max";
    static final String kRewardedTime = "Rewarded_Time";

    public int ActivityType;
    public int Exps;
    public int ExpsPerOnce;
    public int ExpsMax;

    public int Beans;
    public int BeansPerOnce;
    public int BeansMax;

    public int Diamonds;
    public int DiamondsPerOnce;
    public int DiamondsMax;

    public Long RewardedTime = 0L;

    @Override
    public void setInfo(VTDictionary dictionary) {
        super.setInfo(dictionary);
        this.ActivityType = dictionary.objectForKeyAsInt(kActivityType);
        this.Exps = dictionary.objectForKeyAsInt(kExps);
        this.Beans = dictionary.objectForKeyAsInt(kBeans);
        this.Diamonds = dictionary.objectForKeyAsInt(kDiamonds);

        // The per-action and cap fields are overwritten only when their key is present, so missing
        // keys keep earlier values.
        if(dictionary.hasObject(kExpsPerOnce)) {
            this.ExpsPerOnce = dictionary.objectForKeyAsInt(kExpsPerOnce);
        }

        if(dictionary.hasObject(kBeansPerOnce)){
            this.BeansPerOnce = dictionary.objectForKeyAsInt(kBeansPerOnce);
        }

        if(dictionary.hasObject(kExpsMax)) {
            this.ExpsMax = dictionary.objectForKeyAsInt(kExpsMax);
        }

        if(dictionary.hasObject(kBeansMax)){
            this.BeansMax = dictionary.objectForKeyAsInt(kBeansMax);
        }

        if(dictionary.hasObject(kDiamondsPerOnce)){
            this.DiamondsPerOnce = dictionary.objectForKeyAsInt(kDiamondsPerOnce);
        }

        if(dictionary.hasObject(kDiamondsMax)){
            this.DiamondsMax = dictionary.objectForKeyAsInt(kDiamondsMax);
        }

        if(dictionary.hasObject(kRewardedTime)){
            this.RewardedTime = dictionary.objectForKeyAsLong(kRewardedTime);
        }
    }

    public void resetIfNeed(){
        // these reward types are never reset daily
        if(ActivityType==1207 ||
                ActivityType==1208 ||
                ActivityType==1209){
            return;
        }

        // Global.resetDailyTime() is the boundary: only a reward given before it triggers a reset.
        long reseTime = Global.resetDailyTime();
        if(RewardedTime>0 && RewardedTime < reseTime) {

            // Type 1000 clears its counters when the Exps cap was reached; otherwise it moves
            // RewardedTime forward by 86400, a day in seconds, keeps that shift, and clears only
            // if the result is still before the reset. Example: reset 1,000,000 and RewardedTime
            // 900,000 give 986,400, so the counters clear; 950,000 gives 1,036,400 and they stay.
            if(ActivityType==1000){
                if(Exps >= ExpsMax){
                    Exps = 0;
                    Beans = 0;
                }
                else{
                    RewardedTime+=86400;
                    if(RewardedTime < reseTime){
                        Exps = 0;
                        Beans = 0;
                    }
                }
            }

            else {
                // Only counters with a positive cap are cleared; uncapped totals keep
                // accumulating.
                if (ExpsMax > 0) {
                    this.Exps = 0;
                }

                if (BeansMax > 0) {
                    this.Beans = 0;
                }

                if (DiamondsMax > 0) {
                    this.Diamonds = 0;
                }
            }
        }
    }

    public boolean isFullRewarded(){
        long reseTime = Global.resetDailyTime();
        // Any reward after today's reset counts as full, as does Exps reaching a positive cap; the
        // Beans and Diamonds caps are not checked here.
        if(RewardedTime!=0 && RewardedTime > reseTime){
            return true;
        }

        if(ExpsMax>0 && Exps>=ExpsMax){
            return true;
        }

        return false;
    }

    /**
     * RewardedTime and the base-class fields are not copied, so a copy has RewardedTime 0 and
     * resetIfNeed leaves its counters alone.
     */
    public VTActivityReward copy(){
        VTActivityReward rew = new VTActivityReward();
        rew.ActivityType = ActivityType;

        rew.Exps = Exps;
        rew.ExpsPerOnce = ExpsPerOnce;
        rew.ExpsMax = ExpsMax;

        rew.Beans = Beans;
        rew.BeansPerOnce = BeansPerOnce;
        rew.BeansMax = BeansMax;

        rew.Diamonds = Diamonds;
        rew.DiamondsPerOnce = DiamondsPerOnce;
        rew.DiamondsMax = DiamondsMax;

        return rew;
    }
}
