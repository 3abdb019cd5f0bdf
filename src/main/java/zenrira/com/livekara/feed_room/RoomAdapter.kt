/*
 * Feeds a RecyclerView with a mixed list in which placeholder VTRoom entries with negative ids
 * stand for banner, button-banner, user-suggestion and nearby cells, followed by real rooms and an
 * optional trailing null. setData rebuilds the whole list and addData appends pages.
 * getItemViewType maps each entry's id to a cell type, and onCreateViewHolder and onBindViewHolder
 * switch on that type. setFragment must run before any view holder is created or bound, since
 * several cells read baseFragment. Rooms whose users need a state refresh trigger one delayed full
 * redraw.
 */
package zenrira.com.livekara.feed_room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.banner_and_floating.banner_buttons.ButtonBannersViewHolder
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.LoadingViewHolder
import zenrira.com.livekara.feed_record.BannerViewHolder
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.model.data.entity.VTRoom
import zenrira.com.livekara.model.data.push.VTButtonScheme
import zenrira.com.livekara.users.nearby.ListUserSuggestViewHolder
import zenrira.com.livekara.users.nearby.NearByUserFragment
import zenrira.com.livekara.users.nearby.RvUserSuggestViewHolder

class RoomAdapter(val listener:IRoomAction): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  interface IRoomAction {
    fun onRoomSelect(item: VTRoom)
    fun onAvatarClick(vtAccount: VTAccount)
    fun onNewsboardClick(vtRoom: VTRoom)
    fun onRightBtnClick(vtRoom: VTRoom)
  }

  /**
   * Nullable so showLoading can add a null marker; getItemViewType treats null as CELL_ROOM, and
   * onBindViewHolder then skips binding it.
   */
  private val listRoom = mutableListOf<VTRoom?>()
  /**
   * Being lateinit, reading this before setFragment throws; banner, suggestion and button-banner
   * cells, room binding and the nearby click all use it.
   */
  lateinit var baseFragment:BaseFragment

  fun setFragment(fragment: BaseFragment) {
    baseFragment = fragment
  }
  /**
   * This and the two banner flags below are read only by setData, so a change shows at the next
   * setData call.
   */
  var isFriendRoom:Boolean = false
  fun setRoomIsFriend(isFriend:Boolean) {
    isFriendRoom = isFriend
  }

  var hasBanner = true
  var hasButtonBanners = true

  /**
   * Order is banner, button banners, suggestion, nearby, then rooms. For example, with hasBanner
   * true, two stored button schemes, isFriendRoom false and three rooms, the list holds five
   * entries, with placeholders at positions 0 and 1.
   */
  fun setData(list:List<VTRoom>) {
    listRoom.clear()
    if (hasBanner) {
      val bannerDao = VTRoom()
      bannerDao.id = ROOMID_BANNER
      listRoom.add(bannerDao)
    }

    if (hasButtonBanners) {
      // The placeholder is added only when the global list exists and is non-empty, so an empty
      // list leaves no blank cell.
      val listButtonBanners = Global.vars().objectForKeyO("bannerbuttons") as ArrayList<Any>?
      if (listButtonBanners != null && listButtonBanners.size > 0) {
        val bannerButton = VTRoom()
        bannerButton.id = ROOMID_BANNER_BUTTONS
        listRoom.add(bannerButton)
      }
    }

    if (isFriendRoom) {
      val userSuggestDao = VTRoom()
      userSuggestDao.id = ROOMID_USER_SUGGEST
      listRoom.add(userSuggestDao)
      val cellNearBy = VTRoom()
      cellNearBy.id = ROOMID_USER_NEARBY
      listRoom.add(cellNearBy)
    }

    listRoom.addAll(list)
    notifyDataSetChanged()

    // Each refresh callback goes through planToRefresh, so many completing refreshes produce a
    // single redraw rather than one per user.
    list.forEach { room ->
      val user = room.user
      if (user.shouldRefreshState()) {
        user.refreshUserState {
          planToRefresh()
        }
      }
    }
  }

  var isPlaningToRefresh = false
  /**
   * The first call schedules notifyDataSetChanged one second later, and calls before that fires
   * return early. The no-argument Handler uses the calling thread's looper.
   */
  private fun planToRefresh() {
    if (isPlaningToRefresh) {
      return
    }
    isPlaningToRefresh = true

    val mainHandle = android.os.Handler()
    mainHandle.postDelayed({
      isPlaningToRefresh = false
      notifyDataSetChanged()
    },1000)
  }

  /**
   * Appends after the current last entry, which is still a loading null if hideLoading was not
   * called first.
   */
  fun addData(list:List<VTRoom>) {
    val posBefore = listRoom.size
    listRoom.addAll(list)
    notifyItemRangeInserted(posBefore, list.size)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    when (viewType) {
      CELL_BANNER -> {
        val holder = BannerViewHolder(this.baseFragment)
        return BannerViewHolder.BannerRecyclerView(holder)
      }
      CELL_USER_SUGGEST -> {
        return ListUserSuggestViewHolder(this.baseFragment).rvUserSuggestViewHolder
      }
      CELL_USER_NEARBY -> {
        val cellView = LayoutInflater.from(parent.context).inflate(R.layout.item_find_nearby, parent, false)
        cellView.setOnClickListener {
          onClickNearbyFindMore()
        }
        return CellFindNearbyiewHolder(cellView)
      }
      CELL_ROOM -> {
        val cellView =
          LayoutInflater.from(parent.context).inflate(R.layout.item_room_cell, parent, false)
        return RoomViewHolder(cellView)
      }
      CELL_BANNER_BUTTONS -> {
        return ButtonBannersViewHolder(parent, this.baseFragment).rvViewHolder
      }
      else -> {
        val cellView =
          LayoutInflater.from(parent.context).inflate(R.layout.item_room_cell, parent, false)
        return LoadingViewHolder(cellView)
      }
    }
  }


  override fun getItemCount() = listRoom.size
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Dispatches on the id-derived type rather than the holder's class, so each cast below relies
    // on onCreateViewHolder having built the matching holder.
    when (getItemViewType(position)) {
      CELL_BANNER -> {
        val containerView = holder as BannerViewHolder.BannerRecyclerView
        containerView.bannerViewHolder.getBanners()
      }
      CELL_BANNER_BUTTONS -> {
        val containerView = holder as ButtonBannersViewHolder.ButtonBannerRecycleViewHolder
        containerView.let {
          // The global list is read again at bind time, so each bind shows its current contents.
          val listBannerButton = Global.vars().objectForKeyO("bannerbuttons") as ArrayList<VTButtonScheme>?
          it.bind(listBannerButton)
        }
      }
      CELL_USER_SUGGEST -> {
        val containerView = holder as RvUserSuggestViewHolder
        val userViewHolder = containerView.tag as ListUserSuggestViewHolder
        userViewHolder.refreshData()
      }
      CELL_USER_NEARBY -> {
      }
      CELL_ROOM -> {
        if (holder is RoomViewHolder) {
          val cellView = listRoom[position]
          cellView?.let {room ->
            val activity = this.baseFragment.requireActivity()
            holder.bind(room, activity, listener)
          }
        }
      }
      else -> {

      }
    }
  }

  /**
   * Any entry that matches no placeholder id, including null, is treated as a room cell.
   */
  override fun getItemViewType(position: Int): Int {
    val roomDao = listRoom[position] as? VTRoom
    var cellType = CELL_ROOM
    if (roomDao != null) {
      if (roomDao.id == ROOMID_BANNER) {
        cellType = CELL_BANNER
      } else if (roomDao.id == ROOMID_USER_SUGGEST) {
        cellType = CELL_USER_SUGGEST
      } else if (roomDao.id == ROOMID_USER_NEARBY) {
        cellType = CELL_USER_NEARBY
      } else if (roomDao.id == ROOMID_BANNER_BUTTONS) {
        cellType = CELL_BANNER_BUTTONS
      }
    }

    return cellType
  }


  /**
   * Adds at most one marker, and only to a non-empty list whose last entry is not already null.
   */
  fun showLoading() {
    if (listRoom.size > 0 && listRoom.last() != null) {
      listRoom.add(null)
      notifyItemInserted(listRoom.lastIndex)
    }
  }

  fun hideLoading() {
    if (listRoom.size > 0 && listRoom.last() == null) {
      listRoom.removeAt(listRoom.lastIndex)
      // After the removal, lastIndex is one less than the removed index. For example, with six
      // entries the null at 5 is removed, lastIndex becomes 4, and position 5 is notified.
      notifyItemRemoved(listRoom.lastIndex + 1)
    }
  }

  class CellFindNearbyiewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  fun onClickNearbyFindMore() {
    val fragmentFindMoreFriend = NearByUserFragment.newInstance(NearByUserFragment.TYPE_NORMAL)
    this.baseFragment.pushFragment(fragmentFindMoreFriend, true)
  }

  /**
   * setData places the ROOMID values and getItemViewType matches them; the CELL values are the
   * view types passed to onCreateViewHolder.
   */
  companion object {
    const val CELL_BANNER = 0
    const val CELL_ROOM = 1
    const val CELL_USER_SUGGEST = 2
    const val CELL_USER_NEARBY = 3
    const val CELL_BANNER_BUTTONS = 4

    const val ROOMID_BANNER = -1L
    const val ROOMID_USER_SUGGEST = -2L
    const val ROOMID_USER_NEARBY = -3L
    const val ROOMID_BANNER_BUTTONS = -4L
  }
}
