/*
 * Lists the saved records from Global in a RecyclerView and sends row taps back to
 * SavedSongFragment. init copies Global.getSavedRecords() into its own list and keeps the
 * fragment, and onDataChanged refills that copy and redraws every row. Each view holder gets a
 * listener that reads the holder's savedRecord and calls the fragment's showActionSheet or
 * openVideo. init must run before the list is laid out, because listSong and parentFragment are
 * lateinit.
 */
package zenrira.com.livekara.profile.myrecords

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.model.data.entity.VTSavedRecord
import zenrira.com.livekara.utils.IActionListener

class SavedSongAdapter(val listener: IActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a copy, so removing a record from Global changes no row until onDataChanged refills
     * it.
     */
    lateinit var listSong: ArrayList<VTSavedRecord>
    lateinit var parentFragment: SavedSongFragment

    fun init(parent: SavedSongFragment) {
        listSong = ArrayList()
        listSong.addAll(Global.getSavedRecords())
        parentFragment = parent
    }

    fun onDataChanged() {
        if (listSong != null) {
            listSong.clear()
            listSong.addAll(Global.getSavedRecords())
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.saved_record_cell, parent, false)
        return SavedSongViewHolder(view, object: IActionListener {
            override fun onAction(sender: Any?, a: Int, o: Any?) {
                val savedRecord = (sender as SavedSongViewHolder).savedRecord
                // 100 shows the action sheet, 101 opens the video
                when (a) {
                    SavedSongViewHolder.ACTION_MORE -> {
                        // savedRecord!! throws if the tapped holder has never been bound to a
                        // record.
                        parentFragment.showActionSheet(savedRecord!!)
                    }
                    SavedSongViewHolder.ACTION_SELECTED -> {
                        parentFragment.openVideo(savedRecord!!)
                    }
                }
            }
        })
    }

    override fun getItemCount(): Int {
        return listSong.size
    }

    override fun getItemViewType(position: Int): Int {
        // A single view type means every row uses the saved_record_cell layout and a
        // SavedSongViewHolder.
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SavedSongViewHolder).bind(listSong[position])
    }
}
