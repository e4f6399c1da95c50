package com.pelderia.pay.widget;

/**
 * Called by XListView when the user releases a pull on the list head.
 */
public interface IXListViewRefreshListener {
    void onRefresh();
}
