/*
 * Wraps a pull-to-refresh, load-more list around an InviteFriendsForDuetAdapter. initView builds
 * the adapter, attaches an optional header, removes dividers, routes pull-to-refresh to
 * _refreshContent and load-more to _loadMore, then loads content once. An offline view can be
 * attached whose refresh button hides it, shows the list again and reloads.
 */
package zenrira.com.livekara.recorder.player.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Vector;

import zenrira.com.livekara.R;
import zenrira.com.livekara.model.data.entity.VTAccount;
import zenrira.com.livekara.utils.view.PullAndLoadListview;

public class InviteFriendsForDuetView extends PullAndLoadListview
{
    public InviteFriendsForDuetView(Context context) {
        super(context);
    }

    public InviteFriendsForDuetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteFriendsForDuetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Turns pull-to-refresh off, but a later initView turns it back on, so the order of the two
     * calls decides whether it stays off.
     */
    public void setOfflineView(View vOffline)
    {
        offlineView = vOffline;
        this.setPullRefreshEnable(false);
        vOffline.findViewById(R.id.refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                offlineView.setVisibility(GONE);
                InviteFriendsForDuetView.this.setVisibility(VISIBLE);
                _refreshContent();
            }
        });
    }


    public void initView(Activity parentActivitiy, View headerView)
    {
        activity = parentActivitiy;

        adapter = new InviteFriendsForDuetAdapter(activity);
        if (headerView!=null)
            adapter.setHeaderView(headerView);
        this.setAdapter(adapter);
        this.setDivider(null);
        this.setDividerHeight(0);

        this.setPullLoadEnable(true);
        this.setPullRefreshEnable(true);
        this.setListViewListener(new ListViewListener() {
            @Override
            public void onRefresh()
            {
                _refreshContent();
            }

            @Override
            public void onLoadMore()
            {
                _loadMore();
            }
        });

        _refreshContent();
    }


    /**
     * Returns the adapter's own checked vector, not a copy, after passing it to addRecentFriends,
     * so changes made to it show in the adapter's selection.
     */
    public Vector<VTAccount> getSelectedFriends()
    {
        Vector<VTAccount> vec = adapter.getSelectedAccounts();
        addRecentFriends(vec);

        return vec;
    }

    void _refreshContent()
    {
    }
    void _loadMore()
    {
    }

    void loadRecentFriends(Vector<VTAccount> accounts)
    {
    }

    void addRecentFriends(Vector<VTAccount> accounts)
    {
    }

    Activity activity;
    InviteFriendsForDuetAdapter adapter;
    View offlineView;
    Vector<VTAccount> friends =new Vector<>();
}
