/*
 * Builds a connect Intent for JumbleService off the main thread, using the app's settings and the
 * stored data for one server, then starts the service with it on the main thread. doInBackground
 * reads the settings and database and puts each option into an extra. onPostExecute receives the
 * finished Intent and calls startService.
 */
package zenrira.com.livekara.talk.chat_voip;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder.AudioSource;
import android.os.AsyncTask;

import com.morlunk.jumble.JumbleService;
import com.morlunk.jumble.model.Server;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.talk.chat_voip.db.PlumbleDatabase;
import zenrira.com.livekara.talk.chat_voip.util.PlumbleTrustStore;

public class ServerConnectTask extends AsyncTask<Server, Void, Intent> {

    private Context mContext;
    private PlumbleDatabase mDatabase;

    private Settings mSettings;

    public ServerConnectTask(Context context, PlumbleDatabase database) {
        mContext = context;
        mDatabase = database;
        mSettings = Settings.getInstance(context);
    }

    @Override
    protected Intent doInBackground(Server... params) {
        // Only the first server passed to execute is used; calling execute with none throws here.
        Server server = params[0];

        int transmitMode = mSettings.getJumbleInputMethod();
        // Handset mode selects the default source and the voice-call stream; otherwise the
        // microphone and the music stream are used.
        int audioSourceId = mSettings.isHandsetMode() ?
                AudioSource.DEFAULT : AudioSource.MIC;
        int audioStreamId = mSettings.isHandsetMode() ?
                AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;

        String version;
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }

        Intent connectActivity = new Intent(mContext, JumbleService.class);
        connectActivity.putExtra("server", server);
        connectActivity.putExtra("client_name", mContext.getString(R.string.app_name) + " " + version);
        connectActivity.putExtra("transmit_mode", transmitMode);
        connectActivity.putExtra("detection_threshold", mSettings.getDetectionThreshold());
        connectActivity.putExtra("amplitude_boost", mSettings.getAmplitudeBoostMultiplier());
        connectActivity.putExtra("auto_reconnect", mSettings.isAutoReconnectEnabled());
        connectActivity.putExtra("auto_reconnect_delay", 10000);
        connectActivity.putExtra("use_opus", !mSettings.isOpusDisabled());
        connectActivity.putExtra("input_frequency", mSettings.getInputSampleRate());
        connectActivity.putExtra("input_quality", mSettings.getInputQuality());
        connectActivity.putExtra("force_tcp", mSettings.isTcpForced());
        connectActivity.putExtra("use_tor", mSettings.isTorEnabled());
        // The cast requires the database to return an ArrayList; any other List type throws
        // ClassCastException.
        connectActivity.putStringArrayListExtra("access_tokens", (ArrayList<String>) mDatabase.getAccessTokens(server.getId()));
        connectActivity.putExtra("audio_source", audioSourceId);
        connectActivity.putExtra("audio_stream", audioStreamId);
        connectActivity.putExtra("frames_per_packet", mSettings.getFramesPerPacket());
        connectActivity.putExtra("trust_store", PlumbleTrustStore.getTrustStorePath(mContext));
        connectActivity.putExtra("trust_store_password", PlumbleTrustStore.getTrustStorePassword());
        connectActivity.putExtra("trust_store_format", PlumbleTrustStore.getTrustStoreFormat());
        connectActivity.putExtra("half_duplex", mSettings.isHalfDuplex());
        connectActivity.putExtra("enable_preprocessor", mSettings.isPreprocessorEnabled());

        // Mute and ignore history are read only for saved servers, so unsaved ones get neither
        // extra.
        if (server.isSaved()) {
            ArrayList<Integer> localMutedHistory = (ArrayList<Integer>) mDatabase.getLocalMutedUsers(server.getId());
            ArrayList<Integer> localIgnoredHistory = (ArrayList<Integer>) mDatabase.getLocalIgnoredUsers(server.getId());

            connectActivity.putExtra("local_mute_history", localMutedHistory);
            connectActivity.putExtra("local_ignore_history", localIgnoredHistory);
        }

        // The certificate extra is added only when certificates are enabled and the default
        // certificate has stored data.
        if (mSettings.isUsingCertificate()) {
            long defaultCertificate = mSettings.getDefaultCertificate();
            byte[] certificate = mDatabase.getCertificateData(defaultCertificate);

            if (certificate != null) {
                connectActivity.putExtra("certificate", certificate);
            }
        }

        connectActivity.setAction("com.morlunk.jumble.CONNECT");

        return connectActivity;
    }

    @Override
    protected void onPostExecute(Intent result) {
        super.onPostExecute(result);

        // Runs on the main thread after doInBackground returns, so the service is started only
        // once the Intent is fully built.
        mContext.startService(result);
    }
}
