/*
 * Wraps a bound Jumble voice service so an activity can connect to a voice server, create or join
 * call channels and leave them again. The constructor binds the service, opens the certificate
 * database and, on first run, generates a client certificate; once the binder arrives,
 * jumbleObserver is registered and its callbacks update connectState and forward events to the
 * delegate. Callers set the address with initWithHost, then connectWithUserID, and once connected
 * use makeCall to create a channel named by the call id, or acceptCall/connectToChannel to join an
 * existing one by name. connectState is shared between the public calls and the observer: 0 idle,
 * 1 connecting, 2 connected. disconnect can record the call id in oldCallIds, and verifyCallId
 * later drops any join into a channel with a recorded name.
 */
package zenrira.com.livekara.talk.chat_voip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.google.protobuf.Message;
import com.morlunk.jumble.JumbleService;
import com.morlunk.jumble.R;
import com.morlunk.jumble.model.IChannel;
import com.morlunk.jumble.model.IUser;
import com.morlunk.jumble.model.Server;
import com.morlunk.jumble.model.TalkState;
import com.morlunk.jumble.net.JumbleConnection;
import com.morlunk.jumble.net.JumbleTCPMessageType;
import com.morlunk.jumble.protocol.AudioHandler;
import com.morlunk.jumble.util.JumbleException;
import com.morlunk.jumble.util.JumbleObserver;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTAccountManager;
import zenrira.com.livekara.talk.chat_voip.db.DatabaseCertificate;
import zenrira.com.livekara.talk.chat_voip.db.PlumbleDatabase;
import zenrira.com.livekara.talk.chat_voip.db.PlumbleSQLiteDatabase;
import zenrira.com.livekara.talk.chat_voip.preference.PlumbleCertificateGenerateTask;
import zenrira.com.livekara.talk.chat_voip.util.PlumbleTrustStore;
import zenrira.com.livekara.xlib.xUtils;

public class VTVoIPConnection {
    public static final int PROXIMITY_SCREEN_OFF_WAKE_LOCK = 32;
    public static final int TTS_THRESHOLD = 250;
    public static final int RECONNECT_DELAY = 10000;
    /**
     * Set to true by makeCall, acceptCall and connectToChannel; disconnect records the current
     * call id in oldCallIds only while this is false.
     */
    boolean isRoomConnection;
    /**
     * Callbacks are driven by jumbleObserver; voipDidMakeCall can arrive on a background thread
     * when the connection was not yet synchronized at channel creation.
     */
    public interface IVoIPConnectionDelegate {
        void voipDidConnected(VTVoIPConnection connection);
        void voipNotConnected();
        void voipDidUserJoinedChannel(IUser user, IChannel channel);
        void voipDidCallDropped(IUser user);
        void voipDidChannelRemoved(IChannel channel);
        void voipDidMakeCall(VTVoIPConnection connection, String callId);
        void voipDidDisconnect(VTVoIPConnection connection, String reason);

        void voipOnUserTalking(IUser user);

        public void voipDidBeginReconnect();
        public void voipReconnectSuccess();

    }

    /**
     * Call ids whose channels must be refused; disconnect and verifyCallId both synchronize on
     * this list itself.
     */
    ArrayList<String> oldCallIds = new ArrayList<String>();
    /**
     * Cache from Jumble user name to VTAccount, filled lazily by onUserTalkStateUpdated and
     * emptied by disconnect.
     */
    Map<String, VTAccount> users = new HashMap<String, VTAccount>();
    public boolean isTalking = false;
    public boolean isMuted = false;
    public boolean isDeafened = false;
    public boolean isLoudSpeaker = false;
    IVoIPConnectionDelegate delegate;
    Activity activity;


    private JumbleService jumbleService;
    private Server server;

    /**
     * 0 idle or torn down, 1 connecting (connectWithUserID, onConnecting), 2 connected
     * (onConnected); teardownConnection does nothing beyond clearing callId while it is 0.
     */
    public  int connectState;
    /**
     * Set in onChannelAdded when the new channel's name matches callId; teardown removes it from
     * the server only when this side created it.
     */
    IChannel channel;
    String callId;
    String host;
    int port;

    private PlumbleDatabase database;
    private Settings settings;

    /**
     * Hands each received audio buffer, with its offset, length and sequence key, to
     * _onAudioReceived.
     */
    AudioHandler.IPreprocessAudioInput preprocessAudioInput = new AudioHandler.IPreprocessAudioInput() {
        @Override
        public void onAudioReceived(short[] samples, int offset, int length, int seqKey) {
            _onAudioReceived(samples, offset, length, seqKey);
        }
    };


    public VTVoIPConnection(Activity activity) {
        super();
        this.activity = activity;
        // With flags 0 (no BIND_AUTO_CREATE) this bind does not start the service itself, so
        // jumbleService stays null until the service is running and onServiceConnected fires; the
        // public methods check for null for that reason.
        Intent intent = new Intent(activity, JumbleService.class);
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Registering here, as soon as the binder arrives, is what lets any jumbleObserver
                // callback reach this object.
                jumbleService = ((JumbleService.JumbleBinder) service).getService();
                jumbleService.registerObserver(jumbleObserver);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        activity.bindService(intent, serviceConnection, 0);

        settings = Settings.getInstance(activity);

        // Opened once per instance, passed to ServerConnectTask on each connect and closed in
        // cleanup.
        database = new PlumbleSQLiteDatabase(activity);
        database.open();

        // First-run certificate generation runs in the background and does not block construction.
        if(settings.isFirstRun()){
            autoCreateSelfSignBackground();
        }
    }

    /**
     * Detaches the observer and closes the database, then drops both references; it does not
     * disconnect from the server, and afterwards the null checks make most calls no-ops.
     */
    public void cleanup() {
        if (jumbleService != null) {
            jumbleService.unregisterObserver(jumbleObserver);
        }

        if (database != null) {
            database.close();
        }
        this.jumbleService = null;
        this.database = null;
    }


    /**
     * Must be called before connectWithUserID, which builds the Server from these two fields.
     */
    public void initWithHost(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setDelegate(IVoIPConnectionDelegate delegate){
        this.delegate = delegate;
    }

    public void connectWithUserID(String myId) {
        // Reset for each new connection.
        isSetPitchshift = false;
        // The user id doubles as the server username; the password comes from Global.
        this.server = new Server(1, "histrangers", host, port, myId, Global.voipServerPassword());
        this.server.setUsername(myId);

        // Set to 1 before connecting so that onConnected, which schedules a disconnect when it
        // finds state 0, treats this connection as wanted.
        connectState = 1;
        // connectToServer returns at once when a connection is already established, so no new
        // connect task starts in that case.
        connectToServer(server);
    }

    /*
        hard disconnect: remembers the call id (outside rooms) and tears down the connection
     */
    public void disconnect() {
        users.clear();

        // The null/duplicate check runs before taking the lock; the lock only guards the add
        // itself.
        if (!xUtils.isNullString(callId) && !oldCallIds.contains(callId)) {
            synchronized (oldCallIds) {
                if (!this.isRoomConnection) {
                    oldCallIds.add(callId);
                }
            }
        }
        teardownConnection();
    }

    /**
     * Clears callId first, so onChannelAdded no longer matches any channel that arrives during or
     * after teardown.
     */
    private void teardownConnection() {
        try {
            this.callId = null;

            // State 0 means nothing to tear down, so the service is not touched.
            if (connectState == 0) {
                xUtils.trace("jumble", "disconnecting: connectState == 0, no need to teardown");
                return;
            }

            // Only the creator removes the channel, so a participant leaving does not delete a
            // call others are still in.
            if (channel != null && _isMaker) {
                jumbleService.removeChannel(channel.getId());
            }

            xUtils.trace("jumble", "disconnecting");

            // When the connection is not yet established, the disconnect runs on a new thread
            // after 1000 ms and any failure there is swallowed.
            if (jumbleService.isConnectionEstablished()) {
                jumbleService.disconnect();
                xUtils.trace("jumble", "disconnected");
            } else {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            jumbleService.disconnect();
                        } catch (Throwable t) {

                        }
                    }
                }).start();
                xUtils.trace("jumble", "connection is not established yet");
            }

            // Reset right after requesting the disconnect; onDisconnected will also set state 0
            // when the service reports it.
            this.channel = null;
            connectState = 0;
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Asks the server for a subchannel of the root named callId; the reply comes through
     * onChannelAdded, which joins it and fires voipDidMakeCall.
     */
    public void makeCall(String callId) {
        if (jumbleService == null) {
            delegate.voipNotConnected();
            return;
        }

        this.isRoomConnection = true;
        this.callId = callId;
        // Marks this side as creator so teardownConnection removes the channel.
        _isMaker = true;
        IChannel rootChannel = jumbleService.getRootChannel();
        xUtils.trace("jumble", "MAKE CALL TO: " + callId);
        this.jumbleService.createChannel(rootChannel.getId(), callId, "1", 0, true);
    }


    /*
        callId == channel name in jumble
     */
    public void acceptCall(final String callId) {
        if (jumbleService == null) {
            // Resetting here lets the next call start with a fresh retry count.
            acceptCallRetry = 0;
            if(delegate != null)
                delegate.voipNotConnected();
            return;
        }

        this.isRoomConnection = true;
        this.callId = callId;
        _isMaker = false;

        acceptCallRetry++;
        try {

            IChannel rootChannel = jumbleService.getRootChannel();
            List<? extends IChannel> subchannels = rootChannel.getSubchannels();

            for (final IChannel channel : subchannels) {
                if (channel.getName().equalsIgnoreCase(callId)) {
                    jumbleService.joinChannel(channel.getId());
                    break;
                }
            }
        } catch (IllegalStateException e) {
            if (acceptCallRetry < 3) {
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // Looper thread such as the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        acceptCall(callId);
                    }
                }, 1000);
            } else {
                if(delegate != null)
                    delegate.voipNotConnected();
            }
            return;
        }
        // Success, or simply no exception, clears the counter for the next call.
        acceptCallRetry = 0;
    }

    /**
     * Two-level lookup: a root subchannel named roomId, then its subchannel named callId, both
     * ignoring case, with the same retry rules as acceptCall.
     */
    public void connectToChannel(final String roomId, final String callId) {
        if (jumbleService == null) {
            acceptCallRetry = 0;
            if(delegate != null)
                delegate.voipNotConnected();
            return;
        }

        this.isRoomConnection = true;
        // The inner channel name is stored as callId; onChannelAdded and teardown use it.
        this.callId = callId;
        _isMaker = false;

        acceptCallRetry++;
        try {

            IChannel rootChannel = jumbleService.getRootChannel();
            List<? extends IChannel> subchannels = rootChannel.getSubchannels();

            for (final IChannel channel : subchannels) {
                if (channel.getName().equalsIgnoreCase(roomId)) {

                    List<? extends IChannel> subs = channel.getSubchannels();

                    for (final IChannel sub : subs) {
                        if (sub.getName().equalsIgnoreCase(callId)) {
                            jumbleService.joinChannel(sub.getId());
                            break;
                        }
                    }

                    // Stops after the first room whose name matches, even if no call subchannel
                    // was found in it.
                    break;
                }
            }
        } catch (IllegalStateException e) {
            if (acceptCallRetry < 3) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectToChannel(roomId, callId);
                    }
                }, 1000);
            } else {
                if(delegate != null)
                    delegate.voipNotConnected();
            }
            return;
        }
        acceptCallRetry = 0;
    }


    /**
     * True only after makeCall; acceptCall and connectToChannel set it false.
     */
    boolean _isMaker;

    /**
     * Skips starting a new connect task while a connection is established.
     */
    private void connectToServer(Server server) {
        if (jumbleService != null && jumbleService.isConnectionEstablished()) {
            return;
        }

        ServerConnectTask mConnectTask = new ServerConnectTask(activity, database);
        mConnectTask.execute(server);
    }

    /**
     * The first-run flag is cleared as soon as the task starts, not when it finishes, so a failed
     * generation is not retried on a later launch; only a non-null result becomes the default
     * certificate.
     */
    private void autoCreateSelfSignBackground(){
        PlumbleCertificateGenerateTask mGenerateTask = new PlumbleCertificateGenerateTask(activity){
            @Override
            protected void onPostExecute(DatabaseCertificate result) {
                super.onPostExecute(result);

                if(result != null){
                    settings.setDefaultCertificateId(result.getId());
                }
            }
        };
        mGenerateTask.execute();
        settings.setFirstRun(false);
    }

    /**
     * Without a bound service this does nothing.
     */
    public void setMute(boolean isMuted){
        if(jumbleService != null) {
            jumbleService.setMute(isMuted);
        }
    }

    public void setSilent(boolean isSilent){
        if(jumbleService != null) {
            jumbleService.setSilent(isSilent);
        }
    }



    JumbleObserver jumbleObserver = new JumbleObserver() {
        @Override
        public void onConnected() {
            // A connection that arrives while state is 0 (after teardown, or never requested
            // through connectWithUserID) gets a disconnect scheduled 500 ms later, yet still goes
            // on to set state 2 and notify the delegate.
            if(VTVoIPConnection.this.connectState == 0){
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                            jumbleService.disconnect();
                        } catch (Throwable t) {

                        }
                    }
                }).start();
            }
            updateConnectionState();

            // Resets the shared "current_pitchisft" value to 0 on every connection.
            Global.vars().setValueInt(0, "current_pitchisft");

            VTVoIPConnection.this.connectState = 2;
            xUtils.trace("jumble", "connected to server");
            if(delegate != null)
                delegate.voipDidConnected(VTVoIPConnection.this);
        }

        @Override
        public void onConnecting() {
            xUtils.trace("jumble", "connecting to server");
            // Reported as the start of a reconnect, including for the first connection.
            VTVoIPConnection.this.connectState = 1;
            updateConnectionState();
            if(delegate != null)
                delegate.voipDidBeginReconnect();
        }

        @Override
        public void onDisconnected(JumbleException e) {
            xUtils.trace("jumble", "disconnected to server");
            updateConnectionState();
            // The delegate always receives a null reason here.
            VTVoIPConnection.this.connectState = 0;
            if(delegate != null)
                delegate.voipDidDisconnect(VTVoIPConnection.this, null);
        }

        @Override
        public void onUserTalking(IUser user) {
            if(delegate != null)
                delegate.voipOnUserTalking(user);
        }

        @Override
        public void onTLSHandshakeFailed(final X509Certificate[] chain) {
            final Server server = jumbleService.getConnectedServer();
            if (chain.length == 0) {
                return;
            } else {
                xUtils.trace("jumble", "onTLSHandshakeFailed, getTrust");
                try {
                    final X509Certificate cert = chain[0];
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                    dialog.setTitle("Unknown server certificate");
                    dialog.setMessage("Host: " + server.getHost()
                            + "\nSubject: " + cert.getSubjectDN().getName()
                            + "\nIssuer: " + cert.getIssuerDN().getName()
                            + "\n\nTrust this certificate and connect?");
                    dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            try {
                                String alias = server.getHost();
                                KeyStore store = PlumbleTrustStore.getTrustStore(activity);

                                // Saved before reconnecting so the new handshake can find the
                                // certificate.
                                store.setCertificateEntry(alias, cert);
                                PlumbleTrustStore.saveTrustStore(activity, store);
                                xUtils.trace("jumble", "Trust added");
                                connectToServer(server);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    dialog.setNegativeButton(android.R.string.cancel, null);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onChannelAdded(final IChannel channel) {
            xUtils.trace("jumble", "onChannelAdded");

            // callId is null after teardown, so channels added later are ignored.
            if (callId != null && channel.getName().equals(callId)) {
                VTVoIPConnection.this.channel = channel;
                if (jumbleService.getConnection().isSynchronized()) {
                    jumbleService.joinChannel(channel.getId());
                    xUtils.trace("jumble", "channel: " + channel.getName() + " created, now joining...");

                    if(delegate != null)
                        delegate.voipDidMakeCall(VTVoIPConnection.this, null);
                } else {
                    new Thread(new Runnable() {
                        public void run() {
                            for (int i = 0; i < 10; i++) {
                                try {
                                    if (jumbleService.getConnection().isSynchronized()) {
                                        jumbleService.joinChannel(channel.getId());
                                        xUtils.trace("jumble", "channel: " + channel.getName() + " created, now joining...");

                                        if(delegate != null)
                                            delegate.voipDidMakeCall(VTVoIPConnection.this, null);
                                        return;
                                    }
                                    Thread.sleep(200);
                                } catch (Throwable t) {

                                }
                            }
                        }
                    }).start();
                }
            }
        }

        @Override
        public void onChannelRemoved(IChannel channel) {
            xUtils.trace("jumble", "onChannelRemoved: " + channel.getName());
            if(delegate != null)
                delegate.voipDidChannelRemoved(channel);
        }

        @Override
        public void onChannelStateUpdated(IChannel channel) {
            xUtils.trace("jumble", "onChannelStateUpdated: " + channel.getName());


        }

        @Override
        public void onUserJoinedChannel(IUser user, IChannel newChannel, IChannel oldChannel) {
            xUtils.trace("jumble", "onUserJoinedChannel: " + user.getName());

            boolean isUserJoinedLiveChannel = verifyCallId(newChannel.getName());
            if (isUserJoinedLiveChannel) {
                if(delegate != null)
                    delegate.voipDidUserJoinedChannel(user, newChannel);
            } else {
                xUtils.trace("jumble", "channel is not living, disconnecting it...");
            }
        }

        @Override
        public void onUserRemoved(IUser user, String reason) {
            xUtils.trace("jumble", "onUserRemoved: " + user.getName());
            if(delegate != null)
                delegate.voipDidCallDropped(user);
        }

        @Override
        public void onUserConnected(IUser user) {
            xUtils.trace("jumble", "onUserConnected: " + user.getName());
        }

        @Override
        public void onUserStateUpdated(IUser user) {
            xUtils.trace("jumble", "onUserStateUpdated: " + user.getName());
        }

        // The Jumble user name is parsed as an account id: a user named "42" gives
        // getAccountById(42), cached under "42". PASSIVE and WHISPERING mark the account as not
        // talking and every other state marks it as talking. Names with no account are not cached
        // and are looked up again on each update.
        @Override
        public void onUserTalkStateUpdated(IUser user) {
            if(user != null && user.getName() != null) {
                VTAccount acc = users.get(user.getName());
                if(acc == null)
                {
                    acc = VTAccountManager.getAccountById(xUtils.stringToInt(user.getName()));
                    if(acc != null)
                        users.put(user.getName(), acc);
                }

                if(acc != null)
                {
                    if(user.getTalkState() == TalkState.PASSIVE || user.getTalkState() == TalkState.WHISPERING)
                        acc.isTalking = false;
                    else
                        acc.isTalking = true;
                }
            }

            xUtils.trace("jumble", "onUserTalkStateUpdated: talk state: " + user.getTalkState());
        }

        @Override
        public void onPermissionDenied(String reason) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

            dialog.setTitle(R.string.perm_denied);
            dialog.setMessage(reason);
            dialog.show();
        }
    };

    /**
     * Returns false when the channel name is in oldCallIds and starts a thread that calls
     * disconnect 100 ms later, by which time this method has left the synchronized block that
     * disconnect also enters.
     */
    boolean verifyCallId(String newChannelName) {
        synchronized (oldCallIds) {
            for (String id : oldCallIds) {
                if (id.equals(newChannelName)) {
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                Thread.sleep(100);
                                disconnect();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }).start();
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Shared by acceptCall and connectToChannel, so interleaved retries of both count against the
     * same limit of 3.
     */
    int acceptCallRetry = 0;

    private void updateConnectionState() {

    }

    public void startAudioInput(){
        if(jumbleService != null) {
            jumbleService.startAudioInput();
        }
    }

    /**
     * Sends the protobuf message over the TCP connection tagged as RoomCommand; it is silently
     * dropped when the service or its connection is absent.
     */
    public void sendCommand(Message msg){
        if(jumbleService != null) {
            JumbleConnection conn = jumbleService.getConnection();
            if(conn != null)
                conn.sendTCPMessage(msg, JumbleTCPMessageType.RoomCommand);
        }
    }

    boolean isEffectInitted;

    void _onAudioReceived(short[] samples, int offset, int length, int seqKey) {
    }

    long timeLastTalkingSignal;
    boolean isSetPitchshift;



    public void setLoudSpeaker(float change) {

    }


}
