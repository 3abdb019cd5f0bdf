/*
 * Shows a nine-cell lucky-draw grid for one lucky present, spends a turn on the server, animates a
 * highlight hopping across the cells and then shows what was won. Setup waits for PresentManager
 * to load presents; only then does initView bind the items to the cells, color the buttons, start
 * the background effect and set up the bottom bar. A turn runs from getDesPositionFromServer to
 * startRandomLucky, then through selectItem on each tick, and ends in endRandomLucky and the
 * result dialog. The spin state lives in currentItemSelected, destinationItemSelect and
 * isSpinning, and onPause and onResume use that state to stop a spin and run it again. setPresent
 * must be called before the activity is created, because initView reads the present only once.
 */
package zenrira.com.livekara.profile.asset.luckypresent

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlin.random.Random

import org.greenrobot.eventbus.EventBus

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.deviceinfo.DeviceInfo
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebviewFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSPresentLuckyItem
import zenrira.com.livekara.model.data.entity.PresentManager
import zenrira.com.livekara.model.data.entity.VTDonation
import zenrira.com.livekara.model.data.entity.VTEffect
import zenrira.com.livekara.model.data.entity.VTEffectManager
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.LottieAnimationViewEx
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.gone
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.utils.extension.observeOnMain
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.visible
import zenrira.com.livekara.xlib.IDownloadDelegate
import zenrira.com.livekara.xlib.xDataOutput
import zenrira.com.livekara.xlib.xHttpBase
import zenrira.com.livekara.xlib.xHttpDownloader
import zenrira.com.livekara.xlib.xUtils

class LuckyPresentFragment : BaseFragment() {
    /**
     * Keeps the latest result dialog so its receive button can dismiss it; each finished spin
     * replaces it.
     */
    private var mSuccessDialog: AlertDialog? = null
    /**
     * Source of the grid items, tint colors, guide link and remaining turns (Amount); if it is
     * null the grid stays empty and only the out-of-turn button shows.
     */
    private var mLuckyPresent: VTDonation? = null
    /**
     * Cell views in grid order; index i here matches index i in mListLuckyItem, and the server
     * result and selectItem both rely on that.
     */
    private val mListItemView: MutableList<ItemLuckyPresentView> = ArrayList()
    private var mListLuckyItem: MutableList<MSPresentLuckyItem> = ArrayList()
    /**
     * Index of the highlighted cell, starting at 0; selectItem clears this cell before it
     * highlights a new one.
     */
    private var currentItemSelected = 0
    /**
     * Index chosen by the server; kept so onResume can replay the spin and endRandomLucky can read
     * the prize.
     */
    private var destinationItemSelect = 0
    /**
     * True from the start of a spin until its delayed final step runs; onPause leaves it true so
     * onResume can replay the spin.
     */
    private var isSpinning = false
    private lateinit var disposable: CompositeDisposable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_lucky_present, container, false)
    }

    fun setPresent(luckyPresent: VTDonation) {
        mLuckyPresent = luckyPresent
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val btn_back = view(R.id.btn_back)
        setOnClickAction(btn_back){
            requireActivity().onBackPressed()
        }

        val btn_guide = view(R.id.btn_guide_lucky_turn)
        setOnClickAction(btn_guide) {
            val webviewFragment = WebviewFragment.newInstance(getString(R.string.guide), mLuckyPresent?.GUideLink)
            webviewFragment.fromActivity = false
            pushFragment(webviewFragment, true)
        }

        val btn_next_turn = view(R.id.btn_next_turn)
        setOnClickAction(btn_next_turn)
        {
            getDesPositionFromServer()
        }
        // Created here, and onPause and onResume use it; both run after onActivityCreated.
        disposable = CompositeDisposable()
        // The grid is built only after presents load; if loading fails, the screen closes.
        PresentManager.getInstance().getNewPresents(false, activity, null, object : PresentManager.IGetPresent {
            override fun onGetSuccess() {
                initView()
            }
            override fun onGetFail()
            {
                onBackPressed()
            }

        })

    }

    /**
     * Spends one turn: with no network it only shows an error; otherwise the server returns the
     * won item, and its position is found by matching IDs. If the data is not an
     * MSPresentLuckyItem or no ID matches, no spin starts and the button stays enabled.
     */
    private fun getDesPositionFromServer() {
        if (isNetworkAvailable(requireContext())){
            showProgress()
            VTDBService.exchangeLuckyPresent(requireActivity(), mLuckyPresent, object : VTDBService.IActionWithDataListener {
                override fun onActionCompleted(code: Int, data: Any?) {
                    dismissProgress()
                    // The loop stops at the first cell whose item ID matches, so only one spin
                    // starts.
                    if (data != null && data is MSPresentLuckyItem)
                        for (index in mListLuckyItem.indices) {
                            if (mListLuckyItem[index].getID() == data.getID()) {
                                startRandomLucky(index)
                                break
                            }

                        }

                }

                override fun onActionCompletedWithError(code: Int, error: String?) {
                    dismissProgress()
                    showFail(error)
                }

            })
        }
        else
            showFail(getString(R.string.message_network_error))

    }

    private fun initView() {

        val cells = view(R.id.cells)
        // Shrinks the grid on less tall screens: 1920/1080 ≈ 1.78 is under 1.8, so each side gets
        // 1080/6 = 180 px and the bottom gets 40dp; at 2340/1080 ≈ 2.17 the layout is left as it
        // is.
        val ratio = DeviceInfo.getDeviceHeight().toFloat() / DeviceInfo.getDeviceWidth()
        if (ratio < 1.8f) {
            val lp = cells.layoutParams as ConstraintLayout.LayoutParams
            val mg = (DeviceInfo.getDeviceWidth() / 6).toInt()
            lp.setMargins(mg, 0, mg, ViewUtils.dpToPx(40f))
            cells.layoutParams = lp
        }

        // The order of these adds sets the index of each cell in the grid.
        mListItemView.add(view(R.id.lucky_item_1) as ItemLuckyPresentView)
        mListItemView.add(view(R.id.lucky_item_2) as ItemLuckyPresentView)
        mListItemView.add(view(R.id.lucky_item_3) as ItemLuckyPresentView)
        mListItemView.add(view(R.id.lucky_item_4) as ItemLuckyPresentView)
        mListItemView.add(view(R.id.lucky_item_5) as ItemLuckyPresentView)
        mListItemView.add(view(R.id.lucky_item_6) as ItemLuckyPresentView)
        mListItemView.add(view(R.id.lucky_item_7) as ItemLuckyPresentView)
        mListItemView.add(view(R.id.lucky_item_8) as ItemLuckyPresentView)
        mListItemView.add(view(R.id.lucky_item_9) as ItemLuckyPresentView)
        val luckyPresent = mLuckyPresent
        if (luckyPresent != null)
            run {
                val listItem = luckyPresent.LuckyItems
                if (listItem != null) {
                    mListLuckyItem.clear()
                    mListLuckyItem.addAll(listItem)
                    // Item i goes to cell i, so the order of the present's item list decides where
                    // each prize sits.
                    var index = 0
                    for (item in mListLuckyItem) {
                        mListItemView[index++].setMSPresentLuckyItem(item, luckyPresent)
                    }
                }
            }
        // These run only once presents have loaded, because they read mLuckyPresent and the effect
        // data.
        initColorForNavigateButton()
        initBackgroundEffect()
        setBottomBarButton()
    }

    /**
     * Tint colors at indices 3, 4 and 5 replace the default text color, gradient start and
     * gradient end one by one; a list of five colors replaces the first two and keeps the default
     * gradient end.
     */
    private fun initColorForNavigateButton() {
        mLuckyPresent?.let { present ->
            var textColor = Color.parseColor("#fffdaf22")
            var startGradient = Color.parseColor("#fffdbf1c")
            var endGradient = Color.parseColor("#ffff5549")
            val colorList = present.getTintColors()

            if (colorList.size >= 4)

                textColor = colorList[3]
            if (colorList.size >= 5)

                startGradient = colorList[4]
            if (colorList.size >= 6)

                endGradient = colorList[5]

            val tvView = textView(R.id.btn_guide_lucky_turn)
            tvView.setTextColor(textColor)
            // The guide button becomes a transparent pill with a 1dp border in the text color.
            val borderDrawable = GradientDrawable()
            borderDrawable.setShape(GradientDrawable.RECTANGLE)
            borderDrawable.setCornerRadius(ViewUtils.dpToPx(100f).toFloat())
            borderDrawable.setColor(Color.TRANSPARENT)
            borderDrawable.setStroke(ViewUtils.dpToPx(1f), textColor)
            tvView.background = borderDrawable


            // The next-turn button becomes a pill with a left-to-right gradient.
            val nextTurngd = GradientDrawable()
            nextTurngd.setShape(GradientDrawable.RECTANGLE)
            nextTurngd.setCornerRadius(ViewUtils.dpToPx(100f).toFloat())
            nextTurngd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
            nextTurngd.setColors(intArrayOf(startGradient, endGradient))
            view(R.id.btn_next_turn).background = nextTurngd

        }
    }

    /**
     * Animates the draw: it clears earlier ticks, including a pending final step, and disables the
     * button. intervalRange(0, 20, 500, 200) emits values 0 to 19, the first at 500 ms and then
     * one every 200 ms, so the last one comes at 500 + 19×200 = 4300 ms. Each tick moves 1 to 6
     * cells forward modulo 9 (nextInt(1, 7) excludes 7); from cell 7 a step of 4 gives 11 % 9 = 2.
     */
    private fun startRandomLucky(desPosition: Int) {
        destinationItemSelect = desPosition
        Log.d("Lucky", "destinationItemSelect = $desPosition")
        disposable.clear()
        isSpinning = true
        view(R.id.btn_next_turn).isEnabled = false
        // Hop through random cells, then stop on the cell chosen by the server
        disposable.add(Flowable.intervalRange(0, 20, 500, 200, TimeUnit.MILLISECONDS).observeOnMain().subscribe { v ->
            Log.d("Lucky", "interval value" + v)
            val numberRandomNext = Random.nextInt(1, 7)
            var nRandom = (currentItemSelected + numberRandomNext) % 9
            // On the last tick the highlight lands on the server's cell, and a single extra tick
            // 200 ms later (about 4500 ms in) ends the spin, so the final cell shows before the
            // dialog.
            if (v >= 19) {
                nRandom = destinationItemSelect
                disposable.add(Flowable.intervalRange(0, 1, 200, 200, TimeUnit.MILLISECONDS).observeOnMain().subscribe {
                    isSpinning = false
                    endRandomLucky()
                    setBottomBarButton()
                })
            }
            selectItem(nRandom)
        })
    }

    /**
     * Lowers the local turn count by one, posts the exchange-result event with no payload and
     * shows the prize of the destination cell.
     */
    fun endRandomLucky() {
        mLuckyPresent?.let {
            it.Amount = it.Amount - 1
        }
        val luckyItem = mListLuckyItem[destinationItemSelect]
        EventBus.getDefault().post(BusEventObject(BusEventObject.EVT_EXCHANGE_GIFT_RESULT, null))

        showDialogSuccess(luckyItem)
    }

    /**
     * The item Type picks the dialog content: 0 is diamonds, 1 is experience, 2 is a lost turn, 4
     * is beans, and any other value shows a present with its effect or thumbnail. The text for
     * types 0, 1, 4 and the fallback reads the present name through mLuckyPresent!!.
     */
    private fun showDialogSuccess(msPresentLuckyItem: MSPresentLuckyItem) {
        val builder = AlertDialog.Builder(requireContext())
        val successView: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_lucky_present_success, null)
        builder.setView(successView)
        val imgPresent = successView.findViewById<ImageView>(R.id.img_diamond)
        val bgPresent = successView.findViewById<View>(R.id.view_img_effect_present)
        val imgType = successView.findViewById<ImageView>(R.id.img_present)
        val effectPresent = successView.findViewById<LottieAnimationViewEx>(R.id.effect_present)
        val message = successView.findViewById<TextView>(R.id.tv_lucky_present_message)
        val receive = successView.findViewById<TextView>(R.id.btn_receive)
        setOnClickAction(receive)
        {
            mSuccessDialog?.dismiss()
        }
        when (msPresentLuckyItem.Type) {
            0     ->{ showMessageForTypeDiamond(imgPresent, bgPresent, message, receive, msPresentLuckyItem)
            }
            1 -> {
                imgType.setImageResource(R.drawable.run_app_dialog_top_img)
                message.text = getString(R.string.dialog_lucky_present_exp, msPresentLuckyItem.Amount.toInt(), mLuckyPresent!!.Name)
                receive.text = getString(R.string.dialog_lucky_present_receive_exp)
            }
            2 -> {
                imgType.setImageResource(R.drawable.quaymatluot)
                message.text = getString(R.string.dialog_lucky_present_lostturn)
                receive.text = getString(R.string.exit_app_button_ok)
            }
            4 ->{ showMessageForTypeBeans(imgPresent, bgPresent, message, receive, msPresentLuckyItem)}
            else                                -> {
                imgPresent.gone()
                bgPresent.visible()
                val present = msPresentLuckyItem.Present()
                val effectTemp = present.ThumbEffect()
                // A present with a thumbnail effect plays it as an animation; otherwise its image
                // fills the image view.
                if (effectTemp != null) {
                    effectPresent.visible()
                    imgType.gone()
                    VTEffectManager.renderEffect(context, effectTemp, effectPresent, true)
                } else {
                    effectPresent.gone()
                    imgType.visible()
                    present.fillToLargeView(imgType)
                }
                // A present of Type 5 shows its quantity, for example "Name x3"; other presents
                // show only the name.
                message.text = getString(R.string.dialog_lucky_present_message, if (present.Type == 5) String.format("%s x%d", msPresentLuckyItem.Present().Name, msPresentLuckyItem.Amount.toInt()) else String.format("%s", msPresentLuckyItem.Present().Name), mLuckyPresent!!.Name)
                receive.text = getString(R.string.receive_present)
            }
        }
        mSuccessDialog = builder.create()
        mSuccessDialog?.show()
    }

    private fun showMessageForTypeDiamond(imgPresent: ImageView, bgPresent: View, message: TextView, receive: TextView, msPresentLuckyItem: MSPresentLuckyItem) {
        imgPresent.visible()
        bgPresent.gone()
        message.text = getString(R.string.dialog_lucky_present_message, String.format("%d %s", msPresentLuckyItem.Amount.toInt(), getString(R.string.diamonds)), mLuckyPresent!!.Name)
        receive.text = getString(R.string.receive_diamond)
    }
    private fun showMessageForTypeBeans(imgPresent: ImageView, bgPresent: View, message: TextView, receive: TextView, msPresentLuckyItem: MSPresentLuckyItem) {
        imgPresent.visible()
        imgPresent.setImageResource(R.drawable.beans_big3x)
        bgPresent.gone()
        message.text = getString(R.string.dialog_lucky_present_message, String.format("%d %s", msPresentLuckyItem.Amount.toInt(), getString(R.string.beans)), mLuckyPresent!!.Name)
        receive.text = getString(R.string.receive_beans)
    }


    /**
     * Re-enables the next-turn button after a spin. With Amount of 1 or more it shows the
     * remaining count and hides the out-of-turn button; with 0 turns or a null present it shows
     * only the out-of-turn button.
     */
    fun setBottomBarButton() {
        val tvNextTurn = textView(R.id.btn_next_turn)
        val btnPresent = view(R.id.btn_out_of_turn)
        tvNextTurn.isEnabled = true
        mLuckyPresent?.let { present ->
            if (present.Amount >= 1) {
                tvNextTurn.text = getString(R.string.next_turn, mLuckyPresent!!.Amount)
                tvNextTurn.visible()
                btnPresent.gone()
                return
            }

        }
        tvNextTurn.gone()
        btnPresent.visible()
    }

    /**
     * Removes the old highlight before storing the new index, so only one cell is ever
     * highlighted.
     */
    fun selectItem(index: Int) {
        Log.d("Lucky", "selectIndex$index")
        mListItemView[currentItemSelected].isSelected(false)
        currentItemSelected = index
        mListItemView[index].isSelected(true)
    }

    /**
     * Stops the ticks; since the final step did not run, isSpinning stays true.
     */
    override fun onPause() {
        disposable.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Starts a spin again if it was stopped by onPause before its result.
        if (isSpinning) {
            // The replay starts over with the same destination and makes no new server call, so it
            // does not spend another turn.
            startRandomLucky(destinationItemSelect)
        }
    }

    /**
     * Hold the playing background video so releaseEffect can stop it and drop it.
     */
    private var videoEffectFrame: View? = null
    private var videoEffectPlayer: VideoView? = null
    /**
     * Set in onDestroy; the delayed video callbacks check it so they do not touch views after the
     * fragment is destroyed.
     */
    private var isDestroyed = false
    /**
     * A background effect is used only when BackgroundEffect() is non-null and its ID is above 0;
     * otherwise the frame is hidden. An effect with a video URL plays that video in a loop once it
     * is cached or downloaded, and a missing video falls back to the combo effect.
     */
    private fun initBackgroundEffect() {
        val effectFrame = viewGroup(R.id.effect_frame)
        mLuckyPresent?.let { it ->
            val effectId = if (it.BackgroundEffect() !== null) it.BgEffectID.toLong() else 0L
            if (effectId > 0) {
                effectFrame.visibility = View.VISIBLE
                xUtils.trace("---effect used: applying $effectId")
                val effect = Global.getMe().effectManager.effectById(effectId)
                if (effect != null && !xUtils.isNullString(effect.videoEffectUrl)) {
                    val url_videoBg = effect.videoEffectUrl
                    loadEffectVideoFromCache(url_videoBg) { filepath ->
                        if (isDestroyed) return@loadEffectVideoFromCache
                        // No usable video: fall back to the regular effect
                        if (filepath == null) {
                            showNormalEffect(it.BackgroundEffect(), effectFrame)
                            return@loadEffectVideoFromCache
                        }
                        try {
                            // Removes any earlier video so the frame holds only one player.
                            releaseEffect()
                            videoEffectFrame = LayoutInflater.from(requireContext()).inflate(R.layout.effect_video, null) as RelativeLayout
                            videoEffectPlayer = videoEffectFrame!!.findViewById<View>(R.id.videoViewRelative) as VideoView
                            videoEffectPlayer!!.setVideoURI(Uri.parse(filepath))
                            effectFrame.addView(videoEffectFrame)
                            videoEffectPlayer!!.setOnErrorListener { mp, what, extra ->
                                if (!isDestroyed) {
                                    // Returning true marks the error as handled; the video is
                                    // released on the UI thread.
                                    requireActivity().runOnUiThread { releaseEffect() }
                                }
                                true
                            }
                            videoEffectPlayer!!.start()
                            // Loop the background video
                            videoEffectPlayer!!.setOnCompletionListener { mp ->
                                try {
                                    mp.start()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    // Returns here so the combo effect does not also render while the video path
                    // is pending.
                    return
                }

                // Reached when the effect has no video URL, or, by the shown check, when
                // effectById found nothing.
                showNormalEffect(effect, effectFrame)
            } else {
                effectFrame.visibility = View.GONE
            }
        }
    }

    private fun showNormalEffect(effect: VTEffect, effectFrame: ViewGroup) {
        VTEffectManager.renderComboEffect(activity, effect, effectFrame, true, object : VTDBService.IActionWithDataListener {
            override fun onActionCompleted(code: Int, data: Any) {}
            override fun onActionCompletedWithError(code: Int, error: String) {}
        })
    }

    /**
     * A cached file is passed to the callback at once. Otherwise the file is downloaded, and the
     * callback gets the cached path only for downloads over 100 × 1024 = 102400 bytes; smaller
     * data, no data or an error give null.
     */
    private fun loadEffectVideoFromCache(url: String, callback: (String?) -> Unit) {
        val cachedFile = HttpCacher.getCachedfileFromCache(url)
        if (cachedFile != null) {
            callback(cachedFile)
            return
        }
        xHttpDownloader(activity, url, object : IDownloadDelegate {
            override fun onProgress(http: xHttpBase, downloaded: Int, totalSize: Int) {
                TODO("not implemented")
            }
            override fun onDone(http: xHttpBase, data: xDataOutput?) {
                // Only cache downloads larger than 100 KB
                if (data != null && data.size() > 100 * 1024) {
                    // Reads the path back from the cache after writing, so the callback receives a
                    // file path rather than bytes.
                    HttpCacher.cacheFile(data.getBytes(), 0, data.size(), url)
                    val cachedFile = HttpCacher.getCachedfileFromCache(url)
                    callback(cachedFile)
                } else {
                    callback(null)
                }
            }

            override fun onError(http: xHttpBase, error: String?) {
                callback(null)
            }
        }).start()
    }

    /**
     * Clears every child of the effect frame, combo-effect views included, and stops playback only
     * when a video is attached.
     */
    private fun releaseEffect() {
        viewGroup(R.id.effect_frame).removeAllViews()
        if (videoEffectFrame != null) {
            videoEffectPlayer!!.stopPlayback()
            videoEffectFrame = null
            videoEffectPlayer = null
        }
    }

    override fun onDestroy() {
        isDestroyed = true
        super.onDestroy()
    }


}
