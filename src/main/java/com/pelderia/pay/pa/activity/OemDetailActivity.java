/*
 * Shows the detail page for one gift-package offer and lets the user claim a code for it. onCreate
 * builds the views, getIntentInfo parses the offer from a JSON intent extra, and loading() starts
 * a worker thread that fetches a fresher copy from the server through rpcOemClient. Worker threads
 * never touch views directly for the detail or toasts: they post REFRESH_DETAIL or SHOW_TOAST to
 * mHandler, which runs refreshDetailOnUiThread on the main thread, and that method picks one of
 * refreshOem1 to refreshOem4 by the offer type. The oemDetail field is shared: it is replaced by
 * processPost and changed by processReceiveCdk on worker threads, and read on the main thread. On
 * leaving, setResult4Request hands a claimed offer back to the caller.
 */
package com.pelderia.pay.pa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.IntentDateBean;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PapaPlugin;
import com.pelderia.pay.core.RequestBeanUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.business.StatFactory;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.OemBean;
import com.pelderia.pay.pa.dto.OemData;
import com.pelderia.pay.pa.dto.OemRequestBean;
import com.pelderia.pay.pa.dto.OemResponse;
import com.pelderia.pay.pa.http.RpcOemClient;
import com.pelderia.pay.widget.ForumLoadingView;
import com.google.gson.reflect.TypeToken;

/**
 * 论坛的礼品详情
 *
 */
public class OemDetailActivity extends BaseFragmentActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * Intent extra key; the caller must put the offer as a JSON String, because getIntentInfo
     * casts the extra to String and finishes the activity when it is empty.
     */
    public static final String KEY_OEM_DETAIL = "key_oem_detail";

    /**
     * Result code set only when the offer has been claimed, together with the "receivedOemDetail"
     * extra holding the offer as JSON.
     */
    public static final int RESULT_CODE_OEMDETAIL = 1;

    RpcOemClient rpcOemClient;// 论坛远程接口类的封装,便于调用
    RelativeLayout actionbarLayout;
    TextView layout_title;
    ForumLoadingView loadingView;
    // 标志位,是否正在加载
    boolean isLoading = false;

    TextView giftName; // 礼品名称
    TextView giftExpireDate; // 有效期
    TextView giftRetain; // 剩余数量
    TextView cdkNum; // 激活码
    TextView giftTip; // 提示
    TextView giftTitle; // 标题
    TextView giftContent; // 内容
    TextView giftUseTitle; // 使用方法标题
    TextView giftUseContent;// 使用方法内容

    Button receiveButton; // 礼包码的按钮
    Button goToOem; // 需要进其他网站的按钮

    ImageView giftIcon; // 图标

    LinearLayout giftRetainLayout; // 剩余量的父布局

    /**
     * After each refresh at most one of these three layouts is visible, because
     * refreshDetailOnUiThread hides all three and then the type-specific method shows one; an
     * unknown type leaves all of them hidden.
     */
    LinearLayout oemTypeLayout1; // 关联了receiveButton的布局
    LinearLayout oemTypeLayout2; // 关联了goToOem的布局
    LinearLayout oemTypeLayout3; // 手速慢了的显示的布局

    TextView myGiftPackageCount;// 我的礼包中的数量
    View myGiftPackage;// 我的礼包

    View bottom; // 底边线

    /**
     * Message codes for mHandler; SHOW_TOAST carries the toast text as a String in msg.obj,
     * REFRESH_DETAIL carries nothing and rereads oemDetail.
     */
    final int SHOW_TOAST = 1;
    final int REFRESH_DETAIL = 2;

    /**
     * Shared across threads: set from the intent, replaced wholesale by processPost and changed in
     * place by processReceiveCdk on worker threads, and read by the refresh and click code on the
     * main thread.
     */
    OemBean.OemDetailBean oemDetail; // 礼包的详细内容
    /**
     * Created with the no-argument constructor while the activity is being instantiated, which
     * Android does on the main thread, so handleMessage runs on the main thread and may touch
     * views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SHOW_TOAST) {

                // The cast relies on showToast being the only sender of SHOW_TOAST, and it always
                // puts a String in obj.
                showToastOnUiThread((String) msg.obj);

            } else if (msg.what == REFRESH_DETAIL) {

                // refreshDetailOnUiThread reads many server fields and parses numbers. A null or malformed
                // field throws here and is swallowed, so the views keep whatever they showed
                // before.
                try {

                    refreshDetailOnUiThread();

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }
        }
    };

    /**
     * 寻找views
     */
    private void findViews() {

        // The layout must be set before the findViewById calls below, otherwise each of them
        // returns null.
        setContentView(R.layout.cc_net_mg_forum_forum_gift_detail_activity);

        View back_image = findViewById(R.id.back_image);
        actionbarLayout = (RelativeLayout) findViewById(R.id.actionbarLayout);
        layout_title = (TextView) findViewById(R.id.layout_title);
        bottom = findViewById(R.id.bottom);
        loadingView = (ForumLoadingView) findViewById(R.id.loadingView);

        oemTypeLayout1 = (LinearLayout) findViewById(R.id.oemTypeLayout1);
        oemTypeLayout2 = (LinearLayout) findViewById(R.id.oemTypeLayout2);
        oemTypeLayout3 = (LinearLayout) findViewById(R.id.oemTypeLayout3);

        giftIcon = (ImageView) findViewById(R.id.giftIcon);

        giftName = (TextView) findViewById(R.id.giftName);
        giftExpireDate = (TextView) findViewById(R.id.giftExpireDate);
        giftRetainLayout = (LinearLayout) findViewById(R.id.giftRetainLayout);
        giftRetain = (TextView) findViewById(R.id.giftRetain);
        cdkNum = (TextView) findViewById(R.id.cdkNum);
        giftTip = (TextView) findViewById(R.id.giftTip);
        receiveButton = (Button) findViewById(R.id.receiveButton);
        goToOem = (Button) findViewById(R.id.goToOem);

        giftTitle = (TextView) findViewById(R.id.giftTitle);
        giftContent = (TextView) findViewById(R.id.giftContent);

        giftUseTitle = (TextView) findViewById(R.id.giftUseTitle);
        giftUseContent = (TextView) findViewById(R.id.giftUseContent);

        myGiftPackage = findViewById(R.id.myGiftPackage);
        myGiftPackageCount = (TextView) findViewById(R.id.myGiftPackageCount);

        // The toolbar back arrow and the system back key both go through back_image, so both
        // report a claimed offer to the caller.
        back_image.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                back_image();

            }
        });

    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {

        layout_title.setText("详情");

    }

    /**
     * 初始化一些views
     */
    private void initViews() {

        // The page starts in the loading state until the first server reply arrives.
        changeLoadingState(1);

    }

    /**
     * 网络加载数据前的一些处理
     */
    private void loadSrvData() {

        // 从服务器再获取一次帖子的信息,可能会比启动传的帖子的详情信息更加的新
        loadForumoemDetailData(1);

    }

    /**
     * 加载数据
     */
    private void loading() {

        // The spinner is shown before the network check; on no network the state switches to 9,
        // whose reload listener calls loading() again, so retrying repeats this whole path.
        changeLoadingState(1);

        // 先检查网络是否可用
        if (NetWorkUtils.isNetworkConnected(this)) {

            // The server fetch runs on its own thread; this method returns at once.
            loadSrvData();

        } else { // 网络不可用的提示图片

            showToast(getString(R.string.net_connect_failed));

            // State 9 shows the no-network page, whose button opens the wireless settings.
            changeLoadingState(9);

        }

    }

    /**
     * 处理服务器传回来的数据
     */
    private void processPost(int pageNo, OemBean.OemDetailBean oemDetail) {

        // 防止空指针
        if (this.oemDetail == null) {

            this.oemDetail = new OemBean.OemDetailBean();

        }
        // The server's bean replaces the current detail entirely; if the server sent no user_info,
        // oemDetail becomes null and the refresh that follows throws inside the handler's catch,
        // leaving the old views.
        this.oemDetail = oemDetail;

        // processPost runs on the worker thread, so the view update is posted to the main thread
        // instead of done here.
        refreshDetail();

    }

    /**
     * 处理领取CDK后的返回信息
     */
    private void processReceiveCdk(OemData.OemReceiveCdkUserInfoData cdkBean) {

        // The catch also covers a null cdkBean or a null oemDetail, in which case nothing is
        // updated or refreshed.
        try {

            String cdkCode = cdkBean.getCdk_code();// 领取到的cdk
            String countNew = cdkBean.getSurplusCount();// 剩余数量

            // An empty count from the server keeps the count already shown.
            if (StringUtils.isNotEmpty(countNew)) {

                oemDetail.setSurplusCount(countNew);

            }
            // Only a non-empty code marks the offer as claimed and bumps my_oem; a reply with just
            // a new count only changes the remaining amount.
            if (StringUtils.isNotEmpty(cdkCode)) {

                oemDetail.setReceive(true);
                oemDetail.setCdk_code(cdkCode);
                // my_oem holds a decimal count; "2" becomes "3", and a missing or non-numeric count
                // starts at "1".
                oemDetail.setMy_oem("" + (StringUtils.isEmpty(oemDetail.getMy_oem()) || !oemDetail.getMy_oem().matches("\\d{1,9}") ? 1
                        : Integer.parseInt(oemDetail.getMy_oem()) + 1));

            }

            // The refresh is posted even when neither field changed, so the buttons are rebuilt
            // from the current state.
            refreshDetail();

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * 给TextView设置Span
     *
     * @param tv
     * @param longStr
     * @param shortStr
     */
    private void setTextSpan(TextView tv, String longStr, String shortStr, int color) {

        // Colors the first occurrence of shortStr inside longStr and sets the result on tv. For
        // example longStr "left 5 items" and shortStr "5" give start 5 and end 6. "" + shortStr
        // turns a null into the text "null", and when shortStr does not occur, start is -1 and
        // setSpan throws.
        SpannableString ssc = new SpannableString(longStr);
        int start;
        int end;
        start = longStr.indexOf("" + shortStr);
        end = start + ("" + shortStr).length();
        ssc.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssc);

    }

    // 初始化一些views
    void afterViews() {

        // initViews needs the views found by findViews, which onCreate calls first.
        initActionBar();
        initViews();
        // This must run before loading(), because the worker reads oemDetail.getId() for the
        // request; if getIntentInfo called finish(), the steps below still run and the request
        // goes out with an empty oem_id.
        getIntentInfo(); // 获取传进的帖子信息

        // Clears whatever state the loading view was left in before the first load starts.
        loadingView.reset();

        loading();

    }

    // 返回按钮点击
    void back_image() {

        // setResult must come before finish so the caller receives the result.
        setResult4Request();
        finish();

    }

    /**
     * 状态改变
     *
     * @param state
     */
    void changeLoadingState(int state) {

        // These defaults are reapplied on every call because states 10 and 16 swap both images to
        // other drawables; without this, a later state 9 would show the wrong images.
        loadingView.setFailedReloadingRes(R.drawable.cc_net_reload_butn_selector);
        loadingView.setFailedImgRes(R.drawable.cc_net_set_net_butn);

        // State codes used here: 1 loading, 2 loaded, 9 no network, 10 no data, 16 server error;
        // any other value only resets the two images.
        if (state == 9) { // 无网络情况

            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onEvent(View view) {

                    super.onEvent(view);

                    // The settings button opens the system wireless settings, while the reload
                    // button retries through loading().
                    ForumUtil.goWirelessSettings(view.getContext());

                }

                @Override
                public void onReloading() {

                    loading();

                }
            });

            loadingView.change(9);

        } else if (state == 10) { // 无更多数据

            // States 10 and 16 both use loading-view state 10 and differ only in the message text.
            loadingView.change(10);
            loadingView.setFailedMsg("没有更多详情哦~");

            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onEvent(View view) {

                    // Only a tap on the view with id setNetwork retries the load.
                    if (view.getId() == R.id.setNetwork) {

                        loading();
                    }
                }

                @Override
                public void onReloading() {

                    super.onReloading();

                }

            });

            loadingView.setReloadingVisibility(View.VISIBLE);
            loadingView.setFailedImgVisibility(View.VISIBLE);

            loadingView.setFailedImgRes(R.drawable.cc_net_btn_refresh);
            loadingView.setFailedReloadingRes(R.drawable.cc_net_icon_no_rec);

        } else if (state == 16) { // 服务器错误情况

            loadingView.change(10);
            loadingView.setFailedMsg("加载失败，再试试吧~");

            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onEvent(View view) {

                    if (view.getId() == R.id.setNetwork) {

                        loading();
                    }
                }

                @Override
                public void onReloading() {

                    super.onReloading();

                }

            });

            loadingView.setReloadingVisibility(View.VISIBLE);
            loadingView.setFailedImgVisibility(View.VISIBLE);

            loadingView.setFailedImgRes(R.drawable.cc_net_btn_refresh);
            loadingView.setFailedReloadingRes(R.drawable.cc_net_icon_no_rec);

        } else if (state == 1) { // 加载中情况

            // Shows the spinner; state 2 below hides the loading view once data arrives.
            loadingView.change(1);

        } else if (state == 2) { // 加载成功情况

            loadingView.change(2);

        }

    }

    @Override
    public void onBackPressed() {

        // Routed through back_image so a claimed offer is reported to the caller before finishing.
        back_image();

    }

    // 得到主页的帖子信息传值
    public void getIntentInfo() {

        try {

            // A non-String extra makes this cast throw a ClassCastException, which the catch below
            // prints, leaving oemDetail null.
            String jsonStr = (String) getIntent().getSerializableExtra(KEY_OEM_DETAIL);

            if (StringUtils.isEmpty(jsonStr)) { // 默认是要传个值的了,否则就没数据显示的了

                // finish() only schedules the close; the caller afterViews keeps running after
                // this return.
                finish(); // 关闭掉,没意义了
                return;

            }

            // The anonymous TypeToken subclass captures the generic type OemBean.OemDetailBean for
            // Gson.
            oemDetail = JsonMapper.getInstance().fromJson(jsonStr, new TypeToken<OemBean.OemDetailBean>() {
            }.getType());

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    boolean hasEnoughMoney() {
        // papa_money_num must be a decimal integer, otherwise parseInt throws a
        // NumberFormatException. With needs 50, a balance of 49 gives false and a balance of 50
        // gives true.
        int needs = Integer.parseInt(oemDetail.getPapa_money_num());
        return AccountUtil.getInstance(this).getAccountData().getPapaMoney() >= needs;
    }

    /**
     * 启动一个新的子线程加载数据,避免网络阻塞主UI
     *
     * @param pageNo
     */
    void loadForumoemDetailData(final int pageNo) {

        // Each call starts a new thread, so every retry is a separate request.
        new Thread() {

            @Override
            public void run() {

                super.run();

                loadForumoemDetailDataInBackground(pageNo);

            }
        }.start();

    }

    /**
     * 具体加载数据
     *
     * @param pageNo
     */
    void loadForumoemDetailDataInBackground(int pageNo) {

        // 先判断网络是否可用
        if (NetWorkUtils.isNetworkConnected(this)) {

            if (isLoading) {

                return;

            }

            try {
                OemRequestBean.GetOemDetailRequestBean rb = new OemRequestBean.GetOemDetailRequestBean();
                // accountBean is read only when the user is logged in; otherwise the request goes
                // out with uid 0 and an empty token.
                AccountBean accountBean = ForumUtil.getAccountBeann(this);
                RequestBeanUtil.getInstance(this);
                String imei = RequestBeanUtil.getImei();
                int uid = 0;
                String token = "";
                if (ForumUtil.isLogined(this)) { // 只有已经登录了的情况才需要传入uid和token

                    uid = accountBean.getUid();
                    token = accountBean.getToken();

                }
                String oem_id = "";
                // With no detail from the intent, the request asks for an empty oem_id.
                if (oemDetail != null) {
                    oem_id = oemDetail.getId();
                }

                // The uid is sent as a decimal string, for example "0" when not logged in.
                rb.setUid(uid + "");
                rb.setToken(token);
                rb.setImei(imei);
                rb.setOem_id(oem_id);
                rb.setApp_key(PPayCenter.getAppKey());

                OemResponse<OemData.OemGetOemDetailData> responseBean = rpcOemClient.getOemDetail(rb.getParams());// 调用远程接口获取数据解析成Bean

                // No response at all is treated like a server error, state 16.
                if (responseBean == null) {
                    changeLoadingState(16);
                    return;
                }

                OemData.OemGetOemDetailData data = responseBean.getData();

                // The "no data" page is shown only for page 1, which is the only page loadSrvData
                // asks for; for other pages a missing body just ends the load.
                if (data == null) {

                    if (pageNo == 1) { // 只有在第一页才显示"没有数据"的到显示

                        changeLoadingState(10);

                    }

                    return;

                }

                // Boolean.parseBoolean accepts only "true" ignoring case, so a null, "1" or "yes"
                // flag counts as failure and shows state 16.
                if (data != null && Boolean.parseBoolean(data.getIs_success())) {

                    OemBean.OemDetailBean oemDetailBean = data.getUser_info();
                    // processPost posts the refresh before the loading view is switched to the
                    // loaded state.
                    processPost(pageNo, oemDetailBean);// 处理服务器传回来的数据

                    changeLoadingState(2);

                } else {

                    changeLoadingState(16);

                }
            } catch (Exception e) {

                // Any exception in building the request, the call or processPost ends in the
                // server-error state.
                changeLoadingState(16);
                e.printStackTrace();
            } finally {
                isLoading = false;
            }

        } else {

            // showToast posts through mHandler, so this worker thread never shows the toast
            // itself.
            showToast(getString(R.string.net_connect_failed));

            changeLoadingState(9);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The client must exist before afterViews, because the load thread it starts calls
        // rpcOemClient.
        rpcOemClient = new RpcOemClient();

        findViews();
        afterViews();

    }

    // 启动一个新的子线程领取CDK
    void receveCdk() {

        // Each tap starts a thread; receveCdkInBackground lets only one claim run at a time.
        new Thread(new Runnable() {

            public void run() {

                receveCdkInBackground();

            }
        }).start();

    }

    /**
     * True while a claim request is in flight; tested and set under the activity's monitor in
     * receveCdkInBackground.
     */
    boolean receivingCdk = false;

    /**
     * 领取CDK的请求
     */
    void receveCdkInBackground() {

        // 先判断网络是否可用
        if (NetWorkUtils.isNetworkConnected(this)) {

            // Test and set happen under one lock, so when two taps start threads close together,
            // only the first sends a request and the second returns without a toast.
            synchronized (this) {
                if (receivingCdk) {
                    return;
                }
                receivingCdk = true;
            }

            try {

                // Default failure text; replaced by the server's error_msg when that is not empty.
                String errorMsg = "礼包码获取失败"; // 错误信息,可以更改

                OemRequestBean.ReceiveCdkRequestBean rb = new OemRequestBean.ReceiveCdkRequestBean();
                AccountBean accountBean = ForumUtil.getAccountBeann(this);
                RequestBeanUtil.getInstance(this);
                String imei = RequestBeanUtil.getImei();
                int uid = 0;
                String token = "";

                if (ForumUtil.isLogined(this)) { // 只有已经登录了的情况才需要传入uid和token

                    uid = accountBean.getUid();
                    token = accountBean.getToken();

                }
                String oem_id = "";
                if (oemDetail != null) {
                    oem_id = oemDetail.getId();
                }

                rb.setUid(uid + "");
                rb.setToken(token);
                rb.setImei(imei);
                rb.setOem_id(oem_id);
                rb.setApp_key(PPayCenter.getAppKey());
                OemResponse<OemData.OemReceiveCdkData> responseBean = rpcOemClient.receiveCdk(rb.getParams());// 调用远程接口获取数据解析成Bean

                if (responseBean != null) {

                    OemData.OemReceiveCdkData rcData = responseBean.getData();

                    // The claim fails when the body is missing, when is_success is not "true", or
                    // when no user_info came back.
                    if (rcData == null || !Boolean.parseBoolean(rcData.getIs_success()) || rcData.getUser_info() == null) {
                        String serverMsg = rcData != null ? rcData.getError_msg() : null;
                        if (!StringUtils.isEmpty(serverMsg)) {
                            errorMsg = serverMsg;
                        }

                        showToast(errorMsg);

                    } else {
                        OemData.OemReceiveCdkUserInfoData oemReceiveCdkUserInfoData = rcData.getUser_info();
                        // Both processReceiveCdk and showToast post to mHandler, whose queue
                        // handles messages in order, so the page is refreshed before the success
                        // toast appears.
                        processReceiveCdk(oemReceiveCdkUserInfoData);// 处理服务器传回来的数据
                        showToast("礼包码获取成功");
                    }

                } else {

                    showToast("礼包码获取失败");

                }

            } catch (Exception e) {

                // An exception only prints a stack trace; the user gets no toast for it.
                e.printStackTrace();

            } finally {

                // Cleared on every path after the flag was set, so a failed claim can be retried
                // with another tap.
                receivingCdk = false;
            }
        } else {

            // Without a network no request is made and receivingCdk stays unchanged.
            showToast(getString(R.string.net_connect_failed));

        }
    }

    /**
     * 通知主线程刷新详情
     */
    void refreshDetail() {

        // Can be called from any thread; the UI work happens later in refreshDetailOnUiThread on the main
        // thread.
        Message msg = mHandler.obtainMessage();
        // Each call posts its own message, so two quick calls redraw the page twice from the same
        // oemDetail.
        msg.what = REFRESH_DETAIL;
        msg.sendToTarget();

    }

    /**
     * UI更新的具体方法
     */
    void refreshDetailOnUiThread() {

        // 一些公共的操作

        giftName.setText(oemDetail.getOem_name());
        // The end time is put into the placeholder of the cdk_expired_date string resource.
        giftExpireDate.setText(getString(R.string.cdk_expired_date, oemDetail.getOem_end_time()));

        String content = oemDetail.getOem_content();
        String use = oemDetail.getOem_use_method();

        // 根据具体分类区别显示
        giftContent.setText(content);// 公共的
        giftUseContent.setText(use);// 公共的

        // 内容为空时隐藏对应的标题和内容
        if (StringUtils.isEmpty(content)) {

            // A missing description hides its heading as well, so no empty section is left.
            giftTitle.setVisibility(View.GONE);
            giftContent.setVisibility(View.GONE);

        } else {

            giftTitle.setVisibility(View.VISIBLE);
            giftContent.setVisibility(View.VISIBLE);

        }
        if (StringUtils.isEmpty(use)) {

            giftUseTitle.setVisibility(View.GONE);
            giftUseContent.setVisibility(View.GONE);

        } else {

            giftUseTitle.setVisibility(View.VISIBLE);
            giftUseContent.setVisibility(View.VISIBLE);

        }

        // The listener is set again on every refresh.
        myGiftPackage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                ForumUtil.goForumGiftPackageActivity(v.getContext());

            }
        });
        // The count is formatted into the my_cdk_count resource; "" + turns a null my_oem into the
        // text "null".
        String countText = getString(R.string.my_cdk_count, "" + oemDetail.getMy_oem());
        myGiftPackageCount.setText(countText);

        // 特殊的操作
        giftName.setTextColor(getResources().getColor(R.color.cc_net_gift_type_normal)); // giftName的颜色
        // A null oem_type makes the equals calls below throw, which the handler's catch swallows
        // after the common fields are already shown.
        String type = oemDetail.getOem_type();
        // Everything type-specific is hidden first, so switching from one type's layout to
        // another's leaves nothing behind.
        oemTypeLayout1.setVisibility(View.GONE);
        oemTypeLayout2.setVisibility(View.GONE);
        oemTypeLayout3.setVisibility(View.GONE);
        giftRetainLayout.setVisibility(View.GONE);
        giftTip.setVisibility(View.GONE);
        int resId = R.drawable.cc_net_main_normal_icon;

        // Types are compared as exact strings, so "04" or " 4" matches no branch and all type
        // layouts stay hidden.
        if (type.equals("4")) { // 铜板兑换

            resId = R.drawable.cc_net_icon_oem_exchange_default;
            giftName.setTextColor(getResources().getColor(R.color.cc_net_gift_type_exchange));

            refreshOem4();

        } else if (type.equals("3")) { // 橙橙专属

            resId = R.drawable.cc_net_icon_oem_exclusive_default;
            giftName.setTextColor(getResources().getColor(R.color.cc_net_gift_type_exclusive));

            refreshOem3();

        } else if (type.equals("2")) {// 新手专享

            resId = R.drawable.cc_net_icon_oem_new_gamer_default;

            refreshOem2();

        } else if (type.equals("1") || type.equals("5")) { // 活动(1)或专属(5)

            resId = R.drawable.cc_net_icon_oem_activity_default;

            refreshOem1();
        }

        // Loads the icon from the offer's URL into giftIcon.
        ImageLoader.loadAsBitmap(giftIcon, oemDetail.getOem_icon()); // 更改图标,可能无网络不能加载,使用之前的图标

    }

    // 活动(1)或者CC专属(5)
    void refreshOem1() {

        // Types 1 and 5 use the claim button and show the remaining count.
        oemTypeLayout1.setVisibility(View.VISIBLE);
        giftRetainLayout.setVisibility(View.VISIBLE);

        // The old listener is cleared first because the button keeps it from the previous refresh.
        receiveButton.setOnClickListener(null);

        // The shown text and retainCount come from the same field: surplusCount "3" shows "3个" and
        // gives 3, while an empty count shows "0个" and gives 0.
        String surplus = StringUtils.isNotEmpty(oemDetail.getSurplusCount()) ? oemDetail.getSurplusCount() : "0";
        surplus += "个";

        String retainText = getString(R.string.cdk_propotion, surplus);
        int retainCount = StringUtils.isEmpty(oemDetail.getSurplusCount()) ? 0 : Integer.parseInt(oemDetail.getSurplusCount());

        int drawRes = R.drawable.cc_net_receive_orange;
        View.OnClickListener listener = null;

        giftRetain.setText(retainText);

        // A claimed offer shows its code, and the button copies that code to the clipboard instead
        // of claiming again.
        if (oemDetail.isReceive()) {

            cdkNum.setText(oemDetail.getCdk_code());

            drawRes = R.drawable.cc_net_receive_orange;
            listener = new View.OnClickListener() {

                public void onClick(View v) {

                    ForumUtil.copyToClickBoard(v.getContext(), oemDetail.getCdk_code());

                }
            };

            receiveButton.setBackgroundResource(drawRes);
            receiveButton.setText("复制");
            receiveButton.setOnClickListener(listener);

        } else {

            // Unclaimed and none left: the claim layout is swapped for layout 3, which has no
            // button.
            if (retainCount < 1) { // 剩余为空的话显示后面的手动慢

                oemTypeLayout1.setVisibility(View.GONE);
                oemTypeLayout3.setVisibility(View.VISIBLE);

            } else { // 还有,可以去领取

                cdkNum.setText(getString(R.string.receive_cdk_tip));

                drawRes = R.drawable.cc_net_receive_orange;

                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receveCdk();
                    }
                };

                // Type 1 keeps the plain claim listener above; only type 5 replaces it with the
                // plugin check below.
                String oemType = "";
                if (StringUtils.isNotEmpty(oemDetail.getOem_type())) {
                    oemType = oemDetail.getOem_type();
                }
                final String papaUrl = oemDetail.getUrl();

                if (oemType.equals("5")) {
                    drawRes = R.drawable.cc_net_receive_green;

                    // 专属礼包需要先安装插件才能领取
                    final String giftType = oemType;
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Context context = v.getContext();
                            if (giftType.equals("5")) {
                                // With the plugin installed the tap claims at once; otherwise it
                                // installs the plugin from local data when present, or else opens
                                // the offer's URL in the system browser.
                                if (PapaPlugin.isIntallPapa(context)) {
                                    StatFactory.clickExlusiveGiftGetIt(context);
                                    receveCdk();
                                } else {
                                    StatFactory.clickExclusiveGift(context);
                                    if (PapaPlugin.existPapaData(context)) {
                                        PapaPlugin.unzipDataAndInstallPapa(context);
                                    } else {
                                        IntentUtil.getInstance(context).goSysBrowser(context, papaUrl);
                                    }
                                }
                            } else if (giftType.equals("1")) {
                                receveCdk();
                            }
                        }
                    };
                }

                // Button color, label and listener are applied together, so the button always
                // matches the chosen action.
                receiveButton.setBackgroundResource(drawRes);
                receiveButton.setText("领取");
                receiveButton.setOnClickListener(listener);

            }
        }
    }

    // 新手专享(2)
    void refreshOem2() {

        // Type 2 is claimed on a web page, so it uses the second layout and its link button.
        oemTypeLayout2.setVisibility(View.VISIBLE);
        goToOem.setText(getString(R.string.receive_cdk_button2));

        goToOem.setOnClickListener(new View.OnClickListener() { // 跳转到其他地方去

            public void onClick(View v) {

                String url = oemDetail.getUrl(); // 跳转到网页

                // An empty URL shows a failure toast instead of opening an empty page.
                if (StringUtils.isEmpty(url)) {

                    showToast("礼包获取失败");
                    return;

                }
                IntentDateBean intentDate = new IntentDateBean();
                intentDate.setLink_type_val(url);
                intentDate.setObject("领取礼包");

                ForumUtil.goShareWebActivity(v.getContext(), intentDate);

            }
        });

    }

    // 橙橙专属(3)
    void refreshOem3() {

        // 这里是跳到网页去领取的

        oemTypeLayout2.setVisibility(View.VISIBLE);
        // Types 3 and 4 also show the tip text that types 1, 2 and 5 leave hidden.
        giftTip.setVisibility(View.VISIBLE);
        goToOem.setText(getString(R.string.receive_cdk_button3));

        goToOem.setOnClickListener(new View.OnClickListener() { // 跳转到其他地方去

            public void onClick(View v) {

                String url = oemDetail.getUrl(); // 跳转到网页

                IntentDateBean intentDate = new IntentDateBean();
                intentDate.setLink_type_val(url);
                intentDate.setObject("橙橙专属礼包");

                ForumUtil.goShareWebActivity(v.getContext(), intentDate);

            }
        });

    }

    // 铜板兑换(4)
    void refreshOem4() {

        // 这里是跳到网页去领取的

        oemTypeLayout2.setVisibility(View.VISIBLE);
        giftTip.setVisibility(View.VISIBLE);
        goToOem.setText(getString(R.string.receive_cdk_button4));

        goToOem.setOnClickListener(new View.OnClickListener() { // 跳转到其他地方去

            public void onClick(View v) {

                // The balance is checked at tap time against the current account data, not when
                // the page was drawn.
                if (hasEnoughMoney()) {
                    String url = oemDetail.getUrl(); // 跳转到网页

                    IntentDateBean intentDate = new IntentDateBean();
                    intentDate.setLink_type_val(url);
                    intentDate.setObject("铜板兑换礼包");

                    ForumUtil.goShareWebActivity(v.getContext(), intentDate);
                } else {
                    showToast("您的铜板不足");
                }

            }
        });

    }

    /*
     * 通知别人我领取了,刷新帖子或列表
     */
    void setResult4Request() {

        // Without a claimed offer no result is set, so the caller gets the activity's default
        // result, RESULT_CANCELED.
        if (oemDetail == null) {
            return;
        }
        // 如果未领,直接就结束 吧
        if (!oemDetail.isReceive()) {
            return;
        }

        Intent intent = new Intent();

        // The whole detail goes back as JSON, including the claimed code and the updated counts.
        intent.putExtra("receivedOemDetail", JsonMapper.getInstance().toJson(oemDetail));

        setResult(RESULT_CODE_OEMDETAIL, intent);

    }

    /**
     * 显示结果性的Toast
     *
     * @param content
     */
    void showToast(String content) {

        // Toasts are posted through mHandler so worker threads can call this method.
        Message msg = mHandler.obtainMessage();
        msg.what = SHOW_TOAST;
        msg.obj = content;
        msg.sendToTarget();

    }

    void showToastOnUiThread(String content) {

        // Runs on the main thread, delivered by mHandler for SHOW_TOAST.
        ToastUtils.getInstance(this).showToastSystem(content);

    }

}
