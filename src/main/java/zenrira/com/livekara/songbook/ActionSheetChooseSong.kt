/*
 * Shows a bottom sheet of actions for one song and reports the tapped action, with that song, to a
 * callback supplied by the caller. newInstance stores the song and callback in fields before the
 * sheet is shown. onCreateView picks a layout from isSingerSong. onViewCreated then binds each
 * button to close the sheet and pass one of the companion's action codes to the callback.
 */
package zenrira.com.livekara.songbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import zenrira.com.livekara.R
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.model.data.entity.VTBaseModel

class ActionSheetChooseSong : BottomSheetDialogFragment() {

    lateinit var song : VTBaseModel
    /**
     * Set only by newInstance; a sheet created any other way, as the system re-creates it, closes
     * itself in onViewCreated.
     */
    private lateinit var onCallback : (Int, VTBaseModel) -> Unit
    /**
     * Must be set before onCreateView, where it picks the layout. When true, the duet and
     * find-friends buttons get no handlers.
     */
    var isSingerSong = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the theme is set before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return if (isSingerSong) {
            inflater.inflate(R.layout.actionsheet_songbook_singer, container, false)
        } else {
            inflater.inflate(R.layout.actionsheet_songbook, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-created by the system, the sheet has no song or callback: it closes.
        if (!::song.isInitialized || !::onCallback.isInitialized) {
            dismiss()
            return
        }

        view.findViewById<View>(R.id.btnSolo).setOnClickListener {
            // The sheet is dismissed before the callback runs, so the caller acts while the sheet
            // is already closing.
            dismiss()
            onCallback.invoke(ACTION_SOLO, song)
        }

        if (!isSingerSong) {
            view.findViewById<View>(R.id.btnDuet).setOnClickListener {
                dismiss()
                onCallback.invoke(ACTION_DUET, song)
            }

            view.findViewById<View>(R.id.btnFindfriends).setOnClickListener {
                dismiss()
                onCallback.invoke(ACTION_FIND_FRIENDS, song)
            }
        }

        view.findViewById<View>(R.id.btnSanglist).setOnClickListener {
            dismiss()
            onCallback.invoke(ACTION_SANG_LIST, song)
        }

        view.findViewById<View>(R.id.btnReport).setOnClickListener {
            dismiss()
            onCallback.invoke(ACTION_REPORT, song)
        }
    }

    companion object {

        /**
         * Codes passed as the callback's first argument. The buttons here send 10 (solo), 12
         * (duet), 13 (find friends), 14 (sang list) and 15 (report).
         */
        const val ACTION_SELECT = 1
        const val ACTION_SOLO = 10
        const val ACTION_DUET = 12
        const val ACTION_FIND_FRIENDS = 13
        const val ACTION_SANG_LIST = 14
        const val ACTION_REPORT = 15
        const val ACTION_DUET_COMPLETE = 16

        /**
         * The song and callback live only in fields, not in the fragment's arguments, so they are
         * lost on re-creation. This always sets isSingerSong to false.
         */
        fun newInstance(song : VTBaseModel, parentFragment: BaseFragment, callback: (action : Int, song : VTBaseModel) -> Unit): ActionSheetChooseSong =
            ActionSheetChooseSong().apply {
                this.onCallback = callback
                this.song = song
                this.isSingerSong = false
            }
    }
}
