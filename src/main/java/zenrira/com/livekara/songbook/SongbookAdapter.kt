/*
 * Feeds a RecyclerView with a mixed list of songs, semi records, marker cells and a null loading
 * slot. setData and addData fill listSong: they may first add marker entries, then pass every
 * incoming item through convertMSSongToSemiIfNeeded. getItemViewType picks a cell type from each
 * entry's id or class, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * it and routes taps to the ISongAction listener. The flags are read while the list is built, so
 * they must be set before setData; changing them calls no notify method.
 */
package zenrira.com.livekara.songbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import zenrira.com.livekara.R
import zenrira.com.livekara.app.global.Global
import zenrira.com.livekara.base.BaseFragment
import zenrira.com.livekara.common.view.LoadingViewHolder
import zenrira.com.livekara.feed_record.BannerViewHolder
import zenrira.com.livekara.feed_room.SimpleCellViewHolder
import zenrira.com.livekara.invite.invite_semi.SemiInviteFriendsFragment
import zenrira.com.livekara.model.data.entity.MSRecord
import zenrira.com.livekara.model.data.entity.MSSong
import zenrira.com.livekara.model.data.entity.VTBaseModel
import zenrira.com.livekara.utils.IActionListener

class SongbookAdapter(val listener: ISongAction) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
	/**
	 * Backing list for every cell. Entries are models, converted semi records, or null, which
	 * marks the loading footer added by showLoading.
	 */
	private val listSong = mutableListOf<Any?>()
	/**
	 * Given to each song view holder when it is created, so later changes do not reach holders
	 * that RecyclerView has already made.
	 */
	private var isOfflineSongbook = false
	/**
	 * Used by the banner cell and by the duet-complete action, which casts it to BaseFragment. It
	 * must be set before those cells are created or tapped.
	 */
	var baseFragment: BaseFragment? = null

	/**
	 * hasHVCS and hasTalkingCell only matter when Global.isEnterprise is true, and hasBannerCell
	 * only for an offline songbook. hasShowMore is read at bind time by section headers.
	 */
	private var hasHVCS = true
	private var hasTalkingCell = false
	private var hasBannerCell = false
    private var hasShowMore = true

	fun getHasHVCS(): Boolean {
		return hasHVCS
	}

	fun setHasHVCS(hasHVCS: Boolean) {
		this.hasHVCS = hasHVCS
	}

	fun getHasTalkingCell(): Boolean {
		return hasTalkingCell
	}

	fun setHasTalkingCell(hasTalkingCell: Boolean) {
		this.hasTalkingCell = hasTalkingCell
	}

	fun isOfflineSongbook(): Boolean {
		return isOfflineSongbook
	}

	fun setOfflineSongbook(offlineSongbook: Boolean) {
		isOfflineSongbook = offlineSongbook
	}

	fun getHasBannerCell(): Boolean {
		return hasBannerCell
	}

	fun setHasBannerCell(hasBannerCell: Boolean) {
		this.hasBannerCell = hasBannerCell
	}

	fun getHasShowMore(): Boolean {
		return hasShowMore
	}

	fun setHasShowMore(hasShowMore: Boolean) {
		this.hasShowMore = hasShowMore
	}

    /**
     * Rebuilds the list in this order: banner marker, enterprise HVCS marker, talking song from
     * Global.getTalkingSong(2), then the converted items. For example, an offline enterprise
     * songbook with all three flags on and three songs gives six entries. When hasTalkingCell
     * applies, the first item must be an MSSong, or the cast throws.
     */
    fun setData(list: ArrayList<VTBaseModel>) {
        this.listSong.clear()
        if (hasBannerCell && isOfflineSongbook()) {
            val banner = MSSong()
            // getItemViewType maps this id to ITEMTYPE_BANNER_CELL.
            banner.setID(999999993)
            listSong.add(banner)
        }
		if (Global.isEnterprise) {
			if (hasHVCS) {
				val talking = MSSong()
				// getItemViewType maps this id to ITEMTYPE_YTSEMI.
				talking.setID(999999998)
				listSong.add(talking)
			}
			if (hasTalkingCell) {
				var subType = 0
				if (list.size > 0) {
					val song = list[0] as MSSong
					subType = song.SourceType
				}
				listSong.add(Global.getTalkingSong(2))
			}
		}
		listSong.addAll(convertMSSongToSemiIfNeeded(list))
		notifyDataSetChanged()
	}

	/**
	 * Builds the same sequence as the ArrayList overload, for callers that pass any List.
	 */
	fun setData(list: List<VTBaseModel>) {
		this.listSong.clear()
		if (hasBannerCell && isOfflineSongbook()) {
			val banner = MSSong()
			banner.setID(999999993)
			listSong.add(banner)
		}
		if (Global.isEnterprise) {
			if (hasHVCS) {
				val talking = MSSong()
				talking.setID(999999998)
				listSong.add(talking)
			}
			if (hasTalkingCell) {
				var subType = 0
				if (list.size > 0) {
					val song = list[0] as MSSong
					subType = song.SourceType
				}
				listSong.add(Global.getTalkingSong(2))
			}

		}
		listSong.addAll(convertMSSongToSemiIfNeeded(list))
		notifyDataSetChanged()
	}

	/**
	 * Appends a page without clearing. The enterprise prefix is added only while the list is
	 * empty, so later pages never repeat it, and the banner marker is never added here. Call
	 * hideLoading first, or the null footer stays between the old and the new items.
	 */
	fun addData(list: List<VTBaseModel>) {
		if (Global.isEnterprise && listSong.size == 0){
			if (hasHVCS) {
				listSong.add(MSSong())
			}
			if (hasTalkingCell) {
				var subType = 0
				if (list.size > 0) {
					val song = list[0] as MSSong
					subType = song.SourceType
				}
				listSong.add(Global.getTalkingSong(2))
			}
		}

		listSong.addAll(convertMSSongToSemiIfNeeded(list))
		notifyDataSetChanged()
	}

	/**
	 * Replaces each MSSong whose isSemiOnline() is true with its toSemiRecord() result. It keeps
	 * order and count and passes every other item through unchanged; an empty list gives an empty
	 * result.
	 */
	fun convertMSSongToSemiIfNeeded(list: List<VTBaseModel>): ArrayList<Any> {
		val result = arrayListOf<Any>()
		for (e in list) {
			if (e is MSSong && e.isSemiOnline()) {
				result.add(e.toSemiRecord())
			} else {
				result.add(e)
			}
		}
		return result
	}

	/**
	 * Any view type not listed here, including ITEMTYPE_LOADING, gets the loading cell.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
		var view: View
		when (viewType) {
			ITEMTYPE_MP3 -> {
				view = LayoutInflater.from(parent.context).inflate(R.layout.item_register_song, parent, false)
				return SongMp3ViewHolder(view, isOfflineSongbook(), listener)
			}
			ITEMTYPE_YOUTUBE -> {
				view = LayoutInflater.from(parent.context).inflate(R.layout.item_activity_recorded, parent, false)
				return SongYoutubeViewHolder(view, isOfflineSongbook(), listener)
			}
			ITEMTYPE_YTSEMI -> {
				view = LayoutInflater.from(parent.context).inflate(R.layout.item_singwith_casy, parent, false)
				return HatvoiCasyCellViewHolder(view, isOfflineSongbook())
			}
			ITEMTYPE_SEMIRECORD -> {
				// Inflated without a parent, so the root layout's own layout params are not
				// applied.
				view = LayoutInflater.from(parent.context).inflate(R.layout.semi_record_cell, null)
                // ACTION_MORE goes straight to the listener. A completed duet opens the
                // invite-friends screen when the current user recorded it; otherwise it is passed
                // on as a song registration.
                return SemiSongViewHolder(view, object : IActionListener {
                    override fun onAction(sender: Any?, a: Int, ainfo: Any?) {
                        when (a) {
                            SemiSongViewHolder.ACTION_MORE -> listener.onClickMore(ainfo)
                            ActionSheetChooseSong.ACTION_DUET_COMPLETE -> {
                                val r = ainfo as MSRecord
                                if (r.Recorder.isMe()) {
                                    (baseFragment as BaseFragment).pushFragment(SemiInviteFriendsFragment.newInstance(r, SemiInviteFriendsFragment.TYPE_FRIENDs), true)
                                } else {
                                    listener.onRegisterSong(a, ainfo)
                                }
                            }
                        }
                    }
                })
			}
			ITEMTYPE_SEMIRECORD_INVITED -> {
				view = LayoutInflater.from(parent.context).inflate(R.layout.item_show_myinvited_semi, null)
				// This view is also inflated without a parent, so width match_parent (-1) and
				// height wrap_content (-2) are set by hand.
				val lp = androidx.recyclerview.widget.RecyclerView.LayoutParams(-1, -2)
				view.layoutParams = lp
				return ShowInvitedSemiViewHolder(view)
			}

			ITEMTYPE_SECTION_SEPERATOR -> {
				view = LayoutInflater.from(parent.context).inflate(R.layout.item_cell_separator, parent, false)
				return SimpleCellViewHolder(view)
			}
			ITEMTYPE_SECTION_HEADER -> {
				view = LayoutInflater.from(parent.context).inflate(R.layout.item_songbook_section_header, parent, false)
				return SimpleCellViewHolder(view)
			}
			ITEMTYPE_SECTION_NO_RESULT -> {
				view = LayoutInflater.from(parent.context).inflate(R.layout.item_songbook_no_result, parent, false)
				return SimpleCellViewHolder(view)
			}
			ITEMTYPE_BANNER_CELL -> {
				// The banner holder is built from the fragment, not from an inflated layout.
				val bannerViewHolder = BannerViewHolder(baseFragment)
				return BannerViewHolder.BannerRecyclerView(bannerViewHolder)
			}
			else -> {
				view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
				return LoadingViewHolder(view)
			}
		}
	}

	override fun getItemCount(): Int {
		return listSong.size
	}

	/**
	 * Null entries are the loading footer. Reserved ids are checked before the class, so a marker
	 * MSSong never reaches the song rules. For a real MSSong, a null Source at position 0 gives
	 * YTSEMI, SourceType 0 gives YouTube and any other value gives MP3. An MSRecord gives a semi
	 * record cell, and any other model falls back to MP3.
	 */
	override fun getItemViewType(position: Int): Int {
		val o: Any? = listSong.get(position) ?: return ITEMTYPE_LOADING
		val model = o as VTBaseModel
		// Reserved ids mark the special, non-song cells
		if (model.getID() == 999999999L) {
			return ITEMTYPE_SEMIRECORD_INVITED
		}
		if (model.getID() == 999999998L) {
			return	ITEMTYPE_YTSEMI
		}
		if (model.getID() == 999999995L) {
            return ITEMTYPE_SECTION_SEPERATOR
        }
		// Both ids use the header layout. onBindViewHolder tells them apart, because only a header
		// whose id is not 999999994 can show showMore and take clicks.
		if (model.getID() == 999999994L || model.getID() == 999999996L) {
			return ITEMTYPE_SECTION_HEADER
		}
        if (model.getID() == 999999989L) {
            return ITEMTYPE_SECTION_NO_RESULT
        }

        if (model.getID() == 999999993L) {
            return ITEMTYPE_BANNER_CELL
        }
		if (model is MSSong) {
			if (model.Source == null && position == 0) {
				return ITEMTYPE_YTSEMI
			}
			if (model.SourceType == 0) {
				return ITEMTYPE_YOUTUBE
			}
			return ITEMTYPE_MP3
		}
        else if (model is MSRecord) {
            return ITEMTYPE_SEMIRECORD
        }
        return ITEMTYPE_MP3
    }

    /**
     * Dispatches on the holder class first. Holders with no class case, such as
     * SimpleCellViewHolder and the banner holder, fall through to the item type.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val itemType = this.getItemViewType(position)
        when (holder) {
            is SongMp3ViewHolder -> {
                val song = listSong[position]
                holder.bind(song as MSSong)
            }
            is SongYoutubeViewHolder -> {
                val song = listSong[position]
                holder.bind(song as MSSong)
            }
            is HatvoiCasyCellViewHolder -> {
                // The tap reads listSong at the bound position when it happens, not when the cell
                // is bound.
                holder.bind(object : Function1<Any, Unit> {
                    override fun invoke(view: Any) {
                        listener.onRegisterSong(1, listSong[position])
                    }
                })
            }
            is SemiSongViewHolder -> {
                val song = listSong[position]
                holder.bind(song as MSRecord)
            }
            is ShowInvitedSemiViewHolder -> {
                holder.bind(listSong[position], object : IActionListener {
                    override fun onAction(sender: Any?, a: Int, ainfo: Any?) {
						listener.onRegisterSong(1, ainfo as VTBaseModel)
                    }
                })
            }
            else -> when (itemType) {
                ITEMTYPE_SECTION_HEADER -> {
                    val itemView = holder.itemView
                    val tvTitle = itemView.findViewById<TextView>(R.id.tvSectionTitle)
                    val imgSectionIcon = itemView.findViewById<ImageView>(R.id.imgSectionIcon)
					val data = listSong[position] as VTBaseModel
					// sub_type picks the icon and title: 1 song book, 2 duet, 3 singer, 4
					// livekara. Any other value, including the default 0, gives YouTube.
					val subType = data.getValueInt("sub_type", 0)
					when (subType) {
						1 -> {
							imgSectionIcon.setImageResource(R.drawable.tiny_mp33x)
							tvTitle.setText(R.string.song_book)
						}
						2 -> {
							imgSectionIcon.setImageResource(R.drawable.tiny_songca3x)
							tvTitle.setText(R.string.actionsheet_duet)
						}
						3 -> {
							imgSectionIcon.setImageResource(R.drawable.tiny_songca3x)
							tvTitle.setText(R.string.song_book_singer)
						}
						4 -> {
							imgSectionIcon.setImageResource(R.drawable.tiny_livekara3x)
							tvTitle.setText(R.string.songbook_livekara)
						}
						else -> {
							imgSectionIcon.setImageResource(R.drawable.tiny_yt3x)
							tvTitle.setText(R.string.song_book_youtube)
						}
					}
					// Holders are recycled, so both branches reset the click listener and the
					// showMore visibility. The null checks allow header layouts that have no
					// showMore view.
					if (data.getID() != 999999994L && hasShowMore) {
						if (itemView.findViewById<View>(R.id.showMore) != null) {
							itemView.findViewById<View>(R.id.showMore).visibility = View.VISIBLE
						}
						itemView.setOnClickListener { v -> listener.onRegisterSong(1, data) }
					} else {
						itemView.setOnClickListener(null)
						if (itemView.findViewById<View>(R.id.showMore) != null) {
							itemView.findViewById<View>(R.id.showMore).visibility = View.GONE
						}
					}
                }
                ITEMTYPE_BANNER_CELL -> {
                    val viewHolder = holder as BannerViewHolder.BannerRecyclerView
                    val banners = viewHolder.bannerViewHolder.getBanners()
                }
            }
        }
    }

	/**
	 * Appends one null as the loading footer. It does nothing on an empty list or when a null is
	 * already last.
	 */
	fun showLoading() {
		if (listSong.size > 0 && listSong[listSong.size - 1] != null) {
			listSong.add(null)
			notifyDataSetChanged()
		}
	}

	/**
	 * Removes the footer only when the last entry is null, so a second call does nothing.
	 */
	fun hideLoading() {
		if (listSong.size > 0 && listSong[listSong.size - 1] == null) {
			listSong.removeAt(listSong.size - 1)
			notifyDataSetChanged()
		}
	}

	/**
	 * Holds no data. bind only makes an item tap run the given function with the clicked view.
	 */
	class HatvoiCasyCellViewHolder(val view: View, val offlineSongbook: Boolean) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
		var isOfflineSongbook = offlineSongbook

		fun bind(function: Function1<Any, Unit>) {
			itemView.setOnClickListener({ v ->
				function(v)
			})
		}
	}

	/**
	 * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder,
	 * so each must stay distinct.
	 */
	companion object {
		const val ITEMTYPE_MP3 = 0
		const val ITEMTYPE_YOUTUBE = 1
		const val ITEMTYPE_YTSEMI = 2
		const val ITEMTYPE_SEMIRECORD = 3
		const val ITEMTYPE_SEMIRECORD_INVITED = 4
		const val ITEMTYPE_LOADING = 6
		const val ITEMTYPE_SECTION_SEPERATOR = 7
		const val ITEMTYPE_SECTION_HEADER = 8
        const val ITEMTYPE_SECTION_NO_RESULT = 9
        const val ITEMTYPE_BANNER_CELL = 10
        val kUserUploadedSongArray = arrayListOf<String>(
                "Demo User 1", "Demo User 2", "Demo User 3", "Demo User 4", "Demo User 5", "Demo User 6", "Demo User 7", "Demo User 8", "Demo User 9", "Demo User 10")
	}
}
