/*
 * Turns vertical finger movement into the height of a HeaderView above the rows and the bottom
 * margin of a FooterView below them; init adds both as list rows. onTouchEvent grows them on
 * moves. On any other action it decides whether to start a refresh or a load-more and hands the
 * leftover height to a Scroller. computeScroll then steps whichever view mScrollBack names back to
 * its resting size. onScroll tracks the item count and starts a load-more when the footer row
 * appears, while mPullRefreshing and mPullLoading keep a request from starting twice until
 * stopRefresh or stopLoadMore clears them.
 */
package zenrira.com.livekara.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import zenrira.com.livekara.R;

/**
 * A list with a pull-down header that asks its listener to refresh and a footer that asks it to
 * load more, either when pulled up or when the end of the list comes into view. The listener
 * calls stopRefresh / stopLoadMore when its data has arrived.
 */
public class PullAndLoadListview extends ListView implements AbsListView.OnScrollListener {

    public interface ListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Finger travel is divided by this before it grows the header or footer. */
    private static final float OFFSET_RADIO = 1.8f;
    /** A footer pulled up further than this loads more when released. */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    private static final int SCROLL_DURATION = 400;
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;

    /**
     * -1 means there is no last position; onTouchEvent then takes the current raw Y before working
     * out a delta.
     */
    private float mLastY = -1;
    /** Item count at which load-more last fired, so reaching the end fires it once. */
    private int preLast = 0;
    private Scroller mScroller;
    /**
     * One Scroller serves both header and footer, and this names which one computeScroll applies
     * its value to.
     */
    private int mScrollBack;
    private ListViewListener mListViewListener;
    private HeaderView mHeaderView;
    private RelativeLayout mHeaderViewContent;
    /**
     * Stays 0 until the first layout; until then any header height above 0 counts as pulled far
     * enough.
     */
    private int mHeaderViewHeight;
    private FooterView mFooterView;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Set by onScroll. It counts the header and footer rows, so mTotalItemCount - 1 is the
     * footer's position.
     */
    private int mTotalItemCount;

    public PullAndLoadListview(Context context) {
        super(context);
        init(context);
    }

    public PullAndLoadListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullAndLoadListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list is its own scroll listener, so onScroll can start a load-more at the end.
        super.setOnScrollListener(this);

        mHeaderView = new HeaderView(context);
        // Its height is the pull threshold, and its visibility follows setPullRefreshEnable.
        mHeaderViewContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        addHeaderView(mHeaderView);
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The content height, known after the first layout, is how far a pull must go.
                mHeaderViewHeight = mHeaderViewContent.getHeight();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mFooterView = new FooterView(context);
        addFooterView(mFooterView);
        // The footer starts folded away (state 3), with no click action, until a caller enables
        // load-more.
        setPullLoadEnable(false);
    }

    public void setListViewListener(ListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderViewContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.setOnClickListener(null);
            mFooterView.setState(3);
        } else {
            // Enabling clears any loading flag so that a new load can start.
            mPullLoading = false;
            mFooterView.setState(0);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(0);
            // With mPullRefreshing now false, this animates the header from its refreshing height
            // back to 0.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            // If load-more was disabled in the meantime, the footer folds away instead of
            // returning to state 0.
            mFooterView.setState(mEnablePullLoad ? 0 : 3);
        }
    }

    /** Lets load-more fire again at the same item count. */
    public void resetPreLasitem() {
        // 0 never matches currentLast, which always counts at least the header and footer rows.
        preLast = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN set a baseline, the first event seen sets it, so the first delta is 0.
        if (mLastY == -1)
            mLastY = ev.getRawY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header is handled first: it only grows while the first row shows and the
                // header is already open or the finger moves down. Example: a 36 px move grows it
                // by 36 / 1.8 = 20 px.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Any other action, such as UP or CANCEL, ends the pull: the thresholds are checked,
            // then the heights animate back.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // Only a header pulled past its content height starts a refresh.
                    // resetHeaderHeight then settles it at that height instead of 0.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        // Set before onRefresh so that a synchronous stopRefresh finds it set.
                        mPullRefreshing = true;
                        mHeaderView.setState(2);
                        if (mListViewListener != null)
                            mListViewListener.onRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // Example: a footer margin of 51 px starts a load-more; a margin of 50 does
                    // not.
                    if (mEnablePullLoad && !mPullLoading
                            && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event still reaches ListView, so the list keeps scrolling and handling clicks
        // alongside the pull.
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        mHeaderView.setCircleProgressBarProgress(mHeaderView.getVisiableHeight() - PULL_LOAD_MORE_DELTA);
        if (!mPullRefreshing)
            mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderViewHeight ? 1 : 0);
        // Keeps the list scrolled to the header while it grows.
        setSelection(0);
    }

    /** Closes the header, or while refreshing, brings it back to its content height. */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        // Nothing to do when the header is closed, or when refreshing and the header is already at
        // or below its content height.
        if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight))
            return;
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLLBACK_HEADER;
        // Example: a height of 180 while refreshing, with a content height of 120, scrolls from
        // 180 by -60 over 400 ms.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = mFooterView.getBottomMargin() + (int) delta;
        // Shows state 1 once the margin passes 50 px, matching the release check in onTouchEvent.
        // setBottomMargin clamps negative margins to 0.
        if (mEnablePullLoad && !mPullLoading)
            mFooterView.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Set before the callback so that a listener that finishes synchronously can clear it with
        // stopLoadMore.
        mPullLoading = true;
        mFooterView.setState(2);
        if (mListViewListener != null)
            mListViewListener.onLoadMore();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs. Each frame applies the current Y
        // and asks for another draw, which calls computeScroll again.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER)
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            else
                mFooterView.setBottomMargin(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        // totalItemCount counts the header and footer rows, so this is the footer coming into view.
        final int currentLast = firstVisibleItem + visibleItemCount;
        // Fires once for each item count. Example: with 22 rows it fires when the last visible
        // position reaches 22, and again only when loading grows the list, say to 42, or when
        // resetPreLasitem clears preLast.
        if (currentLast == totalItemCount && preLast != currentLast) {
            preLast = currentLast;
            // Not while the whole list fits on the screen: nothing has been scrolled.
            if (mEnablePullLoad && !mPullLoading && firstVisibleItem != 0)
                startLoadMore();
        }
    }
}
