/*
 * Models a user's subscription to one effect: the nested effect, subscription type, diamond cost,
 * auto-renewal flag, state and expiry time. setInfo builds the nested VTEffect from the "Effect"
 * sub-dictionary, then reads the remaining fields. isExpired and getSecondsToExpire compare
 * ExpiredTime with the current clock in whole seconds.
 */
package zenrira.com.livekara.model.data.entity;

import zenrira.com.livekara.model.data.utils.VTDictionary;

public class VTEffectSubscripted extends VTBaseModel {

    // -- key
    public String kEffect = "Effect";
    public String kSubscriptedType = "Subscripted_Type";
    public String kSubscriptedDiamonds = "Subscripted_Diamonds";
    public String kIsAutoRenewal = "Is_Auto_Renewal";
    public String kState = "State";
    public String kExpiredTime = "Expired_Time";
    public String kIsDefault = "Is_Default";

    public VTEffect Effect;
    public int SubscriptedType;
    public int SubscriptedDiamonds;
    public boolean IsAutoRenewal;
    public int State;
    public long ExpiredTime;
    public boolean IsDefault;

    public int hvSubscriptType;

    // subscription type 10 never expires
    public boolean isForever() {
        return SubscriptedType == 10;
    }


    // state 2 counts as expired regardless of the expiry time
    public boolean isExpired() {

        long currentTime = System.currentTimeMillis() / 1000;
        // An ExpiredTime of 0 or below sets no time limit, so only State 2 marks such a record as
        // expired.
        if (State == 2 || (ExpiredTime > 0 && ExpiredTime < currentTime)) {
            return true;
        }
        return false;
    }

    public long getSecondsToExpire() {

        long currentTime = System.currentTimeMillis() / 1000;
        // The value turns negative once the expiry has passed; for example, an expiry one hour
        // ahead gives 3600.
        return ExpiredTime - currentTime;
    }

    @Override
    public void setInfo(VTDictionary info) {

        super.setInfo(info);
        if (info.hasObject(kEffect)) {
            VTEffect effect = new VTEffect();
            VTDictionary effectInfo = info.objectForKeyAsDictionary(kEffect);
            effect.setInfo(effectInfo);
            // A subscribed effect is never shown as an offer, whatever its dictionary says.
            effect.IsOffer = false;
            Effect = effect;
        }

        SubscriptedType = (int)info.objectForKeyAsInt(kSubscriptedType);
        SubscriptedDiamonds = (int)info.objectForKeyAsInt(kSubscriptedDiamonds);
        IsAutoRenewal = info.objectForKeyAsBoolean(kIsAutoRenewal);
        State = (int)info.objectForKeyAsInt(kState);
        // The server datetime is converted to a long that isExpired compares against seconds since
        // the epoch.
        ExpiredTime = info.convertServerDatetimeToLong(kExpiredTime);
        IsDefault = info.objectForKeyAsBoolean(kIsDefault);
    }
}
