/*
 * Builds the live room's "more actions" bottom sheet, showing sound, settings, MC, effect and
 * newsboard buttons according to the room owner, the listen-room flag and flags kept in
 * Global.vars(). Each button forwards the tapped view to the listener given to setOnItemClick and
 * then dismisses the sheet, so the listener tells buttons apart by the view it receives.
 * newInstance and hasMCButton must be set before the view is created, because onViewCreated reads
 * them once. After visibility is settled, the button row's side margins grow with the number of
 * optional buttons hidden.
 */
package zenrira.com.livekara.liveroom.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class ActionSheetMoreActions: BottomSheetDialogFragment() {
    private var vtLiveRoom: VTLiveRoom? = null
    private var parentFragment: BaseFragment? = null
    /**
     * A single listener for every button; when it is null, a tap only dismisses the sheet.
     */
    private var onClick: View.OnClickListener? = null
    /**
     * True selects the sound_on flag and keeps the effect and newsboard row; false selects
     * music_on and hides that row.
     */
    private var isListenRoom = true
    lateinit var tv_sound_setting: TextView
    lateinit var btn_sound:ImageView
    lateinit var frameEffectAndNewws:View
    lateinit var frameEffectAndNewwsSep:View
    /**
     * Read once in onViewCreated; false hides the MC button whatever the MC flags say.
     */
    var hasMCButton = true;

    fun setOnItemClick(callback: View.OnClickListener) {
        onClick = callback
    }

    companion object {
        fun newInstance(liveroom: VTLiveRoom, listenRoom:Boolean, parentFragment: BaseFragment):ActionSheetMoreActions {
            val actions = ActionSheetMoreActions()
            actions.vtLiveRoom = liveroom
            actions.parentFragment = parentFragment
            actions.isListenRoom = listenRoom
            return actions
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.liveroom_action_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Also returns, so the lateinit views are never assigned and no listener is set.
        if (vtLiveRoom == null) {
            this.dismiss()
            return
        }
        tv_sound_setting = ViewUtils.textView(view, R.id.tv_sound_setting)
        btn_sound = ViewUtils.imageView(view, R.id.btn_sound)
        frameEffectAndNewws = ViewUtils.view(view, R.id.frameEffectAndNewws)
        frameEffectAndNewwsSep = ViewUtils.view(view, R.id.frameEffectAndNewwsSep)

        val btnSound   = ViewUtils.view(view, R.id.btn_sound)
        val btnSetting = ViewUtils.view(view, R.id.btn_setting)
        val btnMC      = ViewUtils.view(view, R.id.become_mc)
        val tvMC       = ViewUtils.textView(view, R.id.become_mc_title)
        val btnMCOFF   = ViewUtils.view(view, R.id.close_mc_player)

        btnSound.setOnClickAction {
            this.dismiss()
        }
        // Must run after the four lateinit views above are assigned, because reading one before
        // assignment throws.
        updateSoundButtonLabel()


        val vtLive    = vtLiveRoom
        val room      = vtLive?.room()
        val roomOwner = room?.User()

        // The settings frame stays visible only when the room owner's account ID matches the
        // current user's; if any of the room data is missing, it is hidden.
        if (vtLive == null || room == null || roomOwner == null ||  (roomOwner.getID() != Global.getMe().Account.getID())) {
            ViewUtils.view(view, R.id.setting_frame).visibility = View.GONE
        }else{
            btnSetting.setOnClickAction {
                this@ActionSheetMoreActions.onClick?.onClick(btnSetting)
                this@ActionSheetMoreActions.dismiss()
            }
        }


         btnMC.setOnClickListener {
             this@ActionSheetMoreActions.onClick?.onClick(btnMC)
             this@ActionSheetMoreActions.dismiss()
        }
        // mcPublishing switches the MC label to its off text and hides the close-player button;
        // mcPlaying picks the close-player button's text and hides the MC button.
        val isMCing = Global.vars().getValueBool("mcPublishing", false)
        val isPlaying = Global.vars().getValueBool("mcPlaying", false)

        if (!hasMCButton){
            btnMC.visibility =View.GONE
        }
        else {
            btnMC.visibility = View.VISIBLE
            if (isMCing) {
                tvMC.text = requireContext().getText(R.string.action_mc_off)
                btnMCOFF.visibility = View.GONE
            }else{
                tvMC.text = requireContext().getText(R.string.action_mc)
            }
        }
        // For example, with mcPublishing and mcPlaying both true, btnMC and btnMCOFF both end up
        // hidden.
        if (!isPlaying) {
            btnMCOFF.findViewById<TextView>(R.id.mc_turnon).text = requireContext().getString(R.string.action_mc_turnon_player)
        }else{
            btnMCOFF.findViewById<TextView>(R.id.mc_turnon).text = requireContext().getString(R.string.action_mc_close_player)
            btnMC.visibility = View.GONE
        }
        btnMCOFF.setOnClickListener {
            onClick?.onClick(btnMCOFF)
            dismiss()

        }
        btnSound.setOnClickListener {
            onClick?.let {onClick->
                this.onClick?.onClick(btnSound)
                // Refreshes the label from the flag the listener may have just toggled, before the
                // sheet closes.
                updateSoundButtonLabel()
            }
            this@ActionSheetMoreActions.dismiss()
        }

        val btn_effect = ViewUtils.view(view, R.id.btn_effect)
        btn_effect.setOnClickListener {
            onClick?.let { callback->
                this.onClick?.onClick(btn_effect)
            }
            this@ActionSheetMoreActions.dismiss()
        }

        val btnNewsboard = ViewUtils.view(view, R.id.btn_newsboard)
        btnNewsboard.setOnClickListener {
            onClick?.let { callback->
                this.onClick?.onClick(btnNewsboard)
            }
            this@ActionSheetMoreActions.dismiss()
        }

        val buttonFrame = ViewUtils.view(view, R.id.buttons_frame)
        val settingFrame = ViewUtils.view(view, R.id.setting_frame)

        // Widen the side margins of the button row as more optional buttons are hidden
        val buttons = arrayListOf(btnMC, btnMCOFF, settingFrame)
        // Counts only btnMC, btnMCOFF and the settings frame; a count of 0 or 3 matches no branch
        // below and leaves the margins set by the layout.
        var hiddenButtons = 0
         buttons.forEach {
             if (it.visibility == View.GONE)
                 hiddenButtons += 1
         }
        val layoutParams = (buttonFrame.layoutParams as LinearLayout.LayoutParams)

        // For example, a viewer who is not the owner while mcPlaying is true has the settings
        // frame and btnMC hidden, so the count is 2 and each side gets 60dp.
        when (hiddenButtons){
            1 ->{
                layoutParams.setMargins(ViewUtils.dpToPx(30.0F), 0, ViewUtils.dpToPx(30.0F), 0)
                buttonFrame.layoutParams = layoutParams
            }
            2 ->{
                layoutParams.setMargins(ViewUtils.dpToPx(60.0F), 0, ViewUtils.dpToPx(60.0F), 0)
                buttonFrame.layoutParams = layoutParams
            }
        }

    }

    private fun updateSoundButtonLabel() {
        // The label and icon show the action a tap would take: when the flag is on, the "off" text
        // and the tatnhac icon are shown.
        if (isListenRoom) {
            if (Global.vars().objectForKeyAsBoolean("sound_on")) {
                tv_sound_setting.text = getString(R.string.sound_off)
                btn_sound.setImageResource(R.drawable.actionsheet_tatnhac)
            } else {
                tv_sound_setting.text = getString(R.string.sound_on)
                btn_sound.setImageResource(R.drawable.actionsheet_batnhac)
            }
        } else {
            val music_on = Global.vars().objectForKeyAsBoolean("music_on")
            // Hidden on every call for a non-listen room, including the call made after a sound
            // tap.
            frameEffectAndNewws.visibility = View.GONE
            frameEffectAndNewwsSep.visibility = View.GONE
            if (music_on) {
                tv_sound_setting.text = getString(R.string.sound_off_music)
                btn_sound.setImageResource(R.drawable.actionsheet_tatnhac)
            } else {
                tv_sound_setting.text = getString(R.string.sound_on_music)
                btn_sound.setImageResource(R.drawable.actionsheet_batnhac)
            }
        }
    }
}
