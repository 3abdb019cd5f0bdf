package zenrira.com.livekara.app;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import zenrira.com.livekara.R;
import zenrira.com.livekara.audioeffect.VTCoreAudio;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.model.data.VTDBService;

public class MainApplication extends MultiDexApplication {

    private static MainApplication mApp;

    public boolean appInForeground; //to check if app is in foreground

    public static  MainApplication getInstance()
    {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so getInstance() already works inside DeviceInfo.init() and the observer;
        // getInstance() returns null until this line runs.
        mApp = this;
        DeviceInfo.init();
        // Stays true until the observer's first onStop.
        appInForeground = true;
        //assign this object to observe when app goes foreground
        ProcessLifecycleOwner.get().getLifecycle().addObserver( new ForegroundLifecycleObserver() );
        //init code related to superpowered library

        VTCoreAudio.initSuperpowered();
        VTDBService.kErrorWrongResponseFormat = getString(R.string.kErrorWrongResponseFormat);

        mApp = this;
    }


}
