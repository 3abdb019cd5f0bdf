/*
 * Loads suggested users and shows them as one nested list in a view inflated from
 * item_rv_user_suggest, and handles taps on profiles, the chart link and follow buttons.
 * refreshData rebuilds listUserSuggest, which is a header entry followed by one entry per account,
 * and binds it wrapped in a single component. A follow tap first marks the row's follow status as
 * 2 and then posts a follow or unfollow request. The callback sets the final status on the same
 * row object, so listUserSuggest and the adapter's redraw are shared by every path.
 */
package zenrira.com.livekara.users.nearby;

import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

import zenrira.com.livekara.R;
import zenrira.com.livekara.app.global.Global;
import zenrira.com.livekara.base.BaseActivity;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.base.web.WebFragment;
import zenrira.com.livekara.model.data.VTDBService;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.profile.user_profile.UserProfileFragment;
import zenrira.com.livekara.utils.NotificationUtil;
import zenrira.com.livekara.xlib.xUtils;

public class ListUserSuggestViewHolder {
    RvUserSuggestViewHolder rvUserSuggestViewHolder;
    ArrayList<NearByComponent> listUserSuggest = new ArrayList<>();
    BaseActivity activity;
    BaseFragment baseFragment;

    /**
     * Actions the nested adapter reports back; each one either opens another fragment or starts a
     * follow change.
     */
    NearByAdapter.IUserNearByAction iUserNearByAction = new NearByAdapter.IUserNearByAction() {
        @Override
        public void onAccountSelect(VTAccount account) {
            // Tapping your own suggested account does nothing; only other accounts open a profile.
            if(account.getID() != Global.getMe().Account.getID()) {
                UserProfileFragment.Companion.pushFragmentUserProfile(account, ListUserSuggestViewHolder.this.baseFragment);
            }
        }

        @Override
        public void onFollow(final VTAccount account,boolean showFollowButtonOnly, final int position) {
            _onFollow(account, position);
        }

        @Override
        public void onChartRankingClick() {
            ListUserSuggestViewHolder.this.baseFragment.pushFragment(WebFragment.newInstance(Global.stringUrlByAppendingMyInfo(Global.LKUsersChartUrl())
                    ,ListUserSuggestViewHolder.this.activity.getString(R.string.top_singer)), true);
        }
    };
    /**
     * The fragment must already be attached, because its activity is cast to BaseActivity and used
     * to inflate the view.
     */
    public ListUserSuggestViewHolder(BaseFragment fragment) {
        this.activity = (BaseActivity) fragment.getActivity();
        this.baseFragment = fragment;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item_rv_user_suggest,null);
        rvUserSuggestViewHolder = new RvUserSuggestViewHolder(rootView);
        // The tag links the inner holder back to this object so code that only has the holder can
        // reach it.
        rvUserSuggestViewHolder.tag = this;
    }

    public RvUserSuggestViewHolder getRvUserSuggestViewHolder() {
        return rvUserSuggestViewHolder;
    }

    /**
     * refresh data
     */
    public void refreshData(){
        // Each completed query replaces the whole list. On error the old list and binding stay as
        // they are, and the message is only traced.
        VTDBService.getSuggestUsers(activity,new VTDBService.IQueryList() {
            @Override
            public void onActionCompleted(int actionId, boolean isNewData, ArrayList newList) {
                listUserSuggest.clear();
                // title header
                listUserSuggest.add(0,new NearByComponent(5,null));
                // A null result still binds a list that holds only the header.
                if(newList != null){
                    for(int i=0; i<newList.size(); i++){
                        VTAccount accountSuggest = (VTAccount) newList.get(i);
                        NearByComponent component = new NearByComponent(6,accountSuggest);
                        // Status 1 is used for accounts already followed and 3 for the rest. These
                        // are the same values the follow callbacks write.
                        if(Global.getMe().isFollowing(accountSuggest)){
                            component.setFollowStatus(1);
                        }else{
                            component.setFollowStatus(3);
                        }
                        listUserSuggest.add(component);
                    }
                }
                // The whole row list is wrapped in one component so the holder receives header and
                // accounts together.
                NearByComponent component = new NearByComponent(0,listUserSuggest);
                rvUserSuggestViewHolder.bind(component,iUserNearByAction);
            }

            @Override
            public void onActionCompleted(int actionId, String errorMsg) {
                xUtils.trace(errorMsg);
            }
        });
    }

    /**
     * position is used directly as an index into listUserSuggest, whose index 0 is the header. An
     * account at list position 3 therefore updates listUserSuggest.get(3).
     */
    void _onFollow(final VTAccount account, final int position){
        if (BaseActivity.isNetworkAvailable(activity)) {
            // Status 2 is shown while the request is in flight. When offline no request is sent
            // and the row keeps its old status.
            listUserSuggest.get(position).setFollowStatus(2);
            rvUserSuggestViewHolder.adapter().notifyDataSetChanged();
            //check follow
            if (Global.getMe().isFollowing(account)) {
                doUnfollowUser(account, position);
            } else {
                // do follow
                doFollowUser(account, position);

            }
        } else {
            NotificationUtil.showFail(activity, activity.getString(R.string.internet_offline));
        }
    }
    /**
     * Posts activity type 2. On success the row becomes 1, the same value refreshData uses for
     * followed accounts. On failure it goes back to 3 and the error is shown.
     */
    private void doFollowUser(final VTAccount account, final int position) {
        final NearByComponent row = listUserSuggest.get(position);
        VTDBService.postActivity(activity, Global.getMe(), 2, account, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int actionId, Object sPostActivity) {
                // The row was captured at tap time. The result lands on that row, even if the
                // list has been rebuilt since.
                row.setFollowStatus(1);
                rvUserSuggestViewHolder.adapter().notifyDataSetChanged();
            }

            @Override
            public void onActionCompletedWithError(int actionId, String errorMsg) {
                row.setFollowStatus(3);
                rvUserSuggestViewHolder.adapter().notifyDataSetChanged();
                NotificationUtil.showFail(activity, errorMsg);
            }
        });
    }

    /**
     * Mirror of doFollowUser with activity type 6. Success sets 3, and failure restores 1 and
     * shows the error.
     */
    private void doUnfollowUser(final VTAccount vtAccount,final  int position) {
        final NearByComponent row = listUserSuggest.get(position);
        VTDBService.postActivity(activity, Global.getMe(), 6, vtAccount, new VTDBService.IActionWithDataListener() {
            @Override
            public void onActionCompleted(int actionId, Object sPostActivity) {
                row.setFollowStatus(3);
                rvUserSuggestViewHolder.adapter().notifyDataSetChanged();
            }

            @Override
            public void onActionCompletedWithError(int actionId, String errorMsg) {
                row.setFollowStatus(1);
                rvUserSuggestViewHolder.adapter().notifyDataSetChanged();
                NotificationUtil.showFail(activity, errorMsg);

            }
        });
    }

}
