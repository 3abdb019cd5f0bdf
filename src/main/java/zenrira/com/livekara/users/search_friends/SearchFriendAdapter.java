/*
 * Shows accounts in a RecyclerView, each with an optional select button and an optional follow
 * control, plus a loading row at the end. Callers set titles and the follow-button type, then pass
 * accounts to setData. showLoading and hideLoading add or drop one placeholder account at the end,
 * which getItemViewType detects by ID 0 and shows with LoadingViewHolder. Selection is stored on
 * each VTAccount under the "selected" key, so getSelected and rebinding read it back from the
 * accounts. Taps on rows and select buttons go to the IOnChooseFriend listener.
 */
package zenrira.com.livekara.users.search_friends;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.common.view.LoadingViewHolder;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.AvatarViewRenderer;
import zenrira.com.livekara.profile.UserLabelViewHolder;
import zenrira.com.livekara.users.followuser.FollowUserViewHolder;

public class SearchFriendAdapter extends RecyclerView.Adapter {

    ArrayList<VTAccount> listComponent = new ArrayList<>();
    String mSelectButtonTitle;
    String mSelectedButtonTitle;
    /**
     * When true, rows use item_unfollowed and skip the select-button logic entirely.
     */
    boolean isCellForFollowingOnly = false;
    /**
     * Picks the follow control in bind: 0 hides both follow layouts, 1 uses the icon layout, and
     * any other value uses the text-button layout.
     */
    int _followButtonType = 1;
    SearchFriendFragment.IOnChooseFriend mListener;
    boolean isMultiSelection = false;

    public void setListener(SearchFriendFragment.IOnChooseFriend mListener) {
        this.mListener = mListener;
    }

    /**
     * A null normalTitle hides the select button for every row. A null selectedTitle keeps the
     * "selected" button hidden when the row is bound.
     */
    public void setSelectButtonTitles(String normalTitle, String selectedTitle, boolean isMultiSelection) {
        this.mSelectButtonTitle = normalTitle;
        this.mSelectedButtonTitle = selectedTitle;
        this.isMultiSelection = isMultiSelection;
    }

    /**
     * Type 2 also switches to following-only rows. Other values leave isCellForFollowingOnly
     * unchanged, so an earlier true stays true.
     */
    public void setFollowButtonType(int follow_button_type) {
        this._followButtonType = follow_button_type;
        if(follow_button_type == 2){
            isCellForFollowingOnly = true;
        }
    }

    public void setCellIs4FollowingOnly() {
        this.isCellForFollowingOnly = true;
        this._followButtonType = 1;
    }


    /**
     * Clears before copying, so a placeholder loading row from showLoading is dropped along with
     * the old accounts.
     */
    public void setData(ArrayList<VTAccount> data) {
        this.listComponent.clear();
        this.listComponent.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Scans every account, including a loading placeholder, for the "selected" flag that the
     * select button toggles.
     */
    public ArrayList<VTAccount> getSelected() {
        ArrayList<VTAccount> selected = new ArrayList<>();
        for (VTAccount account : listComponent) {
            if (account.getValueBool("selected", false)) {
                selected.add(account);
            }
        }
        return selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v;
            // Only one layout flag is read when the holder is created. If that flag changes later,
            // existing holders keep their old layout.
            if (isCellForFollowingOnly) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unfollowed, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite, parent, false);

            }


            return new SearchFriendViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        return listComponent.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading holders need no data, so only account rows are bound.
        if (holder instanceof SearchFriendViewHolder) {
            VTAccount account = listComponent.get(position);
            SearchFriendViewHolder button = (SearchFriendViewHolder) holder;
            button.bind(account, mListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (listComponent.get(position).getID() == 0) {
            return 2; //list loading
        }
        return 1;
    }

    public void showLoading() {
        // Adds a placeholder only when the list is non-empty and its last entry is not already
        // one. This keeps at most one loading row and none on an empty list.
        if (listComponent.size() > 0 && listComponent.get(listComponent.size() - 1).getID() != 0) {
            listComponent.add(new VTAccount());
            notifyItemInserted(listComponent.size() - 1);
        }
    }

    public void hideLoading() {
        // notifyItemRemoved uses the size after removal, which equals the old last index. From 5
        // items, index 4 is removed and 4 is reported.
        if (listComponent.size() > 0 && listComponent.get(listComponent.size() - 1).getID() == 0) {
            listComponent.remove(listComponent.size() - 1);
            notifyItemRemoved(listComponent.size());
        }
    }


    class SearchFriendViewHolder extends RecyclerView.ViewHolder {
        /**
         * follow holder
         */
        public FollowUserViewHolder followHolder;

        public SearchFriendViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Holders are recycled, so every branch below sets visibility and listeners again instead
         * of relying on an earlier bind.
         */
        public void bind(final VTAccount account, final SearchFriendFragment.IOnChooseFriend listener) {
            itemView.setVisibility(View.VISIBLE);
            BaseActivity ac = BaseActivity.currentActivity();
            // Width handed to UserLabelViewHolder. With both buttons it is 60 plus the follow
            // width: 160 for type 1, 230 otherwise. Following-only rows drop the 60, giving 100 or
            // 170.
            float sbWidth = 60 + (_followButtonType == 1 ? 100 : 170);
            if (isCellForFollowingOnly) {
                sbWidth = (_followButtonType == 1 ? 100 : 170);
            }
            UserLabelViewHolder.bindWithSubtractW(account, itemView, sbWidth, ac);

            /*followers*/
            TextView follower = itemView.findViewById(R.id.tv_follower_number);
            follower.setText("" + account.CountFollowers);

            final TextView btnInvite = itemView.findViewById(R.id.btn_invite);
            final TextView btnInvited = itemView.findViewById(R.id.btn_invited);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row taps are ignored for your own account and while Global reports a live
                    // room.
                    if (mListener != null && !account.isMe() && !Global.isInLiveRoom()) {
                        mListener.onClickUser(account);
                    }
                }
            });

            // The frame can be absent from the following-only layout, so it is looked up before
            // use here. The later unchecked lookups run only for non-following-only rows.
            if (itemView.findViewById(R.id.btn_invite_frame) != null) {
                if (account.isMe()) {
                    itemView.findViewById(R.id.btn_invite_frame).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(R.id.btn_invite_frame).setVisibility(View.VISIBLE);

                }
            }

            View imgAvatar = itemView.findViewById(R.id.img_user_avatar);
            AvatarViewRenderer.renderAvatarAndEffect(itemView.getContext(), account, imgAvatar);

            View followLayout = null;
            // With type 0 followLayout stays null. That is harmless because createNew is only
            // called when the type is above 0.
            if (_followButtonType == 0) {
                if (itemView.findViewById(R.id.followUserIconsViews) != null) {
                    itemView.findViewById(R.id.followUserIconsViews).setVisibility(View.GONE);
                }
                if (itemView.findViewById(R.id.followUserTextButtons) != null) {
                    itemView.findViewById(R.id.followUserTextButtons).setVisibility(View.GONE);
                }
            } else if (_followButtonType == 1) {
                followLayout = itemView.findViewById(R.id.followUserIconsViews);
                if (itemView.findViewById(R.id.followUserTextButtons) != null) {
                    itemView.findViewById(R.id.followUserTextButtons).setVisibility(View.GONE);
                }
            } else {
                if (itemView.findViewById(R.id.followUserIconsViews) != null) {
                    itemView.findViewById(R.id.followUserIconsViews).setVisibility(View.GONE);
                }
                followLayout = itemView.findViewById(R.id.followUserTextButtons);
            }
            if (!isCellForFollowingOnly) {
                // The select button appears only when a title is set and the account is not your
                // own.
                if (mSelectButtonTitle != null && !account.isMe()) {
                    btnInvite.setText(mSelectButtonTitle);
                    btnInvite.setEnabled(true);
                    itemView.findViewById(R.id.btn_invite_frame).setVisibility(View.VISIBLE);
                    if (mSelectedButtonTitle != null) {
                        btnInvited.setText(mSelectedButtonTitle);
                        btnInvited.setVisibility(View.GONE);
                        // Bound state comes from the account's "selected" flag, so a recycled row
                        // shows the right button.
                        if (account.getValueBool("selected", false)) {
                            btnInvite.setVisibility(View.GONE);
                            btnInvited.setVisibility(View.VISIBLE);
                        } else {
                            btnInvite.setVisibility(View.VISIBLE);
                            btnInvited.setVisibility(View.GONE);
                        }
                    } else {
                        btnInvited.setVisibility(View.GONE);
                    }


                } else {
                    itemView.findViewById(R.id.btn_invite_frame).setVisibility(View.GONE);
                }


                // Each tap flips the flag on the account itself, even if no listener is set. The
                // listener hears about it only for other users' accounts.
                itemView.findViewById(R.id.btn_invite_frame).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean selected = !account.getValueBool("selected", false);
                        account.setValueBool(selected, "selected");
                        if (listener != null && !account.isMe()) {
                            listener.onClickSelectButton(account, selected);
                        }
                        // Only multi-selection swaps the buttons at once, using INVISIBLE so they
                        // keep their space. In single-selection mode the buttons stay as they are
                        // until the row is bound again.
                        if (isMultiSelection) {
                            if (selected) {
                                btnInvite.setVisibility(View.INVISIBLE);
                                btnInvited.setVisibility(View.VISIBLE);
                            } else {
                                btnInvite.setVisibility(View.VISIBLE);
                                btnInvited.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });

                // A new follow holder is created on every bind and replaces the previous one in
                // followHolder.
                if (_followButtonType > 0) {
                    followHolder = FollowUserViewHolder.createNew(followLayout, true);
                    followHolder.setData(account);
                }


            } else {
                if (_followButtonType > 0) {
                    followHolder = FollowUserViewHolder.createNew(followLayout, true);
                    followHolder.setData(account);
                }
            }
        }

    }


}
