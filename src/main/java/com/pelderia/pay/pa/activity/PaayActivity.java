/*
 * Runs the pay screen for one order: onCreate reads the order from PPayCenter, loadWallet fetches
 * the wallet, and showWallet builds the list of allowed pay methods. selectMethod then swaps the
 * chosen method's fragment into the container, and the wallet fragments receive the wallet through
 * a fragment lifecycle hook. The pay button goes through pay(), which either posts the signed
 * order with submitPay and closes, or hands the signed order to a web pay screen with openPayPage.
 * The reported flag is shared by finish, onDestroy, endUnpaid and openPayPage, and keeps the
 * order-state check and the game callback to a single run per screen.
 */
package com.pelderia.pay.pa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelderia.pay.R;
import com.pelderia.pay.adapter.UnionAdapter;
import com.pelderia.pay.adapter.UnionItem;
import com.pelderia.pay.callback.PPayCallback;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.Utile.SignUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.business.PaayArg;
import com.pelderia.pay.pa.business.PayArgsCheckResult;
import com.pelderia.pay.pa.business.StatFactory;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.AdInfo;
import com.pelderia.pay.pa.dto.AlipayH5Order;
import com.pelderia.pay.pa.dto.CommonResponse;
import com.pelderia.pay.pa.dto.PayCheckRequest;
import com.pelderia.pay.pa.dto.RechargeCardData;
import com.pelderia.pay.pa.dto.UserInfo;
import com.pelderia.pay.pa.dto.WalletRequest;
import com.pelderia.pay.pa.dto.WalletResponse;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The native pay screen for the order in PPayCenter.getArgs(). It loads the wallet
 * (PAPAPAYROOT /pay/wallet), lists the pay methods the wallet allows and shows the chosen method's
 * fragment. Coins, red envelopes, coupons and recharge cards are paid through /pay/pay; WeChat,
 * Alipay, UnionPay, JD and pay-later open their H5 pay page (ShareWebActivity, link type 3) with the
 * signed order.
 * The wallet's top advert (ad.left_top_*) and papaPayCopywriting show above the methods.
 * <p>
 * Every way out asks the server for the order's state and reports it to
 * PPayCenter.getCallBackListener(), once. An H5 pay page takes that report over when it opens.
 */
public class PaayActivity extends BaseFragmentActivity {

    static final String METHOD_WALLET = "wallet";
    static final String METHOD_WECHAT = "wechat";
    static final String METHOD_ALIPAY = "alipay";
    static final String METHOD_UNIONPAY = "unionpay";
    static final String METHOD_JD = "jdpay";
    static final String METHOD_CARD = "card";
    static final String METHOD_MO9 = "mo9";

    /**
     * Method keys in the same order as the adapter rows, so a list position indexes straight into
     * this list. It is filled only in showWallet, so it stays empty until the wallet has loaded.
     */
    private final List<String> methods = new ArrayList<>();

    private TextView payLoading;
    private TextView payMethodHint;
    private ListView payMethodList;
    private Button payButton;

    /**
     * Null until the wallet request succeeds; pay() and feedWallet do nothing while it is null.
     */
    private WalletResponse wallet;
    private String currentMethod;
    private Fragment payFragment;
    /**
     * Set once a /pay/pay request starts and never cleared, because that request always ends by
     * closing the screen; it blocks a second submit and keeps the pay button disabled.
     */
    private boolean paying = false;
    /**
     * Set once the order state has been reported, or once an H5 page has taken over reporting;
     * reportResult and endUnpaid both check it.
     */
    private boolean reported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_net_paay_activity_layout);

        PaayArg args = PPayCenter.getArgs();
        // Even this early exit reports through finish(): sendResult then checks the order with an
        // empty order id.
        if (args == null) {
            ToastUtils.getInstance(this).showToastSystem(getString(R.string.cc_net_pay_no_order));
            finish();
            return;
        }

        findViewById(R.id.payClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView productName = findViewById(R.id.payProductName);
        productName.setText(args.PRODUCT_NAME == null ? "" : args.PRODUCT_NAME);
        TextView payMoney = findViewById(R.id.payMoney);
        // getPayMoney gives cents and yuan formats them back, so a MONEY_AMOUNT of "6.5" is shown
        // as "6.50".
        payMoney.setText(getString(R.string.cc_net_pay_money, yuan(getPayMoney())));

        payMethodHint = findViewById(R.id.payMethodHint);
        payLoading = findViewById(R.id.payLoading);
        payMethodList = findViewById(R.id.payMethodList);
        // Single choice mode lets selectMethod mark the current row with setItemChecked.
        payMethodList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        payMethodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectMethod(position);
            }
        });
        payButton = findViewById(R.id.payButton);
        payButton.setEnabled(false);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        // The wallet fragments take the wallet once their views exist (PapapayFragment2 loads its
        // page into its web view).
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                // payFragment is assigned before the synchronous commit in selectMethod, so this
                // identity check already matches while that commit creates the view; a fragment
                // that has since been replaced is ignored.
                if (f == payFragment) {
                    feedWallet(f);
                }
            }
        }, false);

        loadWallet();
    }

    /**
     * @return the order's price in cents (MONEY_AMOUNT is in yuan, e.g. "6.5" gives 650); 0 when
     * the amount is missing or not a number
     */
    public int getPayMoney() {
        PaayArg args = PPayCenter.getArgs();
        if (args == null || StringUtils.isEmpty(args.MONEY_AMOUNT)) {
            return 0;
        }
        try {
            // Rounds half up to whole cents, so "6.505" becomes 650.5 and then 651. Text that is
            // not a number, such as "abc", raises NumberFormatException and yields 0.
            return new BigDecimal(args.MONEY_AMOUNT.trim()).movePointRight(2)
                    .setScale(0, RoundingMode.HALF_UP).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String yuan(int cents) {
        // Reverses getPayMoney's scaling with two fixed decimals: 650 becomes "6.50" and 0 becomes
        // "0.00".
        return new BigDecimal(cents).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The wallet page (PapapayFragment2) picked a way to pay: paying is possible now.
     */
    public void pabipaySelected() {
        // This callback is ignored once another method is current or a payment has started, so it
        // cannot re-enable the button mid-request.
        if (METHOD_WALLET.equals(currentMethod) && !paying) {
            payButton.setEnabled(true);
        }
    }

    private void loadWallet() {
        payLoading.setText(R.string.cc_net_pay_loading);
        // Removes the retry listener that walletFailed may have set, so a tap during loading
        // cannot start a second request.
        payLoading.setOnClickListener(null);
        payLoading.setVisibility(View.VISIBLE);

        UserInfo user = PPayCenter.getUserInfo();
        WalletRequest request = new WalletRequest();
        request.setApp_key(PPayCenter.getAppKey());
        request.setImei(PPayCenter.getImei());
        request.setUid(user == null ? "" : user.getUid());
        request.setToken(user == null ? "" : user.getToken());
        RPCClient.getWallet(request, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // The reply can arrive after the screen has closed; the UI is then left alone.
                if (isFinishing()) {
                    return;
                }
                CommonResponse<WalletResponse> response = (CommonResponse<WalletResponse>) data;
                if (response != null && response.getError() == 0 && response.getData() != null
                        && response.getData().getInfo() != null) {
                    // Only an error code of 0 with a non-null info object counts as a loaded
                    // wallet; anything else goes to the retry state.
                    showWallet(response.getData().getInfo());
                } else {
                    // The server's error_msg is passed on when the reply carries data; otherwise
                    // walletFailed falls back to its own text.
                    String message = response == null || response.getData() == null ? null : response.getData().getError_msg();
                    walletFailed(message);
                }
            }

            @Override
            public void onFailed(Exception e) {
                if (!isFinishing()) {
                    walletFailed(null);
                }
            }
        });
    }

    private void walletFailed(String message) {
        if (StringUtils.isNotEmpty(message)) {
            ToastUtils.getInstance(this).showToastSystem(message);
        }
        // The loading label doubles as the retry control: a tap runs loadWallet again.
        payLoading.setText(R.string.cc_net_pay_load_failed);
        payLoading.setVisibility(View.VISIBLE);
        payLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWallet();
            }
        });
    }

    private void showWallet(WalletResponse response) {
        wallet = response;
        payLoading.setVisibility(View.GONE);
        showTopAd(response.getAd());
        TextView copywriting = findViewById(R.id.payCopywriting);
        copywriting.setText(response.getPapaPayCopywriting());
        copywriting.setVisibility(StringUtils.isEmpty(response.getPapaPayCopywriting()) ? View.GONE : View.VISIBLE);

        methods.clear();
        List<UnionItem> items = new ArrayList<>();
        // Wallet and recharge card are always added, so the list has at least two rows and row 0
        // is always the wallet.
        addMethod(items, METHOD_WALLET, true);
        // WeChat is offered when either the new or the old type flag is 1 and its H5 URL is not
        // empty; Alipay below follows the same rule.
        addMethod(items, METHOD_WECHAT, (response.getWechatPayTypeNew() == 1 || response.getWechatPayType() == 1)
                && StringUtils.isNotEmpty(response.getWeixinpayH5URL()));
        addMethod(items, METHOD_ALIPAY, (response.getAliPayTypeNew() == 1 || response.getAliPayType() == 1)
                && StringUtils.isNotEmpty(response.getAlipayH5URL()));
        addMethod(items, METHOD_UNIONPAY, response.getUnionPayType() == 1 && StringUtils.isNotEmpty(response.getUnionPayH5URL()));
        addMethod(items, METHOD_JD, response.getJdPayType() == 1 && StringUtils.isNotEmpty(response.getJdpayH5URL()));
        addMethod(items, METHOD_CARD, true);
        addMethod(items, METHOD_MO9, StringUtils.isNotEmpty(response.getPlayBeforePayH5URL()));
        payMethodList.setAdapter(new UnionAdapter(this, items));
        // Opens with the wallet, which is always row 0.
        selectMethod(0);
    }

    /**
     * Shows the top advert while its status is on and it has an image or a title; the show is
     * reported, and a click opens its link and is reported.
     */
    private void showTopAd(final AdInfo ad) {
        // An advert with its status on but with neither image nor title stays hidden and is not
        // reported.
        if (ad == null || !ad.isLeft_top_status()
                || (StringUtils.isEmpty(ad.getLeft_top_img()) && StringUtils.isEmpty(ad.getLeft_top_title()))) {
            return;
        }
        // The image view is shown only when there is an image; the title is set whenever the
        // advert is shown, even if it is empty.
        if (StringUtils.isNotEmpty(ad.getLeft_top_img())) {
            ImageView image = findViewById(R.id.payTopAdImage);
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(image, ad.getLeft_top_img());
        }
        ((TextView) findViewById(R.id.payTopAdTitle)).setText(ad.getLeft_top_title());
        View top = findViewById(R.id.payTopAd);
        top.setVisibility(View.VISIBLE);
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatFactory.clickpaytop(PaayActivity.this, ad.getSk_id());
                IntentUtil.getInstance(PaayActivity.this).start(PaayActivity.this, ad.getLeft_top_jump_url());
            }
        });
        // The show is reported each time a wallet with an enabled advert is displayed.
        StatFactory.showpaytop(this, ad.getSk_id());
    }

    private void addMethod(List<UnionItem> items, String method, boolean allowed) {
        if (!allowed) {
            return;
        }
        // The key and its row are added together, which keeps methods and the adapter rows
        // aligned.
        methods.add(method);
        items.add(new UnionItem(getString(methodName(method)), methodIcon(method)));
    }

    private static int methodName(String method) {
        switch (method) {
            case METHOD_WECHAT:
                return R.string.cc_net_pay_method_wechat;
            case METHOD_ALIPAY:
                return R.string.cc_net_pay_method_alipay;
            case METHOD_UNIONPAY:
                return R.string.cc_net_pay_method_unionpay;
            case METHOD_JD:
                return R.string.cc_net_pay_method_jd;
            case METHOD_CARD:
                return R.string.cc_net_pay_method_card;
            case METHOD_MO9:
                return R.string.cc_net_pay_method_mo9;
            default:
                // Any other key, the wallet included, falls through to the wallet name.
                return R.string.cc_net_pay_method_wallet;
        }
    }

    private static int methodIcon(String method) {
        switch (method) {
            case METHOD_WECHAT:
                return R.drawable.cc_net_pay_icon_wechat;
            case METHOD_ALIPAY:
                return R.drawable.cc_net_pay_icon_alipay;
            case METHOD_UNIONPAY:
                return R.drawable.cc_net_pay_icon_unionpay;
            case METHOD_JD:
                return R.drawable.cc_net_pay_icon_jd;
            case METHOD_CARD:
                return R.drawable.cc_net_pay_icon_card;
            case METHOD_MO9:
                return R.drawable.cc_net_pay_icon_mo9;
            default:
                // Any other key, the wallet included, falls through to the wallet icon.
                return R.drawable.cc_net_pay_icon_wallet;
        }
    }

    /**
     * Shows the method's fragment; WeChat, Alipay and UnionPay have none, only a hint that paying
     * opens their page.
     */
    void selectMethod(int position) {
        // Protects against clicks before the list is filled; because methods is empty until
        // showWallet, this also makes sure wallet is set before createFragment reads it.
        if (position < 0 || position >= methods.size()) {
            return;
        }
        // The row is checked before the same-method test, so tapping the current row keeps it
        // marked.
        payMethodList.setItemChecked(position, true);
        String method = methods.get(position);
        if (method.equals(currentMethod)) {
            return;
        }
        currentMethod = method;
        Fragment fragment = createFragment(method);
        FragmentManager fm = getSupportFragmentManager();
        if (fragment != null) {
            payMethodHint.setVisibility(View.GONE);
            payFragment = fragment;
            // commitNow runs the replacement at once, so payFragment and the shown fragment agree
            // before pay() can read payFragment; state loss is allowed because the wallet reply
            // can arrive at any time.
            fm.beginTransaction().replace(R.id.payFragmentContainer, fragment).commitNowAllowingStateLoss();
        } else {
            if (payFragment != null) {
                // Methods without a fragment clear the old one, so payFragment is null while
                // WeChat, Alipay or UnionPay is current.
                fm.beginTransaction().remove(payFragment).commitNowAllowingStateLoss();
                payFragment = null;
            }
            payMethodHint.setText(getString(R.string.cc_net_pay_method_hint, getString(methodName(method))));
            payMethodHint.setVisibility(View.VISIBLE);
        }
        // The wallet page enables paying once it reports a choice (pabipaySelected).
        payButton.setEnabled(!paying && !(fragment instanceof PapapayFragment2));
    }

    private Fragment createFragment(String method) {
        switch (method) {
            case METHOD_WALLET:
                // A wallet advert with a non-empty pay_html selects the web-based wallet page;
                // otherwise the native wallet fragment is used.
                if (wallet.getAd() != null && StringUtils.isNotEmpty(wallet.getAd().getPay_html())) {
                    return new PapapayFragment2();
                }
                return new PapapayFragment();
            case METHOD_JD:
                return new JingdongpayFragment();
            case METHOD_CARD:
                return new JunwangpayFragment();
            case METHOD_MO9:
                return new Mo9payFragment();
            default:
                return null;
        }
    }

    private void feedWallet(Fragment fragment) {
        if (wallet == null) {
            return;
        }
        // Both wallet fragments take the same four values: coupons, wallet balance, the
        // coupon-wallet flag and the advert.
        if (fragment instanceof PapapayFragment) {
            ((PapapayFragment) fragment).setCouponData(wallet.getCoupons(), wallet.getWallet(),
                    wallet.isSupport_coupon_wallet(), wallet.getAd());
        } else if (fragment instanceof PapapayFragment2) {
            ((PapapayFragment2) fragment).setCouponData(wallet.getCoupons(), wallet.getWallet(),
                    wallet.isSupport_coupon_wallet(), wallet.getAd());
        }
    }

    /**
     * The pay button. With no way to pay chosen the wallet fragment refuses with its own message.
     */
    void pay() {
        if (paying || wallet == null) {
            return;
        }
        switch (currentMethod) {
            case METHOD_WALLET:
                payFromWallet();
                break;
            case METHOD_CARD:
                // With the card method current, payFragment is the JunwangpayFragment that
                // selectMethod created for it, so this cast holds.
                RechargeCardData card = ((JunwangpayFragment) payFragment).getData();
                if (StringUtils.isEmpty(card.getCard_id()) || StringUtils.isEmpty(card.getCard_pass())) {
                    ToastUtils.getInstance(this).showToastSystem(getString(R.string.cc_net_pay_card_empty));
                    return;
                }
                // Card payments carry no coupons: coupon ids are empty and use_coupon is "0".
                submitPay(METHOD_CARD, "", false, card);
                break;
            case METHOD_WECHAT:
                openPayPage(wallet.getWeixinpayH5URL());
                break;
            case METHOD_ALIPAY:
                openPayPage(wallet.getAlipayH5URL());
                break;
            case METHOD_UNIONPAY:
                openPayPage(wallet.getUnionPayH5URL());
                break;
            case METHOD_JD:
                openPayPage(wallet.getJdpayH5URL());
                break;
            case METHOD_MO9:
                openPayPage(wallet.getPlayBeforePayH5URL());
                break;
            default:
                break;
        }
    }

    private void payFromWallet() {
        String payType;
        String cardId;
        boolean useCoupon;
        // Any other fragment type means no wallet page is showing, so nothing is sent.
        if (payFragment instanceof PapapayFragment) {
            PapapayFragment fragment = (PapapayFragment) payFragment;
            payType = fragment.getPayType();
            cardId = fragment.getCardID();
            useCoupon = fragment.getCouponPay();
        } else if (payFragment instanceof PapapayFragment2) {
            PapapayFragment2 fragment = (PapapayFragment2) payFragment;
            payType = fragment.getPayType();
            cardId = fragment.getCardID();
            useCoupon = fragment.getCouponPay();
        } else {
            return;
        }
        if (StringUtils.isEmpty(payType)) {
            // getPayType() has told the user to choose.
            return;
        }
        // A null card id is sent as an empty coupon_ids value.
        submitPay(payType, cardId == null ? "" : cardId, useCoupon, null);
    }

    /**
     * PAPAPAYROOT /pay/pay with the order; the screen closes with the server's message.
     */
    private void submitPay(String payType, String couponIds, boolean useCoupon, RechargeCardData card) {
        paying = true;
        // Disabled before the request, so a second tap cannot submit the order twice.
        payButton.setEnabled(false);
        Map<String, String> args = orderArgs();
        args.put("pay_type", payType);
        args.put("coupon_ids", couponIds);
        args.put("use_coupon", useCoupon ? "1" : "0");
        if (card != null) {
            args.put("card_id", card.getCard_id());
            args.put("card_pass", card.getCard_pass());
        }
        // The sign is computed over every field put so far, pay fields and card data included, and
        // is added last, so it is not part of its own input.
        args.put("sign", MD5Utils.getAccountSign(args));
        RPCClient.pay(args, new HttpCallback() {
            @Override
            public void onSuccess(Object data) {
                // A reply from the server still ends as unpaid here; the real outcome comes from
                // the order-state check that finish() triggers.
                endUnpaid(message(data));
            }

            @Override
            public void onFailed(Exception e) {
                endUnpaid(null);
            }
        });
    }

    private static String message(Object data) {
        if (data instanceof CommonResponse && ((CommonResponse<?>) data).getData() != null) {
            return ((CommonResponse<?>) data).getData().getError_msg();
        }
        return null;
    }

    private void endUnpaid(String message) {
        // Once reporting has happened or an H5 page has taken it over, no toast is shown and
        // finish is not called again.
        if (reported) {
            return;
        }
        // The server's message is shown when there is one; otherwise a fixed unpaid text is shown.
        ToastUtils.getInstance(this).showToastSystem(StringUtils.isNotEmpty(message) ? message : getString(R.string.cc_net_pay_unpaid));
        // finish() runs reportResult, which asks the server for the order's actual state.
        finish();
    }

    /**
     * The order fields of the H5 order (PPayCenter.goH5Pay), unsigned.
     */
    private Map<String, String> orderArgs() {
        AlipayH5Order order = buildOrder();
        Map<String, String> map = new HashMap<>();
        map.put("token", order.getToken());
        map.put("app_callback_url", order.getApp_callback_url());
        map.put("app_extra1", order.getApp_extra1());
        map.put("app_extra2", order.getApp_extra2());
        map.put("app_key", order.getApp_key());
        map.put("app_name", order.getApp_name());
        map.put("app_order_id", order.getApp_order_id());
        map.put("app_user_name", order.getApp_user_name());
        map.put("imei", order.getImei());
        // Non-string fields are turned into text by concatenation; is_simulator becomes "1" or
        // "0".
        map.put("openuid", order.getOpenuid() + "");
        map.put("is_simulator", order.getIs_simulator() + "");
        map.put("pay_rmb", order.getPay_rmb());
        map.put("product_id", order.getProduct_id());
        map.put("product_name", order.getProduct_name());
        map.put("game_server", order.getGame_server());
        map.put("uid", order.getUid());
        return map;
    }

    private AlipayH5Order buildOrder() {
        PaayArg args = PPayCenter.getArgs();
        AccountBean account = AccountUtil.getInstance(this).getAccountData();
        UserInfo user = PPayCenter.getUserInfo();
        AlipayH5Order order = new AlipayH5Order();
        // The token of a stored account comes first, then the PPayCenter user's token, and finally
        // an empty string.
        order.setToken(account != null ? account.getToken() : (user == null ? "" : user.getToken()));
        // The open uid likewise prefers the stored account's uid over the order's PA_OPEN_UID.
        order.setOpenuid(account != null ? account.getUid() : args.PA_OPEN_UID);
        order.setApp_callback_url(args.NOTIFY_URI);
        order.setApp_extra1(args.APP_EXT1);
        order.setApp_extra2(args.APP_EXT2);
        order.setApp_key(PPayCenter.getAppKey());
        order.setApp_name(args.APP_NAME);
        order.setApp_order_id(args.APP_ORDER_ID);
        order.setApp_user_name(args.APP_USER_NAME);
        order.setImei(PPayCenter.getImei());
        order.setIs_simulator(PPayCenter.isEmulator() ? 1 : 0);
        // pay_rmb is the rounded amount in two-decimal yuan, for example "6.50" for "6.5".
        order.setPay_rmb(yuan(getPayMoney()));
        order.setProduct_id(args.PRODUCT_ID);
        order.setProduct_name(args.PRODUCT_NAME);
        order.setGame_server(args.GAME_SERVER);
        order.setUid(args.APP_USER_ID);
        order.setSid(0);
        return order;
    }

    /**
     * Hands the order to the method's H5 pay page, which reports to the game when it closes.
     */
    private void openPayPage(String url) {
        IntentDateBean dateBean = new IntentDateBean();
        dateBean.setLink_type(ShareWebActivity.LINK_TYPE_PAY);
        dateBean.setLink_type_val(url);
        // The order is built again here and signed, and the signature travels with the intent for
        // the web page to use.
        dateBean.setCrc_link_type_val(SignUtils.signAlipayH5Order(buildOrder()));
        dateBean.setObject(getString(methodName(currentMethod)));
        Intent intent = new Intent(this, ShareWebActivity.class);
        intent.putExtra(ShareWebBackDirectActivity.KEY_INTENTDATE, dateBean);
        startActivity(intent);
        // Set before finish() so that reportResult skips its check; the H5 page reports instead.
        reported = true;
        finish();
    }

    @Override
    public void finish() {
        // Reporting starts before the activity closes; the reported flag makes repeated finish()
        // calls harmless.
        reportResult();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Covers a finishing destroy that did not pass through this class's finish(); a destroy
        // for a configuration change is not finishing and does not report.
        if (isFinishing()) {
            reportResult();
        }
        super.onDestroy();
    }

    /**
     * Tells the game the order's state once.
     */
    private void reportResult() {
        if (reported) {
            return;
        }
        // The flag is set before the request starts, so a second call made while the check is
        // still running does nothing.
        reported = true;
        sendResult();
    }

    /**
     * Asks the server for the order's state (PayCheckRequest) and tells the game, on the main
     * thread: {@link PayArgsCheckResult#CHECK_RESULT_OK} for a paid order,
     * {@link PayArgsCheckResult#CHECK_RESULT_PAY_ERROR} for an unpaid one or a failed check. A
     * page's go_game bridge closes its screen (this one or the H5 pay page) from a JS thread.
     */
    static void sendResult() {
        // The listener is read once and captured, so the result goes to whoever was registered
        // when the check started.
        final PPayCallback callback = PPayCenter.getCallBackListener();
        if (callback == null) {
            return;
        }
        PayCheckRequest request = new PayCheckRequest();
        request.setAppKey(PPayCenter.getAppKey());
        // Without order args the check is sent with an empty order id.
        request.setApp_order_id(PPayCenter.getArgs() == null ? "" : PPayCenter.getArgs().APP_ORDER_ID);
        RPCClient.payCheck(request, new HttpCallback<CommonResponse<Object>>() {
            @Override
            public void onSuccess(CommonResponse<Object> reply) {
                // An order counts as paid only when the error code is 0 and the data says
                // is_success; every other reply reports a pay error.
                boolean paid = reply.getError() == 0 && reply.getData() != null && reply.getData().isIs_success();
                callback.onPayFinished(paid ? PayArgsCheckResult.CHECK_RESULT_OK : PayArgsCheckResult.CHECK_RESULT_PAY_ERROR);
            }

            @Override
            public void onFailed(Exception e) {
                // A failed check is reported the same way as an unpaid order.
                callback.onPayFinished(PayArgsCheckResult.CHECK_RESULT_PAY_ERROR);
            }
        });
    }
}
