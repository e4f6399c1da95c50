package com.pelderia.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The list plumbing ForumAdapter and GiftAdapter share. Each row is a ViewBean whose type picks the
 * row kind; the row types an adapter shows are its view types in the order given (getItemViewType
 * returns the index), and any other type gets one more. setItems copies the list, so the adapter
 * changes only with setItems plus notifyDataSetChanged.
 */
public abstract class ViewBeanAdapter<B extends ForumAdapter.ViewBean> extends BaseAdapter {

    final Context mContext;
    final LayoutInflater inflater;
    private final int[] viewTypes;
    private List<B> items = new ArrayList<B>();

    ViewBeanAdapter(Context context, int... viewTypes) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.viewTypes = viewTypes;
    }

    public void setItems(List<B> items) {
        this.items = items == null ? new ArrayList<B>() : new ArrayList<B>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public B getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = items.get(position).getType();
        for (int i = 0; i < viewTypes.length; i++) {
            if (viewTypes[i] == type) {
                return i;
            }
        }
        return viewTypes.length;
    }
}
