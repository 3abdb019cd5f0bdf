/*
 * Lists history strings in a RecyclerView and reports a tapped entry's text through onItemClick.
 * The owner replaces the whole list with setData, which redraws every row. Each row is bound with
 * its text and a click listener that looks up the entry again when tapped.
 */
package zenrira.com.livekara.liveroom.songs.choose.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import zenrira.com.livekara.R
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class HistoryAdapter(
    val onItemClick: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list; setData copies the given entries in, so later changes to the
     * caller's list do not show here.
     */
    private val listHistory: MutableList<String> = mutableListOf()

    fun setData(list: List<String>) {
        listHistory.clear()
        listHistory.addAll(list)
        // This is a full refresh with no per-item change events.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listHistory.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates HistoryViewHolder, so this branch matches every holder.
        when (holder) {
            is HistoryViewHolder -> {
                holder.bindView(listHistory[position])
                holder.itemView.setOnClickAction {
                    // The entry is read at click time using the position captured at bind.
                    onItemClick(listHistory[position])
                }
            }
        }
    }

    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(text: String) {
            ViewUtils.textView(itemView, R.id.tv_history).text = text
        }
    }

}
