/*
 * Fragment of the payment screen where the user picks how to pay: wallet balance, red-envelope
 * balance or coupons. setCouponData stores the wallet and coupon data, and setData shows balances
 * divided by 100 and pre-checks a balance larger than PaayActivity.getPayMoney. The two checkboxes
 * and their rows behave as a single choice; unless mixed payment is on, picking a balance also
 * drops the coupon selection and picking coupons unchecks the balances. The host reads the outcome
 * through getPayType, getCouponPay and getCardID, and an inner JavaScript bridge lets a web page
 * read the same data and set the choice.
 */
package com.pelderia.pay.pa.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelderia.pay.R;
import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.dto.AdInfo;
import com.pelderia.pay.pa.dto.CouponsData;
import com.pelderia.pay.pa.dto.WalletData;
import com.pelderia.pay.pa.interfaces.CardIDNumber;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PapapayFragment extends Fragment implements View.OnClickListener {
    private TextView pabiNumber;
    private TextView hongbaoNumber;
    private RelativeLayout pabiPay,hongbaoPay;
    private LinearLayout coupon;
    /**
     * True once coupons are chosen in the dialog or set through the JavaScript bridge; hideCoupon
     * clears it.
     */
    private boolean isCoupon=false;
    /**
     * Comma-separated ids of the chosen coupons, for example "a,b"; empty when no coupon is
     * selected.
     */
    private String cardID="";
    CheckBox pabiCheckBox,hongbaoCheckBox;
    private PaayActivity activity;
    private WalletData walletData;
    private TextView getPabi,getHongbao;
    private List<CouponsData> couponsDatas;
    private TextView papa_copuon_select_message;
    private TextView papa_copuon_notice;

    public String getCardID() {
        return cardID;
    }
    public boolean getCouponPay(){
        return isCoupon;
    }
    private TextView noteText;
    /**
     * When true, coupons may be combined with a balance, so unchecking the balance boxes leaves
     * the coupon choice in place.
     */
    private boolean isMixPay=false;
    AdInfo ad;
    /**
     * Unchecks both balance options; without mixed payment it also resets the coupon flag and
     * label.
     */
    private void hidAll(){
        hongbaoCheckBox.setChecked(false);
        pabiCheckBox.setChecked(false);
        if (!isMixPay) {
            hideCoupon();
        }
    }

    /**
     * Resets only the flag and restores the label to the count of available coupons; cardID is
     * left alone here and is cleared by the callers.
     */
    private void hideCoupon() {
        isCoupon=false;
        if (couponsDatas!=null&&couponsDatas.size()>0) {
            papa_copuon_select_message.setText(Html.fromHtml("可用代金券<font color='0xfc3f5e' >" + couponsDatas.size() + "</font>张"), TextView.BufferType.SPANNABLE);
        }else {
            papa_copuon_select_message.setText("您还没有可用代金券");
        }
    }

    /**
     * Balances arrive as integer strings and are shown divided by 100: "1250" shows as 12.5.
     * Pre-checking compares the raw integers, strictly, with wallet first. Paying 600 with wallet
     * 1250 checks wallet; with wallet 500 and red envelope 800 it checks red envelope; equal
     * amounts check nothing. Parse and view errors are caught and logged.
     */
    private void setData(){
        try{

        if (walletData!=null){
                int payMo=activity.getPayMoney();
                int pabiNum= Integer.parseInt(walletData.getMoney());
                int hongbaoNum= Integer.parseInt(walletData.getRed_envelope());
            double pabiNumDouble = Double.valueOf(Math.round(pabiNum))/100;
            double hongbaoNumDouble = Double.valueOf(Math.round(hongbaoNum))/100;
            pabiNumber.setText(Html.fromHtml("啪币余额： <font color='0xfc3f5e' >" + pabiNumDouble + "</font>"), TextView.BufferType.SPANNABLE);
            hongbaoNumber.setText(Html.fromHtml("红包余额： <font color='0xfc3f5e' >" + hongbaoNumDouble + "</font>"), TextView.BufferType.SPANNABLE);
                if (payMo<pabiNum){
                    pabiCheckBox.setChecked(true);
                }else if (payMo<hongbaoNum){
                    hongbaoCheckBox.setChecked(true);
                }
        }
        if (couponsDatas!=null&&couponsDatas.size()>0) {
            papa_copuon_select_message.setText(Html.fromHtml("可用代金券<font color='0xfc3f5e' >" + couponsDatas.size() + "</font>张"), TextView.BufferType.SPANNABLE);
        }else {
            papa_copuon_select_message.setText("您还没有可用代金券");
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retained so the fields set by setCouponData survive a configuration change.
        setRetainInstance(true);
        // The cast requires the host to be PaayActivity, which supplies getPayMoney.
        activity= (PaayActivity) getActivity();
        View view = inflater.inflate(R.layout.cc_net_papapay_fragment_layout, null);
        pabiCheckBox= view.findViewById(R.id.pabiCheckBox);
        hongbaoCheckBox= view.findViewById(R.id.hongbaoCheckBox);
        papa_copuon_select_message = view.findViewById(R.id.papa_copuon_select_message);
        papa_copuon_notice = view.findViewById(R.id.papa_copuon_notice);
        noteText = view.findViewById(R.id.noteText);
        papa_copuon_select_message = view.findViewById(R.id.papa_copuon_select_message);
        coupon = view.findViewById(R.id.coupon);
        pabiPay = view.findViewById(R.id.pabiPay);
        hongbaoPay = view.findViewById(R.id.hongbaoPay);
        pabiNumber = view.findViewById(R.id.pabiNumber);
        hongbaoNumber = view.findViewById(R.id.hongbaoNumber);
        getPabi = view.findViewById(R.id.getPabi);
        getHongbao= view.findViewById(R.id.getHongbao);
        getHongbao.setOnClickListener(this);
        getPabi.setOnClickListener(this);
        pabiPay.setOnClickListener(this);
        hongbaoPay.setOnClickListener(this);
        coupon.setOnClickListener(this);
        // Checking a box clears both boxes and re-checks this one, so at most one balance is
        // selected. In non-mixed mode an existing coupon choice is dropped first, with a toast.
        pabiCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!isMixPay && StringUtils.isNotEmpty(cardID)){
                        cardID="";
                        ToastUtils.getInstance(activity).showToastSystem("暂不支持啪币红包混合使用");
                    }
                    hidAll();
                    pabiCheckBox.setChecked(true);
                }
            }
        });
        hongbaoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(!isMixPay && StringUtils.isNotEmpty(cardID)){
                        cardID="";
                        ToastUtils.getInstance(activity).showToastSystem("暂不支持啪币红包混合使用");
                    }
                    hidAll();
                    hongbaoCheckBox.setChecked(true);
                }
            }
        });
        // Renders whatever setCouponData stored before the view existed.
        setData();
        if(isMixPay){
            noteText.setText("(已支持和啪币、红包混合使用)");
        }
        return view;
    }

    /**
     * Priority is red envelope, then wallet, then coupon; with nothing chosen it shows a toast and
     * returns an empty string.
     */
    public String getPayType(){
        if (hongbaoCheckBox.isChecked()){
            return "red_envelope";
        }else if (pabiCheckBox.isChecked()){
            return "wallet";
        }else if (isCoupon==true){
            return "coupon";
        }else {
            ToastUtils.getInstance(activity).showToastSystem("请选择支付方式");
            return "";
        }
    }
    private String paytype="wallet";


    @Override
    public void onClick(View v) {
     int id = v.getId();
     // Both help links open the same web page.
     if (id == R.id.getHongbao || id == R.id.getPabi) {
             IntentUtil.getInstance(activity).goShareWebActivity(activity,"https://h5.vendor.example/help_pa_money.html");
     } else if (id == R.id.coupon) {
             // The coupon choice is cleared before the dialog opens, so the previous selection is
             // gone unless the dialog reports a new one.
             if(couponsDatas==null || couponsDatas.size()<=0){
                 ToastUtils.getInstance(activity).showToastSystem("您没有可用代金券");
                 return;
             }
             if(isMixPay){
                 hideCoupon();
             }else{
                 hidAll();//隐藏
             }
             cardID="";
             DialogUtils.createCouponDialog(activity, couponsDatas, new CardIDNumber() {
                 @Override
                 public void getCardIdNUmbers(Map<String, CouponsData> map) {
                     // Joins the chosen ids with commas, sums their amounts and cuts off the
                     // trailing comma. Example: ids a (300) and b (200) give cardID "a,b" and a
                     // label of 5.0.
                     Iterator<String> iterator = map.keySet().iterator();
                     StringBuffer buffer=new StringBuffer();
                     int payMoney = 0;
                     while (iterator.hasNext()){
                         String next = iterator.next();
                         buffer.append(next+",");
                         payMoney+=map.get(next).getMoney();
                     }
                     String s = buffer.toString();
                     String substring = s.substring(0, s.length() - 1);
                     double payMoneyDouble = Double.valueOf(Math.round(payMoney))/100;
                     cardID=substring;
                     // The reset runs before isCoupon is set, so the new coupon flag survives it.
                     if(isMixPay){
                         hideCoupon();
                     }else{
                         hidAll();//隐藏
                     }
                     isCoupon=true;
                     papa_copuon_select_message.setText(Html.fromHtml("已选择代金券<font color='0xfc3f5e' >" + payMoneyDouble + "</font>元"), TextView.BufferType.SPANNABLE);
                 }
             }, activity.getPayMoney(),isMixPay).show();//选择代金券
     } else if (id == R.id.hongbaoPay) {
             hidAll();//隐藏
             hongbaoCheckBox.setChecked(true);
     } else if (id == R.id.pabiPay) {
             hidAll();//隐藏
             pabiCheckBox.setChecked(true);
     }
    }

    /**
     * H5调用SDK的类
     */
    class PapaPayJavaScriptInterface {

        /**
         * 获取钱包数据
         *
         * @return 钱包实体
         */
        @JavascriptInterface
        public String papaWalletData() {
            // Serialised walletData, or an empty string when toJson returns null.
            String accountInfoJson = JsonMapper.getInstance().toJson(walletData, WalletData.class);
            if (accountInfoJson != null) {
                return accountInfoJson;
            }
            return "";
        }


        /**
         * 获取代金券列表
         *
         * @return 代金券列表
         */
        @JavascriptInterface
        public String papaCouponsDatas() {
            Type type = new TypeToken<List<CouponsData>>() {
            }.getType();
            String accountInfoJson = JsonMapper.getInstance().toJson(couponsDatas, type);
            if (accountInfoJson != null) {
                return accountInfoJson;
            }
            return "";
        }

        /**
         * 设置支付方式、是否使用代金券及代金券ID
         */
        @JavascriptInterface
        public void papaPayInterface(String paytypes,boolean isc,String cardIDs) {
            // Overwrites the coupon flag and ids that the host reads through getCouponPay and
            // getCardID.
            paytype = paytypes;
            isCoupon = isc;
            cardID = cardIDs;
        }

    }

    /**
     * May run before or after the view exists. noteText is null until onCreateView, hence the
     * check; onCreateView sets the note then.
     */
    public void setCouponData(List<CouponsData> couponsDatas, WalletData walletData,boolean isMixPay,AdInfo ad) {
        this.couponsDatas=couponsDatas;
        this.walletData=walletData;
        this.isMixPay=isMixPay;
        this.ad=ad;
        // setData runs at once; if the views are not built yet, the resulting errors are caught
        // inside it.
        setData();
        if(isMixPay && noteText!=null){
            noteText.setText("(已支持和啪币、红包混合使用)");
        }
    }
}
