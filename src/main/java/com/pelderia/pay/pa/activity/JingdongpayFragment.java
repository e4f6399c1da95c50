/*
 * Shows a payment-method panel with a fixed icon and message, plus an optional clickable ad image.
 * The ad record comes from AdUtil.getadverInfo with argument 4. Its image URL is loaded into the
 * ad view through ImageLoader, and a tap opens its jump URL through IntentUtil.
 */
package com.pelderia.pay.pa.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelderia.pay.R;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.pa.Utile.AdUtil;
import com.pelderia.pay.pa.dto.AdverPayErrorInfo;

public class JingdongpayFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this fragment instance when the host activity is recreated, so the view is rebuilt
        // on the same object.
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.cc_net_pay_show_icon,null);
        ImageView imageView = view.findViewById(R.id.image_icon);
        TextView textView = view.findViewById(R.id.message);
        textView.setText("使用京东支付付款");
        imageView.setImageResource(R.drawable.cc_net_jingdong_pay_icon);
        final ImageView adview = view.findViewById(R.id.adview);
        final AdverPayErrorInfo info = AdUtil.getadverInfo(4, getActivity());
        // With no ad record the ad view keeps the visibility set in the layout, and no click
        // handler is attached.
        if (info != null){
            String img = info.getImg();
            adview.setVisibility(View.VISIBLE);
            ImageLoader.load(adview,img);
            adview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads the final info captured at creation, so a tap always
                    // opens the jump URL of the record that was loaded with this view.
                    IntentUtil.getInstance(v.getContext()).start(v.getContext(),info.getJump_url());
                }
            });
        }
        return view;
    }
}
