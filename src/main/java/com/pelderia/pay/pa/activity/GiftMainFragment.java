/*
 * Runs the gift hall screen, a list with two tabs: one for gifts that can be claimed and one for
 * codes the user has already claimed. Each tab keeps its items and paging state in a DataBean
 * inside sourceData, indexed by the selected tab position. Worker threads fetch pages with
 * RpcOemClient, merge them into that DataBean and then ask mHandler to rebuild listData on the
 * main thread. The rebuild flattens the tab row and item rows into listData and hands them to
 * GiftAdapter. Claiming or deleting a code takes the same worker-then-handler path and ends in a
 * toast, a code dialog or a rebuild.
 */
package com.pelderia.pay.pa.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelderia.pay.R;
import com.pelderia.pay.adapter.GiftAdapter;
import com.pelderia.pay.core.DateUtils;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.Logger;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.RequestBeanUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.OemBean;
import com.pelderia.pay.pa.dto.OemData;
import com.pelderia.pay.pa.dto.OemRequestBean;
import com.pelderia.pay.pa.dto.OemResponse;
import com.pelderia.pay.pa.http.RpcOemClient;
import com.pelderia.pay.widget.ForumDialog;
import com.pelderia.pay.widget.ForumLoadingView;
import com.pelderia.pay.widget.IXListViewLoadMore;
import com.pelderia.pay.widget.IXListViewRefreshListener;
import com.pelderia.pay.widget.LodingDialog;
import com.pelderia.pay.widget.MyDialog;
import com.pelderia.pay.widget.RoundedImageView;
import com.pelderia.pay.widget.SlidingTabGiftLayout;
import com.pelderia.pay.widget.XListView2;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包大厅主界面
 */
public class GiftMainFragment extends Fragment {

    private String TAG = getClass().getSimpleName();

    private Context mContext;

    RelativeLayout actionbarLayout;

    ImageView back_image;

    TextView layout_title;

    TextView forum_title_center;

    View bottom;

    ForumLoadingView loadingView;

    XListView2 listView;

    IXListViewRefreshListener listViewRefreshListener;

    View listFooterLoadingView;

    ImageView backToGame;

    SlidingTabGiftLayout tabHover;

    RoundedImageView oemIcon;

    TextView oemName;

    TextView oemDesc;

    RelativeLayout refresh;

    ImageView refreshImg;

    /**
     * One DataBean per tab, in the order fixed by initSourceData. Worker threads merge pages into
     * these lists while the main thread reads them during a rebuild.
     */
    volatile List<DataBean> sourceData;

    /**
     * Tab descriptors shared by the hover strip and the in-list tab row. The box tab's name is
     * rewritten in place with the claimed count.
     */
    volatile List<GiftTabBean> tabBeans;

    /**
     * Flat list of adapter rows. notifyAdapterDataChangedOnUiThread clears and refills it on each
     * rebuild, and notifyAdapter passes this same list object to GiftAdapter.
     */
    volatile List<GiftAdapter.ViewBean> listData;

    GiftAdapter adapter;

    GiftAdapter.IForumListener mListListener;

    RpcOemClient rpcOemClient;

    int pageCount = 0;

    private LodingDialog dialog;

    int pageLoading = 0;

    /**
     * Game summary taken from the latest successful page reply of either tab. It becomes null when
     * a reply has no user_info, and the header and box count then fall back to their defaults.
     */
    OemBean.OemGameBean gameInfo;

    String actionBarTitle = "";

    /**
     * Index of the selected tab into sourceData and tabBeans. Tab clicks and tab-strip scroll
     * callbacks both write it.
     */
    int position = 0;

    /**
     * Last scroll offset reported by a tab strip. It is kept so the other strip can be moved to
     * the same place.
     */
    int offset = 0;

    int scrollX = 0;

    /**
     * The codes from here to REFRESH_RECEIVE_GIFT are the what values of mHandler messages. They
     * must stay distinct, because handleMessage tests them one after another.
     */
    final int STOP_LISTVIEW = 1;

    final int NOTIFY_ADAPTER = 2;

    final int REFRESH_OEM_DETAIL = 3;

    final int SHOW_TOAST = 4;

    final int NOTIFY_DATA_CHANGED = 5;

    final int REFRESH_FORUM_VIEW = 6;

    final int REFRESH_MY_BOX_COUNT = 7;

    final int CHANGE_LIST_FOOTER_STATE = 8;

    final int REFRESH_RECEIVE_GIFT = 9;

    /**
     * initTabHover lets the tab strip expand when there are at most this many tabs, which holds
     * for the two tabs built here.
     */
    final int tabExpandThreshold = 4;

    /**
     * Once this is nonzero, validate rejects every page load. Only validate changes it, setting it
     * to 1 when it is called with a null DataBean.
     */
    int initTabFinished = 0;

    boolean tabCanShow = false;

    boolean tabShouldExpand = false;

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the fragment, normally the main thread. Worker threads reach the UI only through this
     * handler: each plain method such as showToast or notifyAdapterDataChanged posts a message,
     * and its OnUiThread twin does the view work here.
     */
    Handler mHandler = new Handler() {

        // Runs on the handler's looper and maps each message code to its OnUiThread method. Codes
        // it does not handle are ignored.
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            // This message arrives 2000 ms after stopXlistRefreshAndLoadMore queues it, so the
            // header and footer spinners stay visible for at least that long.
            if (msg.what == STOP_LISTVIEW) {
                // 通知listview 刷新数据完毕；
                listView.stopRefresh();
                // 通知listview 加载完毕；
                listView.stopLoadMore();

                stopRefreshAnim();

                // getCurrentDataBean never returns null. A tab that a load has marked finished
                // (-1) switches the list footer to its no-more state.
                DataBean bean = getCurrentDataBean();
                if (bean != null && bean.pageLoading == -1) {
                    listView.setNoMore();
                }

            } else if (msg.what == NOTIFY_ADAPTER) {
                notifyAdapter();
            } else if (msg.what == NOTIFY_DATA_CHANGED) {
                notifyAdapterDataChangedOnUiThread();
            } else if (msg.what == SHOW_TOAST) {
                showToastOnUiThread((String) msg.obj);
            } else if (msg.what == REFRESH_OEM_DETAIL) {
                refreshOemDetailOnUiThread((String) msg.obj);
            } else if (msg.what == REFRESH_FORUM_VIEW) {
                refreshForumViewOnUiThread();
            } else if (msg.what == REFRESH_MY_BOX_COUNT) {
                refreshMyBoxCountOnUiThread();
            } else if (msg.what == CHANGE_LIST_FOOTER_STATE) {
                // The two booleans travel as 0/1 in arg1 and arg2, and the footer text travels in
                // obj.
                changeListViewFooterStateOnUiThread(msg.arg1 == 1, msg.arg2 == 1, (String) msg.obj);
            }

        }
    };

    // 领取礼包码：先检查登录，再显示加载框并发起请求
    private Handler handler = new Handler() {

        // Runs on the thread that created this handler, so the login check, the dialog and the
        // claim request start in that order on the main thread. The oemId arrives in msg.obj from
        // the adapter's onReceiveCdk.
        @Override
        public void handleMessage(Message msg) {
            Context context = mContext;
            if (!ForumUtil.isLogined(context)) {
                showToast(getString(R.string.forum_user_not_login));
            } else {
                String oemId = (String) msg.obj;
                // The same loading dialog is reused for every claim. It is dismissed in
                // showDialogOnUiThread, just before the result dialog appears, or when the claim fails.
                if (dialog == null) {
                    dialog = new LodingDialog(context, R.style.MyprogressDialog);
                }
                dialog.setCancelable(true);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.showdialog();
                }
                // The claim itself runs on a new worker thread, so this returns at once while the
                // loading dialog stays up.
                receveCdk(oemId);
            }
        }
    };

    /**
     * Empties the row list and drops the handler and refresh listener. Every posting method here
     * goes through mHandler, so this must only run after nothing else will post.
     */
    private void clearMemory() {

        if (listData != null) {
            listData.clear();
        }

        mHandler = null;

        listViewRefreshListener = null;
    }

    /**
     * Binds every view field and its click listeners. It must run before afterViews, because every
     * later step reads these fields.
     */
    private void findViews(View v) {
        actionbarLayout = (RelativeLayout) v.findViewById(R.id.actionbarLayout);
        back_image = (ImageView) v.findViewById(R.id.back_image);
        layout_title = (TextView) v.findViewById(R.id.layout_title);
        forum_title_center = (TextView) v.findViewById(R.id.forum_title_center);
        bottom = v.findViewById(R.id.bottom);
        loadingView = (ForumLoadingView) v.findViewById(R.id.loadingView);
        listView = (XListView2) v
                .findViewById(R.id.papa_listView);
        backToGame = (ImageView) v.findViewById(R.id.backToGame);
        tabHover = (SlidingTabGiftLayout) v.findViewById(R.id.tabHover);

        back_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back_image();
            }
        });

        backToGame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ForumUtil.backToGame();
            }
        });

        // The footer is inflated detached from any parent. It appears only when
        // changeListViewFooterStateOnUiThread adds it to the list.
        listFooterLoadingView = LayoutInflater.from(mContext).inflate(
                R.layout.cc_net_f_list_loading_footer, null);

        refresh = (RelativeLayout) v.findViewById(R.id.refresh);
        refreshImg = (ImageView) v.findViewById(R.id.refreshImg);

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });

    }

    /**
     * Shows the header spinner unless a refresh is already showing, scrolls to the top and then
     * runs the same path as pull-to-refresh. listViewRefreshListener is created in initListView,
     * so that must run first.
     */
    public void doRefresh() {
        if (!listView.isRefreshing()) {
            listView.showHeaderLoading();
        }
        listView.smoothScrollToPosition(0);
        listViewRefreshListener.onRefresh();
    }

    /**
     * Returns the live list held by the box tab's DataBean, not a copy, so callers that remove
     * items change the tab data itself. If several box entries exist the last one wins, and with
     * none it returns an empty new list.
     */
    private List<OemBean.OemOemBean> getGiftBoxOems() {
        List<OemBean.OemOemBean> boxOems = new ArrayList<>();
        for (int i = 0; i < sourceData.size(); i++) {
            if (sourceData.get(i).tabType == GiftTabBean.Type.TAB_TYPE_BOX) {
                boxOems = (List<OemBean.OemOemBean>) sourceData.get(i).data;
            }
        }
        return boxOems;
    }

    /**
     * Gift-tab twin of getGiftBoxOems. It returns the live list of the last gift-tab entry, or an
     * empty new list.
     */
    private List<OemBean.OemOemBean> getGiftListOems() {
        List<OemBean.OemOemBean> listOems = new ArrayList<>();
        for (int i = 0; i < sourceData.size(); i++) {
            if (sourceData.get(i).tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
                listOems = (List<OemBean.OemOemBean>) sourceData.get(i).data;
            }
        }
        return listOems;
    }

    /**
     * Searches the gift tab's list linearly for a matching oem id. It returns null when there is
     * no gift tab, its data is null or no id matches, and each stored item must have a non-null id
     * for equals.
     */
    private OemBean.OemOemBean getOemOemBeanById(String oemId) {
        DataBean dataBean = null;
        if (sourceData != null) {
            for (int i = 0; i < sourceData.size(); i++) {
                if (sourceData.get(i).tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
                    dataBean = sourceData.get(i);
                }
            }
        }
        if (dataBean == null || dataBean.data == null)
            return null;
        for (OemBean.OemOemBean bean : (List<OemBean.OemOemBean>) dataBean.data) {
            if (bean.getOemId().equals(oemId)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Hides the back arrow and the left title and shows the back-to-game button and the centred
     * title. The title comes from the "title" argument, which defaults to "" when the key is
     * absent.
     */
    private void initActionBar() {
        back_image.setVisibility(View.GONE);
        layout_title.setVisibility(View.GONE);
        backToGame.setVisibility(View.VISIBLE);
        forum_title_center.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        if (bundle != null) {
            actionBarTitle = (String) bundle.getCharSequence("title", "");
            forum_title_center.setText(actionBarTitle);
        }
    }

    /**
     * The header holds the game icon, name and count line that refreshForumViewOnUiThread and
     * refresCdkNum fill in. It is added here, before initListView calls setAdapter.
     */
    private void initListHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.cc_net_mg_forum_forum_gift_package_header, null);
        oemIcon = (RoundedImageView) view.findViewById(R.id.oemIcon);
        oemName = (TextView) view.findViewById(R.id.oemName);
        oemDesc = (TextView) view.findViewById(R.id.oemDesc);
        listView.addHeaderView(view);
    }

    /**
     * Load-more and pull-to-refresh both go through isNetWorkConnected first. When offline, that
     * check shows a toast, switches to the offline state and stops the list spinners instead of
     * loading.
     */
    private void initListView() {

        initListHeaderView();

        listView.setPreLoadCount(ForumUtil.preloadCount);
        listView.setPullLoadEnable(new IXListViewLoadMore() {
            @Override
            public void onLoadMore() {
                if (isNetWorkConnected())
                    pullLoadCurrentTabData();
            }
        });

        listViewRefreshListener = new IXListViewRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetWorkConnected())
                    refreshCurrentTabData();
            }
        };

        listView.setPullRefreshEnable(listViewRefreshListener);

        listData = new ArrayList<>();

        adapter = new GiftAdapter(mContext);

        // The adapter reports list actions here. A delete asks for confirmation, and a claim goes
        // through the login-checking handler or straight to the code dialog.
        mListListener = new GiftAdapter.ForumListener() {
            @Override
            public void onOemDelete(String cdkId) {
                super.onOemDelete(cdkId);
                showDeleteOemConfirm(cdkId);
            }

            @Override
            public void onReceiveCdk(String oemId, int type) {
                // Type 0 starts a new claim through the handler. Any other type shows the
                // already-claimed dialog (type 2) for the gift's stored code.
                if (type == 0) {
                    Message message = handler.obtainMessage();
                    message.obj = oemId;
                    message.sendToTarget();
                } else {
                    showDialog(getOemOemBeanById(oemId), 2);
                }
            }
        };
        adapter.setForumListener(mListListener);
        listView.setAdapter(adapter);
    }

    /**
     * Index order is a contract. Index 0 of sourceData and tabBeans is the gift tab and index 1 is
     * the box tab. refreshMyBoxCountOnUiThread reads both lists at index 1, and position is used as an
     * index into sourceData.
     */
    private void initSourceData() {
        if (sourceData == null) {
            sourceData = new ArrayList<>();
        }
        // Clearing drops any earlier tab data. The two DataBeans are then added in the same order
        // as the tabs, which keeps index 0 gift and index 1 box.
        sourceData.clear();
        tabBeans = new ArrayList<>();
        GiftTabBean giftTab = new GiftTabBean();
        giftTab.setTab_name("礼包");
        giftTab.setType(GiftTabBean.Type.TAB_TYPE_GIFT);
        giftTab.setTab_type(GiftTabBean.Type.TAB_TYPE_GIFT.getName());
        tabBeans.add(giftTab);

        GiftTabBean boxTab = new GiftTabBean();
        boxTab.setTab_name("存号箱");
        boxTab.setType(GiftTabBean.Type.TAB_TYPE_BOX);
        boxTab.setTab_type(GiftTabBean.Type.TAB_TYPE_BOX.getName());
        tabBeans.add(boxTab);

        DataBean giftData = new DataBean();
        giftData.tabType = GiftTabBean.Type.TAB_TYPE_GIFT;
        giftData.data = new ArrayList<OemBean.OemOemBean>();
        sourceData.add(giftData);

        DataBean boxData = new DataBean();
        boxData.tabType = GiftTabBean.Type.TAB_TYPE_BOX;
        boxData.data = new ArrayList<OemBean.OemOemBean>();
        sourceData.add(boxData);

    }

    /**
     * Shows the loading state before the list and its adapter are built.
     */
    private void initViews() {
        changeLoadingState(1);
        initListView();
    }

    private void loadSrvData() {
        refreshCurrentTabData();
    }

    /**
     * Also the retry action for the offline and load-failure states and the failed footer. Each
     * call starts again from the loading state and refetches the current tab from page 1.
     */
    private void loading() {
        changeLoadingState(1);
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            loadSrvData();
        } else {
            showToast(getString(R.string.net_connect_failed));
            changeLoadingState(9);
        }
    }

    /**
     * Runs on the delete worker thread and removes the deleted code from the box tab's live list.
     * cdkId is compared as a string. The loop breaks right after remove, because continuing a
     * for-each over a list it has changed throws ConcurrentModificationException.
     */
    private void notifyOemDeleted(String cdkId) {
        List<OemBean.OemOemBean> beans = getGiftBoxOems();
        for (OemBean.OemOemBean bean : beans) {
            if (bean.getCdk_id().equals("" + cdkId)) {
                beans.remove(bean);
                notifyAdapterDataChanged();
                break;
            }
        }
    }

    /**
     * An empty or null page 1 empties the list; a later empty page leaves it untouched. A page-1
     * reply with items replaces the list; a later page appends to it. Synchronized with the
     * rebuild (notifyAdapterDataChangedOnUiThread), which reads the same list on the UI thread.
     */
    private synchronized void processGiftListPage(DataBean dataBean, int pageCount, List<OemBean.OemOemBean> items) {
        // dataBean.data is the tab's live list, so clear and addAll change what the next rebuild
        // shows. For example, a page-2 reply of 20 items on a 20-item list leaves 40.
        List<OemBean.OemOemBean> posts = (List<OemBean.OemOemBean>) dataBean.data;
        if (posts == null) {
            posts = new ArrayList<OemBean.OemOemBean>();
        }
        if (pageCount == 1 && (items == null || items.size() == 0)) {
            posts.clear();
        }
        if (items != null && items.size() != 0) {
            if (pageCount == 1) {
                posts.clear();
                dataBean.pageCount = 1;
            }
            posts.addAll(items);
        }
        // The list stop is delayed, while the rebuild is posted at once, so the rows change before
        // the spinners stop.
        stopXlistRefreshAndLoadMore();
        notifyAdapterDataChanged();
    }

    /**
     * Box-tab twin of processGiftListPage, with the same replace-on-page-1 and append-otherwise rules.
     */
    private synchronized void processGiftBoxPage(DataBean dataBean, int pageCount, List<OemBean.OemOemBean> items) {
        // The box request sends no paging cursor, so in practice only page 1 reaches here and it
        // replaces the list.
        List<OemBean.OemOemBean> posts = (List<OemBean.OemOemBean>) dataBean.data;
        if (posts == null) {
            posts = new ArrayList<OemBean.OemOemBean>();
        }
        if (pageCount == 1 && (items == null || items.size() == 0)) {
            posts.clear();
        }
        if (items != null && items.size() != 0) {
            if (pageCount == 1) {
                posts.clear();
                dataBean.pageCount = 1;
            }
            posts.addAll(items);
        }
        stopXlistRefreshAndLoadMore();
        notifyAdapterDataChanged();
    }

    /**
     * Runs on the claim worker thread. It finds the gift tab's entry for oemId, stores the new
     * remaining count and, when a code came back, marks the entry claimed with that code. Each
     * matching entry posts a type-1 result dialog, and then a rebuild is queued. Any exception is
     * printed and swallowed, which leaves the loading dialog up.
     */
    private void processReceiveCdk(final String oemId, OemData.OemReceiveCdkUserInfoData data) {
        try {
            String cdkCode = data.getCdk_code();
            String surplusAmount = data.getSurplusCount();
            DataBean dataBean = null;
            if (sourceData != null) {
                for (int i = 0; i < sourceData.size(); i++) {
                    if (sourceData.get(i).tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
                        dataBean = sourceData.get(i);
                    }
                }
            }
            if (dataBean.data == null)
                return;

            for (final OemBean.OemOemBean oemOemBean : (List<OemBean.OemOemBean>) dataBean.data) {
                if (!oemOemBean.getOemId().equals(oemId))
                    continue;

                if (StringUtils.isNotEmpty(surplusAmount)) {
                    oemOemBean.setSurplus_amount(surplusAmount);
                }

                if (StringUtils.isNotEmpty(cdkCode)) {
                    oemOemBean.setReceive(true);
                    oemOemBean.setCdk_code(cdkCode);
                }

                // Dialogs must be built on the handler's thread, so the result dialog is posted
                // instead of shown from this worker.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog(oemOemBean, 1);
                    }
                });

            }
            refreshDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshDetail() {
        notifyAdapterDataChanged();
    }

    /**
     * Queues the header update, so any thread may call it.
     */
    private void refreshForumView() {
        mHandler.sendEmptyMessage(REFRESH_FORUM_VIEW);
    }

    /**
     * The icon and name change only when a game summary is present. The count line is rebuilt
     * every time, showing "0" counts when there is no summary.
     */
    private void refreshForumViewOnUiThread() {
        if (gameInfo != null) {
            String icon = this.gameInfo.getGame_icon();
            String name = this.gameInfo.getGame_name();
            ImageLoader.loadAsBitmap(oemIcon,
                    icon);
            oemName.setText(name);
        }
        refresCdkNum();
    }

    /**
     * Queues the box tab rename, so any thread may call it.
     */
    private void refreshMyBoxCount() {
        mHandler.sendEmptyMessage(REFRESH_MY_BOX_COUNT);
    }

    private void refreshMyBoxCountOnUiThread() {
        if (sourceData == null) {
            return;
        }
        // Index 1 is the box tab, by the order set in initSourceData. A count that is set must be
        // numeric. For example, "3" gives the title "存号箱 （3）", while "0", no count or no
        // gameInfo gives the plain title.
        int giftCount = gameInfo == null || StringUtils.isEmpty(gameInfo.getMyGiftCount()) ? 0
                : Integer.parseInt(gameInfo.getMyGiftCount());
        GiftTabBean bean = tabBeans.get(1);
        bean.setTab_name(giftCount == 0 ? "存号箱" : "存号箱" + String.format(" （%d）", giftCount));

    }

    /**
     * Carries the detail screen's JSON result to the main thread in msg.obj.
     */
    private void refreshOemDetail(String oemDetail) {
        Message message = mHandler.obtainMessage();
        message.what = REFRESH_OEM_DETAIL;
        message.obj = oemDetail;
        message.sendToTarget();
    }

    /**
     * Parses the detail result. If it reports a claim, it marks the first matching gift still
     * unclaimed as claimed with the returned code, raises the claimed count by one ("3" becomes
     * "4", empty becomes "1") and rebuilds. A gift that is already marked is left as it is.
     */
    private void refreshOemDetailOnUiThread(String oemDetail) {
        if (StringUtils.isEmpty(oemDetail)) {
            return;
        }
        final OemBean.OemDetailBean bean = JsonMapper.getInstance().fromJson(oemDetail,
                new TypeToken<OemBean.OemDetailBean>() {
                }.getType());

        if (bean.isReceive()) {
            List<OemBean.OemOemBean> oems = getGiftListOems();
            for (int i = 0; oems != null && i < oems.size(); i++) {
                OemBean.OemOemBean oem = oems.get(i);
                if (oem.getOemId().equals(bean.getId()) && !oem.isReceive()) {
                    oem.setReceive(true);
                    oem.setCdk_code(bean.getCdk_code());
                    if (gameInfo != null) {
                        if (StringUtils.isNotEmpty(gameInfo.getMyGiftCount())) {
                            gameInfo.setMyGiftCount("" + (Integer.parseInt(gameInfo.getMyGiftCount()) + 1));
                        } else {
                            gameInfo.setMyGiftCount("1");
                        }
                    }
                    notifyAdapterDataChanged();
                    return;
                }
            }
        }
    }

    /**
     * Adds one row per gift, or a single message row when the list is empty. Items without a type
     * are skipped, and type "5" appears only when the isShowPapaGift preference is set. firstMy is
     * true only for the first row actually added: for types [empty, "1", "2"], the "1" item gets
     * it.
     */
    private void setForumPostViewsData(List<OemBean.OemOemBean> posts) {
        if (posts == null || posts.size() == 0) {
            setLoadingViewData(1, "还没有可领礼包哦~");
            return;
        }

        boolean firstMy = true;
        for (int i = 0; i < posts.size(); i++) {
            OemBean.OemOemBean bean = posts.get(i);
            String oemGift = bean.getOem_type();
            if (!StringUtils.isNotEmpty(oemGift)) {
                continue;
            }

            if (oemGift.equals("5")) {
                // prefDef is assigned at the start of afterViews, before any rebuild can reach
                // here.
                if (prefDef.isShowPapaGift()) {
                    setPostViewData(firstMy, bean);
                } else {
                    continue;
                }
            } else {
                setPostViewData(firstMy, bean);
            }

            firstMy = false;
        }
    }

    /**
     * Box rows are never skipped, so the first flag is simply index 0. An empty box gives the
     * single message row instead.
     */
    private void setGiftBoxViewsData(List<OemBean.OemOemBean> posts) {
        if (posts == null || posts.size() == 0) {
            setLoadingViewData(1, "您还没有领取过礼包哦~");
            return;
        }
        for (int i = 0; i < posts.size(); i++) {
            OemBean.OemOemBean bean = posts.get(i);
            setGiftPackageViewData(i == 0, bean);
        }
    }

    /**
     * getCurrentDataBean returns a placeholder with a null tabType when position is out of range.
     * Neither branch matches then, and no item rows are added.
     */
    private void setListMain() {
        DataBean dataBean = getCurrentDataBean();
        if (dataBean.tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
            List<OemBean.OemOemBean> posts = (List<OemBean.OemOemBean>) dataBean.data;
            setForumPostViewsData(posts);
        } else if (dataBean.tabType == GiftTabBean.Type.TAB_TYPE_BOX) {
            List<OemBean.OemOemBean> posts = (List<OemBean.OemOemBean>) dataBean.data;
            setGiftBoxViewsData(posts);
        }
    }

    /**
     * Row type 28 carries a GiftLoadingUi with the given state and message.
     */
    private void setLoadingViewData(int loadingState, String msg) {
        GiftAdapter.ViewBean bean = new GiftAdapter.ViewBean(28, new GiftAdapter.ViewBean.GiftLoadingUi(loadingState, msg));
        listData.add(bean);
    }

    /**
     * Row type 29 carries a GiftItem for one claimable gift.
     */
    private void setPostViewData(boolean firstMy, OemBean.OemOemBean post) {
        GiftAdapter.ViewBean bean = new GiftAdapter.ViewBean(29, new GiftAdapter.ViewBean.GiftItem(firstMy, post));
        listData.add(bean);
    }

    /**
     * Row type 30 carries a GiftPackageItem for one claimed code.
     */
    private void setGiftPackageViewData(boolean firstMy, OemBean.OemOemBean post) {
        GiftAdapter.ViewBean bean = new GiftAdapter.ViewBean(30, new GiftAdapter.ViewBean.GiftPackageItem(firstMy, post));
        listData.add(bean);
    }

    /**
     * The order matters: prefDef is needed by setForumPostViewsData, initViews builds the list and
     * adapter, and initSourceData creates the tabs that the first load fills. refreshForumView
     * runs before any reply, so the header first shows zero counts.
     */
    void afterViews() {
        prefDef = PrefUtil.getInstance(mContext);

        initActionBar();
        initViews();

        initSourceData();

        refreshForumView();

        loadingView.reset();
        changeLoadingState(2);

        loading();
    }

    /**
     * Does nothing. initActionBar hides the button that calls it.
     */
    void back_image() {
    }

    /**
     * Any thread may call this. It packs the two flags and the message into one footer message for
     * the main thread.
     */
    void changeListViewFooterState(boolean showOrRemove, boolean reset, String msg) {
        Message message = mHandler.obtainMessage();
        message.what = CHANGE_LIST_FOOTER_STATE;
        message.arg1 = showOrRemove ? 1 : 0;
        message.arg2 = reset ? 1 : 0;
        message.obj = msg;
        message.sendToTarget();
    }

    /**
     * false removes the footer. true first hides both layouts, then shows either the loading row
     * (reset) or the failure layout with every child hidden except the message, and finally adds
     * the footer to the list.
     */
    void changeListViewFooterStateOnUiThread(boolean showOrRemove, boolean reset, String msg) {

        if (listFooterLoadingView == null) {
            return;
        }

        if (!showOrRemove) {
            listView.removeFooterView(listFooterLoadingView);
        } else {
            View loadingLayout = listFooterLoadingView
                    .findViewById(R.id.loadingLayout);
            View loadingFailLayout = listFooterLoadingView
                    .findViewById(R.id.loadingFailLayout);

            loadingLayout.setVisibility(View.GONE);
            loadingFailLayout.setVisibility(View.GONE);

            if (!reset) {
                loadingFailLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < ((ViewGroup) loadingFailLayout).getChildCount(); i++) {
                    ((ViewGroup) loadingFailLayout).getChildAt(i).setVisibility(View.GONE);
                }
                TextView failedMessage = (TextView) loadingFailLayout.findViewById(R.id.failedMessage);
                failedMessage.setVisibility(View.VISIBLE);
                failedMessage.setText(msg);

            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            listView.addFooterView(listFooterLoadingView);
        }

    }

    /**
     * The two failure resources are reset on every call. States 1, 2, 9, 10 and 16 change the
     * view; 10 (an empty first page, whose message is a list row) hides it like 2.
     */
    void changeLoadingState(int state) {
        // The two image resources are reset on each call because state 16 swaps them at its end.
        // Without the reset, a later offline state would keep the failure images.
        loadingView.setFailedReloadingRes(R.drawable.cc_net_reload_butn_selector);
        loadingView.setFailedImgRes(R.drawable.cc_net_set_net_butn);

        // Offline state: reloading retries the whole load, and the event button opens the wireless
        // settings.
        if (state == 9) {
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onReloading() {
                    //重试
                    loading();
                }

                @Override
                public void onEvent(View view) {
                    super.onEvent(view);
                    //设置网络
                    ForumUtil.goWirelessSettings(view.getContext());
                }

            });
            loadingView.change(9);
        } else if (state == 16) {
            loadingView.change(10);

            loadingView.setFailedMsg("加载失败，再试试吧~");
            loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {

                @Override
                public void onReloading() {
                    super.onReloading();
                }

                @Override
                public void onEvent(View view) {
                    if (view.getId() == R.id.setNetwork) {
                        //再次加载
                        loading();
                    }
                }

            });
            loadingView.setReloadingVisibility(View.VISIBLE);
            loadingView.setFailedImgVisibility(View.VISIBLE);

            loadingView.setFailedImgRes(R.drawable.cc_net_btn_refresh);
            loadingView.setFailedReloadingRes(R.drawable.cc_net_icon_no_rec);
        } else if (state == 1) {
            loadingView.change(1);
        } else if (state == 2 || state == 10) {
            loadingView.change(2);
        }
    }

    /**
     * Each delete runs on its own new thread. oemDeleting stops a second request while one is
     * running.
     */
    void deleteOem(final String cdkId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteOemInBackground(cdkId);
            }
        }).start();
    }

    /**
     * True only while a delete request is in flight. A delete started meanwhile returns without
     * sending anything.
     */
    boolean oemDeleting = false;

    /**
     * A logged-out user sends uid 0 and an empty token. Success needs is_success to parse as
     * "true" (case-insensitive). Every path ends with a toast, and the finally block clears the
     * busy flag and schedules the list stop.
     */
    void deleteOemInBackground(String cdkId) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (oemDeleting)
                return;
            oemDeleting = true;
            try {
                OemRequestBean.DelCdkRequestBean delCdk = new OemRequestBean.DelCdkRequestBean();
                AccountBean accountBean = ForumUtil.getAccountBeann(mContext);
                RequestBeanUtil requestBeanUtil = RequestBeanUtil.getInstance(mContext);
                String imei = requestBeanUtil.getImei();
                int uid = 0;
                String token = "";
                if (ForumUtil.isLogined(mContext)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                } else {
                    uid = 0;
                    token = "";
                }

                delCdk.setId("" + cdkId);
                delCdk.setUid("" + uid);
                delCdk.setToken(token);
                delCdk.setImei(imei);
                delCdk.setApp_key(PPayCenter.getAppKey());
                OemResponse<OemData.OemDelCdkData> obj = rpcOemClient.delCdk(delCdk
                        .getParams());
                if (obj != null) {
                    OemData.OemDelCdkData data = obj.getData();
                    if (data != null && Boolean.parseBoolean(data.getIs_success())) {
                        showToast("礼包删除成功");
                        notifyOemDeleted(cdkId);
                    } else {
                        showToast("礼包删除失败");
                    }

                } else {
                    showToast("礼包删除失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("礼包删除失败");
            } finally {
                oemDeleting = false;
                stopXlistRefreshAndLoadMore();
            }
        } else {
            showToast(getString(R.string.net_connect_failed));
            stopXlistRefreshAndLoadMore();
        }
    }

    /**
     * Shows the footer in its failure form, then sets the reload images and message and makes the
     * setNetwork image retry through loading().
     */
    void footerFailed() {
        changeListViewFooterState(true, false, "");
        View loadingFailLayout = listFooterLoadingView
                .findViewById(R.id.loadingFailLayout);
        ImageView relodingimag = (ImageView) loadingFailLayout
                .findViewById(R.id.relodingimag);
        ImageView lodingBackImage = (ImageView) loadingFailLayout
                .findViewById(R.id.lodingBackImage);
        ImageView setNetwork = (ImageView) loadingFailLayout
                .findViewById(R.id.setNetwork);

        TextView failedMessage = (TextView) loadingFailLayout.findViewById(R.id.failedMessage);
        TextView setting = (TextView) loadingFailLayout.findViewById(R.id.setting);

        relodingimag.setVisibility(View.VISIBLE);
        lodingBackImage.setVisibility(View.VISIBLE);
        setNetwork.setVisibility(View.VISIBLE);
        failedMessage.setVisibility(View.VISIBLE);
        setting.setVisibility(View.GONE);

        loadingView.setReloadingVisibility(View.VISIBLE);
        loadingView.setFailedImgVisibility(View.VISIBLE);

        failedMessage.setText("加载失败，再试试吧~");
        relodingimag.setImageResource(R.drawable.cc_net_icon_no_rec);
        setNetwork.setImageResource(R.drawable.cc_net_btn_refresh);

        setNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新加载
                loading();
            }
        });
    }

    /**
     * Footer shown with its loading row.
     */
    void footerLoading() {
        changeListViewFooterState(true, true, "");
    }

    /**
     * Footer shown in its failure form with an empty message.
     */
    void footerNoMore() {
        changeListViewFooterState(true, false, "");
    }

    /**
     * Removes the footer from the list.
     */
    void footerRemove() {
        changeListViewFooterState(false, true, "");
    }

    /**
     * Never returns null. When position is outside sourceData it returns a new DataBean with null
     * data and tabType and zero counters.
     */
    DataBean getCurrentDataBean() {
        DataBean dataBean = new DataBean();
        if (sourceData != null && position < sourceData.size()) {
            dataBean = sourceData.get(position);
        }
        return dataBean;
    }

    // 转圈
    Animation getRefreshAnimation() {
        Animation mAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.cc_net_rotate_repeat_papa);
        mAnimation.setInterpolator(new LinearInterpolator());

        return mAnimation;
    }

    /**
     * Skipped while the hover strip is visible, so a rebuild does not reset it under the user.
     * This strip's scroll callback acts only while it is visible, and the in-list row's acts only
     * while this strip is hidden. That way exactly one strip drives position, offset and scrollX
     * at a time.
     */
    void initTabHover() {
        if (tabHover.getVisibility() == View.VISIBLE)
            return;

        // Two tabs against a threshold of 4 means the strip expands.
        if (tabBeans != null && tabBeans.size() <= tabExpandThreshold) {
            tabHover.setShouldExpand(true);
        } else {
            tabHover.setShouldExpand(false);
        }

        tabHover.setOnForumSlidingTabListener(new SlidingTabGiftLayout.OnForumSlidingTabListener() {
            @Override
            public void onItemClick(int position) {
                Logger.log(TAG, "setOnForumSlidingTabListener",
                        "onItemClick", "position=" + position);
                setSelectTabEvent(position);
            }

            @Override
            public void onScroll(int position, int offsetPx, int scrollX) {
                Logger.log(TAG, "setOnForumSlidingTabListener",
                        "onScroll", "position=" + position, "offset=" + offsetPx,
                        "scrollX=" + scrollX);

                if (tabHover.getVisibility() == View.VISIBLE) {
                    setCurrentScroll(position, offsetPx, scrollX);
                }
            }
        });
        tabHover.setItem(tabBeans);
        tabHover.notifyDataSetChanged();

        tabHover.scrollToChild(position, 0);
        tabHover.scrollTo(scrollX, 0);
        tabHover.postInvalidate();
    }

    /**
     * Besides answering, an offline result shows a toast, switches to the offline state and
     * schedules the list stop, so callers only need to return.
     */
    boolean isNetWorkConnected() {
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            showToast(getString(R.string.net_connect_failed));
            changeLoadingState(9);
            stopXlistRefreshAndLoadMore();
            return false;
        }
        return true;
    }

    /**
     * A null or empty page means no more data, and it also schedules the list stop.
     */
    boolean isNotMore(List<OemBean.OemOemBean> items) {
        boolean notMore = false;
        if (items == null || items.size() == 0) {
            notMore = true;
        }
        if (notMore) {
            stopXlistRefreshAndLoadMore();
        }
        return notMore;
    }

    /**
     * Each call starts a new thread and picks the request by the tab type. A placeholder DataBean
     * with a null type loads nothing.
     */
    void loadForumPostsData(final DataBean dataBean, final int pageCount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (dataBean.tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
                    loadGiftListPage(dataBean, pageCount);
                } else if (dataBean.tabType == GiftTabBean.Type.TAB_TYPE_BOX) {
                    loadGiftBoxPage(dataBean, pageCount);
                }
            }
        }).start();
    }

    /**
     * Cursor paging: pages after the first send the id of the last item held as max_id, with
     * ForumUtil.limit as the count. For example, a list ending in id "88" asks for page 2 with
     * max_id "88", while page 1 sends "". The ad id is the channel code parsed as an int, or 0
     * when there is none.
     */
    void loadGiftListPage(DataBean dataBean, int pageCount) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            // validate rejects duplicate or finished loads, and it also records pageCount in
            // pageLoading as the in-flight page.
            if (validate(dataBean, pageCount)) {
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    stopXlistRefreshAndLoadMore();
                }
                return;
            }

            try {
                OemRequestBean.GetOemByGameIdRequestBean getOem = new OemRequestBean.GetOemByGameIdRequestBean();
                AccountBean accountBean = ForumUtil.getAccountBeann(mContext);
                RequestBeanUtil requestBeanUtil = RequestBeanUtil.getInstance(mContext);
                String imei = requestBeanUtil.getImei();
                String qdCode = MetaUtils.getQdCode(mContext);
                // A channel code that is not numeric throws here. The catch below then shows the
                // load-failure state.
                int adId = StringUtils.isEmpty(qdCode) ? 0 : Integer.parseInt(qdCode);

                String count = "" + ForumUtil.limit;
                int uid = 0;
                String token = "";
                if (ForumUtil.isLogined(mContext)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                } else {
                    uid = 0;
                    token = "";
                }
                String max_id = "";
                List<OemBean.OemOemBean> items = (List<OemBean.OemOemBean>) dataBean.data;
                if (items != null && items.size() > 0 && pageCount != 1) {
                    max_id = items.get(items.size() - 1).getOemId();
                }
                getOem.setUid("" + uid);
                getOem.setToken(token);
                getOem.setImei(imei);
                getOem.setAd_id(adId);
                getOem.setMax_id(max_id);
                getOem.setCount(count);
                getOem.setApp_key(PPayCenter.getAppKey());
                OemResponse<OemData.OemGetOmeByGameIdData> obj = rpcOemClient
                        .getOmeByGameId(getOem.getParams());
                if (obj != null) {
                    OemData.OemGetOmeByGameIdData data = obj.getData();
                    if (data != null && Boolean.parseBoolean(data.getIs_success())) {
                        OemData.OemGetOmeByGameIdUserInfoData userInfo = data
                                .getUser_info();
                        List<OemBean.OemOemBean> pageItems = userInfo == null ? null
                                : userInfo.getOem_arr();
                        // Overwrites the shared game summary, or clears it when user_info is
                        // absent.
                        gameInfo = userInfo == null ? null : userInfo
                                .getGame_arr();
                        processGiftListPage(dataBean, pageCount, pageItems);
                        // An empty page marks the tab finished (-1), so pullLoadCurrentTabData
                        // stops at once until refreshCurrentTabData or an empty tab in
                        // setSelectTabEvent resets it; a page with items lets the next one load.
                        if (data == null
                                || isNotMore(pageItems)) {
                            dataBean.pageLoading = -1;
                            if (pageCount == 1) {
                                // An empty first page switches the overlay off, because the empty
                                // message is shown as a list row by setForumPostViewsData.
                                changeLoadingState(10);
                            }
                            stopXlistRefreshAndLoadMore();
                        } else {
                            // Records the page just loaded, so the next load-more asks for
                            // pageCount + 1.
                            dataBean.pageCount = pageCount;
                            dataBean.pageLoading = 0;
                            changeLoadingState(2);
                        }
                    } else {
                        changeLoadingState(16);
                        String errorMsg = data == null || !StringUtils.isNotEmpty(data.getError_msg()) ? "加载失败" : data.getError_msg();
                        showToast(errorMsg);
                    }
                } else {
                    changeLoadingState(16);

                }
            } catch (Exception e) {
                changeLoadingState(16);
                e.printStackTrace();
            } finally {
                // On failure this clears the in-flight marker, so the same page can be requested
                // again. A finished tab keeps its -1.
                if (dataBean.pageLoading != -1)
                    dataBean.pageLoading = 0;
                stopXlistRefreshAndLoadMore();
            }
        } else {
            showToast(getString(R.string.net_connect_failed));
            changeLoadingState(9);
            stopXlistRefreshAndLoadMore();
        }
    }

    /**
     * Fetches the user's claimed codes in a single request with no cursor or count. Both success
     * branches set pageLoading to -1, so after one reply pullLoadCurrentTabData stops at once
     * until a refresh resets it.
     */
    void loadGiftBoxPage(DataBean dataBean, int pageCount) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {
            if (validate(dataBean, pageCount)) {
                if (!NetWorkUtils.isNetworkConnected(mContext)) {
                    stopXlistRefreshAndLoadMore();
                }
                return;
            }

            try {
                OemRequestBean.MyOemListRequestBean myOem = new OemRequestBean.MyOemListRequestBean();
                AccountBean accountBean = ForumUtil.getAccountBeann(mContext);
                RequestBeanUtil requestBeanUtil = RequestBeanUtil.getInstance(mContext);
                String imei = requestBeanUtil.getImei();

                int uid = 0;
                String token = "";
                if (ForumUtil.isLogined(mContext)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                } else {
                    uid = 0;
                    token = "";
                }

                myOem.setUid("" + uid);
                myOem.setToken(token);
                myOem.setImei(imei);
                myOem.setApp_key(PPayCenter.getAppKey());
                OemResponse<OemData.OemMyOemListData> obj = rpcOemClient
                        .myOemList(myOem.getParams());
                if (obj != null) {
                    OemData.OemMyOemListData data = obj.getData();
                    if (data != null && Boolean.parseBoolean(data.getIs_success())) {
                        OemData.OemMyOemListUserInfoData userInfo = data
                                .getUser_info();
                        List<OemBean.OemOemBean> items = userInfo == null ? null
                                : userInfo.getMy_oem_list();
                        gameInfo = userInfo == null ? null : userInfo
                                .getGame_arr();
                        processGiftBoxPage(dataBean, pageCount, items);
                        if (data == null
                                || isNotMore(items)) {
                            // With no codes on page 1, the overlay is switched off and
                            // setGiftBoxViewsData shows the empty message as a row.
                            dataBean.pageLoading = -1;
                            if (pageCount == 1) {
                                changeLoadingState(10);
                            }
                            stopXlistRefreshAndLoadMore();
                        } else {
                            dataBean.pageCount = pageCount;
                            dataBean.pageLoading = -1;
                            changeLoadingState(2);
                        }
                    } else {
                        changeLoadingState(16);
                        String errorMsg = data == null || !StringUtils.isNotEmpty(data.getError_msg()) ? "加载失败" : data.getError_msg();
                        showToast(errorMsg);
                    }
                } else {
                    changeLoadingState(16);

                }
            } catch (Exception e) {
                changeLoadingState(16);
                e.printStackTrace();
            } finally {
                if (dataBean.pageLoading != -1)
                    dataBean.pageLoading = 0;
                stopXlistRefreshAndLoadMore();
            }
        } else {
            showToast(getString(R.string.net_connect_failed));
            changeLoadingState(9);
            stopXlistRefreshAndLoadMore();
        }
    }

    /**
     * Runs on the main thread as the last step of a rebuild and gives the adapter the same
     * listData object.
     */
    void notifyAdapter() {
        adapter.setItems(listData);
        adapter.notifyDataSetChanged();
        // A tab not finished (after a refresh, or back from the other tab) may load more again.
        if (getCurrentDataBean().pageLoading != -1) {
            listView.showPullLoad();
        }
    }

    /**
     * Any thread may call this. It only queues the rebuild.
     */
    synchronized void notifyAdapterDataChanged() {
        mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
    }

    /**
     * 刷新主体数据
     */
    synchronized void notifyAdapterDataChangedOnUiThread() {
        // Rebuilds from scratch each time. The header and box count updates are queued and run
        // after this rebuild, while the tab row and item rows are added now.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.clear();
        refreshForumView();
        refreshMyBoxCount();
        // The tab row goes in first, so when there are at least two tabs it is row 0, which
        // relocateListTabScroll reads.
        setForumTabs();
        initTabHover();
        setListMain();
        // Queued after the rows are in place, so the adapter sees the complete list.
        mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
    }

    /**
     * Only results carrying OemDetailActivity's result code are handled. The detail JSON is read
     * from the "receivedOemDetail" extra and passed on to refreshOemDetail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == OemDetailActivity.RESULT_CODE_OEMDETAIL) {
            if (data == null) return;
            String oemDetail = data.getStringExtra("receivedOemDetail");
            refreshOemDetail(oemDetail);
        }
    }

    /**
     * mContext and the RPC client are set here because onCreateView and every load use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        rpcOemClient = new RpcOemClient();
    }

    /**
     * Inflates without a parent, then binds views and starts the first load before returning the
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cc_net_mg_forum_forum_gift_main_fragment, null);

        findViews(view);
        afterViews();
        return view;
    }

    /**
     * Requests the page after the last one loaded: pageCount 1 asks for page 2. A tab marked
     * finished only stops the spinners.
     */
    void pullLoadCurrentTabData() {
        if (sourceData != null && position < sourceData.size()) {
            DataBean dataBean = sourceData.get(position);
            if (dataBean.pageLoading == -1) {
                stopXlistRefreshAndLoadMore();
                return;
            }
            loadForumPostsData(dataBean, dataBean.pageCount + 1);
        }
    }

    /**
     * Each claim runs on its own new thread. receivingCdk keeps a second one from sending while
     * one runs.
     */
    void receveCdk(final String oemId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                receveCdkInBackground(oemId);
            }
        }).start();
    }

    /**
     * Read and set under the fragment's lock, so two claim threads cannot both pass the check. It
     * is cleared in the finally block.
     */
    boolean receivingCdk = false;

    /**
     * Every failure path dismisses the loading dialog. On success, showDialogOnUiThread dismisses
     * it just before the code dialog appears, and the success toast is queued after the dialog
     * post.
     */
    void receveCdkInBackground(String oemId) {
        if (NetWorkUtils.isNetworkConnected(mContext)) {

            synchronized (this) {
                if (receivingCdk)
                    return;
                receivingCdk = true;
            }
            try {
                OemRequestBean.ReceiveCdkRequestBean receiveCdk = new OemRequestBean.ReceiveCdkRequestBean();
                AccountBean accountBean = ForumUtil.getAccountBeann(mContext);
                RequestBeanUtil requestBeanUtil = RequestBeanUtil.getInstance(mContext);
                String imei = requestBeanUtil.getImei();

                int uid = 0;
                String token = "";
                if (ForumUtil.isLogined(mContext)) {
                    uid = accountBean.getUid();
                    token = accountBean.getToken();
                } else {
                    uid = 0;
                    token = "";
                }

                receiveCdk.setUid("" + uid);
                receiveCdk.setToken(token);
                receiveCdk.setImei(imei);
                receiveCdk.setOem_id(oemId);
                receiveCdk.setApp_key(PPayCenter.getAppKey());
                OemResponse<OemData.OemReceiveCdkData> obj = rpcOemClient.receiveCdk(receiveCdk
                        .getParams());
                if (obj != null) {
                    OemData.OemReceiveCdkData data = obj.getData();
                    if (data != null && Boolean.parseBoolean(data.getIs_success()) && data.getUser_info() != null) {
                        processReceiveCdk(oemId, data.getUser_info());
                        showToast("礼包码获取成功");
                    } else {
                        String errorMsg = data == null ? null : data.getError_msg();
                        if (StringUtils.isEmpty(errorMsg)) {
                            errorMsg = "礼包码获取失败";
                        }
                        showToast(errorMsg);
                        dialog.dismiss();
                    }
                } else {
                    showToast("礼包码获取失败");
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            } finally {
                receivingCdk = false;
            }

        } else {
            showToast(getString(R.string.net_connect_failed));
            dialog.dismiss();
        }
    }


    /**
     * Preferences used to decide whether type-"5" gifts are listed. It is assigned at the start of
     * afterViews.
     */
    PrefUtil prefDef;

    /**
     * Builds the total and weekly-new counts sentence and colours each number. The first number is
     * found with indexOf and the second with lastIndexOf, so for "12" and "2" the text
     * "礼包总数12款，本周新增2款" colours "12" and the final "2", not the 2 inside "12". Missing counts show
     * as "0".
     */
    void refresCdkNum() {
        String oem_count = "0";
        String new_add_oem_count = "0";
        if (gameInfo != null) {
            oem_count = StringUtils.isNotEmpty(gameInfo.getOem_count()) ? gameInfo.getOem_count() : "0";
            new_add_oem_count = StringUtils.isNotEmpty(gameInfo.getNew_add_oem_count()) ? gameInfo.getNew_add_oem_count() : "0";
        }
        String text = String.format("礼包总数%s款，本周新增%s款", oem_count, new_add_oem_count);
        SpannableString styledText = new SpannableString(text);
        int index = text.indexOf(oem_count);
        int length = oem_count.length();
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#e34606")), index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        index = text.lastIndexOf(new_add_oem_count);
        length = new_add_oem_count.length();
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#e34606")), index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        oemDesc.setText(styledText);
    }

    /**
     * Starts the refresh icon spin. STOP_LISTVIEW clears it once the list stop arrives.
     */
    void refresh() {
        startRefreshAnim();

        doRefresh();
    }

    /**
     * Resets the tab's paging, so the finished flag and the in-flight page are cleared, then loads
     * page 1, which replaces the tab's list on success.
     */
    void refreshCurrentTabData() {
        if (sourceData == null) {
            return;
        }
        if (position < sourceData.size()) {
            DataBean dataBean = sourceData.get(position);
            if (dataBean != null) {
                dataBean.pageCount = 0;
                dataBean.pageLoading = 0;
                loadForumPostsData(dataBean, 1);

            }
        }
    }

    /**
     * Shows the hover tab strip once the first visible list item index is 2 or more and there are
     * at least two tabs, and moves it to the saved scroll. Above that point it is hidden.
     */
    void refreshTabHoverVisivbility(int firstVisibleItem) {
        if (firstVisibleItem >= 2) {
            if (tabBeans != null && tabBeans.size() > 1
                    && tabHover.getVisibility() != View.VISIBLE) {
                tabHover.setVisibility(View.VISIBLE);
                relocateHoverTabScroll();
            }
        } else {
            if (tabHover.getVisibility() == View.VISIBLE) {
                tabHover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After a scroll on one strip, this updates the other one: the in-list row while the hover
     * strip is visible, or the hover strip while it is hidden.
     */
    void refreshTabState() {
        if (tabHover.getVisibility() == View.VISIBLE) {
            relocateListTabScroll();
        } else {
            relocateHoverTabScroll();
        }
    }

    /**
     * Moves the hover strip to the saved tab, offset and horizontal scroll.
     */
    void relocateHoverTabScroll() {
        tabHover.scrollToChild(position, offset);
        tabHover.scrollTo(scrollX, 0);
        tabHover.postInvalidate();
    }

    /**
     * Copies the saved tab, offset and scroll into row 0's payload when that row has type 27. It
     * needs two tabs, matching setForumTabs, and does nothing for other row types.
     */
    void relocateListTabScroll() {

        if (tabBeans == null || tabBeans.size() < 2)
            return;

        GiftAdapter.ViewBean bean = listData.get(0);

        if (bean.getType() == 27) {
            GiftAdapter.ViewBean.ForumTab forumTab = (GiftAdapter.ViewBean.ForumTab) bean.getObj();

            if (forumTab.position != position
                    || forumTab.offset != offset
                    || forumTab.scrollX != scrollX ) {
                forumTab.position = position;
                forumTab.offset = offset;
                forumTab.scrollX = scrollX;
            }
        }
    }

    /**
     * Saves the scroll reported by the strip that is driving and mirrors it onto the other.
     */
    void setCurrentScroll(int position, int offsetPx, int scrollX) {
        this.position = position;
        this.offset = offsetPx;
        this.scrollX = scrollX;
        refreshTabState();
    }

    /**
     * Adds the in-list tab row (type 27) with the current tab, offset and scroll. Its scroll
     * callback is applied only while the hover strip is hidden. With fewer than two tabs no row is
     * added.
     */
    void setForumTabs() {
        if (tabBeans == null || tabBeans.size() < 2)
            return;
        SlidingTabGiftLayout.OnForumSlidingTabListener l = new SlidingTabGiftLayout.OnForumSlidingTabListener() {
            @Override
            public void onItemClick(int position) {
                Logger.log("GiftAdapter", "setOnForumSlidingTabListener",
                        "onItemClick", "position=" + position);

                setSelectTabEvent(position);
            }

            @Override
            public void onScroll(int position, int offsetPx, int scrollX) {
                Logger.log("GiftAdapter", "setOnForumSlidingTabListener",
                        "onScroll", "position=" + position, "offset=" + offsetPx,
                        "scrollX=" + scrollX);

                if (tabHover.getVisibility() != View.VISIBLE) {
                    setCurrentScroll(position, offsetPx, scrollX);
                }
            }
        };
        GiftAdapter.ViewBean bean = new GiftAdapter.ViewBean(27, new GiftAdapter.ViewBean.GiftTab(tabBeans, l, position, offset, scrollX));
        listData.add(bean);
    }

    /**
     * Switches tabs. A tab with no items clears its finished flag and loads page 1 with the header
     * spinner. A tab with items is rebuilt from memory and its saved list position is restored.
     */
    void setSelectTabEvent(final int position) {

        this.position = position;
        tabHover.scrollToChild(this.position, 0);

        boolean shouldRefresh = false;

        DataBean bean = getCurrentDataBean();

        int firstVisible = bean.firstVisiblePosition;
        int firstTop = bean.firstVisiblePositionTopY;
        if (bean.tabType == GiftTabBean.Type.TAB_TYPE_GIFT) {
            List<OemBean.OemOemBean> posts = (List<OemBean.OemOemBean>) bean.data;
            shouldRefresh = posts == null || posts.size() == 0;
            if (shouldRefresh) {
                bean.pageLoading = 0;
            }

        } else if (bean.tabType == GiftTabBean.Type.TAB_TYPE_BOX) {
            List<OemBean.OemOemBean> posts = (List<OemBean.OemOemBean>) bean.data;
            shouldRefresh = posts == null || posts.size() == 0;
            if (shouldRefresh) {
                bean.pageLoading = 0;
            }
        } else {
            List<OemBean.OemOemBean> posts = (List<OemBean.OemOemBean>) bean.data;
            shouldRefresh = posts == null || posts.size() == 0;
            if (shouldRefresh) {
                bean.pageLoading = 0;
            }
        }

        if (shouldRefresh) {
            listViewRefreshListener.onRefresh();
            if (!listView.isRefreshing()) {
                listView.showHeaderLoading();
            }
        } else {
            // The list is only repositioned when it is scrolled past row 2. For example, a saved
            // position of 1 with a current position of 5 jumps to row 2 at top 0, while a saved 7
            // returns to row 7 at its saved offset.
            int currentFirstVisible = listView.getFirstVisiblePosition();
            mHandler.sendEmptyMessage(NOTIFY_DATA_CHANGED);
            if (currentFirstVisible > 2) {
                if (firstVisible <= 2) {
                    listView.setSelectionFromTop(2, 0);
                } else {
                    listView.setSelectionFromTop(firstVisible, firstTop);
                }
            }
        }
    }

    /**
     * Created once and reused. Each show replaces its confirm action with a delete of the cdkId it
     * was opened for.
     */
    private OemConfirmDialog confirmDialog;

    void showDeleteOemConfirm(final String cdkId) {
        if (confirmDialog == null) {
            confirmDialog = new OemConfirmDialog(mContext);
        }
        // A second delete request while the dialog is open is ignored, so the first cdkId stays
        // bound.
        if (!confirmDialog.isShowing()) {
            confirmDialog.showConfirmDeleteOem(cdkId);
        }
    }

    /**
     * Any thread may call this. The dialog is built on the handler's thread.
     */
    void showDialog(final OemBean.OemOemBean data, final int type) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showDialogOnUiThread(data, type);
            }
        });
    }

    private MyDialog myDialog;

    /**
     * Builds a new code dialog on each call. Type 1 shows the just-claimed layout, and type 2
     * shows the already-claimed layout with the end time. The end time must be numeric when set,
     * and with no end time the time line is hidden. The copy button puts the code on the
     * clipboard.
     */
    void showDialogOnUiThread(final OemBean.OemOemBean data, int type) {
        myDialog = new MyDialog(mContext, R.style.MyDialog);
        myDialog.setContentView(R.layout.cc_net_save_code_dialog);
        Button cancle = (Button) myDialog.findViewById(R.id.dialog_button_cancle);
        Button ok = (Button) myDialog.findViewById(R.id.dialog_button_ok);

        LinearLayout layoutTop = (LinearLayout) myDialog.findViewById(R.id.layoutTop);
        LinearLayout layoutBottom = (LinearLayout) myDialog.findViewById(R.id.layoutBottom);

        TextView tip_title = (TextView) myDialog.findViewById(R.id.tip_title);
        TextView saveCodeTv = (TextView) myDialog.findViewById(R.id.saveCodeTv);
        TextView code = (TextView) myDialog.findViewById(R.id.saveCodeContent);
        TextView time = (TextView) myDialog.findViewById(R.id.dialog_time);
        final String gitCode = data.getCdk_code();
        long endTime = 0;
        if (StringUtils.isNotEmpty(data.getOem_end_time())) {
            endTime = Long.parseLong(data.getOem_end_time());
        }


        if (type == 1) {
            layoutTop.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
            tip_title.setText("领号成功");
        } else if (type == 2) {
            tip_title.setText("已领取");
            layoutTop.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);

            time.setText(DateUtils.longToStrTime(endTime));
        }

        code.setText(gitCode);
        ok.setText("关闭");
        cancle.setText("下载游戏");
        cancle.setVisibility(View.GONE);

        if (StringUtils.isEmpty(data.getOem_end_time())) {
            time.setVisibility(View.GONE);
        }

        saveCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) v.getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(gitCode);
                ToastUtils.getInstance(v.getContext()).showToastSystem(
                        gitCode + "已复制到剪贴板");
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myDialog != null && myDialog.isShowing())
                    myDialog.dismiss();
            }
        });
        // The loading dialog from the claim flow is dismissed here, just before the result
        // appears.
        if (myDialog != null && !myDialog.isShowing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            myDialog.show();
        }

    }

    /**
     * Any thread may call this. The toast is shown later on the handler's thread.
     */
    void showToast(String msg) {
        Message message = mHandler.obtainMessage();
        message.what = SHOW_TOAST;
        message.obj = msg;
        message.sendToTarget();
    }

    void showToastOnUiThread(String msg) {
        ToastUtils.getInstance(mContext).showToastSystem(msg);
    }

    void startRefreshAnim() {
        Animation animation = getRefreshAnimation();
        if (animation != null) {
            refreshImg.clearAnimation();
            refreshImg.startAnimation(animation);
        }

    }

    void stopRefreshAnim() {
        refreshImg.clearAnimation();
    }

    /**
     * Each call queues its own delayed stop, so several calls in one load stop the list several
     * times, each 2000 ms after its call.
     */
    void stopXlistRefreshAndLoadMore() {
        mHandler.sendEmptyMessageDelayed(STOP_LISTVIEW, 2000);
    }

    /**
     * 检测是否可以进行请求数据
     *
     * @return true 不能请求数据，false 可以请求数据
     */
    boolean validate(final DataBean dataBean, int pageCount) {
        // A null DataBean is always allowed through, and it also sets initTabFinished, which
        // blocks every later non-null load.
        if (dataBean == null) {
            if (initTabFinished == 0 || initTabFinished == -1) {
                initTabFinished = 1;
                return false;
            }
            return false;
        }

        if (initTabFinished != 0) {
            return true;
        }

        if (dataBean.pageLoading == -1) {
            stopXlistRefreshAndLoadMore();
            return true;
        }

        // The same page already in flight is rejected. With pageLoading 2, a request for page 2
        // returns true, while page 3 is accepted and becomes the new in-flight page.
        if (pageCount == dataBean.pageLoading) {
            return true;
        } else {
            dataBean.pageLoading = pageCount;
        }

        return false;
    }

    /**
     * Per-tab state: data holds the tab's List of OemOemBean, and pageCount is the last page
     * loaded successfully. firstVisiblePosition and firstVisiblePositionTopY are the list position
     * that setSelectTabEvent restores.
     */
    class DataBean {
        public Object data;
        public int pageCount;
        /**
         * 0：未加载 -1：加载完毕了 xx：加载到xx了
         */
        public int pageLoading;
        public int firstVisiblePosition;
        public int firstVisiblePositionTopY;
        //当前标签的类型
        public GiftTabBean.Type tabType;
        public Object data1;
    }

    /**
     * Two-button confirm dialog for deleting a claimed code. The cancel button only closes it.
     */
    class OemConfirmDialog extends ForumDialog {

        public OemConfirmDialog(Context context) {
            super(context);
            initWithContext(context);
        }

        private void initWithContext(Context context) {
            setPositiveText("确定");
            setNegativeText("取消");
            setContentVisibility(View.GONE);
            setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OemConfirmDialog.this.dismiss();
                }
            });
        }

        /**
         * Replaces the confirm action with one that starts the delete for cdkId and then closes
         * the dialog.
         */
        public void showConfirmDeleteOem(final String cdkId) {
            setTitle("确定要删除礼包？");
            setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteOem(cdkId);
                    OemConfirmDialog.this.dismiss();
                }
            });
            show();
        }
    }

    /**
     * Descriptor for one tab. type drives behaviour, tab_type holds the type's name string, and
     * tab_name is the label, which can change as the box count changes.
     */
    public static class GiftTabBean {
        private String tab_name;//标签名称
        private String tab_type;//标签类型
        private Type type;

        public String getTab_name() {
            return tab_name;
        }

        public String getTab_type() {
            return tab_type;
        }

        public Type getType() {
            return type;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public void setTab_type(String tab_type) {
            this.tab_type = tab_type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        /**
         * Each tab type pairs a name string, copied into tab_type, with two drawable ids for the
         * tab's images.
         */
        public enum Type {
            TAB_TYPE_GIFT("gift_list", new int[]{R.drawable.cc_net_f_tab_new_gift_normal, R.drawable.cc_net_f_tab_new_gift_selected}),
            TAB_TYPE_BOX("gift_box", new int[]{R.drawable.cc_net_f_tab_gift_box_normal, R.drawable.cc_net_f_tab_gift_box_selected});

            String name;
            int[] tabResIds;

            Type(String name, int[] tabResIds) {
                this.name = name;
                this.tabResIds = tabResIds;
            }

            public String getName() {
                return name;
            }

            public int[] getTabResIds() {
                return tabResIds;
            }
        }
    }

}
