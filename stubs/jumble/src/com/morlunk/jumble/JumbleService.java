// Stand-in for Jumble's JumbleService (com.morlunk.jumble, a Mumble VoIP client not served here).
// There is no Mumble server here: the service keeps the server a CONNECT intent names and its
// observers, stays unconnected, and holds only the root channel.
package com.morlunk.jumble;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.morlunk.jumble.model.IChannel;
import com.morlunk.jumble.model.Server;
import com.morlunk.jumble.net.JumbleConnection;
import com.morlunk.jumble.util.JumbleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JumbleService extends Service {
    public class JumbleBinder extends Binder {
        public JumbleService getService() {
            return JumbleService.this;
        }
    }

    private final List<JumbleObserver> observers = new ArrayList<>();
    private Server connectedServer;
    private final IChannel rootChannel = new IChannel() {
        @Override
        public int getId() {
            return 0;
        }

        @Override
        public String getName() {
            return "Root";
        }

        @Override
        public List<? extends IChannel> getSubchannels() {
            return Collections.emptyList();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return new JumbleBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.morlunk.jumble.CONNECT".equals(intent.getAction())) {
            connectedServer = (Server) intent.getSerializableExtra("server");
        }
        return START_NOT_STICKY;
    }

    /**
     * Observers are stored but never notified in this stub, whereas Jumble calls them on
     * connection, channel and user events.
     */
    public void registerObserver(JumbleObserver observer) {
        observers.add(observer);
    }

    public void unregisterObserver(JumbleObserver observer) {
        observers.remove(observer);
    }

    public boolean isConnectionEstablished() {
        return false;
    }

    public JumbleConnection getConnection() {
        return null;
    }

    public Server getConnectedServer() {
        return connectedServer;
    }

    public void disconnect() {
        connectedServer = null;
    }

    public IChannel getRootChannel() {
        return rootChannel;
    }

    /**
     * Channel, mute and audio-input calls are ignored in this stub, whereas Jumble sends them on
     * to the connected Mumble server.
     */
    public void createChannel(int parent, String name, String description, int position, boolean temporary) {
    }

    public void joinChannel(int channel) {
    }

    public void removeChannel(int channel) {
    }

    public void setMute(boolean mute) {
    }

    public void setSilent(boolean silent) {
    }

    public void startAudioInput() {
    }
}
