/*
 * Shows the user's saved recordings with pull to refresh, and lets a row be played, shared or
 * deleted. onActivityCreated registers with EventBus and calls initView, which wires the back
 * button and refresher and then calls reloadData. reloadData reads Global's saved records, loading
 * them from storage when the list is empty, and either builds a fresh adapter or shows the empty
 * view. The adapter calls back into showActionSheet and openVideo, and the sheet's callback
 * removes or shares the record. An EVT_SAVED_RECORD_ADDED event reloads the list, and onDestroy
 * undoes the bus registration.
 */
package zenrira.com.livekara.profile.myrecords

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import zenrira.com.livekara.R
import zenrira.com.livekara.app.MainApplication
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.BusEventObject
import zenrira.com.livekara.model.data.entity.VTSavedRecord
import zenrira.com.livekara.utils.HandlerEx
import zenrira.com.livekara.utils.IActionListener
import zenrira.com.livekara.utils.NotificationUtil
import zenrira.com.livekara.xlib.xFileManager

open class SavedSongFragment : BaseFragment() {

    lateinit var rootView: View
    lateinit var mSongAdapter: SavedSongAdapter
    lateinit var refresher: SwipeRefreshLayout

    companion object {
        fun newInstance(): SavedSongFragment {
            return SavedSongFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.saved_song_fragment, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assigned here so that mSongAdapter is set even when reloadData finds no records and
        // builds none.
        mSongAdapter = SavedSongAdapter(object: IActionListener {
            override fun onAction(sender: Any?, a: Int, o: Any?) {}
        })

        // EventBus throws if the same subscriber registers twice; the try swallows that and any
        // other failure.
        try { EventBus.getDefault().register(this)} catch (e: Throwable) {}
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        try { EventBus.getDefault().unregister(this)} catch (e: Throwable) {}
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    fun initView() {
        rootView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.btn_save_record_title)
        rootView.findViewById<View>(R.id.btn_back).setOnClickListener {
            popCurrentFragment(true)
        }

        refresher = rootView.findViewById<SwipeRefreshLayout>(R.id.refresh)
        refresher.setOnRefreshListener {
            reloadData()
        }

        reloadData()
    }

    fun reloadData() {
        // The spinner is cleared 350 ms after every reload, whether a swipe started it or not; the
        // load below runs at once on this thread.
        HandlerEx().postDelayed({
            refresher.isRefreshing = false
        }, 350)

        var listSaved = Global.getSavedRecords()
        // An empty list triggers one load from storage and a second read; if it is still empty,
        // the empty view is shown.
        if (listSaved.size == 0) {
            Global.loadSavedSongs()
            listSaved = Global.getSavedRecords()
        }

        val rvSavedSong = recyclerView(R.id.rv_song)
        val viewNoDataYet = view(R.id.view_no_data)

        if (listSaved.size > 0) {
            // A new adapter is built on each reload; init copies the current records and gives it
            // this fragment for row actions.
            mSongAdapter = SavedSongAdapter(object: IActionListener {
                override fun onAction(sender: Any?, a: Int, o: Any?) {}
            })
            mSongAdapter!!.init(this)
            rvSavedSong.adapter = mSongAdapter
            rvSavedSong.layoutManager = LinearLayoutManager(requireContext())
            rvSavedSong.visibility = View.VISIBLE
            viewNoDataYet.visibility = View.GONE
        }
        else {
            rvSavedSong.visibility = View.GONE
            viewNoDataYet.visibility = View.VISIBLE
        }
    }

    fun showActionSheet(savedSong: VTSavedRecord) {
        ActionSheetShared.newInstance(this, object: (Int) -> Unit {
            override fun invoke(action: Int) {
                when (action) {
                    ActionSheetShared.ACTION_REMOVE -> {
                        // The record is dropped from Global, its media file deleted and the list
                        // saved, and then the adapter's own copy is refreshed to match.
                        Global.getSavedRecords().remove(savedSong)
                        xFileManager.removeFile(savedSong.mediaPath)
                        Global.saveSavedSongs()
                        mSongAdapter!!.onDataChanged()
                        // Removing the last record swaps to the empty view, just as reloadData
                        // does for an empty list.
                        if (Global.getSavedRecords().size == 0) {
                            view(R.id.rv_song).visibility = View.GONE
                            view(R.id.view_no_data).visibility = View.VISIBLE
                        }
                    }
                    ActionSheetShared.ACTION_SHARE -> {
                        shareSavedSong(savedSong)
                    }
                }
            }
        }).show(parentFragmentManager, "dlg")
    }

    fun openVideo(savedSong: VTSavedRecord) {
        try {
            val file = File(savedSong.mediaPath)
            // The authority is the package name plus ".provider"; if no provider has that
            // authority or covers this path, getUriForFile throws, and the catch below only prints
            // it.
            val uri = FileProvider.getUriForFile(
                requireContext(),
                MainApplication.getInstance().packageName + ".provider", //(use your app signature + ".provider" )
                file
            )

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "video/*")
            // The grant lets the app that handles ACTION_VIEW read the content URI without storage
            // access of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun shareSavedSong(savedSong: VTSavedRecord) {
        try {
            val file = File(savedSong.mediaPath)

            val uri = FileProvider.getUriForFile(
                requireContext(),
                requireActivity().packageName + ".provider", //(use your app signature + ".provider" )
                file
            )

            // activity!! throws when the fragment is detached; that and any FileProvider error
            // land in the catch, which shows a failure notice.
            ShareCompat.IntentBuilder.from(activity!!)
                .setStream(uri) // uri from FileProvider
                .setType("video/mp4")
                .setChooserTitle("Share video...")
                .startChooser()
        }
        catch (e: Throwable) {
            e.printStackTrace()
            NotificationUtil.showFail(activity, getString(R.string.common_error))
        }
    }

    // Reloads the list when a bus event of type 122 is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(busEventObject: BusEventObject) {
        // Runs on the main thread because of ThreadMode.MAIN, so reloadData can touch views; other
        // event types are ignored.
        if (busEventObject.type == BusEventObject.EVT_SAVED_RECORD_ADDED) {
            reloadData()
        }
    }
}
