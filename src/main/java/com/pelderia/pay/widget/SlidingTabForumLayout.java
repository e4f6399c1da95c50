package com.pelderia.pay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.pa.dto.ForumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of tabs with an underline under the selected one. setItem takes the tab
 * elements (ForumBean.ForumTabBean here; subclasses know other kinds), notifyDataSetChanged builds
 * the tabs. A tap selects the tab and calls onItemClick; every scroll of the strip reports the
 * selected position and the scroll x through onScroll. With setShouldExpand(true) the tabs share
 * the width equally, otherwise each is as wide as its text and the strip scrolls.
 */
public class SlidingTabForumLayout extends HorizontalScrollView {

    protected LinearLayout tabsContainer;
    protected List<?> items = new ArrayList<Object>();
    protected boolean shouldExpand = false;
    protected int currentPosition = 0;
    protected int currentOffset = 0;
    private OnForumSlidingTabListener listener;

    private final Paint indicatorPaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private int indicatorHeight;
    /**
     * scrollToChild keeps this much room left of the selected tab.
     */
    private int scrollOffset;

    public SlidingTabForumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorHeight = dp(2);
        scrollOffset = dp(52);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(getResources().getColor(R.color.cc_net_f_accent));
        dividerPaint.setColor(getResources().getColor(R.color.cc_net_f_divider));
    }

    protected int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setOnForumSlidingTabListener(OnForumSlidingTabListener listener) {
        this.listener = listener;
    }

    /**
     * The tab elements; null means none. Call notifyDataSetChanged to show them.
     */
    public void setItem(List<?> items) {
        this.items = items == null ? new ArrayList<Object>() : items;
    }

    /**
     * Rebuilds the tabs from the elements given to setItem.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            View tab = createTab(position, items.get(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPosition = position;
                    currentOffset = 0;
                    updateTabStyles();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        if (currentPosition >= items.size()) {
            currentPosition = 0;
        }
        updateTabStyles();
    }

    /**
     * Selects tab position and scrolls the strip so the tab, moved by offset pixels, shows near the
     * left edge.
     */
    public void scrollToChild(int position, int offset) {
        currentPosition = position;
        currentOffset = offset;
        updateTabStyles();
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        scrollTo(newScrollX, 0);
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(currentPosition, currentOffset, l);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = Math.max(getWidth(), tabsContainer.getWidth());
        canvas.drawRect(0, height - 1, width, height, dividerPaint);
        if (currentPosition < 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        canvas.drawRect(tab.getLeft(), height - indicatorHeight, tab.getRight(), height, indicatorPaint);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            Object item = i < items.size() ? items.get(i) : null;
            updateTab(tabsContainer.getChildAt(i), i, item, i == currentPosition);
        }
        invalidate();
    }

    /**
     * The view of one tab: its name in a TextView.
     */
    protected View createTab(int position, Object item) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setPadding(dp(12), 0, dp(12), 0);
        tab.setText(getTabName(item));
        return tab;
    }

    /**
     * Shows tab as selected or not: the accent colour for the selected name.
     */
    protected void updateTab(View tab, int position, Object item, boolean selected) {
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(getResources().getColor(
                    selected ? R.color.cc_net_f_accent : R.color.cc_net_f_text_gray));
        }
    }

    protected String getTabName(Object item) {
        if (item instanceof ForumBean.ForumTabBean) {
            String name = ((ForumBean.ForumTabBean) item).getTab_name();
            return name == null ? "" : name;
        }
        return item == null ? "" : String.valueOf(item);
    }

    public interface OnForumSlidingTabListener {
        /**
         * Tab position was tapped.
         */
        void onItemClick(int position);

        /**
         * The strip scrolled; position and offset are the selected tab and its offset.
         */
        void onScroll(int position, int offset, int scrollX);
    }
}
