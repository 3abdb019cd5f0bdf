/*
 * Binds one MP3 song row in the songbook list and forwards its register and report taps to the
 * ISongAction listener. bind stores the song in _song and then sets up one of two layouts. Rows
 * whose ID equals one fixed value hide the sing count, uploader and report button and show a fixed
 * localized text. All other rows show the record count and an uploader name. The click handlers
 * read _song at tap time, so they act on whichever song was last bound to this reused holder.
 */
package zenrira.com.livekara.songbook

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Random

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.utils.MSLocalizedString
import zenrira.com.livekara.utils.extension.setOnClickAction

class SongMp3ViewHolder(val view: View, val offlineSongbook: Boolean, _listener: ISongAction) : RecyclerView.ViewHolder(view) {

    /**
     * Copied from the constructor flag. When true, the register button's text is replaced with the
     * sing action.
     */
    var isOfflineSongbook: Boolean = false
    var listener: ISongAction
    /**
     * Holds the last song passed to bind and stays null until a non-null song is bound.
     */
    var _song : MSSong? = null

    init {
        this.listener = _listener
        isOfflineSongbook = offlineSongbook
    }

    /**
     * A null song leaves the row's views and click handlers exactly as the previous binding left
     * them.
     */
    fun bind(vtSong: MSSong?) {

        vtSong.toString()
        _song = vtSong

        if (vtSong != null) {
            // Both branches set the visibility of the views the special row hides, because a
            // recycled holder keeps whatever visibility its previous binding set.
            if(vtSong.getID()==999999997L){
                itemView.findViewById<ImageView>(R.id.img_mp3_song).setImageResource(R.drawable.cell_hatchay_mp3)
                itemView.findViewById<TextView>(R.id.tv_song_name).text = vtSong.Name
                itemView.findViewById<View>(R.id.ic_sing_number).visibility = View.GONE
                itemView.findViewById<View>(R.id.view_uploader).visibility = View.GONE
                itemView.findViewById<View>(R.id.btn_report_song).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvSangCnt).text = MSLocalizedString.getInstance().getLocalized("Trao đổi, giao lưu, trò chuyện với bạn cùng phòng",true)
            }
            else{
                itemView.findViewById<ImageView>(R.id.img_mp3_song).setImageResource(R.drawable.ic_mp3_song)
                itemView.findViewById<View>(R.id.ic_sing_number).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.view_uploader).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.btn_report_song).visibility = View.VISIBLE

                itemView.findViewById<TextView>(R.id.tv_song_name).text = vtSong.Name
                // For a CountRecord of 12 this shows "12" followed by a space and the sang_cnt
                // string.
                itemView.findViewById<TextView>(R.id.tvSangCnt).text = String.format("%d %s", vtSong.CountRecord, itemView.context.getString(R.string.sang_cnt))
                itemView.findViewById<View>(R.id.view_uploader).visibility = View.VISIBLE
                // A missing artist, or an artist with a null or empty name, falls through to the
                // random uploader text.
                if (!vtSong.Artist?.Name.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.tv_uploaded_by).text =
                        "${itemView.context.getString(R.string.uploaded_by)} ${vtSong.Artist?.Name}"
                } else{
                    // The index is 0 to 9, so kUserUploadedSongArray needs at least 10 entries.
                    // The shown name can change every time the row is rebound.
                    var index = Random().nextInt(10)
                    val uploadedByText = SongbookAdapter.kUserUploadedSongArray[index]
                    itemView.findViewById<TextView>(R.id.tv_uploaded_by).text =
                        "${itemView.context.getString(R.string.uploaded_by)} ${uploadedByText}"
                }


            }

            // Handlers are reassigned on every bind, and the first argument is always 1 for this
            // holder. _song is non-null here because this block runs only after a non-null song
            // has been stored.
            itemView.findViewById<View>(R.id.btn_register).setOnClickAction {
                listener.onRegisterSong(1, _song!!)
            }
            // The text is overridden only when the flag is set; otherwise the layout's own button
            // text stays.
            if (isOfflineSongbook) {
                itemView.findViewById<TextView>(R.id.btn_register).setText(itemView.context.getString(R.string.action_sing))
            }
            itemView.findViewById<View>(R.id.btn_report_song).setOnClickAction {
                listener.onReportSong(_song!!)
            }
        }
    }

}
