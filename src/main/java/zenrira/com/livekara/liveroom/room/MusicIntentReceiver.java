/*
 * Listens for headset plug broadcasts once startListener registers it with an activity. Each
 * plugged or unplugged event is stored in the global "headset" boolean and then passed to the
 * listener. stopListen later unregisters it from the same activity.
 */
package zenrira.com.livekara.liveroom.room;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import zenrira.com.livekara.app.global.Global;

public class MusicIntentReceiver extends BroadcastReceiver {

    public interface IOnMicPlug {
        void onMicPlugged(boolean pluged);
    }

    /**
     * Must be assigned before a state 0 or 1 broadcast arrives, because onReceive calls it without
     * a null check.
     */
    public IOnMicPlug listener;

    final String TAG = "mic_receiver";

    /**
     * Kept so stopListen unregisters from the same activity that startListener registered with.
     */
    Activity activity;

    public void startListener(Activity a) {
        IntentFilter iff = new IntentFilter("android.intent.action.HEADSET_PLUG");
        a.registerReceiver(this, iff);
        activity = a;
    }

    public void stopListen() {
        // Catching any Throwable also silences a call made before startListener, while activity is
        // still null.
        try {
            activity.unregisterReceiver(this);
        } catch (Throwable th) {
            // receiver was never registered or is already unregistered
        }
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {

        if (intent.getAction().equals(
                "android.intent.action.HEADSET_PLUG")) {
            // A missing extra gives -1, which falls to the default branch and changes nothing.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    Log.d(TAG, "Headset is unplugged");
                    // The global flag is written before the listener runs, so the listener reads
                    // the new value.
                    Global.vars().setValueBool(false, "headset");
                    listener.onMicPlugged(false);
                    break;
                case 1:
                    Log.d(TAG, "Headset is plugged");
                    Global.vars().setValueBool(true, "headset");
                    listener.onMicPlugged(true);
                    break;
                default:
                    Log.d(TAG, "I have no idea what the headset state is");
            }
        }

    }
}
