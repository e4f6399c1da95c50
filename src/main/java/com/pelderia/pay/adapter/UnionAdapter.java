/*
 * Supplies rows for a BaseAdapter-backed list of UnionItem entries. Each row is built in code as a
 * centred LinearLayout holding the item's drawable followed by its name, on the bank-item
 * background.
 */
package com.pelderia.pay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelderia.pay.R;

import java.util.ArrayList;
import java.util.List;

public class UnionAdapter extends BaseAdapter {

	Context mContext;

	List<UnionItem> items = new ArrayList<>(0);
	public UnionAdapter(Context mContext, List<UnionItem> items) {
		this.mContext = mContext;
		// The constructor copies the given entries into this adapter's own list, so later changes
		// to the caller's list do not show here.
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call builds a fresh row; convertView is not reused.
		UnionItem item = items.get(position);
		// LinearLayout defaults to horizontal orientation, so the icon sits to the left of the
		// text.
		LinearLayout item_ll = new LinearLayout(mContext);
		item_ll.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.cc_net_bank_item_bg));
		item_ll.setGravity(Gravity.CENTER);

		ImageView item_iv = new ImageView(mContext);
		// getResourceId must name an existing drawable, or getDrawable throws
		// Resources.NotFoundException.
		Drawable drawable = mContext.getResources().getDrawable(item.getResourceId());
		item_iv.setImageDrawable(drawable);

		TextView item_tv = new TextView(mContext);
		item_tv.setText(item.getName());

		item_ll.addView(item_iv);
		item_ll.addView(item_tv);
		return item_ll;
	}
}
