/*
 * Lists notices in a RecyclerView and uses a trailing null entry as a loading row. setData
 * replaces the whole list and redraws it. showLoading adds the null entry only when the last entry
 * is a notice, and hideLoading removes it only when the last entry is null. Each row binds the
 * image, title and description, or clears them for the null entry, and reports its adapter
 * position when tapped.
 */
package zenrira.com.livekara.chat_newsboard.news_board

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.VTHelp
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class LiveKaraNoticeAdapter(val onClick: (position: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nullable so that null can mark the loading row.
     */
    private val listNotice = mutableListOf<VTHelp?>()

    /**
     * Clearing the list also drops any loading row; the caller adds it back with showLoading.
     */
    fun setData(list: List<VTHelp>) {
        listNotice.clear()
        listNotice.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notice, parent, false)
        return NoticeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listNotice.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is NoticeViewHolder -> holder.bind(listNotice[position], onClick)
        }
    }

    fun showLoading() {
        // An empty list is skipped, so a loading row never appears without at least one notice
        // above it.
        if (listNotice.size > 0 && listNotice.last() != null) {
            listNotice.add(null)
            notifyItemInserted(listNotice.lastIndex)
        }
    }

    fun hideLoading() {
        if (listNotice.size > 0 && listNotice.last() == null) {
            listNotice.removeAt(listNotice.lastIndex)
            // After removeAt, lastIndex has already dropped by one, so adding 1 gives the removed
            // index. For example, with size 6, index 5 is removed, lastIndex becomes 4, and 5 is
            // notified.
            notifyItemRemoved(listNotice.lastIndex+1)
        }
    }

    inner class NoticeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(vtHelp: VTHelp?, onClick:(position: Int) -> Unit) {
            // The loading row reuses a recycled view, so the old image, texts and click listener
            // are cleared.
            if (vtHelp == null) {
                Glide.with(itemView.context).clear(ViewUtils.imageView(itemView, R.id.img_notice))
                ViewUtils.textView(itemView, R.id.tv_notice).text = ""
                ViewUtils.textView(itemView, R.id.tv_notice_des).text = ""
                itemView.setOnClickListener(null)
            }
            vtHelp?.let { item ->
                val img = item.Thumbnail+ "_ip6.png"
                Glide.with(itemView.context).load(img).apply(
                    RequestOptions().centerCrop()).into(ViewUtils.imageView(itemView, R.id.img_notice))
                ViewUtils.textView(itemView, R.id.tv_notice).text = item.Name
                ViewUtils.textView(itemView, R.id.tv_notice_des).text = item.Description
                itemView.setOnClickAction {
                    // The position is read at tap time, so it is the row's current position rather
                    // than the one it had when bound.
                    onClick.invoke(adapterPosition)
                }
            }
        }
    }
}
