/*
 * A bottom sheet of edit, copy, delete and cancel actions for one news item in a room. The caller
 * builds it with newInstance, which sets the news, the room and the callback before it is shown.
 * onCreateView closes the sheet when any of these is unset. onViewCreated picks the rows to show
 * from who the current user is. Each action row dismisses the sheet first, then passes its ACTION_
 * code and the news to the callback.
 */
package zenrira.com.livekara.liveroom.newsboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.utils.ViewUtils

class ActionSheetMore : BottomSheetDialogFragment() {
    /**
     * Receives one of the ACTION_ codes and the news; only newInstance sets it.
     */
    private lateinit var onCallback: (Int, VTNews)->Unit
    lateinit var news: VTNews
    lateinit var room: VTRoom
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ReportDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater
        , container: ViewGroup?
        , savedInstanceState: Bundle?
    ): View? {
        // Re-created by the system, the sheet has no news, room or callback: it closes.
        if (!::news.isInitialized || !::room.isInitialized || !::onCallback.isInitialized) {
            dismiss()
            return null
        }
        val rootView = inflater.inflate(R.layout.actionsheet_newsboard, container, false)
        if (room.User().isMe() || news.User().isMe()) {
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lnDelete: View = ViewUtils.view(view, R.id.lnDelete)
        val lnEdit: View = ViewUtils.view(view, R.id.lnEdit)
        val lnCopy: View = ViewUtils.view(view, R.id.lnCopy)
        val lnCancel: View = ViewUtils.view(view, R.id.lnCancel)

        // The room owner or the news author may delete.
        if (room.User().isMe() || news.User().isMe()) {
            lnDelete.visibility = View.VISIBLE
        } else {
            lnDelete.visibility = View.GONE
        }
        // Only the author may edit; for anyone else the row is hidden and gets no click listener.
        if (news.User().isMe()) {
            lnEdit.setOnClickListener {
                dismiss()
                onCallback(ACTION_EDIT, news)
            }
        } else {
            lnEdit.visibility = View.GONE
        }
        lnCopy.setOnClickListener {
            dismiss()
            onCallback(ACTION_COPY, news)
        }
        // The listener is attached even when the row is hidden above; a GONE row cannot be tapped.
        lnDelete.setOnClickListener {
            dismiss()
            onCallback(ACTION_DELETE, news)
        }
        lnCancel.setOnClickListener {
            dismiss()
        }

    }

    companion object {
         fun newInstance(news: VTNews, room: VTRoom, callback: (Int, VTNews)->Unit): ActionSheetMore {
             val actionSheetMore =  ActionSheetMore()
             actionSheetMore.news = news
            actionSheetMore.room = room
            actionSheetMore.onCallback = callback
            return actionSheetMore
        }

        /**
         * These codes are the first argument given to the callback.
         */
        const val ACTION_EDIT = 1
        const val ACTION_COPY = 2
        const val ACTION_DELETE = 3
    }
}
