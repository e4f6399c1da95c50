/*
 * Collects a recharge card number and password from two text fields. getData builds a new
 * RechargeCardData from their current text each time it is called. The fields are assigned only in
 * onCreateView, so getData must not run before the view is created.
 */
package com.pelderia.pay.pa.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelderia.pay.R;
import com.pelderia.pay.pa.dto.RechargeCardData;

public class JunwangpayFragment extends Fragment{

    private Context context;
    private EditText rechargecardInputCardno;
    private EditText rechargecardInputCardpass;
    public RechargeCardData getData(){
        RechargeCardData rechargeCardData = new RechargeCardData();
        // Both values are trimmed, so input of only spaces gives an empty string rather than null.
        rechargeCardData.setCard_id(rechargecardInputCardno.getText().toString().trim());
        rechargeCardData.setCard_pass(rechargecardInputCardpass.getText().toString().trim());
        return rechargeCardData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        context = getActivity();
        View view = inflater.inflate(R.layout.cc_net_papa_junwang_freagment_layout,null);
        rechargecardInputCardno = view.findViewById(R.id.rechargecardInputCardno);
        rechargecardInputCardpass =view.findViewById(R.id.rechargecardInputCardpass);
        return view;
    }
}
