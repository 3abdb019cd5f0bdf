/*
 * Renders a RecyclerView list of MSMessageCMH history entries, with a loading row as the only
 * other row type. Each component in the base adapter's mListComponent carries a type: 1 inflates
 * item_loading, and any other value inflates item_cmh_history. For history rows, the view holder
 * reads the entry's State to choose which sections, status text, icon and repost button appear. It
 * then fills in the time, reach, message, time slot and entry type. Tapping repost hands the bound
 * entry to the onRepost callback given at construction.
 */
package zenrira.com.livekara.liveroom.cmh.history

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tortefen.mykara.base.BaseObjectComponent
import com.tortefen.mykara.base.BaseRecyclerViewAdapter
import zenrira.com.livekara.common.view.LoadingViewHolder as LoadingRvViewHolder

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.MSMessageCMH
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.utils.TimeUtils
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.gone
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.extension.visible

/**
 * onRepost is called from each history row's repost button with that row's entry, and the adapter
 * does nothing else with it.
 */
class CMHHistoryAdapter(val onRepost: (MSMessageCMH) -> Unit) :
    BaseRecyclerViewAdapter<BaseObjectComponent<MSMessageCMH>>() {
    /**
     * The null object means this row cannot be bound as history, and onBindViewHolder skips it
     * because its type is 1.
     */
    override fun createLoadingComponent(): BaseObjectComponent<MSMessageCMH> {
        // type 1: loading row
        return BaseObjectComponent(1, null)
    }

    /**
     * The view type comes straight from the component's type, so components must use 1 for loading
     * and 2 for history. A component with any other type gets the history layout but is never
     * bound.
     */
    override fun getItemViewTypePosition(position: Int): Int {
        return mListComponent[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            return LoadingRvViewHolder(view)
        }
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_cmh_history, parent, false)
        return MSMessageCMHHistoryViewHolder(view)
    }

    /**
     * The is-check also guards the cast to the history holder, so loading holders fall through
     * with nothing to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // type 2: history item row
        if (holder.itemViewType == 2 && holder is MSMessageCMHHistoryViewHolder) {
            holder.bind(
                mListComponent[position] as BaseObjectComponent<MSMessageCMH>
            )
        }
    }

    inner class MSMessageCMHHistoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(comp: BaseObjectComponent<MSMessageCMH>) {
            // A component without an object returns before any view is touched, so the row keeps
            // whatever a previous bind left in it.
            val obj: MSMessageCMH = comp.obj ?: return
            // Each branch sets every section's visibility explicitly because holders are recycled.
            // A State outside 0..3 matches no branch and leaves the previous bind's visibility in
            // place.
            when (obj.State) {
                // processing
                0 -> {
                    ViewUtils.view(itemView, R.id.itemView_TiepCan).gone()
                    ViewUtils.view(itemView, R.id.itemView_NoiDung).visible()
                    ViewUtils.view(itemView, R.id.itemView_TheLoai).visible()
                    ViewUtils.view(itemView, R.id.itemView_KhungGio).visible()
                    ViewUtils.view(itemView, R.id.itemView_Reject).gone()
                    ViewUtils.view(itemView, R.id.tv_cmh_status).visible()
                    ViewUtils.textView(itemView, R.id.tv_cmh_status).text =
                        itemView.context.getString(R.string.cmh_processing_status)
                    ViewUtils.textView(itemView, R.id.tv_cmh_status)
                        .setTextColor(Color.parseColor("#ff0050d9"))
                    ViewUtils.view(itemView, R.id.btn_re_post).visible()
                    ViewUtils.imageView(itemView, R.id.img_cmh_status)
                        .setImageResource(R.drawable.ic_cmh_history_wait)
                }
                // done
                1 -> {
                    // Done is the only state that shows the reach section, and it hides the status
                    // text so that the icon alone marks completion.
                    ViewUtils.view(itemView, R.id.itemView_TiepCan).visible()
                    ViewUtils.view(itemView, R.id.itemView_NoiDung).visible()
                    ViewUtils.view(itemView, R.id.itemView_TheLoai).visible()
                    ViewUtils.view(itemView, R.id.itemView_KhungGio).visible()
                    ViewUtils.view(itemView, R.id.itemView_Reject).gone()
                    ViewUtils.view(itemView, R.id.tv_cmh_status).gone()
                    ViewUtils.view(itemView, R.id.btn_re_post).visible()
                    ViewUtils.imageView(itemView, R.id.img_cmh_status)
                        .setImageResource(R.drawable.ic_cmh_history_done)
                }
                // rejected, can be reposted
                2 -> {
                    ViewUtils.view(itemView, R.id.itemView_TiepCan).gone()
                    ViewUtils.view(itemView, R.id.itemView_NoiDung).visible()
                    ViewUtils.view(itemView, R.id.itemView_TheLoai).visible()
                    ViewUtils.view(itemView, R.id.itemView_KhungGio).visible()
                    // Rejected rows show the reject section with obj.ResultMessage as its text,
                    // and show the status text in red.
                    ViewUtils.view(itemView, R.id.itemView_Reject).visible()
                    (ViewUtils.view(itemView, R.id.itemView_Reject) as ItemCMHHistoryView).setDescriptionText(
                        obj.ResultMessage
                    )
                    ViewUtils.view(itemView, R.id.tv_cmh_status).visible()
                    ViewUtils.textView(itemView, R.id.tv_cmh_status).text =
                        itemView.context.getString(R.string.cmh_reject_status)
                    ViewUtils.textView(itemView, R.id.tv_cmh_status)
                        .setTextColor(Color.parseColor("#ffe50000"))
                    ViewUtils.view(itemView, R.id.btn_re_post).visible()
                    ViewUtils.imageView(itemView, R.id.img_cmh_status)
                        .setImageResource(R.drawable.ic_cmh_history_fail)
                }
                // rejected, repost hidden
                3 -> {
                    ViewUtils.view(itemView, R.id.itemView_TiepCan).gone()
                    ViewUtils.view(itemView, R.id.itemView_NoiDung).visible()
                    ViewUtils.view(itemView, R.id.itemView_TheLoai).visible()
                    ViewUtils.view(itemView, R.id.itemView_KhungGio).visible()
                    ViewUtils.view(itemView, R.id.itemView_Reject).visible()
                    (ViewUtils.view(itemView, R.id.itemView_Reject) as ItemCMHHistoryView).setDescriptionText(
                        obj.ResultMessage
                    )
                    ViewUtils.view(itemView, R.id.tv_cmh_status).visible()
                    ViewUtils.textView(itemView, R.id.tv_cmh_status).text =
                        itemView.context.getString(R.string.cmh_reject_status)
                    ViewUtils.textView(itemView, R.id.tv_cmh_status)
                        .setTextColor(Color.parseColor("#ffe50000"))
                    // This branch matches state 2 except that the repost button is gone.
                    ViewUtils.view(itemView, R.id.btn_re_post).gone()
                    ViewUtils.imageView(itemView, R.id.img_cmh_status)
                        .setImageResource(R.drawable.ic_cmh_history_fail)
                }
            }
            // CreatedTime is in seconds and is scaled to milliseconds before formatting, so
            // 1700000000 becomes 1700000000000. Only the day, month and year are shown.
            ViewUtils.textView(
                itemView,
                R.id.tv_cmh_time
            ).text = TimeUtils.format(obj.CreatedTime * 1000L, "dd/MM/yyyy")
            (ViewUtils.view(itemView, R.id.itemView_TiepCan) as ItemCMHHistoryView).setDescriptionText(
                itemView.context.getString(R.string.tiep_can_des, obj.Viewers)
            )
            (ViewUtils.view(itemView, R.id.itemView_NoiDung) as ItemCMHHistoryView).setDescriptionText(
                obj.Message
            )
            // The text reads "start-end" in HH:mm, then the on_day string filled with the start's
            // dd/MM, e.g. "08:00-09:30 " followed by on_day with "15/06". Without a time slot the
            // KhungGio section is hidden.
            if (obj.TimeSlot != null) {
                (ViewUtils.view(itemView, R.id.itemView_KhungGio) as ItemCMHHistoryView).setDescriptionText(
                    TimeUtils.format(obj.TimeSlot.TimeStart * 1000L, "HH:mm") + "-" + TimeUtils.format(
                        obj.TimeSlot.TimeEnd * 1000L,
                        "HH:mm"
                    ) + " " + itemView.context.getString(
                        R.string.on_day,
                        TimeUtils.format(obj.TimeSlot.TimeStart * 1000, "dd/MM")
                    )
                )
            } else {
                // This overrides the visible() call made in the State branch above, which is why
                // the time slot check runs after it.
                ViewUtils.view(itemView, R.id.itemView_KhungGio).gone()
            }
            // The listener is replaced on each bind, so a recycled row reposts the entry it now
            // shows and not an earlier one.
            ViewUtils.view(itemView, R.id.btn_re_post)
                .setOnClickAction {
                    onRepost(obj)
                }
            // EntryType decides how Entry is cast: 3 expects a VTRoom and shows its Name, 1
            // expects a VTAccount and shows its Username, and 0 needs no entry. Any other value
            // leaves the TheLoai text empty, and an Entry of the wrong type makes the cast throw.
            val entryType = obj.EntryType
            val sType =
                when {
                    // room
                    entryType == 3 -> {
                        itemView.context.getString(R.string.cmh_type_room, (obj.Entry as VTRoom).Name)
                    }
                    // friend message
                    entryType == 1 -> {
                        itemView.context.getString(R.string.cmh_type_friend_mess, (obj.Entry as VTAccount).Username)
                    }
                    // community
                    entryType == 0 -> {
                        itemView.context.getString(R.string.cmh_type_community)
                    }
                    else -> ""
                }
            (ViewUtils.view(itemView, R.id.itemView_TheLoai) as ItemCMHHistoryView).setDescriptionText(
                sType
            )
        }
    }
}
