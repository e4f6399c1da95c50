package com.pelderia.pay.widget;

/**
 * Called by XListView when the list nears its end and the next page should load.
 */
public interface IXListViewLoadMore {
    void onLoadMore();
}
