/*
 * Binds gift entries to RecyclerView rows in the same way as GiftItemAdapter. Here the caller
 * passes the row layout as resId, so one adapter can be used with different layouts.
 */
package com.pelderia.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.pa.bean.GifitInfo;

import java.util.List;

public class GiftLoginItemAdapter extends RecyclerView.Adapter<GiftLoginItemAdapter.ViewHolder>{

	private Context context;
	private List<GifitInfo.GiftItem> items;
	/**
	 * Layout resource inflated for every row. Any layout passed here must contain gift_item_icon
	 * and gift_item_name views.
	 */
	int resId;

	public GiftLoginItemAdapter(Context context, List<GifitInfo.GiftItem> items,int resId) {
		this.context = context;
		this.items = items;
		this.resId = resId;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(@NonNull GiftLoginItemAdapter.ViewHolder holder, int position) {
		GifitInfo.GiftItem giftItem = items.get(position);
		ImageLoader.load(holder.icon,giftItem.getImg());
		holder.name.setText(giftItem.getName());
	}

	@NonNull
	@Override
	public GiftLoginItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(resId,null,false));
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		View giftView;
		ImageView icon;
		TextView num,name;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			giftView = itemView;
			icon = itemView.findViewById(R.id.gift_item_icon);
			// findViewById returns null when the chosen layout lacks this id, and onBindViewHolder
			// would then throw when it sets the text.
			name = itemView.findViewById(R.id.gift_item_name);
		}
	}
}
