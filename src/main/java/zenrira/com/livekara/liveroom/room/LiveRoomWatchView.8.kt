package zenrira.com.livekara.liveroom.room

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.model.data.entity.VTRoomTurn
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.room_creation.create.CreateRoomFragment
import zenrira.com.livekara.utils.NotificationUtil

open class LiveRoomWatchView {
    companion object

    var fragmentSetting: CreateRoomFragment? = null

    // ===== Regiter Song =====

    private var isSongRegistering = false

    fun showRegisterTurn() {
        val pkWaitingTurn =
            if (liveroom!!.room().PKModeEnable()) {
                val acceptingTurn = liveroom!!.acceptingTurn
                val pkRequestTurn = liveroom!!.getMyPKRequestMainTurn()
                // The PK turn must belong to me, and the accepting turn's mainPKId must match my
                // request's turnID.
                if (pkRequestTurn != null && pkRequestTurn.User.isMe && acceptingTurn != null
                    && acceptingTurn.mainPKId == pkRequestTurn.turnID
                ) {
                    acceptingTurn
                } else {
                    null
                }
            } else {
                null
            }
        // This guard sits after the PK lookup, so while a banner is on screen nothing else is
        // shown. The 4-second animation callback clears the flag and shows the next banner.
        if (this.isSongRegistering) {
            return

        }
        // A PK turn that answers my own main PK request takes priority over ordinary song
        // requests. It is the only case that does not need moderator rights.
        if (pkWaitingTurn != null) {
            this.showResponseTurn(pkWaitingTurn)
        } else {
            val size = this.liveroom!!.getRequestingTurns().size
            if (size == 0) {
                return
            }

            val is_mod = this.liveroom!!.isModerator

            // Ordinary requests are only shown to moderators. Everyone else returns here, and
            // their requests stay unmarked.
            if (!is_mod) {
                return
            }

            // Both buttons are reset to visible because an earlier click may have hidden them.
            this.getRegisterSongView().findViewById<View>(R.id.reject).visibility = View.VISIBLE
            this.getRegisterSongView()
                .findViewById<View>(zenrira.com.livekara.R.id.approve).visibility =
                View.VISIBLE


            var request: VTRoomTurn? = null
            // Marks the first request not yet shown and stops there, so each request is shown at
            // most once. If every request is already marked, request stays null and the method
            // returns without showing a banner.
            for (t in this.liveroom!!.getRequestingTurns()) {
                if (t.isShowInMessage) {
                    continue
                }
                t.isShowInMessage = true
                request = t
                break
            }

            if (request == null) {
                return
            }

            this.getRegisterSongView().findViewById<View>(R.id.reject).visibility =
                View.VISIBLE
            // A turnType of 1 is decided through approveMC with its own callbacks. Every other
            // type goes through doTurnApprove and shows the song name, so Song must be non-null
            // there.
            if (request!!.turnType == 1) {
                this.isSongRegistering = true

                val avatarImageView = this.getRegisterSongView()
                    .findViewById<ImageView>(R.id.avatar)
                AvatarViewRenderer.renderAvatarAndEffect(
                    activity,
                    request!!.User,
                    getRegisterSongView()
                )
                this.getRegisterSongView()
                    .findViewById<View>(R.id.chat_status).visibility = View.GONE
                this.getRegisterSongView().findViewById<ImageView>(R.id.approve_icon)
                    .setImageResource(zenrira.com.livekara.R.drawable.approve_yellow)
                this.getRegisterSongView().findViewById<TextView>(R.id.tv_user_name).text =
                    request!!.User!!.Username
                val message =
                    this.activity.getString(zenrira.com.livekara.R.string.mc_request_message)
                this.getRegisterSongView()
                    .findViewById<TextView>(zenrira.com.livekara.R.id.tvDetail).text = message

                this.getRegisterSongView()
                    .findViewById<View>(R.id.approve).setOnClickListener {
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.reject).visibility = View.GONE

                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<ImageView>(R.id.approve_icon)
                            .setImageResource(zenrira.com.livekara.R.drawable.approve_green)
                        this@LiveRoomWatchView.liveroom!!.approveMC(
                            request!!,
                            true,
                            ShowRegisterTurnApproveCallback()
                        )

                    }
                this.getRegisterSongView()
                    .findViewById<View>(R.id.reject).setOnClickListener {
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.reject).visibility = View.GONE
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.approve).visibility = View.GONE
                        this@LiveRoomWatchView.liveroom!!.approveMC(
                            request!!,
                            false,
                            ShowRegisterTurnRejectCallback()
                        )
                    }



                // After the banner leaves, the next one is scheduled 1000 ms later if requests
                // remain or a PK turn is still waiting. The delay keeps the banners from running
                // into each other.
                this.animateControlRightLeftRegister(4000) {
                    this@LiveRoomWatchView.setSongRegistering(false)
                    val size = this@LiveRoomWatchView.liveroom!!.getRequestingTurns().size
                    if (size > 0 || this@LiveRoomWatchView.liveroom!!.acceptingTurn != null) {
                        this@LiveRoomWatchView.getHandler().postDelayed({
                            this@LiveRoomWatchView.showRegisterTurn()
                        }, 1000)
                    }
                }


            } else {

                this.isSongRegistering = true

                val avatarImageView = this.getRegisterSongView()
                    .findViewById<ImageView>(R.id.avatar)
                AvatarViewRenderer.renderAvatarAndEffect(
                    activity,
                    request!!.User,
                    getRegisterSongView()
                )

                this.getRegisterSongView()
                    .findViewById<View>(R.id.chat_status).visibility = View.GONE
                this.getRegisterSongView().findViewById<ImageView>(R.id.approve_icon)
                    .setImageResource(zenrira.com.livekara.R.drawable.approve_yellow)


                val format = this.activity.getString(
                    zenrira.com.livekara.R.string.room_register_song_request
                )
                // The register-song string expects exactly one argument, the song name.
                val message2 = String.format(format, request!!.Song!!.Name)
                this.getRegisterSongView()
                    .findViewById<TextView>(zenrira.com.livekara.R.id.tvDetail).text =
                    message2

                this.getRegisterSongView().findViewById<TextView>(R.id.tv_user_name).text =
                    request!!.User!!.Username


                this.getRegisterSongView()
                    .findViewById<View>(R.id.approve).setOnClickListener {
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.reject).visibility = View.GONE
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<ImageView>(R.id.approve_icon)
                            .setImageResource(zenrira.com.livekara.R.drawable.approve_green)
                        this@LiveRoomWatchView.doTurnApprove(request!!, true)
                    }
                this.getRegisterSongView()
                    .findViewById<View>(R.id.reject).setOnClickListener {
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.reject).visibility = View.GONE
                        this@LiveRoomWatchView.getRegisterSongView()
                            .findViewById<View>(R.id.approve).visibility = View.GONE
                        this@LiveRoomWatchView.doTurnApprove(request!!, false)
                    }



                this.animateControlRightLeftRegister(4000) {
                    this@LiveRoomWatchView.setSongRegistering(false)
                    var size = this@LiveRoomWatchView.liveroom!!.getRequestingTurns().size
                    if (size > 0 || this@LiveRoomWatchView.liveroom!!.acceptingTurn != null) {
                        this@LiveRoomWatchView.getHandler().postDelayed({
                            this@LiveRoomWatchView.showRegisterTurn()
                        }, 1000)
                    }
                }
            }
        }
    }

    fun showResponseTurn(turn: VTRoomTurn) {
        this.getRegisterSongView().findViewById<View>(R.id.reject).visibility = View.VISIBLE
        this.getRegisterSongView().findViewById<View>(R.id.approve)
            .visibility = View.VISIBLE

        this.isSongRegistering = true

        val avatarImageView = this.getRegisterSongView()
            .findViewById<ImageView>(R.id.avatar)
        AvatarViewRenderer.renderAvatarAndEffect(
            activity,
            turn.User,
            getRegisterSongView()
        )
        this.getRegisterSongView()
            .findViewById<View>(R.id.chat_status).visibility = View.GONE

        this.getRegisterSongView().findViewById<ImageView>(R.id.approve_icon)
            .setImageResource(zenrira.com.livekara.R.drawable.approve_yellow)

        // This string is shown as-is, with no arguments formatted into it.
        val format = this.activity.getString(zenrira.com.livekara.R.string.pk_slave_joining_pk)
        val message = format
        this.getRegisterSongView()
            .findViewById<TextView>(zenrira.com.livekara.R.id.tvDetail).text = message

        this.getRegisterSongView().findViewById<TextView>(R.id.tv_user_name).text =
            turn.User!!.Username

        this.getRegisterSongView()
            .findViewById<View>(R.id.approve).setOnClickListener {
                this@LiveRoomWatchView.getRegisterSongView().findViewById<View>(R.id.reject).visibility = View.GONE
                this@LiveRoomWatchView.getRegisterSongView()
                    .findViewById<ImageView>(R.id.approve_icon)
                    .setImageResource(zenrira.com.livekara.R.drawable.approve_green)
                this@LiveRoomWatchView.doTurnApprove(turn, true)
            }

        // Reject was made visible above but is hidden again here, so a PK join can only be
        // approved from this banner.
        this.getRegisterSongView()
            .findViewById<View>(R.id.reject).visibility = View.GONE

        this.animateControlRightLeftRegister(4000) {
            this@LiveRoomWatchView.setSongRegistering(false)
            // The waiting PK turn is cleared when its banner ends, so the next showRegisterTurn
            // does not pick it up again. For that reason only pending requests trigger another
            // banner.
            this@LiveRoomWatchView.liveroom!!.acceptingTurn = null
            val size = this@LiveRoomWatchView.liveroom!!.getRequestingTurns().size
            if (size > 0) {
                this@LiveRoomWatchView.getHandler().postDelayed({
                    this@LiveRoomWatchView.showRegisterTurn()
                }, 1000)
            }
        }
    }

    protected open fun doTurnApprove(turn: VTRoomTurn, approve: Boolean) {
        // Only failures are reported from here. The error text from the callback is shown as a
        // fail notification.
        this.liveroom!!.turnApprove(turn, approve) { e ->
            if (e != null) {
                NotificationUtil.showFail(
                    this@LiveRoomWatchView.activity, e.error
                )
            }
        }
    }

    fun onRegisterSuccess(turn: VTRoomTurn) {
        val status =
            if (this.liveroom!!.room().PKModeEnable()) {
                val format: String
                // The "you" strings take one argument, the song name. The "someone" strings take
                // the username and then the song name, so the argument order must match the string
                // resources.
                if (turn.User.ID == Global.getMe().Account.ID) {
                    format =
                        this.activity.getString(zenrira.com.livekara.R.string.pk_room_you_registered_song)
                    String.format(format, turn.Song.Name)
                } else {
                    format =
                        this.activity.getString(zenrira.com.livekara.R.string.pk_room_someone_registered_song)
                    String.format(format, turn.User.Username, turn.Song.Name)
                }
            } else {
                val format: String
                if (turn.User.ID == Global.getMe().Account.ID) {
                    format =
                        this.activity.getString(zenrira.com.livekara.R.string.room_you_registered_song)
                    String.format(format, turn.Song.Name)
                } else {
                    format =
                        this.activity.getString(zenrira.com.livekara.R.string.room_someone_registered_song)
                    String.format(format, turn.User.Username, turn.Song.Name)
                }
            }
        // The status line is shown with the turn's user and the value 3.
        this._showRoomStatus(status, turn.User, 3)
    }

    fun onTurnApprovedWithResult(isAccept: Boolean, turn: VTRoomTurn) {
        // The quick approve button is refreshed before the result notification is shown.
        setupQuickApproveButton()
        if (this.liveroom!!.room().PKModeEnable()) {
            // In PK mode, approval and rejection use the PK strings. Otherwise they use the plain
            // room strings.
            if (isAccept) {
                NotificationUtil.showSuccess(
                    this.activity,
                    this.activity.getString(zenrira.com.livekara.R.string.room_master_approved_pk)
                )
            } else {
                NotificationUtil.showFail(
                    this.activity,
                    this.activity.getString(zenrira.com.livekara.R.string.pk_room_master_rejected_song)
                )
            }
        } else {
            if (isAccept) {
                NotificationUtil.showSuccess(
                    this.activity, this.activity.getString(zenrira.com.livekara.R.string.room_master_approved_song)
                )
            } else {
                NotificationUtil.showFail(
                    this.activity, this.activity.getString(zenrira.com.livekara.R.string.room_master_rejected_song)
                )
            }
        }
    }


    fun startEditRoom() {
        // The settings screen edits a clone, so the live room is unchanged until a save is
        // applied.
        val newRoom = this.liveroom!!.room().clone()
        this.fragmentSetting = CreateRoomFragment.newInstance(newRoom)

        // Changes are ignored if this view is no longer running or the edit returned null. The
        // settings fragment is still popped and released in every case.
        this.fragmentSetting?.setSaveCallback { sender: Any, editRoom: VTRoom? ->
            if (this@LiveRoomWatchView.isRunning && editRoom != null) {
                if (editRoom.shouldDeleteRoom) {
                    this@LiveRoomWatchView.deleteRoom(editRoom)
                } else {
                    this@LiveRoomWatchView.applyRoomChanged(editRoom)
                }
            }

            this@LiveRoomWatchView.fragmentSetting?.popCurrentFragment(true)
            this@LiveRoomWatchView.fragmentSetting = null
        }

        this.fragment.pushFragment(this.fragmentSetting, false)
    }

    private fun deleteRoom(editRoom: VTRoom) {
        VTDBService.roomDelete(
            activity,
            editRoom,
            object : VTDBService.IActionListener {
                override fun onActionCompleted(code: Int, error: String?) {
                    // The room is first deleted through VTDBService and only then through
                    // liveroom. A failure from the first step shows its error, if any, and the
                    // user stays in the room.
                    if (code == ENUM.VTResponseCodeSuccess) {
                        liveroom!!.deleteCurrentRoom { e, dictionary ->
                            this@LiveRoomWatchView.activity.runOnUiThread {
                                this@LiveRoomWatchView.exitRoomWithConfirmation(
                                    false
                                )
                            }
                        }
                    } else {
                        if (error != null) {
                            NotificationUtil.showFail(
                                this@LiveRoomWatchView.activity,
                                error
                            )
                        }
                    }
                }
            })
    }

    private fun applyRoomChanged(editRoom: VTRoom) {
        val newModIds = editRoom.ModIds
        val oldModIds = liveroom!!.room().ModIds
        val modEnableChanged = liveroom!!.room().ModEnable != editRoom.ModEnable
        // A null here means the sizes differ. Otherwise, since the sizes match, the mod list
        // counts as unchanged when every new id is in the old list. For example, old [1, 2] and
        // new [2, 1] count as unchanged, while new [1, 3] counts as changed.
        val validModIds = if (oldModIds.size != newModIds.size) null else oldModIds
        // The mod list changed if its size differs or any new id is missing from the old list
        var removeModId = validModIds == null
        if (validModIds != null) {
            for (modId in newModIds) {
                if (!validModIds.contains(modId)) {
                    removeModId = true
                    break
                }
            }
        }

        // setMods is called only when the mod list or the ModEnable flag actually changed.
        // Otherwise the config is applied straight away.
        if (removeModId || modEnableChanged) {
            VTDBService.setMods(
                activity,
                liveroom!!.room(),
                newModIds,
                object : VTDBService.IActionListener {
                    override fun onActionCompleted(code: Int, error: String?) {
                        if (code == ENUM.VTResponseCodeSuccess) {
                            // The local mod list is replaced only after the server accepts it. On
                            // failure it keeps the old ids.
                            liveroom!!.room().ModIds.clear()
                            liveroom!!.room().ModIds.addAll(newModIds)
                        } else {
                            if (error != null) {
                                NotificationUtil.showFail(
                                    this@LiveRoomWatchView.activity,
                                    error
                                )
                            }
                        }
                        // The rest of the config is applied whether setMods succeeds or fails. It
                        // runs only after setMods answers, so the mod update comes before the
                        // config update.
                        this@LiveRoomWatchView.applyRoomConfig(editRoom)
                    }
                })
        } else {
            this.applyRoomConfig(editRoom)
            return
        }
    }

}
