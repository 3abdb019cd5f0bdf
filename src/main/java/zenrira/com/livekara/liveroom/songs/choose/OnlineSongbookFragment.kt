/*
 * Online song picker for a live room. A tapped song or semi record goes through a selfie question
 * in selfie rooms, a per-user registration limit and a network check. Its media is then downloaded
 * if not cached, decoded to PCM and handed to callback with code 1. The choice waits in the song
 * and record fields while the selfie sheet is open, and record wins when set. The running
 * downloader stays in mp3Downloader so that an EVT_PREPARING_SINGING bus event, received only
 * while resumed, can switch it to background mode.
 */
package zenrira.com.livekara.liveroom.songs.choose

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.app.ActivityCompat

import com.zentevia.TDownloader

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zenrira.com.livekara.R
import zenrira.com.livekara.actionsheet_sendgift.semi.PrepareSemiRecord
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.audioeffect.VTCoreAudio
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.liveroom.songs.downloaders.IResourceDownloader
import zenrira.com.livekara.liveroom.songs.downloaders.MP3Downloader
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.ICallback1
import zenrira.com.livekara.model.data.VTError
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.rtmp.VTLiveRoom
import zenrira.com.livekara.songbook.OfflineSongbookFragment
import zenrira.com.livekara.songbook.RecentSongManager
import zenrira.com.livekara.songbook.SemiListInvitedFragment
import zenrira.com.livekara.utils.HttpCacher
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.utils.extension.isNetworkAvailable
import zenrira.com.livekara.xlib.xUtils

open class OnlineSongbookFragment : OfflineSongbookFragment() {
    /**
     * Must be set by newInstance before onActivityCreated reads the room's PK mode.
     */
    lateinit var vtLiveRoom: VTLiveRoom

    lateinit var song: MSSong
    private var keySearch: String = ""
    /**
     * Each downloader callback clears this when it finishes, except when it returns early because
     * singing has started.
     */
    var mp3Downloader: IResourceDownloader? = null

    /**
     * When non-null, the pending choice is a semi record and takes precedence over song.
     */
    var record: MSRecord? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mSongAdapter.setOfflineSongbook(false)

        // The talking cell is added only for types 1 and 2, and only when PK mode is off.
        if (mType == 1 || mType == 2) {
            if (!vtLiveRoom.room().PKModeEnable()) {
                mSongAdapter.setHasTalkingCell(true)
            }
        }
    }

    override fun onClickRegisterSong(song: Any) {
        val clickedID = (song as VTBaseModel).getID()

        // These two fixed IDs push other lists instead of registering: 999999998 opens
        // SongbookFragmentHCCSy, 999999999 opens SemiListInvitedFragment.
        if (clickedID == 999999998L) {
            showFragmentSongcacungCasy()
            return
        } else if (clickedID == 999999999L) {
            showFragmentMyInvitedSemis()
            return
        }

        // Picking a song clears record; picking a record leaves the earlier song in place, but
        // _onClickRegisterSong checks record first.
        if (song is MSSong) {
            this.song = song
            this.record = null
        } else this.record = song as MSRecord

        // the selfie question is asked only once
        if (Global.vars().objectForKeyAsBoolean("sing_with_selfie_asked")) {
            _onClickRegisterSong()
            return
        } else {
            // Until the question has been answered, the stored selfie choice is reset to off.
            Global.vars().setValueBool(false, "sing_with_selfie")
        }

        // Rooms without selfie skip the sheet and never set the asked flag.
        if (vtLiveRoom.room().IsSelfie) {
            val dialog = ActionSheetSingWithSelfie.newInstance(this) { action ->
                Global.vars().setValueBool(true, "sing_with_selfie_asked")
                if (action == ActionSheetSingWithSelfie.ACTION_SING_SELFIE_ON) {
                    // With permission granted, the choice is stored and registration goes on at
                    // once; without it, registration stops here and permission is requested.
                    if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Global.vars().setValueBool(true, "sing_with_selfie")
                        _onClickRegisterSong()
                    } else {
                        Global.vars().setValueBool(false, "sing_with_selfie_asked")
                        requestPermissionCamera(0)
                    }
                } else {
                    Global.vars().setValueBool(false, "sing_with_selfie")
                    _onClickRegisterSong()
                }
            }
            // With no fragment manager the sheet is not shown and the tap has no further effect.
            fragmentManager?.let {
                dialog.show(it, "selfie")
            }
        } else {
            _onClickRegisterSong()
        }
    }

    fun showFragmentSongcacungCasy() {
        pushFragment(SongbookFragmentHCCSy.newInstance(1, vtLiveRoom, callback), true)
    }

    fun showFragmentMyInvitedSemis() {
        pushFragment(SemiListInvitedFragment.newInstance(false, iSongRegister), true)
    }

    fun _onClickRegisterSong() {
        // Example: with MaxRegSongs 2, a non-master holding one approved song turn and one pending
        // request gets the failure text formatted with 2.
        if (maxSongRegisterIsValid()) {
            Global.vars().setValueBool(false, "soundcard")
            record?.let {
                onSelectSemiRecord(it)
            } ?: onSelectSong(song)
        } else {
            val mess = getString(R.string.max_turn_register_mess)
            val maxReg = vtLiveRoom.room().MaxRegSongs
            showFail(String.format(mess, maxReg))
        }
    }

    override fun onResume() {
        super.onResume()
        // The subscription lasts from onResume to onPause; any throw from register or unregister
        // is swallowed.
        try { EventBus.getDefault().register(this) } catch (t: Throwable) { }
    }

    override fun onPause() {
        super.onPause()
        try { EventBus.getDefault().unregister(this) } catch (t: Throwable) { }
    }

    private fun maxSongRegisterIsValid(): Boolean {
        // The room master has no registration limit.
        if (vtLiveRoom.isMaster) {
            return true
        }

        var countSong = 0
        // Counts the current user's approved song turns (turnType 0) and returns false as soon as
        // that count reaches MaxRegSongs; approvedTurns must not be null.
        for (turn in vtLiveRoom.approvedTurns!!) {
            if (turn.User.getID() == Global.getMe().Account.getID()
                    && turn.turnType == 0) {
                countSong++

                if (countSong >= vtLiveRoom.room().MaxRegSongs) {
                    return false
                }
            }
        }

        var countRequestSong = 0
        // Pending song requests are counted without checking whose they are.
        for (reqTurn in vtLiveRoom.getRequestingTurns()) {
            if (reqTurn.turnType == 0) {
                countRequestSong++
            }
        }

        // approved song turns + requesting song turns reach the limit -> show mess
        if (countSong + countRequestSong >= vtLiveRoom.room().MaxRegSongs) {
            // With MaxRegSongs 0 the sum 0 >= 0 already holds, so a non-master can never register.
            return false
        }

        return true
    }

    private fun onSelectSong(song: MSSong) {
        if (requireContext().isNetworkAvailable()) {
            if (song.SourceType == 0) {
                prepareSongResources(song)
            } else {
                prepareSongResources(song)
            }
        } else {
            this.showFail(getString(R.string.internet_offline))
        }
    }

    fun onSelectSemiRecord(record: MSRecord) {
        if (requireContext().isNetworkAvailable()) {
            val prepareSemiRecord = PrepareSemiRecord()
            // Action 1 means success and is passed on as callback(1, record); any other action
            // carries a String message, which is shown as a failure.
            prepareSemiRecord.prepareRecord(record, requireActivity(), object : IActionListener {
                override fun onAction(sender: Any?, a: Int, o: Any?) {
                    if (a == 1) {
                        callback.invoke(1, record)
                    } else {
                        showFail(o as String)
                    }
                }
            })
        } else {
            this.showFail(getString(R.string.internet_offline))
        }
    }

    fun prepareSongResources(song: MSSong) {
        // SourceType 0 takes the YouTube path and 2 the mp3 path; any other value prepares
        // nothing.
        if (song.SourceType == 0) {
            prepareYoutubeResource(song)
        } else if (song.SourceType == 2) {
            prepareMp3Resource(song)
        }
    }

    /*
    *   ============= Prepare resources of (Youtube) song ============
    * */
    fun prepareYoutubeResource(song: MSSong) {
        if (HttpCacher.isCached(song.Source)) {
            onSongResourcesReady(song)
        } else {
            // The result is ignored once singing has started. Error code 2 is shown to the user,
            // other errors are dropped, and success goes on to decoding.
            mp3Downloader = TDownloader(requireActivity(), { err ->
                if (Global.isSinging()) {
                    return@TDownloader
                }
                if (err != null) {
                    if (err.errorCode == 2) {
                        NotificationUtil.showFail(requireActivity(), err.error)
                    }
                } else {
                    onSongResourcesReady(song)
                }
                mp3Downloader = null
            } ) as IResourceDownloader
            mp3Downloader?.startDownloadResource(song)
        }
    }

    /* =============  Prepare resources of (mp3) song ============
    * */
    fun prepareMp3Resource(song: MSSong) {
        // Downloads when the audio is not cached, or when an XmlUrl is given and is not cached; a
        // song without XmlUrl needs only its audio.
        if (!HttpCacher.isCached(song.Source)
                || (!xUtils.isNullString(song.XmlUrl) && !HttpCacher.isCached(song.XmlUrl))) {

            mp3Downloader = MP3Downloader(requireActivity() as Activity, object : ICallback1 {
                override fun onCallback(error: VTError?) {
                    if (Global.isSinging()) {
                        return
                    }
                    if (error != null) {
                        if (error.errorCode == 2) {
                            NotificationUtil.showFail(requireActivity(), error.error)
                        }
                    } else {
                        onSongResourcesReady(song)
                    }

                    mp3Downloader = null
                }
            } ) as IResourceDownloader

            mp3Downloader?.startDownloadResource(song)
        } else {
            onSongResourcesReady(song)
        }
    }

    open fun onSongResourcesReady(song: MSSong) {
        try {
            // Posted to the UI thread because this method can be called from a downloader
            // callback.
            requireActivity().runOnUiThread{
                showProgress()
            }

            // decode the cached audio file to raw PCM
            HttpCacher.getCachedfileFromCache(song.Source)?.let {
                // The decoder's action code is not checked, so any completion adds the song to
                // recent songs and reports it.
                VTCoreAudio.decodeAudioToRawFFMpeg(it, song.decodedPcm, object : IActionListener {
                    override fun onAction(sender: Any?, a: Int, o: Any?) {
                        // add this song to recent songbook
                        RecentSongManager.getInstance().addSongToRecent(song)

                        try { dismissProgress() } catch (t: Throwable) { }
                        // callback runs only while the fragment is still usable and on the UI
                        // thread; anything it throws is printed, not rethrown.
                        if (BaseFragment.isSafeFragment(this@OnlineSongbookFragment)) {
                            activity!!.runOnUiThread {
                                try {
                                    dismissProgress()
                                    callback.invoke(1, song)
                                } catch (t: Throwable) {
                                    t.printStackTrace()
                                }
                            }

                        }
                    }
                })
            }


        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(busEventObject: BusEventObject) {
        if (busEventObject.type == BusEventObject.EVT_PREPARING_SINGING) {
            // workInBackground is inherited; the running download, if any, also moves to
            // background mode.
            workInBackground = true
            mp3Downloader?.setBackgroundMode()
        }
    }

    private fun showGuideSoundCard() {
        var url = ""

        if (Global.deviceLanguageIsVietNamese()) {
            url = "https://static.example/help_android/soundcard.html"
        } else { // lang other
            url = "https://static.example/help_android/soundcard.html"
        }

        pushFragment(WebFragment.newInstance(url, getString(R.string.tip)), true)
    }

    companion object {
        fun newInstance(vtLiveRoom: VTLiveRoom, type: Int, callback: (Int, Any?) -> Unit): OnlineSongbookFragment {

            // The asked flag is reset each time a songbook is created, so the selfie question
            // comes back once per opened songbook.
            Global.vars().setValueBool(false, "sing_with_selfie_asked")

            val fragment = OnlineSongbookFragment()
            fragment.vtLiveRoom = vtLiveRoom
            fragment.mType = type
            fragment.callback = callback

            return fragment
        }
    }
}
