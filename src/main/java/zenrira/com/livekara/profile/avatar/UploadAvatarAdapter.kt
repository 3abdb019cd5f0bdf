/*
 * Drives a reorderable RecyclerView of avatar photos, where non-null entries are photos and a null
 * entry is the "add" slot. setData diffs the old and new lists with AvatarDiffCallback and
 * dispatches the updates, and insertNewAvatar places a local photo just before the last entry.
 * Each photo cell picks its image source and overlays from the item's numeric status, and remove,
 * retry, tap and add actions go back through IAvatarAction. For dragging, only photo cells can
 * move, and onItemMove shifts entries in listPhotos so the list keeps the on-screen order.
 */
package zenrira.com.livekara.profile.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Collections
import timber.log.Timber
import zenrira.com.livekara.R
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction
import zenrira.com.livekara.utils.view.ItemTouchHelperAdapter

class UploadAvatarAdapter(val listener : IAvatarAction) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    companion object {
        const val TYPE_ADD = 1
        const val TYPE_AVATAR = 2
    }

    /**
     * Null entries mark the add slot; getItemViewType and the drag checks rely on that.
     */
    val listPhotos : MutableList<UploadPhotosComponent?> = mutableListOf()
    /**
     * Set when an item is selected and read only in the drop log message.
     */
    private var oldPosition = -1
    private var newPosition = -1
    
    fun setData(list : List<UploadPhotosComponent?>) {
        // The diff must run before the clear, because oldItems is this same listPhotos object.
        val result = DiffUtil.calculateDiff(AvatarDiffCallback(listPhotos, list))
        listPhotos.clear()
        listPhotos.addAll(list)
        result.dispatchUpdatesTo(this)
    }

    inner class AvatarAddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(component: UploadPhotosComponent?) {
            component?.let {
                // Status 6 loads the remote image; any other status shows the local cropped file.
                val path = if (component.status == 6) {
                     component.remotePath
                } else {
                    component.croppedPath
                }
                val options = RequestOptions().centerCrop()
                Glide.with(itemView.context)
                        .load(path)
                        .apply(options)
                        .into(ViewUtils.imageView(itemView, R.id.avatar_square))

                // Statuses 3 and 5 show the error overlay, which also acts as the retry button
                // below.
                if (component.status == 3
                        || component.status == 5) {
                    ViewUtils.view(itemView, R.id.view_upload_error).visibility = View.VISIBLE
                } else {
                    ViewUtils.view(itemView, R.id.view_upload_error).visibility = View.GONE
                }

                // Only status 1 shows the progress overlay, with progress printed as a whole
                // percent, e.g. 42 becomes "42%".
                if (component.status == 1) {
                    ViewUtils.view(itemView, R.id.view_progress).visibility = View.VISIBLE
                    Timber.d("update progress = ${component.progress}")
                    ViewUtils.textView(itemView, R.id.tv_upload_progress).text = String.format("%d%%", component.progress)
                } else {
                    ViewUtils.view(itemView, R.id.view_progress).visibility = View.GONE
                }
            }

            // Listeners are set again on every bind and read adapterPosition at click time, so
            // they report the current position after moves; clicks while the position is
            // NO_POSITION are ignored.
            ViewUtils.view(itemView, R.id.btn_remove).setOnClickAction {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onRemoveAvatar(adapterPosition)
                }
            }
            ViewUtils.view(itemView, R.id.view_upload_error).setOnClickAction {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener.onRetry(adapterPosition)
                }
            }

            ViewUtils.view(itemView, R.id.avatar_square).setOnClickAction {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onAvatarClick(listPhotos[position])
                }
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_AVATAR) {
            val view =  LayoutInflater.from(parent.context).inflate(R.layout.item_avatar, parent, false)
            AvatarViewHolder(view)
        } else {
            val view =  LayoutInflater.from(parent.context).inflate(R.layout.item_avatar_add, parent, false)
            AvatarAddViewHolder(view)
        }

    }

    override fun getItemCount(): Int = listPhotos.size

    interface IAvatarAction {
        fun onRemoveAvatar(position: Int)
        fun onRetry(position: Int)
        fun onAddNewAvatar()
        fun onAvatarClick(component : UploadPhotosComponent?)
    }

    /**
     * A non-empty payload comes from getChangePayload; both branches end in the full two-argument
     * bind, since the base implementation delegates to it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads : List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_AVATAR) {
            (holder as AvatarViewHolder).bind(listPhotos[position])
        } else {
            ViewUtils.view((holder as AvatarAddViewHolder).itemView, R.id.avatar_add).setOnClickAction {
                listener.onAddNewAvatar()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (listPhotos[position] == null) {
            TYPE_ADD
        } else {
            TYPE_AVATAR
        }
    }

    /**
     * Refuses moves onto or off the add slot, then bubbles the item one step at a time so the
     * others shift up or down. Example: from 1 to 3 swaps (1,2) then (2,3), so item 1 lands at 3
     * and items 2 and 3 move up one; from 3 to 1 swaps (3,2) then (2,1).
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Timber.d("from $fromPosition to $toPosition")
        if (listPhotos[fromPosition] == null || listPhotos[toPosition] == null)
            return false

        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(listPhotos, i, i + 1)
            }
        } else {
            if (toPosition+1 <= fromPosition) {
                for (i in fromPosition downTo (toPosition+1)) {
                    Collections.swap(listPhotos, i, i - 1)
                }
            }
        }

        notifyItemMoved(fromPosition, toPosition)
        Timber.d("onMove from $fromPosition to $toPosition")
        return true
    }

    override fun onItemDismiss(position: Int) {
    }

    override fun onItemSelectedChange(position: Int) {
        oldPosition = position

    }

    /**
     * Keeps the add slot fixed, since only photo cells may start a drag.
     */
    override fun isDragable(position: Int): Boolean {
        return getItemViewType(position) == TYPE_AVATAR
    }

    override fun onItemDrop(position: Int) {
        newPosition = position
        Timber.d("onItemDrop from $oldPosition to $newPosition")
    }

    inner class AvatarDiffCallback(private val oldItems: List<UploadPhotosComponent?>, private val newItems: List<UploadPhotosComponent?>)
        :DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            // Two photos match when they share a non-null remotePathFull or a non-null
            // croppedPath; null entries never match, so the add slot counts as removed and
            // reinserted on each diff.
            return if (oldItems[oldItemPosition] == null || newItems[newItemPosition] == null) {
                false
            } else {
                (oldItems[oldItemPosition]?.remotePathFull != null
                        && oldItems[oldItemPosition]?.remotePathFull == newItems[newItemPosition]?.remotePathFull)
                        || (oldItems[oldItemPosition]?.croppedPath != null
                        && oldItems[oldItemPosition]?.croppedPath == newItems[newItemPosition]?.croppedPath)
            }

        }

        override fun getOldListSize(): Int = oldItems.size

        override fun getNewListSize(): Int = newItems.size

        /**
         * Only status and progress count as content, so a matched item whose path alone changed is
         * not rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return (oldItems[oldItemPosition]?.status == newItems[newItemPosition]?.status)
                    && (oldItems[oldItemPosition]?.progress == newItems[newItemPosition]?.progress)
        }

        /**
         * Always returns a non-empty bundle, so changed items reach the payload overload with a
         * non-empty payload list.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            return Bundle().apply {
                putBoolean("change", true)
            }
        }
    }

    /**
     * Null input does nothing. The last entry must be the add slot, so the list needs at least one
     * item: for [A, null] the photo goes in at index 1, giving [A, new, null], and
     * notifyItemInserted gets 3 - 2 = 1.
     */
    fun insertNewAvatar(newPhoto: String?) {
        if (newPhoto != null) {
            val newAvatar = UploadPhotosComponent()
            newAvatar.status = 0
            newAvatar.croppedPath = newPhoto
            // insert before the trailing "add" item
            listPhotos.add(listPhotos.size-1, newAvatar)
            notifyItemInserted(listPhotos.size-2)
        }

    }

}
