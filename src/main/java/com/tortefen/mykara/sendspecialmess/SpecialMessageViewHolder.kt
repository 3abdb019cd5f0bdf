/*
 * Binds one special-message card to the model held by a SpecialMessageComponent and keeps the
 * card's views and that model in step. bind() must run first: it stores the component and message
 * that every listener set up in init reads and writes. It then picks the visible layout from the
 * component's Type, renders avatars and plays the message's effect, either as a cached video
 * looped in a VideoView or as a combo effect. A delayed layout listener watches for the soft
 * keyboard, lifts the card above it and puts it back afterwards. Replies go out through
 * VTDBService and update the card when the result arrives.
 */
package com.tortefen.mykara.sendspecialmess

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog

import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSSpecialMessage
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.NetworkUtil
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.CardView
import zenrira.com.livekara.utils.extension.EditText
import zenrira.com.livekara.utils.extension.TextView
import zenrira.com.livekara.utils.extension.View
import zenrira.com.livekara.utils.extension.gone
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.visible
import zenrira.com.livekara.xlib.IDownloadDelegate
import zenrira.com.livekara.xlib.xDataOutput
import zenrira.com.livekara.xlib.xHttpBase
import zenrira.com.livekara.xlib.xHttpDownloader
import zenrira.com.livekara.xlib.xUtils

/**
 * onKeyBoardAction is called with true or false on every global layout pass once the keyboard
 * listener is attached, not only when the keyboard state changes.
 */
class SpecialMessageViewHolder(val itemView: View, val activity: Activity, onKeyBoardAction: (isVisible: Boolean) -> Unit) {
    /**
     * Screen Y of the card before the first keyboard lift, used to animate it back. 0 means it has
     * not been captured yet.
     */
    private var coorYOriginal: Float = 0f
    /**
     * Set by destroyView and checked by the effect callbacks so they stop touching views after
     * teardown.
     */
    private var isDestroyed = false
    lateinit var mSpecialMessageComponent: SpecialMessageComponent
    lateinit var msSpecialMessage: MSSpecialMessage
    /**
     * When true, the keyboard-down handler leaves the reply side showing instead of switching back
     * to the message side.
     */
    var needShowReply = false
    /**
     * videoEffectFrame and videoEffectPlayer are assigned and cleared together, so releaseEffect
     * only needs to check the frame before using the player.
     */
    private var videoEffectFrame: View? = null
    private var videoEffectPlayer: VideoView? = null


    /**
     * The listeners below read msSpecialMessage and mSpecialMessageComponent, which are lateinit,
     * so any user interaction before bind() throws UninitializedPropertyAccessException.
     */
    init {
        var rootview: View
        // The layout listener is only attached one second after construction, so layout changes
        // before then are never seen.
        Handler().postDelayed({
            itemView.viewTreeObserver.addOnGlobalLayoutListener {
                var heightDiff: Int
                val rect = Rect()
                itemView.getWindowVisibleDisplayFrame(rect)
                rootview = itemView.rootView
                val rootViewHeight = rootview.height
                val layoutCard = itemView.CardView(R.id.card_view)
                // heightDiff is the height hidden below the visible frame. With a root height of
                // 2000, a bottom of 1200 gives 800, above the 300 threshold, so the keyboard
                // counts as up. A 130px system bar stays below the threshold.
                heightDiff = rootViewHeight - (rect.bottom)
                Log.d("SpecialMessageFragment", "keypadHeight = $heightDiff")
                when {
                    heightDiff > rootViewHeight * 0.15 -> {// The keyboard counts as visible when it covers more than 15% of the root view
                        //keyboard up
                        onKeyBoardAction(true)
                        val mLocation = IntArray(2)
                        layoutCard.getLocationOnScreen(mLocation)
                        // Captured only on the first lift. On later lifts the card has already
                        // moved, and recapturing would store the raised position.
                        if (coorYOriginal == 0f) {
                            coorYOriginal = mLocation[1].toFloat()
                        }
                        // The card's bottom sits 20dp above the keyboard. For example, with bottom
                        // 1200, card height 400 and 20dp at density 3 (60px), the card moves to
                        // screen y = 740.
                        val destination = rect.bottom - layoutCard.height - ViewUtils.dpToPx(20f)
                        // animate().y works in the parent's coordinates, so the screen destination
                        // is shifted by the parent's screen Y. With 740 on screen and the parent
                        // at 100, y becomes 640.
                        layoutCard.animate().y(destination.toFloat() - parentScreenY(layoutCard)).setDuration(100).start()
                        itemView.View(R.id.dim_view).visibility = View.VISIBLE
                        // Cleared on every lift, so the reply side survives keyboard-down only if
                        // something sets this flag again while the keyboard is up.
                        needShowReply = false
                    }
                    else -> {
                        //keyboard down
                        onKeyBoardAction(false)
                        // Stays false until the keyboard has been seen up once, so early layout
                        // passes do not move the card to a bogus Y.
                        if (coorYOriginal > 0) {
                            layoutCard.animate().y(coorYOriginal - parentScreenY(layoutCard)).setDuration(100).start()
                            itemView.View(R.id.dim_view).visibility = View.GONE
                            // Without this check, closing the keyboard after choosing the reply
                            // side would flip the card back to the message.
                            if (!needShowReply) {
                                itemView.View(R.id.view_message).visibility = View.VISIBLE
                                itemView.View(R.id.view_reply).visibility = View.GONE
                            }
                        }
                    }
                }
            }

        }, 1000)


        // The link switches the card between its message side and its reply side, and its label
        // records which side a click leads to next.
        itemView.TextView(R.id.tv_reply_special_mess).setOnClickAction {
            // The branch depends on the label text matching the localized string exactly, so any
            // other label text falls to the else branch.
            when (itemView.TextView(R.id.tv_reply_special_mess).text) {
                activity.getString(R.string.post_card_view_message) -> {
                    itemView.View(R.id.view_message).visible()
                    itemView.View(R.id.view_reply).gone()
                    itemView.TextView(R.id.tv_reply_special_mess).text = activity.getString(R.string.view_reply)
                }
                else -> {
                    // Set before the views change so the next keyboard-down pass does not undo the
                    // switch to the reply side.
                    needShowReply = true
                    itemView.View(R.id.view_message).visibility = View.GONE
                    itemView.View(R.id.view_reply).visibility = View.VISIBLE
                    // With no reply yet, the input is focused and the keyboard requested. With a
                    // reply, the label changes so the next click returns to the message.
                    if (msSpecialMessage.ReplyMessage.isNullOrBlank()) {
                        itemView.View(R.id.edt_reply).requestFocus()
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(itemView.View(R.id.edt_reply), InputMethodManager.SHOW_IMPLICIT)
                    } else {
                        itemView.TextView(R.id.tv_reply_special_mess).text = activity.getString(R.string.post_card_view_message)
                    }
                }
            }
        }

        // setRawInputType changes only the keyboard's content type and leaves the view's other
        // text state alone, and with IME_ACTION_DONE the keyboard offers a Done action.
        itemView.EditText(R.id.edt_special_message).setImeOptions(EditorInfo.IME_ACTION_DONE)
        itemView.EditText(R.id.edt_special_message).setRawInputType(InputType.TYPE_CLASS_TEXT)
        itemView.EditText(R.id.edt_special_message).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The model is updated on every edit, so it always matches the field. A null
                // Editable becomes an empty string.
                msSpecialMessage.Message = s?.toString() ?: ""

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        itemView.View(R.id.dim_view).visibility = View.GONE
        itemView.EditText(R.id.edt_reply).setImeOptions(EditorInfo.IME_ACTION_DONE)
        itemView.EditText(R.id.edt_reply).setRawInputType(InputType.TYPE_CLASS_TEXT)
        itemView.EditText(R.id.edt_reply).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Typed text goes to ReplyMessageTemp, not ReplyMessage. The send path checks this
                // field, and a successful send shows ReplyMessage.
                msSpecialMessage.ReplyMessageTemp = s?.toString() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        itemView.EditText(R.id.edt_reply).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) = when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // A blank or whitespace-only draft is never sent, but the Done action is still
                    // processed.
                    if (!msSpecialMessage.ReplyMessageTemp.isNullOrBlank()) {
                        sendReplyMessage()
                    }
                    // Returning false leaves the event unconsumed, so the TextView's own handling
                    // of the Done action still runs.
                    false
                }
                else -> false
            }
        })


        // Both the sender area and the anonymous area open the same dialog, but only while a new
        // message is being created.
        itemView.View(R.id.view_user_sender).setOnClickAction {
            if (mSpecialMessageComponent.Type == CreateSpecialMessageActivity.TYPE_CREATE) {
                showDialogAnonymous()
            }
        }

        itemView.View(R.id.view_user_anonymous).setOnClickAction {
            if (mSpecialMessageComponent.Type == CreateSpecialMessageActivity.TYPE_CREATE) {
                showDialogAnonymous()
            }
        }

    }

    /**
     * Sets the flag only. Video playback and views already added stay as they are.
     */
    fun destroyView() {
        isDestroyed = true
    }

    /**
     * Returns the screen Y of the view's direct parent, which is used to turn screen coordinates
     * into the parent-relative values animate().y expects.
     */
    private fun parentScreenY(view: View): Float {
        val location = IntArray(2)
        (view.parent as View).getLocationOnScreen(location)
        return location[1].toFloat()
    }

    private fun showDialogAnonymous() {
        // Confirmation dialog that toggles the anonymous mode
        val builder = AlertDialog.Builder(activity)
        // Declared before the buttons and assigned after builder.create(), so the click lambdas
        // reach the dialog through this captured variable.
        var dialog: AlertDialog? = null
        val inflater = LayoutInflater.from(activity)
        val content = inflater.inflate(R.layout.dialog_special_mess_anonymous, null)
        val tvAlertContent = content.findViewById<TextView>(R.id.tv_dialog_anonymous_mess)
        // The explanation depends on the current mode, so it describes the switch that pressing OK
        // will make.
        when {
            msSpecialMessage.IsAnonymous -> tvAlertContent.text = activity.getString(R.string.dialog_anonymous_description_true_identify)
            else -> tvAlertContent.text = activity.getString(R.string.dialog_anonymous_description)
        }
        val btnCancel = content.findViewById<View>(R.id.btn_discard)
        btnCancel.setOnClickAction {
            dialog?.dismiss()
        }
        val btnOk = content.findViewById<View>(R.id.btn_ok)
        // OK flips IsAnonymous and swaps which of the two identity views is visible, keeping the
        // card in step with the model.
        btnOk.setOnClickAction {
            dialog?.dismiss()
            when {
                msSpecialMessage.IsAnonymous -> {
                    msSpecialMessage.IsAnonymous = false
                    itemView.View(R.id.view_user_sender).visible()
                    itemView.View(R.id.view_user_anonymous).gone()
                }
                else -> {
                    msSpecialMessage.IsAnonymous = true
                    itemView.View(R.id.view_user_sender).gone()
                    itemView.View(R.id.view_user_anonymous).visible()
                }
            }
        }
        builder.setView(content)
        dialog = builder.create()
        dialog?.show()
    }

    private fun sendReplyMessage() {
        // Offline, only a failure notice appears and the draft stays in ReplyMessageTemp.
        if (NetworkUtil.isOnline(MainApplication.getInstance())) {
            // In any other activity the request is never sent and no feedback is shown.
            if (activity is CreateSpecialMessageActivity) {
                activity.showProgress()
                // The request starts 200 ms after the progress indicator is shown.
                Handler().postDelayed({
                    VTDBService.specialMessageReply(activity, msSpecialMessage, object : VTDBService.IActionListener {
                        override fun onActionCompleted(code: Int, error: String?) {
                            // A null error means success. Any non-null error string is shown to
                            // the user as the failure text.
                            if (error == null) {
                                // Keeps the reply side visible when the keyboard listener next
                                // reports the keyboard down.
                                needShowReply = true
                                activity.dismissProgress()
                                NotificationUtil.showSuccess(activity, activity.getString(R.string.message_succeed))
                                itemView.View(R.id.edt_reply).gone()
                                itemView.View(R.id.tv_reply_message).visible()
                                // Shows msSpecialMessage.ReplyMessage, not the typed
                                // ReplyMessageTemp.
                                itemView.TextView(R.id.tv_reply_message).text = msSpecialMessage.ReplyMessage
                                itemView.View(R.id.view_message).visibility = View.GONE
                                itemView.View(R.id.view_reply).visibility = View.VISIBLE
                                // After a successful send, the next click on the link leads back
                                // to the message side.
                                itemView.TextView(R.id.tv_reply_special_mess).text = activity.getString(R.string.post_card_view_message)
                            } else {
                                activity.dismissProgress()
                                NotificationUtil.showFail(activity, error)
                                // On failure the card returns to the message side. The reply input
                                // keeps its text.
                                itemView.View(R.id.view_message).visibility = View.VISIBLE
                                itemView.View(R.id.view_reply).visibility = View.GONE
                            }
                        }

                    })
                }, 200)
            }
        } else {
            NotificationUtil.showFail(activity, activity.getString(R.string.message_network_error))
        }
    }

    /**
     * Can be called again for a new component. Every call resets both sides and rebuilds the
     * effect views.
     */
    fun bind(specialMessComp: SpecialMessageComponent) {
        mSpecialMessageComponent = specialMessComp
        msSpecialMessage = specialMessComp.SpecialMessage
        val edt = itemView.EditText(R.id.edt_special_message)
        val viewMessage = itemView.View(R.id.view_message)
        val viewReply = itemView.View(R.id.view_reply)
        val tvSpecialMess = itemView.TextView(R.id.tv_special_message)
        val tvReplySpecialMess = itemView.TextView(R.id.tv_reply_special_mess)
        val tvReplyMessage = itemView.TextView(R.id.tv_reply_message)
        val edtReply = itemView.View(R.id.edt_reply)
        // Every bind starts from the message side before the type-specific branch adjusts it.
        viewMessage.visibility = View.VISIBLE
        viewReply.visibility = View.GONE
        // Type 1 edits a new message; types 2 and 3 show an existing one
        when {
            mSpecialMessageComponent.Type == CreateSpecialMessageActivity.TYPE_CREATE -> {
                edt.visibility = View.VISIBLE
                tvSpecialMess.visibility = View.GONE
                tvReplySpecialMess.visibility = View.GONE


            }
            // A received card shows the text read-only. The link offers either writing a reply or
            // viewing the existing one.
            mSpecialMessageComponent.Type == CreateSpecialMessageActivity.TYPE_RECEIVE -> {
                edt.visibility = View.GONE
                tvSpecialMess.visibility = View.VISIBLE
                tvSpecialMess.text = msSpecialMessage.Message
                tvReplySpecialMess.visibility = View.VISIBLE
                when {
                    msSpecialMessage.ReplyMessage.isNullOrBlank() -> {
                        tvReplyMessage.gone()
                        edtReply.visible()
                        tvReplySpecialMess.text = activity.getString(R.string.send_reply_special_mess)
                    }
                    else -> {
                        tvReplySpecialMess.text = activity.getString(R.string.view_reply)
                        tvReplyMessage.text = msSpecialMessage.ReplyMessage
                        tvReplyMessage.visible()
                        edtReply.gone()
                    }
                }



                when {
                    msSpecialMessage.IsAnonymous -> {
                        itemView.View(R.id.view_user_sender).gone()
                        itemView.View(R.id.view_user_anonymous).visible()
                    }
                    else -> {
                        itemView.View(R.id.view_user_sender).visible()
                        itemView.View(R.id.view_user_anonymous).gone()
                    }
                }
                // With no Receiver, the card shows the current user from Global.getMe() as the
                // receiver.
                if (msSpecialMessage.Receiver == null) {
                    msSpecialMessage.Receiver = Global.getMe().Account
                }
            }
            // This type starts on the reply side, so the link's first click leads to the message.
            mSpecialMessageComponent.Type == CreateSpecialMessageActivity.TYPE_VIEW_REPLY -> {
                viewReply.visible()
                viewMessage.gone()
                edtReply.gone()
                tvReplyMessage.visible()
                tvReplyMessage.text = msSpecialMessage.ReplyMessage
                edt.gone()
                tvSpecialMess.visible()
                tvSpecialMess.text = msSpecialMessage.Message
                tvReplySpecialMess.visible()
                tvReplySpecialMess.text = activity.getString(R.string.post_card_view_message)
                when {
                    msSpecialMessage.IsAnonymous -> {
                        itemView.View(R.id.view_user_sender).gone()
                        itemView.View(R.id.view_user_anonymous).visible()
                    }
                    else -> {
                        itemView.View(R.id.view_user_sender).visible()
                        itemView.View(R.id.view_user_anonymous).gone()
                    }
                }
                // With no Sender, the current user fills that role so the sender avatar and name
                // are drawn.
                if (msSpecialMessage.Sender == null) {
                    msSpecialMessage.Sender = Global.getMe().Account
                }

            }
        }
        // OR keeps the existing paint flags and adds underlining to the link.
        tvReplySpecialMess.setPaintFlags(tvReplySpecialMess.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        // Only the first tint colour is used, and an empty or missing array leaves the link colour
        // unchanged.
        val tint = specialMessComp.SpecialMessage.Effect?.tinColorForStatusBar
        if (tint != null && tint.size != 0) {
            tvReplySpecialMess.setTextColor(tint[0])
        }
        val senderProfile = msSpecialMessage.Sender
        if (senderProfile != null) {
            AvatarViewRenderer.renderAvatarAndEffect(activity, senderProfile, itemView.View(R.id.img_avatar))
            itemView.TextView(R.id.tv_user_name).text = senderProfile.Username
            senderProfile.isSubscriptedHV()
        }
        val receiverProfile = msSpecialMessage.Receiver
        if (receiverProfile != null) {
            AvatarViewRenderer.renderAvatarAndEffect(activity, receiverProfile, itemView.View(R.id.img_avatar_receiver))
            itemView.TextView(R.id.tv_user_name_reciever).text = receiverProfile.Username
            receiverProfile.isSubscriptedHV()
        }
        // A missing effect maps to 0, which is treated the same as any non-positive ID: the effect
        // frame is hidden.
        val effectId = if (msSpecialMessage.Effect != null) msSpecialMessage.Effect.getID() else 0L
        if (effectId > 0) {
            itemView.findViewById<View>(R.id.effect_frame).visibility = View.VISIBLE
            xUtils.trace("---effect used: applying $effectId")
            var effect = Global.getMe().effectManager.effectById(effectId)
            val effectFrame = itemView.findViewById<ViewGroup>(R.id.effect_frame)
            // The video path runs only when the looked-up effect has a video URL. Otherwise the
            // else branch renders a combo effect.
            if (effect != null && !xUtils.isNullString(effect.videoEffectUrl)) {
                val effectUrl = effect.videoEffectUrl
                loadEffectVideoFromCache(effectUrl) {
                    // The load can finish after teardown, so the flag is checked before any view
                    // work.
                    if (isDestroyed) return@loadEffectVideoFromCache
                    if (it == null) {
                        // When no video path is available, the combo effect is built from the
                        // message's own Effect, not from the one found in the manager.
                        showNormalEffect(msSpecialMessage.Effect, effectFrame)
                    } else {
                        try {
                            // Clears whatever an earlier bind put in the frame, so repeated binds
                            // do not stack players.
                            releaseEffect()
                            videoEffectFrame = LayoutInflater.from(itemView.getContext()).inflate(
                                    R.layout.effect_video,
                                    null
                            ) as RelativeLayout
                            videoEffectPlayer = videoEffectFrame!!.findViewById(R.id.videoViewRelative)
                            val mUri = Uri.parse(it)
                            videoEffectPlayer!!.setVideoURI(mUri)
                            effectFrame.addView(videoEffectFrame)
                            // Returning true marks the error as handled, so VideoView shows no
                            // error dialog of its own. The player is removed on the UI thread
                            // instead.
                            videoEffectPlayer!!.setOnErrorListener { mp, what, extra ->
                                if (!isDestroyed) {
                                    val runnable = Runnable { releaseEffect() }
                                    activity.runOnUiThread(runnable)
                                }
                                true
                            }
                            videoEffectPlayer!!.start()
                            // Loop the effect video
                            videoEffectPlayer!!.setOnCompletionListener {
                                try {
                                    it.start()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                // An ID with no entry in the manager falls back to the effect with ID 97. If that
                // is also missing, nothing is drawn.
                if (effect == null) effect = Global.getMe().effectManager.effectById(97L)
                if (effect != null) showNormalEffect(effect, effectFrame)
            }
        } else {
            itemView.findViewById<View>(R.id.effect_frame).visibility = View.GONE
        }
    }

    /**
     * Removes every child of the effect frame, including combo effect views, and stops the video
     * player only when one was created.
     */
    private fun releaseEffect() {
        val effectFrame = itemView.findViewById<ViewGroup>(R.id.effect_frame)
        effectFrame.removeAllViews()
        if (videoEffectFrame != null) {
            videoEffectPlayer!!.stopPlayback()
            videoEffectFrame = null
            videoEffectPlayer = null
        }
    }

    private fun showNormalEffect(effect: VTEffect, effectFrame: ViewGroup) {
        // Both result callbacks are empty, so a failed render leaves the frame as it is, with no
        // notice.
        VTEffectManager.renderComboEffect(activity, effect, effectFrame, true, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(actionId: Int, data: Any?) {

            }

            override fun onActionCompletedWithError(actionId: Int, error: String?) {

            }
        })
    }

    /**
     * A cache hit calls back at once, inside bind. Otherwise the callback runs from the
     * downloader. It gets a local file path, or null when the download fails or is too small.
     */
    private fun loadEffectVideoFromCache(url: String, callback: ((path: String?) -> Unit)) {
        val cachedPath = HttpCacher.getCachedfileFromCache(url)
        if (cachedPath != null) {
            callback(cachedPath)
        } else {
            xHttpDownloader(activity, url, object : IDownloadDelegate {
                override fun onDone(http: xHttpBase, data: xDataOutput?) {
                    // Only downloads larger than 100 KB are cached and used
                    if (data != null && data.size() > (100 * 1024)) {
                        // The limit is strict, so a download of exactly 102400 bytes is rejected
                        // and gets the fallback effect. Accepted bytes are written in full, from
                        // offset 0, under the URL as key.
                        HttpCacher.cacheFile(data.getBytes(), 0, data.size(), url)
                        val cachedfilePath = HttpCacher.getCachedfileFromCache(url)
                        // The path is read back from the cache, so the callback can still get null
                        // if the lookup finds nothing.
                        callback(cachedfilePath)
                    } else
                        callback(null)
                }

                // A failed download takes the same fallback as a small one.
                override fun onError(http: xHttpBase, error: String) {
                    callback(null)
                }

                override fun onProgress(http: xHttpBase, processedBytes: Int, totalBytes: Int) {}
            }).start()
        }
    }
}
