/*
 * Keeps a live karaoke room connected and playing in a small floating bubble drawn over other
 * apps, after the full room screen has been left. onCreate takes the room from Global, registers
 * on the EventBus, adds a draggable overlay view, hooks room listeners and starts RTSP playback of
 * the MC stream and the current turn. A short tap or a restore event hands the still-open room
 * back to LiveRoomActivity. Disconnection, room removal, sign-out or the close button end the room
 * instead. Drag state is shared through Global.vars() keys, and teardown runs detachRoomConnection
 * first, then closeServiceAndView.
 */
package com.obbebex.livekara.services;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fentarel.videostreaming.RTSPPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.MainApplication;
import zenrira.com.livekara.app.MainHomeActivity;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo;
import zenrira.com.livekara.liveroom.room.LiveRoomActivity;
import zenrira.com.livekara.model.data.BusEventObject;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.model.data.entity.VTRoom;
import zenrira.com.livekara.model.data.entity.VTRoomTurn;
import zenrira.com.livekara.model.data.utils.VTDictionary;
import zenrira.com.livekara.rtmp.VTLiveRoom;
import zenrira.com.livekara.xlib.xUtils;

public class MiniRoomService extends Service {
    /**
     * Action codes written under the "action" key of the VTDictionary passed to
     * joinRoomWithConnection: 1 just reopens the room, 2 also carries the turn's stream URL under
     * "data", and 3 carries the PK turn's info as JSON.
     */
    public static final int  ACTION_OPEN_WATCHROOM = 1;
    public static final int  ACTION_OPEN_PREPARE_YOURTURN = 2;
    public static final int  ACTION_OPEN_PREPARE_YOURTURN_PK = 3;

    public MiniRoomService() {
        super();
    }

    //region variables

    View miniroomView;
    long lastClick = 0;
    VTLiveRoom liveRoom;
    /**
     * Set by detachRoomConnection and closeServiceAndView. The delayed tap runnable checks it so a
     * pending restore is dropped, and onDestroy checks it so teardown is not repeated.
     */
    boolean isSericeDestroy = false;

    //endregion

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is started, and ended by stopSelf or
        // destroyService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.liveRoom = Global.getLiveRoom();
        // Created on the thread running onCreate, so every runnable posted here (tap restore, turn
        // restart, volume, view removal) runs on that looper.
        this.handler = new Handler();

        // Nothing to show, so stop at once. miniroomView stays null, which makes onDestroy skip
        // teardown.
        if ( this.liveRoom == null ) {
            this.stopSelf();
            return;
        }

        // Registered only once a room exists; closeServiceAndView is where it is unregistered.
        EventBus.getDefault().register(this);

        int LAYOUT_FLAG;
        // TYPE_APPLICATION_OVERLAY is the overlay window type from Android O on, and TYPE_PHONE is
        // used below that. Either needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so keys and Back go to whatever is underneath. Not touch modal, so
        // touches outside the bubble also pass through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT );

        params.setTitle("Load Average");
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) getSystemService( Service.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            miniroomView = inflater.inflate(R.layout.miniroom, null);
            miniroomView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return _onTouch(v, event);
                }
            });

            params.gravity = Gravity.TOP | Gravity.LEFT;
            // Starts near the bottom-right corner, 40 points in from the right edge and 100 up
            // from the bottom. On a 1080x1920 screen where those convert to 120 and 300 px, that
            // puts the origin at 960,1620.
            params.x = (int)(DeviceInfo.getDeviceWidth() - DeviceInfo.pointsToPixels(40));
            params.y = (int)(DeviceInfo.getDeviceHeight() - DeviceInfo.pointsToPixels(100));

            // The view's current origin, read at ACTION_DOWN to work out the finger offset and at
            // ACTION_UP to tell a tap from a drag.
            Global.vars().setValueFloat( params.x, "miniroomX0" );
            Global.vars().setValueFloat( params.y, "miniroomY0" );

            wm.addView(miniroomView, params);
        }

        miniroomView.findViewById(R.id.buttonClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveRoomConfirmation();
            }
        });

        ImageView avatar = (ImageView)miniroomView.findViewById(R.id.avatar);
        // A Glide request is made only for a non-empty thumbnail; otherwise the layout's own image
        // stays.
        if ( !xUtils.isNullString(this.liveRoom.room().Thumbnail)) {
            RequestOptions options = new RequestOptions();
            options.transform(new CircleCrop());
            options.placeholder(R.drawable.room_cover_default);
            Glide.with(avatar.getContext()).load(this.liveRoom.room().Thumbnail).apply(options).into(avatar);
        }

        // The "miniroom" flag tells other code a bubble is showing; closeServiceAndView clears it.
        init();
        Global.vars().setValueBool(true,"miniroom");
    }

    /**
     * Rebuilds LayoutParams with the same type and flags as onCreate and moves the overlay to x,y.
     * It also writes the new origin back to miniroomX0/Y0 so the next gesture starts from it.
     */
    void updateViewPosition( float x, float y, View v ) {

        int LAYOUT_FLAG;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;

        Global.vars().setValueFloat( x, "miniroomX0" );
        Global.vars().setValueFloat( y, "miniroomY0" );

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        params.x = (int)x;
        params.y = (int)y;
        wm.updateViewLayout( v, params );
    }

    boolean _onTouch( View v, MotionEvent event ) {

            xUtils.trace( String.format( "service touch: rx/ry=%f/%f", event.getRawX(), event.getRawY() ) );

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Offset from finger to view origin. With the view at 960,1600 and the finger down
                // at 1000,1650, dX=-40 and dY=-50. A move to 900,1500 then places the view at
                // 860,1450.
                float dX = Global.vars().objectForKeyAsFloat( "miniroomX0" ) - event.getRawX();
                float dY = Global.vars().objectForKeyAsFloat( "miniroomY0" ) - event.getRawY();
                xUtils.trace( String.format( "service touch 000: x0/y0=%f/%f", v.getX(), v.getY() ) );
                Global.vars().setValueDouble( dX, "float_x" );
                Global.vars().setValueDouble( dY, "float_y" );
                // Snapshot of the origin at press time; ACTION_UP compares it with the current
                // origin to measure how far the bubble was dragged.
                Global.vars().setValueDouble( Global.vars().objectForKeyAsFloat( "miniroomX0" ), "float_x0" );
                Global.vars().setValueDouble( Global.vars().objectForKeyAsFloat( "miniroomY0" ), "float_y0" );

                // Press time, used by ACTION_UP to limit a tap to under 500 ms.
                Global.vars().setValueLong( System.currentTimeMillis(), "float_down");
            }
            else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float y = Global.vars().objectForKeyAsFloat( "float_y" ) + event.getRawY();
                // y is clamped to the range 0 to screen height minus 30 points so the bubble
                // cannot leave vertically; x is not clamped.
                if ( y < 0 )
                    y = 0;
                if ( y > DeviceInfo.getDeviceHeight() - DeviceInfo.pointsToPixels(30) )
                    y = DeviceInfo.getDeviceHeight() - DeviceInfo.pointsToPixels(30);

                float x = Global.vars().objectForKeyAsFloat( "float_x" ) + event.getRawX();
                xUtils.trace( String.format( "service rawX/rawY = %f/%f mcX/mcY=%f/%f newX/newY=%f/%f", event.getRawX(),event.getRawY(), Global.vars().objectForKeyAsFloat( "float_x" ), Global.vars().objectForKeyAsFloat( "float_y" ), x,y ) );
                updateViewPosition(x,y,v);
                xUtils.trace( String.format( "service pos rawX/Y=%f/%f x/y=%f/%f", event.getRawX(), event.getRawY(), x, y ) );
            }
            else if ( event.getAction() == MotionEvent.ACTION_UP ) {
                long down = System.currentTimeMillis();
                long delta = down - Global.vars().objectForKeyAsLong("float_down");
                // A tap needs a short press and a small drag. d is the squared pixel distance
                // (moves of 3 and 4 px give 25), passed through pixelsToPoints before being
                // compared with 25.
                if ( delta < 500 ) {
                    //  check if tap
                    float tvx = Global.vars().objectForKeyAsFloat("miniroomX0");
                    float tvy = Global.vars().objectForKeyAsFloat("miniroomY0");
                    float txx = Global.vars().objectForKeyAsFloat("float_x0");
                    float txy = Global.vars().objectForKeyAsFloat("float_y0");
                    float d = Math.abs(tvx-txx) * Math.abs(tvx-txx) + Math.abs(tvy-txy)*Math.abs(tvy-txy);
                    if ( DeviceInfo.pixelsToPoints(d) < 25 ) {
                        // single tap
                        try {
                            this.lastClick = down;

                            xUtils.trace(String.format( "service single click; will raise event soon" ) );
                            // The restore runs 500 ms later and is skipped if teardown has set
                            // isSericeDestroy or nulled the handler in the meantime.
                            this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if ( !isSericeDestroy && handler != null)
                                        onClickRestoreRoom();
                                    else {
                                        xUtils.trace(String.format("service single click cancelled"));
                                    }
                                }
                            }, 500);
                        }
                        catch ( Throwable e ) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Every event is consumed so the view keeps receiving the whole gesture.
            return true;
    }

    /**
     * Unhooks this service from the room and stops both players. With isCloseRoom true it also
     * drops the "live_room" global and destroys the room; with false the connection stays open for
     * LiveRoomActivity to take over. liveRoom is set to null at the end, so a second call returns
     * at once.
     */
    void detachRoomConnection(boolean isCloseRoom) {

        try {
            if ( this.liveRoom == null )
                return;

            if ( isCloseRoom ) {
                Global.vars().removeObject( "live_room" );
            }

            // Set before anything is stopped so a tap restore already queued will not run against
            // a detached room.
            this.isSericeDestroy = true;

            stopPlayTurn();
            stopMC();

            // Each setter gets null with this service as owner, undoing what init registered, so
            // room callbacks stop arriving here.
            this.liveRoom.setiLiveMC(this, null);
            this.liveRoom.setiLiveRoomComment(this, null);
            this.liveRoom.setiLiveRoomTurns(this, null);
            this.liveRoom.setiLiveRoomUpdateInfo(this, null);
            this.liveRoom.setLiveRoomConnection(this, null);
            this.liveRoom.setiLiveRoomUserConnect(this, null);
            this.liveRoom.setIPK(this, null);

            if ( isCloseRoom )
                this.liveRoom.destroy();

            this.liveRoom = null;
        }
        catch ( Throwable e ) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the service and removes the overlay, but does not touch the room connection. Callers
     * detach first so players and listeners are already gone.
     */
    void closeServiceAndView() {
        try {
            EventBus.getDefault().unregister(this);

            this.isSericeDestroy = true;

            this.stopSelf();

            // View removal is posted to the handler so it runs after the current callback or touch
            // event has finished with the view.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        handler.removeCallbacks(null);
                        handler = null;
                    } catch ( Throwable _e ) {
                    }
                    WindowManager wm = (WindowManager) MiniRoomService.this.getSystemService(Context.WINDOW_SERVICE);
                    wm.removeView(miniroomView);
                }
            });

            // Cleared here and set in onCreate, so it is true only while a bubble is on screen.
            Global.vars().setValueBool(false,"miniroom");
            this.liveRoom = null;
        }
        catch ( Throwable e ) {
            e.printStackTrace();
        }
    }

    /**
     * Registers MC, turn, connection and PK listeners with this service as owner and clears
     * comment, update-info and user-connect listeners. It then plays any MC already broadcasting
     * and the current turn.
     */
    void init() {
        this.liveRoom.setiLiveMC( this, iLiveMC );
        this.liveRoom.setiLiveRoomComment( this, null );
        this.liveRoom.setiLiveRoomTurns( this, iLiveRoomTurns );
        this.liveRoom.setiLiveRoomUpdateInfo( this, null );
        this.liveRoom.setLiveRoomConnection( this, iLiveRoomConnection );
        this.liveRoom.setiLiveRoomUserConnect( this, null );
        this.liveRoom.setIPK(this,iLivePK);

        this.liveRoom.hasMcBroadcasting(new VTLiveRoom.ILiveMCListener() {
            @Override
            public void onHasMCBroadcasting(String roomId, String streamUrl, boolean hasMic, VTAccount account) {
                // A null URL means no MC is broadcasting, so nothing is played.
                if ( streamUrl != null ) {

                    startMC( account, streamUrl );
                }
            }
        });

        startPlayTurn();
    }

    /**
     * Only MC start and stop are acted on: each starts or stops the MC player.
     */
    VTLiveRoom.ILiveMC iLiveMC = new VTLiveRoom.ILiveMC() {
        @Override public void hasMCRegister( VTLiveRoom r, VTRoomTurn turn ) { }

        @Override public void didStartMC( VTLiveRoom room, VTAccount account, String streamUrl, boolean hasMCAudio ) {

            startMC( account, streamUrl );

        }

        @Override public void didStopMC( VTLiveRoom room, VTAccount account, String streamUrl ) {

            stopMC();

        }

        @Override public void didApproved( VTLiveRoom room, String streamUrl, boolean isPublishing ) { }
    };

    VTLiveRoom.ILiveRoomTurns iLiveRoomTurns = new VTLiveRoom.ILiveRoomTurns() {
        @Override public void hasNewTurnRegister( VTLiveRoom r, VTRoomTurn turn ) { }

        @Override public void liveRoomTurnsDidUpdate( VTLiveRoom r ) { }

        @Override public void turnDidRemove( VTLiveRoom r, VTRoomTurn removedTurn, long removeTurnId ) { }

        // Waits 500 ms before reading the playing turn's URL; startPlayTurn simply returns if
        // there is no turn or URL yet.
        @Override
        public void turnStarted( VTLiveRoom r, VTRoomTurn turn ) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        startPlayTurn();
                    }
                    catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }

        @Override
        public void turnEnded( VTLiveRoom room, VTRoomTurn turn, int endType ) {
            stopPlayTurn();
        }

        @Override public void turnTimeout( VTLiveRoom r, String streamUrl ) { }

        @Override public void turnRegisterSuccess( VTLiveRoom r, VTRoomTurn turn ) { }

        @Override
        public void beginYourTurn( VTLiveRoom liveRoom, String streamUrl ) {
            _prepareYourTurn( liveRoom, streamUrl );
        }

        @Override public void turnApproval( VTLiveRoom r, VTRoomTurn turn, boolean allowed ) { }
    };

    /**
     * Losing the connection or having the room removed ends the room for good and closes the
     * bubble.
     */
    VTLiveRoom.ILiveRoomConnection iLiveRoomConnection = new VTLiveRoom.ILiveRoomConnection() {
        @Override public void didReceiveCommand(String cmd, VTDictionary data) {
        }
        @Override public void liveRoomDidConnected() { }
        @Override public void liveRoomDidJoinedSuccess() { }
        @Override
        public void liveRoomDidDisconnectWithError(String errorMessage) {
            detachRoomConnection(true);
            closeServiceAndView();
        }
        @Override public void liveRoomDidReconnected() { }

        @Override public void liveRoomDidRemoved(VTRoom room, VTDictionary data) {
            detachRoomConnection(true);
            closeServiceAndView();
        }
    };

    VTLiveRoom.IPK iLivePK = new VTLiveRoom.IPK() {
        @Override
        public void prepareForPK(VTLiveRoom liveRoom, VTRoomTurn turn) {
            // Only a PK turn belonging to this user opens the full screen; other users' PK turns
            // are ignored.
            if ( turn.isMine() ) {
                _prepareForPK( liveRoom, turn );
            }
        }
        @Override public void userReadyForPK(VTLiveRoom liveRoom, VTAccount account, boolean isLeftTeam) { }
        @Override public void PKFinished(VTLiveRoom liveRoom, VTRoomTurn currentTurn) { }
        @Override public void didUpdatePKPoint(VTLiveRoom liveRoom, VTRoomTurn turn) { }
        @Override public void userPrepareSing(VTLiveRoom liveRoom, VTAccount account, VTRoomTurn turn) { }
        @Override public void didStartPenalty(VTLiveRoom liveRoom, VTRoomTurn turn) { }
        @Override public void didEndPK(VTLiveRoom liveRoom, VTRoomTurn currentTurn, int status) { }
        @Override public void hasAcceptTurn(VTLiveRoom liveRoom, String hostServerPlay, VTRoomTurn currentTurn) { }
        @Override public void preparePenalty(VTLiveRoom liveRoom, VTRoomTurn turn) { }
    };

    Handler handler;

    void stopMC() {

        // Cleared even when no MC player exists.
        Global.vars().setValue( false, "mcPlaying" );

        xUtils.trace("miniroom: stop mc");

        if ( this.mediaPlayerMC == null )
            return;

        releasePlayer(this.mediaPlayerMC);
    }

    void startMC( VTAccount account, String streamUrl ) {

        // While this user publishes as MC, their own stream is not played back; another account's
        // stream still is.
        if ( Global.vars().getValueBool("mcPublishing",false) ) {
            if ( account.getID() == Global.getMe().Account.getID() ) {
                return;
            }
        }

        Global.vars().setValue( true, "mcPlaying" );
        // The flag and the account are kept in Global.vars() for other code to read.
        Global.vars().setValue(account, "mcAccount");

        xUtils.trace("miniroom: play mc: " + streamUrl );
        playRtsp( streamUrl, true );

    }

    /**
     * Plays the room's current turn on the turn player; returns silently if there is no playing
     * turn or its URL is empty.
     */
    void startPlayTurn() {

        if ( this.liveRoom.getPlayingTurn() == null )
            return;

        String streamUrl = this.liveRoom.getPlayingTurn()._playingUrl;
        if ( xUtils.isNullString(streamUrl) )
            return;

        xUtils.trace("miniroom: play current turn: " + streamUrl );
        playRtsp( streamUrl, false );
    }

    void stopPlayTurn() {

        xUtils.trace("miniroom: stop current turn");
        if ( this.mediaPlayerTurn == null )
            return;

        releasePlayer( this.mediaPlayerTurn );
    }

    RTSPPlayer mediaPlayerMC = null;
    RTSPPlayer mediaPlayerTurn = null;

    /**
     * stop then releasePlayer on the given player; a null player is ignored and any exception is
     * only logged.
     */
    void releasePlayer(RTSPPlayer p) {
        if ( p == null )
            return;
        try {
            p.stop();
            p.releasePlayer();
        }
        catch ( Throwable e ) {
            e.printStackTrace();
        }
    }

    /**
     * There is one player per stream kind, and the old one of that kind is released before a new
     * one is made, so at most one MC and one turn stream play at once. A failure while starting is
     * logged and leaves the new player in its field.
     */
    void playRtsp( String rtspUrl, boolean isMc ) {
        RTSPPlayer p = null;
        if ( isMc ) {
            releasePlayer(this.mediaPlayerMC);
            mediaPlayerMC = new RTSPPlayer();
            p = mediaPlayerMC;
        }
        else {
            releasePlayer( this.mediaPlayerTurn );
            mediaPlayerTurn = new RTSPPlayer();
            p = mediaPlayerTurn;
        }

        try {
            final RTSPPlayer player = p;
            p.initializePlayer();
            p.setDataSource(rtspUrl);
            p.start();

            // Volume is set one millisecond later, after start, through the handler; errors there
            // are ignored.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        float volume = scaleVolume(90);
                        player.setVolume(volume, volume );
                    }
                    catch (Throwable e) {
                    }
                }
            }, 1);
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps 0 to 99 onto 0 to 1 on a log curve: 1 - log(100 - v)/log(100). For 90 that is 1 - log
     * 10/log 100 = 0.5, for 0 it gives 0, and for 99 it gives 1.
     */
    float scaleVolume( float volumeScale ) {
        // formula to create logarithmic scale
        final int maxVolume = 100;
        float numerator = (float) (Math.log(maxVolume - volumeScale) / Math.log(maxVolume));
        return 1 - numerator;
    }

    void onClickRestoreRoom() {

        // A restore happens only while the app is in the foreground; otherwise the bubble and room
        // stay as they are.
        if ( !MainApplication.getInstance().appInForeground )
            return;

        xUtils.trace( "service restoring liveroom" );
        VTDictionary data = new VTDictionary();
        data.setValueInt( ACTION_OPEN_WATCHROOM, "action" );
        // Kept in a local because detachRoomConnection nulls the field, and the still-connected
        // room object is handed to the activity.
        VTLiveRoom liveRoom = this.liveRoom;
        this.detachRoomConnection(false);

        LiveRoomActivity.Companion.joinRoomWithConnection( liveRoom, data, this );
        this.closeServiceAndView();
    }

    /**
     * Full leave, used by the close confirmation: the room is destroyed, then the bubble is
     * removed.
     */
    void disconnectAndCloseService() {

        xUtils.trace( "service close liveroom" );
        this.detachRoomConnection(true);
        this.closeServiceAndView();
    }

    /**
     * Stops the service from an activity; onDestroy does the teardown if the bubble is still up.
     */
    public static void destroyService(Activity activity) {
        Intent svc = new Intent(activity, MiniRoomService.class);
        activity.stopService(svc);
    }

    @Override
    public void onDestroy() {
        // Stopped from outside while the bubble is still up: unhook the room, release the
        // players, unregister and remove the overlay.
        if ( !isSericeDestroy && miniroomView != null ) {
            detachRoomConnection(false);
            closeServiceAndView();
        }
        super.onDestroy();
    }

    /**
     * The same hand-off as a restore, but with action 2 and the turn's stream URL under "data".
     */
    void _prepareYourTurn( VTLiveRoom liveRoom, String streamUrl ) {
        VTDictionary data = new VTDictionary();
        data.setValueInt( ACTION_OPEN_PREPARE_YOURTURN, "action" );
        data.setValueString( streamUrl, "data" );

        this.detachRoomConnection(false);

        LiveRoomActivity.Companion.joinRoomWithConnection( liveRoom, data, this );
        this.closeServiceAndView();
    }

    void _prepareForPK( VTLiveRoom liveRoom, VTRoomTurn turn ) {
        VTDictionary data = new VTDictionary();
        data.setValueInt( ACTION_OPEN_PREPARE_YOURTURN_PK, "action" );
        // The PK turn's item info is passed as JSON so the full screen can set up the PK.
        data.setValueString( turn.dataItemInfo().toJSON(), "data" );

        this.detachRoomConnection(false);

        LiveRoomActivity.Companion.joinRoomWithConnection( liveRoom, data, this );
        this.closeServiceAndView();
    }

    void leaveRoomConfirmation() {

        // Built on the MainHomeActivity instance. Its window type is switched to an overlay type
        // so the dialog can appear from the service above other apps. OK leaves the room; Back
        // only closes the dialog.
        AlertDialog.Builder udb = new AlertDialog.Builder(MainHomeActivity.getInstance());
        udb.setTitle(R.string.room_exit_confirmation_title);
        udb.setMessage(R.string.room_exit_confirmation_message);
        udb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                disconnectAndCloseService();
            }
        });
        udb.setNegativeButton(R.string.back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        final AlertDialog dialog = udb.create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }

    //region bus event

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEventObject eventObject) {

        // these events end the room: disconnect and close the floating view
        if ( eventObject.type == BusEventObject.EVT_PREPARE_ENTER_NEW_ROOM ||
            eventObject.type == BusEventObject.EVT_SIGINED_OUT ||
            eventObject.type == BusEventObject.EVT_SIGINED_OUT ||
            eventObject.type == BusEventObject.EVT_DISCONNECT_AND_LEAVE_MINIROOM) {

            // The room is destroyed, not handed over, so nothing reconnects to it.
            detachRoomConnection(true);
            closeServiceAndView();
        }
        else if ( eventObject.type == BusEventObject.EVT_RESTORE_FROM_MINIROOM ) {
            // Same path as a tap, including the foreground check.
            onClickRestoreRoom();
        }
        else if ( eventObject.type == BusEventObject.EVT_APP_ENTER_BACKGROUND ) {
            // Only the view is hidden; the room connection and both players keep running until
            // foreground shows it again.
            this.miniroomView.setVisibility( View.INVISIBLE );
        }
        else if ( eventObject.type == BusEventObject.EVT_APP_ENTER_FOREGROUND ) {
            this.miniroomView.setVisibility( View.VISIBLE );
        }
    }

    //endregion
}
