/*
 * Comment list for a record, shown as an expandable list whose groups are comments and whose
 * children are their sub-comments, with a pull-down header that starts a refresh and a footer that
 * loads more. Touch moves grow the header height or the footer bottom margin. On release,
 * onTouchEvent decides whether to refresh and hands the springback to a Scroller, which
 * computeScroll plays into whichever view mScrollBack names. The adapter does the fetching and
 * reports back through dataListener, which ends both loading states and turns the footer on or
 * off. Reaching the last row also starts a load, guarded by preLast so each new item count fires
 * once.
 */
package zenrira.com.livekara.recorder.comment;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import zenrira.com.livekara.R;
import zenrira.com.livekara.base.BaseFragment;
import zenrira.com.livekara.model.data.entity.MSComment;
import zenrira.com.livekara.model.data.entity.MSRecord;
import zenrira.com.livekara.utils.view.FooterView;
import zenrira.com.livekara.utils.view.HeaderView;

public class CommentExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public BaseFragment baseFragment;
    /**
     * Divisor applied to raw finger travel, so a 90px drag moves the header or footer by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * -1 means no previous touch Y is stored; onTouchEvent seeds it from the first event it sees
     * and resets it on release.
     */
    private float mLastY = -1;
    /**
     * Item count (first visible plus visible count) at which onScroll last reached the end; seeing
     * the same count again skips the load, so each new end of list triggers once.
     */
    private int preLast = 0;
    /**
     * Pixels of pull past which the footer switches to state 1; also subtracted from the header
     * height before it goes to the progress indicator.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 400;
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing = false;
    private HeaderView mHeaderView;
    private RelativeLayout mHeaderViewContent;
    /**
     * Stays 0 until the first global layout, so before then any visible header height counts as
     * past the refresh threshold.
     */
    private int mHeaderViewHeight;  // header view's height
    private int mTotalItemCount;
    private boolean mPullLoading;
    private FooterView mFooterView;
    private boolean mEnablePullRefresh = true;
    private Scroller mScroller;
    private boolean mIsFooterReady = false;
    IScrollPositionChanged iScrollPositionChanged;
    /**
     * Either SCROLLBACK_HEADER or SCROLLBACK_FOOTER (assigned as literal 0 or 1), telling
     * computeScroll which view the running Scroller animation drives.
     */
    private int mScrollBack;
    AdapterPlaybackComments adapterPlaybackComments;

    public void showCommentDialog() {
        adapterPlaybackComments.showPostCommentDialog(null);
    }

    /**
     * Stores the height on the adapter and calls notifyDataSetChanged so visible rows are rebound
     * with it.
     */
    public void setCommentHeaderHeight(float height) {
        this.adapterPlaybackComments.headerHeight = height;
        this.adapterPlaybackComments.notifyDataSetChanged();
    }

    /**
     * Shared completion callback for refresh and load-more: ends both states, then passes the
     * adapter's flag straight to setPullLoadEnable, so true keeps the footer clickable and false
     * disables it.
     */
    AdapterPlaybackComments.ILoadDataListener dataListener = new AdapterPlaybackComments.ILoadDataListener() {
        @Override
        public void onLoadDone(boolean bReachEnd) {
            _onDataLoadDone();
            setPullLoadEnable(bReachEnd);
        }
    };

    public CommentExpandableListView(Activity context, BaseFragment baseFragment, MSRecord record, boolean bFullComment) {

        super(context);
        setGroupIndicator(null);
        setChildDivider(context.getResources().getDrawable(android.R.color.white));
        setDivider(context.getResources().getDrawable(android.R.color.white));
        super.setOnScrollListener(this);

        // The decelerate interpolator makes the springback start fast and ease into its end
        // height.
        mScroller = new Scroller(context, new DecelerateInterpolator());

        mHeaderView = new HeaderView(context);
        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);

        // Header and footer are added before setAdapter, which older ListView versions require for
        // them to show.
        addHeaderView(mHeaderView);

        // init footer view
        mFooterView = new FooterView(context);

        // init header height
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Measures the header content once, after its first layout, and
                        // unregisters so later layouts don't change it; this height is the refresh
                        // threshold.
                        mHeaderViewHeight = mHeaderViewContent.getHeight();
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        addFooterView(mFooterView);
        adapterPlaybackComments = new AdapterPlaybackComments(context, record.Recorder, record, true);
        adapterPlaybackComments.baseFragment = baseFragment;
        setAdapter(adapterPlaybackComments);
        adapterPlaybackComments.parent = this;

        // Returning false keeps the default expand and collapse behaviour; the listener only adds
        // a sub-comment load when a collapsed group with at least one sub-comment is opened.
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Any throwable from the lookup or the load is dropped, and the click still
                // returns false.
                try {

                    // A group that is already expanded is about to collapse, so nothing is loaded.
                    boolean bExpanding = isGroupExpanded(groupPosition);
                    if (bExpanding)
                        return false;
                    AdapterPlaybackComments expandableAdapter = (AdapterPlaybackComments) parent.getExpandableListAdapter();
                    MSComment currentComment = expandableAdapter.getCommentAtGroupPosition(groupPosition);
                    if (currentComment == null)
                        return false;
                    if (currentComment.SubComments.size() > 0) {
                        _loadComments(groupPosition);
                    }
                } catch (Throwable throwable) {
                }

                return false;
            }
        });
        setOnScrollListener(this);

        // Pull refresh and pull load are switched on before the first refreshContent, whose result
        // then sets the footer through dataListener.
        setPullLoadEnable(true);
        setPullRefreshEnable(true);
        adapterPlaybackComments.refreshContent(dataListener);
    }


    /**
     * Fetches more sub-comments for the group's comment and asks again each time the adapter
     * reports true. One click therefore keeps pulling pages until the flag turns false or the
     * comment holds 256 sub-comments. A throwable is printed and ends the chain.
     */
    void _loadComments(int groupPosition) {

        try {

            AdapterPlaybackComments adapter = (AdapterPlaybackComments) getExpandableListAdapter();


            MSComment comment = adapter.getCommentAtGroupPosition(groupPosition);

            adapter.loadMoreSubComments(comment, new AdapterPlaybackComments.ILoadDataListener() {
                @Override
                public void onLoadDone(boolean bReachEnd) {

                    adapter.notifyDataSetChanged();
                    if (bReachEnd && comment.SubComments.size() < 256) {
                        _loadComments(groupPosition);
                    }
                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void setOnSendGiftButtonListener(AdapterPlaybackComments.OnClickSendGiftButton l) {
        this.adapterPlaybackComments.sendGiftButton = l;
    }

    void _onDataLoadDone() {

        stopLoadMore();
        stopRefresh();
    }

    /**
     * Re-enables pull load before refreshing, so the footer can load again after an earlier result
     * disabled it.
     */
    public void refresh() {
        setPullLoadEnable(true);
        adapterPlaybackComments.refreshContent(dataListener);
    }

    public void requestDonations() {
        adapterPlaybackComments.requestDonations();
    }

    /**
     * The whole drag handling is skipped when pull refresh is off, so the footer cannot be dragged
     * either; loading then comes only from the footer click or from reaching the end in onScroll.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (mEnablePullRefresh == false)
            return super.onTouchEvent(ev);

        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance since the previous event; positive means the finger moved down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Header pull happens only while the top row is visible and the header is already
                // open or the finger moves down, so an open header also shrinks when dragged up.
                // Otherwise, at the last row, a drag up (or any drag once the footer has a margin)
                // grows the footer margin by the scaled upward distance.
                if (getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // the first item is showing, header has shown or pull down.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    // Example: a header opened to 80px passes 30 to the progress indicator; below
                    // 50px the value is negative.
                    mHeaderView.setCircleProgressBarProgress(mHeaderView.getVisiableHeight() - PULL_LOAD_MORE_DELTA);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // last item, already pulled up or want to pull up.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any action other than down or move, such as up or cancel, ends the drag.
            default:
                mLastY = -1; // reset
                // Release at the top: a header opened beyond its measured height starts a refresh,
                // and the header then animates to its full height while refreshing, or closes
                // otherwise.
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (mEnablePullRefresh
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView
                                .setState(2);

                        refresh();
                    }
                    resetHeaderHeight();
                }
                // resetFooterHeight animates the margin back to zero.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * enable or disable pull refresh
     *
     * @param b enable?
     */
    public void setPullRefreshEnable(boolean b) {
        // Only the header's content is hidden; onTouchEvent checks this flag to stop the header
        // from being pulled.
        mEnablePullRefresh = b;
        if (!mEnablePullRefresh) { // disable, hide the content
            mHeaderViewContent.setVisibility(INVISIBLE);
        } else {
            mHeaderViewContent.setVisibility(VISIBLE);
        }
    }

    /**
     * enable or disable pull loading
     *
     * @param enabling enable?
     */
    public void setPullLoadEnable(boolean enabling) {
        // Enabling also clears mPullLoading and installs a new click handler, so a footer left
        // loading can be used again; disabling removes the handler so clicks do nothing.
        mEnablePullLoad = enabling;
        if (!mEnablePullLoad) {
            mFooterView.setOnClickListener(null);
            mFooterView.setState(3);
            setFooterDividersEnabled(false);
        } else {
            mPullLoading = false;
            mFooterView.setState(0);
            setFooterDividersEnabled(true);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        resetHeaderHeight();
    }

    public void stopLoadMore() {
        mPullLoading = false;
        // State 3 is the same state that setPullLoadEnable(false) sets.
        mFooterView.setState(3);
    }

    private void updateHeaderHeight(float delta) {
        // The delta is negative when an open header is dragged up.
        mHeaderView.setVisiableHeight((int) delta
                + mHeaderView.getVisiableHeight());
        // During a refresh the header keeps the state set at release; otherwise it switches
        // between states 1 and 0 at the measured header height.
        if (mEnablePullRefresh && !mPullRefreshing) { // not refreshing, update the header state
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(1);
            } else {
                mHeaderView.setState(0);
            }
        }
        // Keeps the list pinned to the top while the header is pulled.
        setSelection(0); // scroll to top each time
    }

    /**
     * reset header view's height.
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // refreshing and header isn't shown fully. do nothing.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        // Example: with mHeaderViewHeight 100, releasing at 150 while refreshing animates from 150
        // to 100 (dy -50); releasing at 150 without a refresh animates to 0 (dy -150).
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = 0;
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        // The current offset is reported at once as a settled scroll position.
        int offset = computeVerticalScrollOffset();
        if (iScrollPositionChanged != null) {
            iScrollPositionChanged.onScrollDidChanged(offset);
        }

        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // Example: a margin of 40 plus a 15px scaled pull gives 55, past the 50px threshold, so
        // the footer goes to state 1.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke load
                // more.
                mFooterView.setState(1);
            } else {
                mFooterView.setState(0);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // A zero margin needs no animation, so mScrollBack and the Scroller are left as they were.
        if (bottomMargin > 0) {
            mScrollBack = 1;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    SCROLL_DURATION);
            invalidate();
        }
    }

    /**
     * Marks loading first so onScroll and setPullLoadEnable's click handler path know a load is
     * running, then asks the adapter for 10 more comments; dataListener clears the flag when they
     * arrive.
     */
    private void startLoadMore() {
        mPullLoading = true;
        mFooterView.setState(2);
        adapterPlaybackComments.getMoreComments(10, this.dataListener);
    }

    /**
     * Called by the framework while drawing; each step copies the Scroller's current Y into the
     * header height or footer margin and posts another invalidate until the animation ends.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    /**
     * Clears the end-of-list memory so the next time the last row shows, onScroll may load again
     * even with the same item count.
     */
    public void resetPreLasitem(){
        preLast = 0;
    }

    /**
     * Reports the offset to the listener only when scrolling comes to rest.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        int position = computeVerticalScrollOffset();

        if (iScrollPositionChanged != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            iScrollPositionChanged.onScrollDidChanged(position);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        int position = computeVerticalScrollOffset();
        onScrollPositionChanged(position);

        // Example: first visible 5 plus 10 visible equals a total of 15, so the last row (the
        // footer) is on screen.
        final int currentLast = firstVisibleItem + visibleItemCount;

        if (currentLast == totalItemCount) {
            // last item is showing
            if (preLast != currentLast) {
                //to avoid multiple calls for last item
                preLast = currentLast;
                // Skipped while position 0 is the first visible row, so a list short enough to
                // show its top and its end together does not load on its own.
                if (mEnablePullLoad && !mPullLoading && firstVisibleItem != 0) {
                    startLoadMore();
                }
                resetFooterHeight();
            }
        }
    }


    void onScrollPositionChanged(int position) {
        if (iScrollPositionChanged != null) {
            iScrollPositionChanged.onScrollPositionChanged(position);
        }
    }

    public void setOnScrollPositionChanged(IScrollPositionChanged iScrollPositionChanged) {
        this.iScrollPositionChanged = iScrollPositionChanged;
    }

    /**
     * onScrollPositionChanged fires on every scroll callback; onScrollDidChanged fires when
     * scrolling stops or the header springs back.
     */
    public interface IScrollPositionChanged {
        void onScrollPositionChanged(int y);

        void onScrollDidChanged(int y);
    }

    private void invokeOnScrolling() {
    }

    public interface ListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }
}
