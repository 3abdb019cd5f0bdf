/*
 * Drives the header bar of a live karaoke room. initView caches the header's child views, and
 * timerTick then rotates one point label through numbered slots at most once every five seconds:
 * room name, room ID, song name, favourite points, two multiplier factors and room event points.
 * refreshInfo redraws the user count, the host or singer avatar and the follow button. setUserInfo
 * and updatePointForPlayingUser keep currentUser and isPlaying current for the point dialog.
 * updateModInfo shows the moderator strip. initView must run first, because refreshInfo does
 * nothing until isInited is set and most methods read lateinit views.
 */
package zenrira.com.livekara.liveroom.room

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTEvent
import zenrira.com.livekara.model.data.utils.VTDictionary
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.TextViewDecor
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.xlib.xUtils

class ViewHolderTop {

    /**
     * Set in initView; it is the root that every findViewById lookup in refreshInfo and
     * updateModInfo searches.
     */
    lateinit var view: View
    lateinit var context: Context

    /**
     * Time in milliseconds of the last label rotation; timerTick compares the current time against
     * it to throttle changes to one per 5000 ms.
     */
    var timeTick: Long = 0
    var isInited = false
    /**
     * Rotation counter. Its value modulo INDEX_NUMS picks the slot, and refreshRoomPoint also
     * advances it past slots that have nothing to show.
     */
    var roomPointState = 0
    /**
     * Set by setUserInfo to the opposite of isMaster; together with currentUser it decides whether
     * the point dialog shows the user event section.
     */
    var isPlaying = false
    lateinit var liveroom: VTLiveRoom;
    /**
     * Holds the open point dialog so the dialog's back button can dismiss it; it is cleared to
     * null after dismissal.
     */
    var dialog: AlertDialog? = null


    /**
     * Must be called before the other methods. It stores the room and context, wires the
     * point-info tap, caches the views the rotation toggles and then paints once through
     * refreshInfo. Because timeTick starts at the current time, the first rotation happens five
     * seconds later.
     */
    fun initView(context: Context, view: View, liveroom: VTLiveRoom) {
        this.liveroom = liveroom
        liveroom.room()

        view.findViewById<View>(R.id.room_info_point).setOnClickListener {
            onClickRoomPointInfo()
        }

        this.view = view
        avatarFrame = view.findViewById<View>(R.id.room_title).findViewById<View>(R.id.avatar_frame2)
        tvRoomPoint = view.findViewById(R.id.tv_room_point)
        imgQuatang = view.findViewById(R.id.img_quatang)
        imgDKN = view.findViewById(R.id.img_dkn)
        imgFavoritePoint = view.findViewById(R.id.img_favor_point)
        tvFactor = view.findViewById(R.id.tv_factor_exp)
        roomPointAvatar = view.findViewById(R.id.room_point_avatar)
        iconView = view.findViewById(R.id.iconView)
        timeTick = System.currentTimeMillis()
        isInited = true
        this.context = context
        refreshInfo(null)
    }

    /**
     * Set true by setUserInfo when the local account follows currentUser or is currentUser.
     */
    var isFriend = false

    /**
     * The account passed to setUserInfo. updatePointForPlayingUser updates its points, and the
     * dialog reads its event.
     */
    var currentUser: VTAccount? = null

    /**
     * Safe to call at any rate before initView, since it returns while liveroom is unset.
     * Otherwise it advances the slot and redraws only once 5000 ms have passed since the last
     * rotation.
     */
    fun timerTick() {
        if (!::liveroom.isInitialized) {
            return;
        }
        if (System.currentTimeMillis() - timeTick >= 5000) {
            roomPointState++
            refreshRoomPoint()
            timeTick = System.currentTimeMillis()
        }
    }


    /**
     * Shows one slot in tvRoomPoint. It first hides every icon, then loops until a slot draws
     * something. Slots with no data bump roomPointState and retry the next index. The room name
     * and room ID slots always draw, so the loop ends within one full cycle.
     */
    private fun refreshRoomPoint() {
        val room = liveroom.room()


        imgQuatang.visibility = View.INVISIBLE
        imgDKN.visibility = View.INVISIBLE
        imgFavoritePoint.visibility = View.INVISIBLE
        tvFactor.visibility = View.INVISIBLE
        roomPointAvatar.visibility = View.INVISIBLE
        var isInvalidate = false

        // Skip slots that have nothing to show until one is displayed
        while (!isInvalidate) {

            // For example, a state of 9 gives index 2, the song slot. With no playing song the
            // state becomes 10 and index 3 shows the favourite points.
            val index = roomPointState % INDEX_NUMS;
            // The first three slots are plain text, so iconView is hidden only for them.
            if (index < 3) {
                iconView.visibility = View.GONE
            } else {
                iconView.visibility = View.VISIBLE
            }

            when (index) {
                INDEX_ROOM_NAME -> {
                    val roomName = liveroom.room().Name
                    val text = roomName.uppercase(Locale.getDefault())
                    tvRoomPoint.text = " ${text}"
                    isInvalidate = true
                }

                INDEX_ROOM_ID -> {
                    val name = view.context.getString(R.string.room_id)
                    tvRoomPoint.text = " ${name}: ${liveroom.room()?.RoomID}"
                    isInvalidate = true
                }

                INDEX_SONG_NAME -> {
                    // Skipped when there is no playing turn or the turn has no song.
                    if ((liveroom.getPlayingTurn() != null && liveroom.getPlayingTurn().Song != null)) {
                        val songName = liveroom.getPlayingTurn().Song.Name
                        val text = songName.uppercase(Locale.getDefault())
                        tvRoomPoint.text = " ${text}"
                        isInvalidate = true;
                    } else {
                        roomPointState++
                    }
                }

                INDEX_FAVORITE_POINT -> {
                    // Room ExPoint is abbreviated to one decimal place by formatNumberAsKMB and
                    // shown with the gift icon.
                    val expPoint = xUtils.formatNumberAsKMB(room.ExPoint, 1)
                    tvRoomPoint.text = expPoint
                    imgQuatang.visibility = View.VISIBLE
                    isInvalidate = true
                }

                INDEX_ROOM_FACTOR -> {
                    // Shown only when the multiplier exceeds 1. Locale.US keeps a dot decimal
                    // point, so 1.5 renders as "x1.5" in any locale.
                    if (liveroom.room().FactorExps() > 1) {
                        val roomFactor = "x" + String.format(Locale.US, "%.1f", room.FactorExps())
                        tvFactor.text = ""
                        tvRoomPoint.text = roomFactor
                        imgDKN.visibility = View.VISIBLE
                        tvFactor.visibility = View.VISIBLE
                        isInvalidate = true
                    } else {
                        roomPointState++
                    }

                }

                INDEX_ROOM_FACTOR_FAVORITE_POINT -> {

                    // Same rule as the room factor slot, but for FactorExpPoint and with the
                    // favourite-point icon.
                    if (liveroom.room().FactorExpPoint() > 1) {
                        val roomFactor = "x" + String.format(Locale.US, "%.1f", room.FactorExpPoint())
                        tvFactor.text = ""
                        tvRoomPoint.text = roomFactor
                        imgFavoritePoint.visibility = View.VISIBLE
                        tvFactor.visibility = View.VISIBLE
                        isInvalidate = true
                    } else {
                        roomPointState++
                    }
                }

                INDEX_ROOM_EVENT_POINT -> {

                    // Shown only when the room belongs to an event and the event object is loaded;
                    // otherwise the loop moves to the next slot.
                    if (room.EventID > 0 && room.Event != null) {
                        //Show event point
                        var roomPoint = xUtils.formatNumberAsKMB(room.PointEvent + room.PointVoted, 1)
                        // When the event counts exactly one present type, points become a present
                        // count through integer division. For example, 250 points with a present
                        // worth 20 shows "x12". The Point > 0 check avoids division by zero.
                        if ((room.Event.PresentIds != null) && (room.Event.PresentIds.size == 1)) {
                            val presentId = xUtils.stringToInt(room.Event.PresentIds[0])
                            val currentPresent = Global.presentByID(presentId.toLong())
                            if (currentPresent != null && currentPresent.Point > 0) {
                                val presentCount = (room.PointEvent + room.PointVoted) / currentPresent.Point
                                roomPoint = String.format("x%d", presentCount)
                            }
                        }
                        tvRoomPoint.text = roomPoint
                        roomPointAvatar.visibility = View.VISIBLE
                        val options1 = RequestOptions()
                                .transform(CircleCrop())
                                .placeholder(R.drawable.avatar_default_red)
                        // The thumbnail loads only when the event has a non-empty Banner. ".png"
                        // is appended to the Thumbnail URL when the URL does not already contain
                        // it, and Glide draws it circle-cropped with a red default placeholder.
                        if (!xUtils.isNullString(room.Event.Banner)) {
                            var eventThumb: String? = room.Event.Thumbnail
                            if (eventThumb != null) {
                                if (eventThumb.indexOf(".png") == -1) {
                                    eventThumb = "$eventThumb.png"
                                }
                                Glide.with(roomPointAvatar.context)
                                        .load(eventThumb)
                                        .apply(options1).into(roomPointAvatar)
                            }
                        }
                        isInvalidate = true

                    } else {
                        roomPointState++
                        continue
                    }

                }

                else -> {
                    //user event point
                    if (isPlaying) {
                        // Same present-count and thumbnail logic as the room event slot, applied
                        // to currentUser's event and points. When no thumbnail is available, the
                        // gift icon is shown instead of the avatar.
                        if (currentUser != null && currentUser?.EventID!! > 0 && currentUser!!.Event != null) {
                            var point = currentUser?.PointEvent!! + currentUser?.PointVoted!!
                            var roomPoint = xUtils.formatNumberAsKMB(point, 1)
                            if (currentUser!!.Event.PresentIds != null) {
                                if (currentUser!!.Event.PresentIds.size == 1) {
                                    val presentId = xUtils.stringToInt(currentUser!!.Event.PresentIds[0])
                                    val currentPresent = Global.presentByID(presentId.toLong())
                                    if (currentPresent != null && currentPresent.Point > 0) {
                                        point = currentUser?.PointEvent!! + currentUser?.PointVoted!!
                                        val presentCount = point / currentPresent.Point
                                        roomPoint = String.format("x%d", presentCount)
                                    }

                                }
                            }
                            tvRoomPoint.text = roomPoint
                            roomPointAvatar.visibility = View.VISIBLE

                            if (currentUser?.Event != null) {
                                if (!xUtils.isNullString(currentUser?.Event?.Thumbnail)) {
                                    var eventThumb: String? = currentUser?.Event?.Thumbnail
                                    if (eventThumb != null && eventThumb.indexOf(".png") == -1) {
                                        eventThumb = "$eventThumb.png"
                                    }

                                    if (eventThumb != null) {
                                        val options1 = RequestOptions()
                                                .transform(CircleCrop())
                                        options1.placeholder(R.drawable.avatar_default_red)
                                        Glide.with(roomPointAvatar.context)
                                                .load(eventThumb)
                                                .apply(options1).into(roomPointAvatar)
                                    }
                                } else {
                                    roomPointAvatar.visibility = View.INVISIBLE
                                    imgQuatang.visibility=View.VISIBLE
                                }
                            }
                            else{
                                roomPointAvatar.visibility = View.INVISIBLE
                                imgQuatang.visibility=View.VISIBLE
                            }
                            isInvalidate = true
                        } else {
                            roomPointState++
                        }
                    } else {
                        roomPointState++
                    }
                }
            }
        }
    }

    /**
     * isMaster false marks the account as the current performer. When the account has an event ID
     * but no event object, the event is fetched asynchronously.
     */
    fun setUserInfo(acc: VTAccount, isMaster: Boolean) {
        isPlaying = !isMaster
        currentUser = acc
        isFriend = Global.getMe().isFollowing(currentUser)
        // The local user always counts as a friend of their own account.
        val myId: Long = Global.getMe().Account.getID()
        if (myId == currentUser!!.getID()) {
            isFriend = true
        }
        if (!isMaster && acc.EventID > 0 && acc.Event == null){
            //get Event
            var event = VTEvent()
            event.setID( acc.EventID.toLong())
            // The callback ignores the result code. It attaches the fetched event only if
            // currentUser still has that event ID, so a reply that arrives after another user was
            // set is not applied to the wrong account.
            VTDBService.getEventInfoById(context,event, object : VTDBService.IActionListener{
                override fun onActionCompleted(code: Int, error: String?) {
                    if(currentUser!!.EventID==event.getID().toInt()){
                        currentUser!!.Event=event;
                    }
                }

            })

        }
    }

    /**
     * Ignores null data and data for any ID other than currentUser's. Otherwise it overwrites the
     * two point fields, the exp factor and Exps from the dictionary keys.
     */
    fun updatePointForPlayingUser(infos: VTDictionary?) {
        val user = currentUser ?: return
        if (infos == null) {
            return
        }
        val ID = infos.objectForKeyAsLong("ID")
        if (ID != user.getID()) {
            return
        }
        user.PointEvent = infos.objectForKeyAsInt("Point_Event")
        user.PointVoted = infos.objectForKeyAsInt("Point_Voted")
        user.setFactorExps(infos.objectForKeyAsDouble("Factor_Exps").toFloat())
        user.Exps = infos.objectForKeyAsInt("Exps")
    }

    /**
     * Does nothing before initView. The params argument is not read. It redraws the current point
     * slot without advancing roomPointState.
     */
    fun refreshInfo(params: VTDictionary?) {
        if (!isInited) {
            return
        }

        var numOfUser = view.findViewById<TextView>(R.id.user_in_room)
        // Shows the joined user list size plus one; for example, 4 joined users display "5".
        numOfUser.text = "" + (liveroom.joinedUsers.size + 1)
        refreshRoomPoint()

        val hostUserName = view.findViewById<TextView>(R.id.host_username)
        val txtHostName = view.findViewById<TextView>(R.id.user_role)
        txtHostName.visibility = View.VISIBLE
        var user: VTAccount
        // During a performance the header shows the singer with the singer label; otherwise it
        // shows the room owner with the master label.
        if (liveroom.getPlayingTurn() != null) {
            user = liveroom.getPlayingTurn().User
            hostUserName.setText(user.Username)
            txtHostName.setText(view.context.getString(R.string.room_singer))
        } else {
            user = liveroom.room().User()
            hostUserName.setText(user.Username)
            txtHostName.setText(view.context.getString(R.string.room_master))
        }
        // When the chosen account is the local user, it is replaced by the global account object
        // so that the avatar, click and follow logic use that instance.
        if(user.isMe){
            user= Global.getMe().Account;
        }
        // The click listener captures the account chosen during this call; a later refreshInfo
        // replaces it.
        view.findViewById<View>(R.id.avatarandname).setOnClickListener {
            onClickHost?.invoke(user)
        }
        var profileRender = AvatarViewRenderer.renderAvatarAndEffect(view.context, user, avatarFrame)
        profileRender?.apply {
            // Makes the avatar effect animation loop indefinitely, when the renderer returns one.
            this.repeatCount = Animation.INFINITE
        }
        val btnFollow = view.findViewById<View>(R.id.btn_follow)
        // The follow button appears only for someone other than the local user who is not yet
        // followed.
        if (!Global.getMe().isMe(user) && !Global.getMe().isFollowing(user)) {
            btnFollow.visibility = View.VISIBLE

            btnFollow.setOnClickListener {
                onClickFollow?.invoke(user)
            }
        } else {
            btnFollow.visibility = View.GONE
        }
    }

    var onClickHost: ((VTAccount) -> Unit)? = null
    var onClickFollow: ((VTAccount) -> Unit)? = null


    /**
     * Hides the moderator strip entirely for free-activity rooms or when moderation is disabled.
     * Otherwise it decides visibility and the kick button from the viewer's role and the current
     * moderator.
     */
    fun updateModInfo() {

        val modInfo = view.findViewById<View>(R.id.mod_info)
        if (liveroom.room().IsFreeActivity || !liveroom.room().ModEnable) {
            modInfo.visibility = View.GONE
            return
        }
        modInfo.visibility = View.INVISIBLE

        var visible = false
        val me = Global.getMe().Account
        val mod = liveroom.currentModerator
        var shouldHide = false
        // For the room master, the strip shows whenever a moderator exists, and the kick button
        // appears when that moderator is not the master.
        if (liveroom.isMaster) {
            visible = if ((liveroom.currentModerator == null)) false else true
            if (liveroom.currentModerator != null && me.getID() != liveroom.currentModerator.getID()) {
                shouldHide = true
            }

        } else {
            // For other viewers, the strip shows only when a moderator exists and that moderator
            // is not the room owner.
            if ((liveroom.currentModerator == null)) {
                visible = false;
            } else {
                visible = if (mod!!.getID() == liveroom.room().User().getID()) false else true
            }

        }

        if (visible && mod != null) {
            modInfo.visibility = View.VISIBLE
            val modAvatar = modInfo.findViewById<ImageView>(R.id.avatar)
            AvatarViewRenderer.renderAvatar(mod, modAvatar)
            // Tapping the moderator avatar reuses the onClickHost callback with the moderator's
            // account.
            modInfo.findViewById<View>(R.id.avatar).setOnClickListener {
                onClickHost?.invoke(mod)
            }
            val modName = modInfo.findViewById<TextView>(R.id.mod_name)
            modName.text = mod.Username
            if (shouldHide) {
                modInfo.findViewById<View>(R.id.btn_kick_mod).visibility = View.VISIBLE
            } else {
                modInfo.findViewById<View>(R.id.btn_kick_mod).visibility = View.GONE
            }

        } else {
            modInfo.visibility = View.GONE
        }

    }

    /**
     * The slot order for the rotation. INDEX_NUMS is the modulus that wraps roomPointState back to
     * the room name slot.
     */
    companion object {
        const val INDEX_ROOM_NAME = 0
        const val INDEX_ROOM_ID = 1
        const val INDEX_SONG_NAME = 2
        const val INDEX_FAVORITE_POINT = 3
        const val INDEX_ROOM_FACTOR = 4
        const val INDEX_ROOM_FACTOR_FAVORITE_POINT = 5
        const val INDEX_ROOM_EVENT_POINT = 6
        const val INDEX_NUMS = 7
    }

    /**
     * Builds a fresh info dialog from the current room and currentUser values. Sections without
     * data are hidden rather than left empty.
     */
    private fun onClickRoomPointInfo() {
        val room = liveroom.room()
        val builder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val dialogLayout = inflater.inflate(R.layout.dialog_room_point_info, null)

        // The room event section needs an event that is loaded and not finished. A single present
        // type turns points into a plain count; otherwise points are abbreviated.
        if (room.EventID > 0 && room.Event != null && !room.Event.isFinished()) {
            val roomName = dialogLayout.findViewById<TextView>(R.id.room_event_des)
            val eventName = dialogLayout.findViewById<TextView>(R.id.room_event_name)
            val eventPoint = dialogLayout.findViewById<TextView>(R.id.room_event_point)
            val desFormat = context.getString(R.string.room_event_des)
            val roomNameValue = String.format(desFormat, room.Name)
            roomName.setText(roomNameValue)
            eventName.setText(room.Event.Name)
            val point = room.PointEvent + room.PointVoted
            var pointValue: String = ""

            if ((room.Event.PresentIds != null) && (room.Event.PresentIds.size == 1)) {
                val presentId = xUtils.stringToInt(room.Event.PresentIds[0])
                val currentPresent = Global.presentByID(presentId.toLong())
                if (currentPresent != null && currentPresent.Point > 0) {
                    pointValue = "" + point / currentPresent.Point
                } else {
                    pointValue = xUtils.formatNumberAsKMB(point, 1)
                }
            } else {
                pointValue = xUtils.formatNumberAsKMB(point, 1)
            }

            eventPoint.setText(pointValue)

        } else {
            val roomEventLayout = dialogLayout.findViewById<View>(R.id.room_event_room)
            roomEventLayout.visibility = View.GONE

        }

        // The user section needs isPlaying and a loaded, unfinished event. Unlike the room
        // section, it converts points using the first present whenever the list is non-empty.
        if (isPlaying && currentUser != null && currentUser?.EventID!! > 0 && currentUser?.Event != null && !currentUser?.Event!!.isFinished) {
            val userEvenDes = dialogLayout.findViewById<TextView>(R.id.user_event_des)
            val userEventName = dialogLayout.findViewById<TextView>(R.id.user_event_name)
            val userEventPoint = dialogLayout.findViewById<TextView>(R.id.user_event_point)
            val point = currentUser?.PointEvent!! + currentUser?.PointVoted!!
            var pointValue: String = ""
            if (currentUser?.Event?.PresentIds != null) {
                if (currentUser?.Event?.PresentIds!!.size > 0) {
                    val presentId = xUtils.stringToInt(currentUser?.Event?.PresentIds!![0])
                    val currentPresent = Global.presentByID(presentId.toLong())
                    if (currentPresent != null && currentPresent.Point > 0) {
                        pointValue = "" + point / currentPresent.Point
                    } else {
                        pointValue = xUtils.formatNumberAsKMB(point, 1)
                    }
                } else {
                    pointValue = xUtils.formatNumberAsKMB(point, 1)
                }
            } else {
                pointValue = xUtils.formatNumberAsKMB(point, 1)

            }
            val userEvenDesFormat = context.getString(R.string.room_event_user_des)
            val userEvenDesValue = String.format(userEvenDesFormat, currentUser?.Username)
            userEvenDes.setText(userEvenDesValue)
            userEventName.setText(currentUser?.Event?.Name)
            userEventPoint.setText(pointValue)

        } else {
            val roomEventLayout = dialogLayout.findViewById<View>(R.id.room_event_user)
            roomEventLayout.visibility = View.GONE
        }

        val roomPointFactor = dialogLayout.findViewById<TextView>(R.id.room_event_factor)

        // Each factor section appears only when its multiplier exceeds 1, with the "x1.5"-style
        // part coloured in the primary colour.
        if (room.FactorExps() > 1) {
            val desFormat = String.format(Locale.US, context.getString(R.string.room_event_factor), room.Name, room.FactorExps())
            val pointPointer = String.format("x%.1f", room.FactorExps())
            var point = TextViewDecor.create(desFormat)
                    .setColor(ViewUtils.getResourceColor(R.color.colorPrimary), pointPointer)
            point.apply(roomPointFactor)
        } else {
            val roomPointFrame = dialogLayout.findViewById<View>(R.id.room_event_factor_frame)
            roomPointFrame.visibility = View.GONE
        }

        val roomPointFactorPoint = dialogLayout.findViewById<TextView>(R.id.room_event_factor_point)

        if (room.FactorExpPoint() > 1) {
            val desFormat = String.format(Locale.US, context.getString(R.string.room_event_factor_favorite_point), room.Name, room.FactorExpPoint())
            val pointPointer = String.format("x%.1f", room.FactorExpPoint())
            var point = TextViewDecor.create(desFormat)
                    .setColor(ViewUtils.getResourceColor(R.color.colorPrimary), pointPointer)
            point.apply(roomPointFactorPoint)
        } else {
            val roomPointFactorPointFrame = dialogLayout.findViewById<View>(R.id.room_event_factor_point_frame)
            roomPointFactorPointFrame.visibility = View.GONE
        }
        val roomTitle = dialogLayout.findViewById<TextView>(R.id.room_title)
        // The room ID is appended to the localized title; for example, ID 42 adds " (ID:42)".
        val tailFormat = String.format(" (ID:%d)", liveroom.room().getID())
        val headerFormat = context.getString(R.string.room_room_title)
        val titleValue = String.format(headerFormat, room.Name)
        roomTitle.setText(titleValue + tailFormat)

        val numPoint = dialogLayout.findViewById<TextView>(R.id.tv_room_point)
        val pointValue = xUtils.formatNumberAsKMB(room.ExPoint, 1)
        numPoint.setText(pointValue)

        // The back button dismisses this dialog and clears the field so no stale reference
        // remains.
        val btnBack = dialogLayout.findViewById<View>(R.id.btnBack)
        btnBack.setOnClickListener {
            dialog?.dismiss()
            dialog = null
        }

        builder.setView(dialogLayout);
        dialog = builder.show();


    }

    /**
     * These views are assigned in initView; reading them earlier throws Kotlin's
     * uninitialized-property exception.
     */
    lateinit var iconView: View
    lateinit var roomPointAvatar: ImageView
    lateinit var tvFactor: TextView
    lateinit var imgFavoritePoint: ImageView
    lateinit var imgDKN: ImageView
    lateinit var imgQuatang: ImageView
    lateinit var tvRoomPoint: TextView
    lateinit var avatarFrame: View

}

// Accessor forms that the room views call on ViewHolderTop's properties.
fun ViewHolderTop.getView() = view
/**
 * Setter-style helpers that store the follow and host click callbacks, which refreshInfo and
 * updateModInfo then invoke.
 */
fun ViewHolderTop.setOnClickFollow(onClick: (VTAccount) -> Unit) { onClickFollow = onClick }
fun ViewHolderTop.setOnClickHost(onClick: (VTAccount) -> Unit) { onClickHost = onClick }
