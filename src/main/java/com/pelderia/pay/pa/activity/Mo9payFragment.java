/*
 * Shows a payment-method panel with a fixed icon and message, and no input fields or ad view. The
 * instance is retained across activity recreation.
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

public class Mo9payFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        View view = inflater.inflate(R.layout.cc_net_pay_show_icon,null);
        ImageView imageView = view.findViewById(R.id.image_icon);
        TextView textView = view.findViewById(R.id.message);
        textView.setText("确认无误后去使用先玩后付付款");
        imageView.setImageResource(R.drawable.cc_net_mo9_back_image);
        return view;
    }
}
