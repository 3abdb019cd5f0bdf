/*
 * Shows one list of notifications and opens the matching screen when an item is tapped; the kind
 * of list is fixed by the type given to newInstance. initView builds the list with its divider,
 * load-more-on-scroll and pull-to-refresh, then starts the first load through getNotification. For
 * the community type, the user's notifications are fetched first and donation notifications
 * second. getDonatedNotification merges the two, sorts them and passes them to the adapter. For
 * the duet type, invited records are fetched page by page and each is wrapped as a VTActivity in
 * arrayList, with hasNext telling the scroll listener whether another page exists.
 */
package zenrira.com.livekara.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseActivity
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.base.web.WebFragment
import zenrira.com.livekara.chat_newsboard.chat.ActivityChatConversation
import zenrira.com.livekara.chat_newsboard.chat.firebase.Peer
import zenrira.com.livekara.chat_newsboard.chat.firebase.VTFirebaseService
import zenrira.com.livekara.common.view.EndlessScrollListener
import zenrira.com.livekara.event.ActivityEventDetail
import zenrira.com.livekara.hoivien.ActivityDangkyHoivien
import zenrira.com.livekara.liveroom.cmh.history.CMHHistoryActivity
import zenrira.com.livekara.model.data.ENUM
import zenrira.com.livekara.model.data.VTDBService
import zenrira.com.livekara.model.data.entity.MSChatGroup
import zenrira.com.livekara.model.data.entity.MSComment
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.VTActivity
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.model.data.entity.VTEvent
import zenrira.com.livekara.model.data.entity.VTHelp
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.profile.user_profile.UserProfileFragment
import zenrira.com.livekara.recorder.player.PlayerActivity
import zenrira.com.livekara.recorder.player.headset.CheckMicroActivity
import zenrira.com.livekara.utils.NotificationUtil

class NotificationFragment : BaseFragment() {
    /**
     * Holds the items loaded so far in duet mode, and its size is the offset for the next page.
     * Community loads never add to it; they hand their own merged list to the adapter.
     */
    var arrayList = ArrayList<VTActivity>()
    lateinit var notificationAdapter: NotificationAdapter
    /**
     * Only duet responses set this. Community loads never change it, so in community mode it stays
     * false and scrolling to the end loads nothing more.
     */
    var hasNext = false
    /**
     * Chooses which branch getNotification runs. newInstance sets it before the fragment is shown,
     * and every load reads it.
     */
    var type = NOTIFICATION_TYPE_COMMUNITY
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    /**
     * The duet callbacks use this to stop the refresh spinner, so it has to be assigned before the
     * first load starts; initView assigns it just before calling getNotification.
     */
    lateinit var swipe_refresh: SwipeRefreshLayout

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    fun initView() {
        // Taps reach _onClickItem through this callback. The item is force-unwrapped, so a null
        // item throws.
        val action: NotificationAdapter.IAction = object : NotificationAdapter.IAction {
            override fun onClickItem(activity: VTActivity?) {
                _onClickItem(activity!!)
            }
        }
        notificationAdapter = NotificationAdapter(activity, action)

        val listview = recyclerView(R.id.listview)
        val ruler = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        // The divider drawable is force-unwrapped, so a missing resource throws during setup.
        ruler.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider1)!!)
        listview.addItemDecoration(ruler)

        listview.adapter = notificationAdapter
        listview.layoutManager = LinearLayoutManager(requireContext())
        val layoutManager = listview.layoutManager as LinearLayoutManager
        // The next offset is the number of items already held: with 20 loaded, the next request
        // starts at 20. The page number and item count passed in by the listener are not used.
        listview.addOnScrollListener(EndlessScrollListener(layoutManager, object : EndlessScrollListener.OnLoadMoreListener {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (hasNext) {
                    getNotification(arrayList.size)
                }
            }
        }))

        swipe_refresh = swipeRefreshLayout(R.id.swipe_refresh)
        swipe_refresh.setEnabled(true)
        swipe_refresh.setRefreshing(false)
        swipe_refresh.setOnRefreshListener {
            // The swipe spinner is hidden at once, and the reload from offset 0 shows the progress
            // indicator instead.
            swipe_refresh.setRefreshing(false)
            getNotification(0)
        }
        getNotification(0)
    }

    /**
     * Second step of a community load. It fetches donation notifications from offset 0 and merges
     * them with arr, which is the first step's result or null when that step failed. This is the
     * only place a community load dismisses its progress, so it must run after every first step,
     * whether that step succeeded or failed.
     */
    fun getDonatedNotification(arr: ArrayList<VTActivity>?) {
        VTDBService.getNotifisByWasDonatedFrom(activity, 0, false, object : VTDBService.IQueryList {
            override fun onActionCompleted(code: Int, hasNext: Boolean, list: ArrayList<*>?) {
                dismissProgress()
                if (code == ENUM.VTResponseCodeSuccess) {
                    val arr1 = ArrayList<VTActivity>()
                    if (arr != null) arr1.addAll(arr);
                    // Donation items are appended after the first step's items, and duplicates
                    // between the two sets are kept.
                    arr1.addAll(list as ArrayList<VTActivity>);
                    // newest first
                    Collections.sort(arr1, object : Comparator<VTActivity?> {
                        override fun compare(a1: VTActivity?, a2: VTActivity?): Int {
                            // Comparing the second item's Time with the first's reverses the
                            // natural order: Times 5 and 9 end up as 9 then 5.
                            return a2!!.Time.compareTo(a1!!.Time)
                        }
                    })
                    notificationAdapter.setData(arr1)
                    // An empty merged list swaps the list for the empty-state view, and any other
                    // size shows the list.
                    if (arr1.size == 0) {
                        view(R.id.view_no_data).visibility = View.VISIBLE
                        view(R.id.listview).visibility = View.GONE
                    } else {
                        view(R.id.view_no_data).visibility = View.GONE
                        view(R.id.listview).visibility = View.VISIBLE
                    }
                }
            }

            // When this step fails, the error is shown and the adapter keeps its old data, so even
            // a successful first step's items are not displayed.
            override fun onActionCompleted(code: Int, error: String?) {
                dismissProgress()
                NotificationUtil.showFail(activity, error)
            }
        })
    }

    /**
     * Loads one batch for the current type. Offset 0 clears the held list first. The community
     * branch does not use offset and always reloads everything.
     */
    fun getNotification(offset: Int) {
        showProgress()
        if (offset == 0) arrayList.clear()
        if (type == NOTIFICATION_TYPE_COMMUNITY) {
            VTDBService.userGetNotificationCompletionHandler(
                activity, object : VTDBService.IActionWithDataListener {
                    override fun onActionCompleted(code: Int, data: Any?) {
                        var arr: ArrayList<VTActivity>? = null
                        if (code == ENUM.VTResponseCodeSuccess) {
                            arr = data as ArrayList<VTActivity>
                        }
                        // This runs for success and failure alike, with null on failure, so the
                        // donation step always follows and closes the progress opened above.
                        getDonatedNotification(arr)
                    }

                    override fun onActionCompletedWithError(code: Int, error: String?) {
                        NotificationUtil.showFail(activity, error)
                        getDonatedNotification(null)
                    }
                }
            )
        } else {
            // Requests the invited records starting at offset and finishes in this single step.
            VTDBService.recordSemiListInvited(activity, offset, object : VTDBService.IQueryList {
                override fun onActionCompleted(code: Int, _hasNext: Boolean, list: ArrayList<*>?) {
                    dismissProgress()
                    swipe_refresh.isRefreshing = false
                    if (code == ENUM.VTResponseCodeSuccess) {
                        // hasNext changes only on success. A failed page keeps the previous value,
                        // so a later scroll can try again.
                        hasNext = _hasNext
                        if (offset == 0) {
                            // The list is cleared again here, so a page-0 response always replaces
                            // the contents instead of adding to them.
                            arrayList.clear()
                        }
                        if (list != null) {
                            for (item in list) {
                                val ac = VTActivity()
                                // Each item must be an MSRecord, or the cast throws
                                // ClassCastException. The record becomes the entry, its Recorder
                                // becomes the user, and its creation time becomes the item's time.
                                val record = item as MSRecord
                                ac.Entry = item as VTBaseModel
                                ac.Type = 21
                                ac.User = (record.Recorder)
                                ac.Time = record.CreatedTime()
                                arrayList.add(ac)
                            }
                        }

                        // The adapter gets the whole accumulated list each time, not just the new
                        // page.
                        notificationAdapter.setData(arrayList)
                        if (arrayList.size == 0) {
                            view(R.id.view_no_data).visibility = View.VISIBLE
                            view(R.id.listview).visibility = View.GONE
                        } else {
                            view(R.id.view_no_data).visibility = View.GONE
                            view(R.id.listview).visibility = View.VISIBLE
                        }
                    }
                }

                // On failure, the list and hasNext are left as they were.
                override fun onActionCompleted(code: Int, error: String) {
                    dismissProgress()
                    swipe_refresh.isRefreshing = false
                    NotificationUtil.showFail(activity, error)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * Opens the screen for a tapped notification. A non-null UrlScheme takes priority over
     * everything else. Otherwise Type picks the branch, and Entry is cast to the class that branch
     * expects, so a mismatched Entry throws ClassCastException. Types with no branch do nothing.
     */
    fun _onClickItem(activity: VTActivity) {
        val baseActivity: BaseActivity = getActivity() as BaseActivity
        if (activity.UrlScheme != null) {
            baseActivity.processUrlScheme(activity.UrlScheme)
            return
        }
        if (activity.Type == ENUM.MSActivityTypeComment || activity.Type == ENUM.MSActivityTypeCommentReply) {
            val comment = activity.Entry as MSComment
            // A comment notification plays the record the comment belongs to.
            PlayerActivity.playRecord(getActivity(), comment.Record(), null);
        } else if (activity.Type == ENUM.MSActivityTypeLike || activity.Type == ENUM.MSActivityTypeLikeSRecord || activity.Type == ENUM.MSActivityTypeSRecord) {
            val record = activity.Entry as MSRecord
            PlayerActivity.playRecord(getActivity(), record, null)
        } else if (activity.Type == ENUM.MSActivityTypeFollow) {
            val account = activity.User
            // A follow notification opens the profile in User, which must not be null.
            UserProfileFragment.pushFragmentUserProfile(account!!, this)
        } else if (activity.Type == ENUM.MSActivityTypeCoupleInvite) {
            val record = activity.Entry as MSRecord
            CheckMicroActivity.prepareForSingCompleteDuet(record, getActivity())
        } else if (activity.Type == ENUM.MSActivityTypeMessageCMHResult || activity.Type == ENUM.MSActivityTypeMessageCMHFinished) {
            startActivity(Intent(getActivity(), CMHHistoryActivity::class.java))
        } else if (activity.Type == ENUM.MSActivityTypeRoomInvite) {
            val room = activity.Entry as VTRoom
            baseActivity.onJoinRoom(room)
        } else if (activity.Type == ENUM.MSActivityTypeRoomAutoRenewal) {
            val room = activity.Entry as VTRoom
            baseActivity.onJoinRoom(room)
        } else if (activity.Type == ENUM.MSActivityTypeHVVAutoRenewal) {
            ActivityDangkyHoivien.startActivity(getActivity())
        } else if (activity.Type == ENUM.MSActivityTypeHelp || activity.Type == ENUM.MSActivityTypeHelp_2) {
            // The help entry is force-unwrapped, so a help item without an entry throws.
            val help = activity.Entry as VTHelp?
            pushFragmentFullscreen(WebFragment.newInstance(help!!.Url, help.Title), true)
        } else if (activity.Type == ENUM.MSActivityTypeChatGroupInvite) {
            val group = activity.Entry as MSChatGroup
            openChatConversation(group)
        } else if (activity.Type == ENUM.MSActivityTypeEventLottery) {
            val event = activity.Entry as VTEvent
            ActivityEventDetail.startEventDetail(event, false, requireActivity())
        } else if (activity.Type == ENUM.MSActivityTypeGift_2 || activity.Type == ENUM.MSActivityTypeDonate) {
            // Gift and donate entries can be either a record or a room. Each is checked with is
            // before casting, and any other entry is ignored.
            if (activity.Entry is MSRecord) {
                val record = activity.Entry as MSRecord
                PlayerActivity.playRecord(getActivity(), record, null)
            } else if (activity.Entry is VTRoom) {
                val room = activity.Entry as VTRoom
                baseActivity.onJoinRoom(room)
            }
        }
    }

    /**
     * Opens the chat for a group invite. If VTFirebaseService is not signed in, only an error is
     * shown. Otherwise the chat groups are reloaded, without using the callback's arguments, and
     * the recent entry for the group's participant is looked up. Only if the conversation screen
     * reports that it started is that entry added to the recents and saved. Anything thrown inside
     * the callback is printed and swallowed.
     */
    fun openChatConversation(group: MSChatGroup) {
        if (!VTFirebaseService.isSignedIn()) {
            NotificationUtil.showFail(activity, getString(R.string.chat_not_init))
            return
        }
        showProgress()
        Global.getMe().loadChatGroups(activity) { `when`, hasNext, chatGroup ->
            try {
                dismissProgress()
                val peer: Peer = VTFirebaseService.getInstance().getChatRecents()
                    .getRecentByParticipant(group.participantID(), true)
                peer.chatType = 1
                if (ActivityChatConversation.startActivityChatConversation(peer, activity, true)) {
                    VTFirebaseService.getInstance().getChatRecents().addRecent(peer, true)
                    VTFirebaseService.getInstance().getChatRecents().saveRecents()
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    companion object {
        const val NOTIFICATION_TYPE_COMMUNITY = 0
        const val NOTIFICATION_TYPE_DUET_INVITATION = 1
        /**
         * The type is set on a field rather than through arguments. A fragment that the system
         * recreates with its no-argument constructor therefore falls back to the community type.
         */
        fun newInstance(type: Int): NotificationFragment {
            val fragment = NotificationFragment()
            fragment.type = type
            return fragment
        }
    }
}
