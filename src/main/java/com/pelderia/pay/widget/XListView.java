package com.pelderia.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.pelderia.pay.R;

/**
 * A ListView with pull-to-refresh at its head and load-more at its end.
 * <p>
 * It adds exactly one header view of its own, the refresh header, before any header of the
 * caller, so list position = adapter index + 1 for a caller without headers. The footer is built
 * in code too. Pulling the head down past the header's height and releasing calls the refresh
 * listener. Scrolling to within preLoadCount rows of the end (or tapping the footer) calls the
 * load-more listener once, until stopLoadMore; setNoMore stops it until showPullLoad.
 * The caller's own OnScrollListener is kept and called as well.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_REFRESHING = 2;

    private static final int SCROLL_DURATION = 400;
    /**
     * The header follows the finger at 1/1.8 of its move.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int HEADER_HEIGHT_DP = 56;
    private static final int FOOTER_HEIGHT_DP = 48;

    private Scroller mScroller;
    private float mLastY = -1;

    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContainer;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderHint;
    private int mHeaderHeight;

    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private ProgressBar mFooterProgress;
    private TextView mFooterHint;

    private OnScrollListener mScrollListener;
    private IXListViewRefreshListener mRefreshListener;
    private IXListViewLoadMore mLoadMoreListener;

    private boolean mEnablePullRefresh = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullRefreshing = false;
    private boolean mPullLoading = false;
    private boolean mNoMore = false;
    private int mPreLoadCount = 0;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context);
        super.setOnScrollListener(this);

        mHeaderHeight = dp(HEADER_HEIGHT_DP);
        initHeader(context);
        addHeaderView(mHeaderView, null, false);

        initFooter(context);
        addFooterView(mFooterView, null, false);
        setFooterState();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initHeader(Context context) {
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);

        // The container is the visible part; it is 0 high until pulled and shows the bottom of
        // the content first.
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        mHeaderView.addView(mHeaderContainer,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mHeaderContainer.addView(content,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));

        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        content.addView(mHeaderProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));

        mHeaderHint = new TextView(context);
        mHeaderHint.setTextColor(getResources().getColor(R.color.cc_net_f_text_gray));
        mHeaderHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeaderHint.setPadding(dp(8), 0, dp(8), 0);
        mHeaderHint.setText(R.string.cc_net_xlist_header_normal);
        content.addView(mHeaderHint, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void initFooter(Context context) {
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);

        mFooterContent = new LinearLayout(context);
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterView.addView(mFooterContent,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(FOOTER_HEIGHT_DP)));

        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterProgress.setVisibility(View.GONE);
        mFooterContent.addView(mFooterProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));

        mFooterHint = new TextView(context);
        mFooterHint.setTextColor(getResources().getColor(R.color.cc_net_f_text_gray));
        mFooterHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooterHint.setPadding(dp(8), 0, dp(8), 0);
        mFooterContent.addView(mFooterHint, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    // ------------------------------------------------------------------ caller API

    /**
     * Load-more fires when the last visible row is within count rows of the end.
     */
    public void setPreLoadCount(int count) {
        mPreLoadCount = Math.max(0, count);
    }

    /**
     * Enables load-more with listener; null disables it and hides the footer.
     */
    public void setPullLoadEnable(IXListViewLoadMore listener) {
        mLoadMoreListener = listener;
        mEnablePullLoad = listener != null;
        mPullLoading = false;
        setFooterState();
    }

    /**
     * Enables pull-to-refresh with listener; null disables it.
     */
    public void setPullRefreshEnable(IXListViewRefreshListener listener) {
        mRefreshListener = listener;
        mEnablePullRefresh = listener != null;
    }

    /**
     * Ends the refresh: the header slides back up.
     */
    public void stopRefresh() {
        mPullRefreshing = false;
        setHeaderState(STATE_NORMAL);
        resetHeaderHeight();
    }

    /**
     * Ends a load-more; the footer shows its idle (or no-more) text again.
     */
    public void stopLoadMore() {
        mPullLoading = false;
        setFooterState();
    }

    /**
     * Marks the list as complete: load-more stops firing and the footer says so.
     */
    public void setNoMore() {
        mNoMore = true;
        mPullLoading = false;
        setFooterState();
    }

    /**
     * Clears the no-more mark, so load-more can fire again.
     */
    public void showPullLoad() {
        mNoMore = false;
        setFooterState();
    }

    /**
     * Shows the header in its refreshing state, as after a pull, without calling the refresh
     * listener; the caller starts the load itself and ends it with stopRefresh.
     */
    public void showHeaderLoading() {
        mPullRefreshing = true;
        setHeaderState(STATE_REFRESHING);
        mScroller.forceFinished(true);
        setHeaderVisibleHeight(mHeaderHeight);
    }

    /**
     * True from a released pull (or showHeaderLoading) until stopRefresh.
     */
    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    // ------------------------------------------------------------------ header

    private int getHeaderVisibleHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
    }

    private void setHeaderState(int state) {
        if (state == STATE_REFRESHING) {
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderHint.setText(R.string.cc_net_xlist_header_loading);
        } else if (state == STATE_READY) {
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText(R.string.cc_net_xlist_header_ready);
        } else {
            mHeaderProgress.setVisibility(View.GONE);
            mHeaderHint.setText(R.string.cc_net_xlist_header_normal);
        }
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) delta);
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
        }
        setSelection(0);
    }

    /**
     * Slides the header to its resting height: full while refreshing, else hidden.
     */
    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        if (mPullRefreshing && height <= mHeaderHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void startRefresh() {
        mPullRefreshing = true;
        setHeaderState(STATE_REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setHeaderVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && getHeaderVisibleHeight() > mHeaderHeight) {
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    // ------------------------------------------------------------------ footer

    private void setFooterState() {
        if (mFooterContent == null) {
            return;
        }
        if (!mEnablePullLoad) {
            mFooterContent.setVisibility(View.GONE);
            return;
        }
        mFooterContent.setVisibility(View.VISIBLE);
        if (mNoMore) {
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText(R.string.cc_net_xlist_footer_no_more);
        } else if (mPullLoading) {
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterHint.setText(R.string.cc_net_xlist_footer_loading);
        } else {
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText(R.string.cc_net_xlist_footer_normal);
        }
    }

    /**
     * Rows of the caller's adapter, without the headers and footers.
     */
    private int getDataCount() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        return adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mNoMore || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        setFooterState();
        // Posted, so the listener never runs inside a layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount > 0 && getDataCount() > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount - mPreLoadCount) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
