/*
 * Shows a list of selectable time slots with section header rows between them, and tracks which
 * slots the user has picked. The type of each TimeSlotComponent in mListComponent decides which
 * view holder and layout a row uses. Slot rows show the start and end time, day, price and fill
 * count from the MSTimeSlotCMH. Header rows show a process-time notice. Selection is stored on the
 * component objects themselves, so a toggle changes the shared list and the checkbox view, then
 * calls onItemChecked so the owner can read the new selection. Selecting a full slot needs
 * confirmation in a dialog, but deselecting never does.
 */
package zenrira.com.livekara.liveroom.cmh.timeslot

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.tortefen.mykara.base.BaseRecyclerViewAdapter
import zenrira.com.livekara.R
import zenrira.com.livekara.utils.TextViewUtil
import zenrira.com.livekara.utils.TimeUtils
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class TimeSlotAdapter (val onItemChecked:()->Unit) : BaseRecyclerViewAdapter<TimeSlotComponent>() {

    /**
     * The view type is the component's own type field, so creation and binding both dispatch on
     * TYPE_SECTION or TYPE_TIME_SLOT.
     */
    override fun getItemViewTypePosition(position: Int): Int {
        return mListComponent[position].type
    }

    /**
     * The loading placeholder has type 1, which matches neither constant, so it gets the slot
     * layout and onBindViewHolder binds nothing to it.
     */
    override fun createLoadingComponent(): TimeSlotComponent {
        return TimeSlotComponent(1)
    }

    /**
     * Only TYPE_SECTION gets the header layout, and every other type falls through to the slot row
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TimeSlotComponent.TYPE_SECTION) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_time_slot_section, parent, false)
            return TimeSlotSectionViewHolder(view)
        }
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_time_slot, parent, false)
        return TimeSlotViewHolder(view)
    }

    /**
     * The holder type checks guard the casts, so a holder that does not match its view type is
     * left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TimeSlotComponent.TYPE_TIME_SLOT -> {
                if (holder is TimeSlotViewHolder) {
                    holder.bind(mListComponent[position])
                }
            }
            TimeSlotComponent.TYPE_SECTION -> {
                if (holder is TimeSlotSectionViewHolder) {
                    holder.bind(mListComponent[position])
                }
            }
        }
    }

    inner class TimeSlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(component: TimeSlotComponent) {
            val item = component.timeSlot
            if (item != null) {
                // Times are multiplied by 1000 to turn seconds into milliseconds before
                // formatting, so 3600 becomes 3600000.
                var title = itemView.context.getString(
                    R.string.time_slot_from_to,
                    TimeUtils.format(item.TimeStart * 1000L, "HH:mm"),
                    TimeUtils.format(item.TimeEnd * 1000L, "HH:mm")
                )

                //Checking time slot is golden times
                if (item.Type == 1) {
                    title += " ${itemView.context.getString(R.string.golden_time)}"
                    // Both branches set the background because a recycled view would otherwise
                    // keep the previous row's colour.
                    ViewUtils.view(itemView, R.id.parent_view).setBackgroundColor(Color.parseColor("#42f6e239"))
                }else{
                    ViewUtils.view(itemView, R.id.parent_view).setBackgroundColor(Color.WHITE)
                }

                ViewUtils.textView(itemView, R.id.tv_time_slot).text = title
                ViewUtils.textView(itemView, R.id.tv_time_slot_diamond).text = item.Diamonds.toInt().toString()
                ViewUtils.textView(itemView, R.id.tv_day).text = String.format(
                    itemView.context.getString(R.string.time_slot_day),
                    TimeUtils.format(item.TimeStart * 1000L, "dd/MM"))
                // The fill count is current plus approved against the maximum, so 3 current, 2
                // approved and a maximum of 5 shows "5/5".
                ViewUtils.textView(itemView, R.id.tv_current_slot).text =
                    itemView.context.getString(
                        R.string.time_slot_current,
                        "${item.CurrentMessages + item.ApprovedMessages}/${item.MaxMessages}"
                    )
                // The same sum decides when a slot counts as full: 5/5 takes the warning colour,
                // while 4/5 takes the normal label colour.
                if (item.CurrentMessages + item.ApprovedMessages >= item.MaxMessages) {
                    ViewUtils.textView(itemView, R.id.tv_current_slot).setTextColor(Color.parseColor("#fff63333"))
                } else {
                    ViewUtils.textView(itemView, R.id.tv_current_slot).setTextColor(itemView.context.resources.getColor(R.color.kTableViewDetailLabelColor))
                }
                // The checkbox is reset from the component on each bind, so the selection survives
                // view recycling.
                ViewUtils.imageView(itemView, R.id.cb_time_slot).isSelected = component.isSelected

                // The handler looks up the component at adapterPosition when clicked, not the one
                // passed to bind, so it acts on the item the holder shows now.
                ViewUtils.view(itemView, R.id.parent_view).setOnClickAction {
                    val component = mListComponent[adapterPosition]
                    component.timeSlot?.let { timeSlot ->
                        if (timeSlot.ApprovedMessages + timeSlot.CurrentMessages >= timeSlot.MaxMessages && !component.isSelected) {
                            // A full slot that is not yet selected needs confirmation, but a full
                            // slot that is already selected is deselected at once.
                            showWarningFullSlot(
                                itemView.context,
                                component,
                                ViewUtils.imageView(itemView, R.id.cb_time_slot)
                            )
                        } else {
                            // The model is flipped first, then the view, then the owner is
                            // notified, so the callback sees the updated state.
                            component.isSelected = !component.isSelected
                            ViewUtils.imageView(itemView, R.id.cb_time_slot).isSelected = component.isSelected
                            onItemChecked.invoke()
                        }
                    }
                }
            }
        }
    }

    inner class TimeSlotSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(component: TimeSlotComponent) {
            val content = itemView.context.getString(R.string.cmh_process_time_at)
            val refundInfo = itemView.context.getString(R.string.cmh_process_time_format)
            // processTime is in seconds and is multiplied by 1000, then formatted as a time and a
            // date to fill the format string.
            val refundContent = String.format(refundInfo,
                TimeUtils.format(component.processTime * 1000, "HH:mm"),
                TimeUtils.format(component.processTime * 1000, "dd/MM"))
            val fullCntent = "${content} $refundContent"
            // The range passed runs from the space after the prefix to the end of the text, so it
            // covers the formatted time and date.
            TextViewUtil().setTextNotifyCMH(ViewUtils.textView(itemView, R.id.tv_time_section_day),fullCntent,content.length,fullCntent.length)
        }

    }

    /**
     * Returns without showing anything if the context or checkbox is null. Cancel changes nothing.
     */
    internal fun showWarningFullSlot(
        context: Context?,
        component: TimeSlotComponent,
        cb_time_slot: ImageView?
    ) {

        if (context == null) return
        if (cb_time_slot == null) return
        AlertDialog.Builder(context).apply {
            setMessage(context.getString(R.string.warning_full_slot))
            setNegativeButton(R.string.cancel, null)
            // The toggle and callback happen only on Continue, so dismissing the dialog leaves the
            // selection unchanged.
            setPositiveButton(R.string.action_continue) { dialog, which ->
                component.isSelected = !component.isSelected
                cb_time_slot.isSelected = component.isSelected
                onItemChecked.invoke()
            }
        }.create().show()
    }
}
