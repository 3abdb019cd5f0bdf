/*
 * Shows a RecyclerView list of suggested users, built from NearByComponent items, plus any chart
 * ranking entry, with each item's viewType choosing its layout. setData replaces the list,
 * getItemViewType picks the layout, onCreateViewHolder inflates it, and onBindViewHolder fills it.
 * User rows show avatar, name, follower count and a follow button whose state comes from
 * followStatus. Clicks go to the listener given to the constructor; when it is null they do
 * nothing.
 */
package zenrira.com.livekara.users.nearby

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import zenrira.com.livekara.R
import zenrira.com.livekara.model.data.entity.VTAccount
import zenrira.com.livekara.profile.AvatarViewRenderer
import zenrira.com.livekara.utils.ViewUtils
import zenrira.com.livekara.utils.extension.setOnClickAction

class UserSuggestAdapter(val mListener: NearByAdapter.IUserNearByAction?) :
				RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private val listComponent: MutableList<NearByComponent> = mutableListOf()
	/**
	 * The items are copied into the adapter's own list, so later changes to the caller's list do
	 * not reach the rows until setData is called again.
	 */
	fun setData(list: List<NearByComponent>) {
		listComponent.clear()
		listComponent.addAll(list)
		notifyDataSetChanged()
	}

	/**
	 * Every viewType other than 5 gets the user suggestion layout.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// View type 5 is the chart ranking entry
		if (viewType == 5) {
			val view: View = LayoutInflater
							.from(parent.context)
							.inflate(R.layout.item_top_user, parent, false)
			return ChartRankingViewHolder(view)
		} else {
			val view: View = LayoutInflater
							.from(parent.context)
							.inflate(R.layout.item_user_suggest, parent, false)
			return UserSuggestViewHolder(view)
		}
	}

	override fun getItemCount(): Int {
		return listComponent.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is UserSuggestViewHolder) {
			holder.bind(listComponent[position], mListener)
		} else if (holder is ChartRankingViewHolder) {
			// Chart ranking rows bind no data; only the click is wired.
			holder.itemView.setOnClickAction {
				mListener?.onChartRankingClick()
			}
		}
	}

	override fun getItemViewType(position: Int): Int {
		return listComponent[position].viewType
	}

	inner class UserSuggestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		fun bind(component: NearByComponent, listener: NearByAdapter.IUserNearByAction?) {
			val data: Any? = component.data

			// Only VTAccount data is bound; for anything else the row's views are left untouched.
			if (data != null && data is VTAccount) {
				val account = data
				AvatarViewRenderer.renderAvatarAndEffect(
								itemView.context,
								account,
								account.getEffectAvatar(),
								false,
								itemView
				)
				ViewUtils.textView(itemView, R.id.tv_user_name).setText(account.Username)
				ViewUtils.textView(itemView, R.id.tv_follower_number).setText(
								String.format("%d %s", account.CountFollowers, itemView.context.getString(R.string.profile_follower))
				)
				// Follow status 2 means a follow request is in progress
				if (component.followStatus == 2) {
					ViewUtils.view(itemView, R.id.btn_processing).setVisibility(View.VISIBLE)
					ViewUtils.view(itemView, R.id.btn_follow).setVisibility(View.GONE)
				} else {
					// INVISIBLE rather than GONE keeps the processing button's space while the
					// follow button is shown.
					ViewUtils.view(itemView, R.id.btn_processing).setVisibility(View.INVISIBLE)
					ViewUtils.view(itemView, R.id.btn_follow).setVisibility(View.VISIBLE)
					// Status 1 gives an unselected "followed" button; any other status, such as 0,
					// gives a selected "follow" button.
					ViewUtils.textView(itemView, R.id.btn_follow).setSelected(
									component.followStatus != 1
					)
					ViewUtils.textView(itemView, R.id.btn_follow).setText(
									if (component.followStatus != 1) itemView.context.getString(R.string.follow) else itemView.context.getString(R.string.followed)
					)
				}
				itemView.setOnClickAction {
					listener?.onAccountSelect(data)
				}
				// adapterPosition is read when the click happens, so it reflects the row's current
				// place after list changes.
				ViewUtils.view(itemView, R.id.btn_follow).setOnClickAction {
					listener?.onFollow(
									data,
									true,
									adapterPosition
					)
				}
			}
		}
	}

	inner class ChartRankingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	}
}
