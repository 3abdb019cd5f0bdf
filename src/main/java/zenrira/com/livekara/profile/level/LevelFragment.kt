/*
 * Shows the signed-in account's experience level and VIP status: a progress bar toward the next
 * level with a marker placed above it, six VIP tiers with the current one highlighted, diamonds
 * sent this month and last month, and any active experience multiplier. onActivityCreated sets up
 * the header and help links, then fills the screen once from the values already held. It then
 * starts two refreshes, LevelManager.reloadInfo and VTDBService.userGetInfo, and each calls
 * setData again when it completes. setData reads everything from Global.getMe().Account and
 * LevelManager on every call and resets every view it touches, so running it repeatedly is
 * expected.
 */
package zenrira.com.livekara.profile.level

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.Locale
import kotlin.math.ceil

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.common.level.LevelManager
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.setOnClickAction

class LevelFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_level, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The action bar's top margin is set to the status bar height, so the bar is drawn below
        // the status bar.
        val actionbar = view(R.id.actionbar)
        val layoutParams = actionbar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = ViewUtils.getStatusBarHeight(requireContext())
        actionbar.layoutParams = layoutParams

        view(R.id.btn_back).setOnClickAction {
            requireActivity().onBackPressed()
        }
        textView(R.id.tv_title).text = getString(R.string.level_title)

        textView(R.id.tv_how_to_earn_exp).setOnClickAction {
            pushFragment(WebFragment.newInstance("http://karaoke-app.example/help/experience.html", getString(R.string.how_to_earn_exp)), true)
        }
        view(R.id.tvDetail).setOnClickListener {
            pushFragment(WebFragment.newInstance("http://karaoke-app.example/help/howtovip.html", getString(R.string.vip_level)), true)
        }

        setData()

        // Whatever code or error reloadInfo reports, the screen is rebuilt from the values
        // LevelManager now holds.
        LevelManager.getInstance().reloadInfo(requireContext(), object : VTDBService.IActionListener {
            override fun onActionCompleted(code: Int, error: String?) {
                try {
                    setData()
                } catch (e: Throwable) {
                    // failures while refreshing the UI are ignored
                }
            }
        })
        // Runs alongside reloadInfo and shows a progress indicator until the account info request
        // finishes.
        refreshData(true)
    }

    private fun setData() {
        val me = Global.getMe().Account
        // The bar spans only the current level's range. For example, if expsByLevel(3) is 1000,
        // expsByLevel(4) is 2500 and Exps is 1600, then max is 1500 and progress is 600.
        val level = LevelManager.getInstance().levelByExps(me.Exps)
        val nextLevel = level + 1
        val expCurrent = LevelManager.getInstance().expsByLevel(level)
        val expNextLevel = LevelManager.getInstance().expsByLevel(nextLevel)
        val progressBar = view(R.id.progressBar) as ProgressBar
        val currentLevel = textView(R.id.tv_current_level)
        val nextLevelTV = textView(R.id.tv_next_level)
        val expTV = textView(R.id.tv_exp)
        val rootView = view(R.id.rootView)
        progressBar.max = expNextLevel - expCurrent
        progressBar.progress = me.Exps - expCurrent
        currentLevel.text = String.format("%s %d", getString(R.string.level_title), level)
        nextLevelTV.text = String.format("%s %d", getString(R.string.level_title), nextLevel)
        // Above 1000 experience, both numbers go through the short formatter. At or below 1000,
        // they are shown as plain integers.
        if (me.Exps > 1000) {
            expTV.text = String.format("%s/%s", Global.formatDoubleShort2(me.Exps.toDouble()), Global.formatDoubleShort2(expNextLevel.toDouble()))
        } else {
            expTV.text = String.format("%d/%d", me.Exps, expNextLevel)
        }

        // The bar's width is still zero before layout, so the marker is placed in a global layout
        // listener. The listener removes itself first so it runs only once, and each setData call
        // registers a new one.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Integer math with multiplication before division. A 600 px bar at progress 600
                // of max 1500 gives 240, plus the bar's left x.
                val pos = progressBar.width * progressBar.progress / progressBar.max + progressBar.x.toInt()
                val expMarker = view(R.id.exp_tv_layout)
                // Centers the marker over that point. Only the left edge is clamped, to 0.
                expMarker.x = (pos - expMarker.width / 2).toFloat()
                if (expMarker.x < 0f) {
                    expMarker.x = 0f
                }
            }
        })

        val vipLevelNormal = view(R.id.vipLevelNormal)
        val vipLevel = view(R.id.vipLevel) as LottieAnimationViewEx
        // Only a positive DaiGiaLevel shows the animated badge. If no effect exists for that
        // level, the badge is set INVISIBLE, which keeps its layout space.
        if (Global.getMe().Account.DaiGiaLevel() > 0) {
            vipLevelNormal.visibility = View.GONE
            vipLevel.visibility = View.VISIBLE
            val effect = VTEffectManager.getInstance().effectVipByLevel(Global.getMe().Account.DaiGiaLevel())
            if (effect != null) {
                VTEffectManager.renderEffect(context, effect, vipLevel, false)
            } else {
                vipLevel.visibility = View.INVISIBLE
            }
        } else {
            vipLevelNormal.visibility = View.VISIBLE
            vipLevel.visibility = View.GONE
        }
        textView(R.id.tvAccountName).text = Global.getMe().Account.Username
        AvatarViewRenderer.renderAvatar(Global.getMe().Account, this.imageView(R.id.ivAvatar))

        textView(R.id.tvVipLevelWillBeUpgradeIn).text = String.format(getString(R.string.vip_level_will_be_refreshed_after), LevelManager.getInstance().endTimeOfCurrentLevel())

        // The six frames map to VIP levels 1 through 6 by their index plus one.
        for ((i, frameId) in arrayListOf(R.id.frameVip1, R.id.frameVip2, R.id.frameVip3, R.id.frameVip4, R.id.frameVip5, R.id.frameVip6).withIndex()) {
            val viewFrameVipLevel = view(frameId)
            val vipLevelIndex = i + 1

            viewFrameVipLevel.findViewById<TextView>(R.id.tvVipLevelDesc).text = String.format(getString(R.string.vip_gift_diamonds), vipLevelIndex, Global.formatDoubleShort(LevelManager.getInstance().diamondsByDaiGiaLevel(vipLevelIndex).toDouble()))

            val effectView = viewFrameVipLevel.findViewById<LottieAnimationViewEx>(R.id.effectVip)
            val effectVip = VTEffectManager.getInstance().effectVipByLevel(vipLevelIndex)
            if (effectVip != null) {
                effectView.visibility = View.VISIBLE
                VTEffectManager.renderEffect(context, effectVip, effectView, false)
            } else {
                effectView.visibility = View.INVISIBLE
            }

            // Only the frame matching the account's DaiGiaLevel gets the check mark and its VIP
            // border. Every other frame is set back to the gray border, so a change of level is
            // redrawn correctly on the next setData.
            if (vipLevelIndex == Global.getMe().Account.DaiGiaLevel()) {
                viewFrameVipLevel.findViewById<View>(R.id.check).visibility = View.VISIBLE
                viewFrameVipLevel.background = VTAccount.drawableBackgroundBorderOfVip(requireContext(), vipLevelIndex)
            } else {
                viewFrameVipLevel.findViewById<View>(R.id.check).visibility = View.INVISIBLE
                viewFrameVipLevel.background = ViewUtils.getDrawable(requireContext(), R.drawable.bg_gray_rounded_30_boder_1)
            }
        }

        // Global.currentMonth(-1) labels last month and currentMonth(0) labels this month. Both
        // amounts are shown with one decimal place.
        textView(R.id.tvPreviousSentDiamondsIn).text = String.format(getString(R.string.you_sent_diamonds_in), "" + Global.currentMonth(-1))
        textView(R.id.tvPreviousSentAmount).text = String.format("%.1f", LevelManager.getInstance().diamondsDonatedPrevious())

        textView(R.id.tvCurrentSentDiamondsIn).text = String.format(getString(R.string.you_sent_diamonds_in), "" + Global.currentMonth(0))
        textView(R.id.tvCurrentSentAmount).text = String.format("%.1f", LevelManager.getInstance().diamondsDonatedPeriodically())

        // The expiry is compared with the current time in seconds, so factorExpireValue must be in
        // epoch seconds.
        val factorExpireValue = me.factorExpireValue
        val currentTime = System.currentTimeMillis() / 1000
        val diff = factorExpireValue - currentTime
        val factorExpsValue = me.factorExpsValue

        val tvNhanExp = textView(R.id.tv_factor_exp)
        // The multiplier line is shown only when the factor is above 1 and its expiry is still in
        // the future. Otherwise it is hidden.
        if (!(factorExpsValue > 1 && diff > 0)) {
            tvNhanExp.visibility = View.GONE
        } else {
            // Partial days round up. For example, 90000 seconds left is about 1.04 days and shows
            // as 2.
            val dayLeft = ceil(diff.toDouble() / 86400).toInt()
            val nhanExpText = String.format(
                Locale.US,
                getString(R.string.day_to_x_exp, dayLeft, Global.diamondsByDouble(factorExpsValue))
            )
            tvNhanExp.visibility = View.VISIBLE
            tvNhanExp.text = nhanExpText
        }
    }

    /**
     * When offline, no request is made and the offline message is shown. When online, the progress
     * indicator appears only if isShowProgress is true.
     */
    private fun refreshData(isShowProgress: Boolean) {
        if (requireContext().isNetworkAvailable()) {
            if (isShowProgress) showProgress()
            VTDBService.userGetInfo(requireActivity(), Global.getMe().Account, object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, `object`: Any) {
                    dismissProgress()
                    // The response can arrive after the fragment has been detached. The isAdded
                    // check skips view updates in that case, while the progress indicator is still
                    // dismissed.
                    if (isAdded) setData()
                }

                override fun onActionCompletedWithError(code: Int, error: String) {
                    dismissProgress()
                    if (isAdded) showFail(error)
                }
            })
        } else {
            dismissProgress()
            showFail(getString(R.string.internet_offline))
        }
    }
}
