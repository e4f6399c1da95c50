/*
 * Lists the current account's gift packages fetched through RpcOemClient, under a header showing
 * the game's icon and name and a highlighted package count, and lets the user delete a package
 * after a confirmation dialog. Each fetch and each delete runs on a new plain thread. Results are
 * merged into oems, copied into listData as adapter rows, and handed to the main thread through
 * mHandler, which also stops the list's refresh and load-more spinners and shows toasts. pageCount
 * and pageLoading are shared between threads to track the last loaded page and the page in flight,
 * with -1 in pageLoading meaning loading is finished. Loading starts from onCreate through
 * afterViews and loading(), and pulling to refresh restarts at page 1.
 */
package com.pelderia.pay.pa.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelderia.pay.R;
import com.pelderia.pay.adapter.ForumAdapter;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.NetWorkUtils;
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
import com.pelderia.pay.widget.RoundedImageView;
import com.pelderia.pay.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class OemListActivity extends BaseFragmentActivity {
	private String TAG = this.getClass().getSimpleName();

	/**
	 * Last page merged successfully; load-more asks for pageCount + 1.
	 */
	int pageCount;
	/**
	 * Page being fetched, 0 when none, or -1 once loading is finished; validate() uses it to drop
	 * duplicate requests, and the STOP_LISTVIEW handler marks the list as having no more when it
	 * is -1.
	 */
	int pageLoading;

	/**
	 * Game shown in the header, replaced on every successful response, and may become null.
	 */
	OemBean.OemGameBean gameInfo;

	/**
	 * Packages merged from every loaded page; the source of listData and of the header count.
	 */
	List<OemBean.OemOemBean> oems;

	RelativeLayout actionbarLayout;

	TextView layout_title;

	View bottom;

	IXListViewRefreshListener listViewRefreshListener;

	ForumLoadingView loadingView;

	XListView listView;

	/**
	 * Rows rebuilt from oems by notifyAdapterDataChanged on a worker thread and read on the main
	 * thread in notifyAdapter.
	 */
	volatile List<ForumAdapter.ViewBean> listData;

	ForumAdapter adapter;

	RoundedImageView oemIcon;

	TextView oemName;

	TextView oemDesc;

	RpcOemClient rpcOemClient;

	// 礼包维护
	private OemConfirmDialog confirmDialog;
	final int STOP_LISTVIEW = 0x01;
	final int NOTIFY_ADAPTER = 0x02;
	final int SHOW_TOAST = 0x03;
	/**
	 * Created without a Looper argument, so it handles messages on the thread that builds the
	 * activity; worker threads reach the UI through it.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == STOP_LISTVIEW) {
				// Both spinners are stopped whatever started them, since one message serves
				// refresh, load-more and delete.
				listView.stopRefresh();
				listView.stopLoadMore();
				if (pageLoading == -1) {
					listView.setNoMore();
				}
			} else if (msg.what == NOTIFY_ADAPTER) {
				notifyAdapter();
			} else if(msg.what == SHOW_TOAST){
				String message = (String) msg.obj;
				showToastOnUiThread(message);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rpcOemClient = new RpcOemClient();
		findViews();
		afterViews();
	}

	private void findViews() {
		setContentView(R.layout.cc_net_mg_forum_forum_gift_package_activity);
		View backImage = findViewById(R.id.back_image);
		actionbarLayout = (RelativeLayout) findViewById(R.id.actionbarLayout);
		layout_title = (TextView) findViewById(R.id.layout_title);
		bottom = findViewById(R.id.bottom);
		loadingView = (ForumLoadingView) findViewById(R.id.loadingView);
		listView = (XListView) findViewById(R.id.papa_listView);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back_image();
			}
		});
	}

	/**
	 * Runs on the handler thread: redraws the header, shows the empty state (10) when oems is null
	 * or empty, then gives the adapter the rebuilt rows.
	 */
	void notifyAdapter() {
		refreshForumView();
		if (oems == null || oems.size() == 0) {
			loadingView.reset();
			changeLoadingState(10);
		}
		adapter.setItems(listData);
		adapter.notifyDataSetChanged();
	}

	// loading states: 1 loading, 2 hidden, 9 no network, 10 no data, 16 load failed
	void changeLoadingState(int loadingState) {

		// Default images, which states 10 and 16 below replace.
		loadingView.setFailedReloadingRes(R.drawable.cc_net_reload_butn_selector);
		loadingView.setFailedImgRes(R.drawable.cc_net_set_net_butn);
		if (loadingState == 9) {
			// No network: the event button opens wireless settings, and reloading retries the
			// whole load.
			loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {
				@Override
				public void onEvent(View v) {
					super.onEvent(v);
					ForumUtil.goWirelessSettings(v.getContext());
				}

				@Override
				public void onReloading() {
					loading();
				}
			});
			loadingView.change(9);
		} else if (loadingState == 10) {
			loadingView.change(10);
			loadingView.setFailedMsg("您还没有领取过礼包哦~");
			loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {
				@Override
				public void onEvent(View v) {
					if (v.getId() == R.id.setNetwork) {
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
		} else if (loadingState == 16) {
			// A load failure reuses the view's state 10 layout with a failure message; only a view
			// with id setNetwork retries.
			loadingView.change(10);
			loadingView.setFailedMsg("加载失败，再试试吧~");
			loadingView.setListener(new ForumLoadingView.ForumLoadingStateListener() {
				@Override
				public void onEvent(View v) {
					if (v.getId() == R.id.setNetwork) {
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
		} else if (loadingState == 2) {
			loadingView.change(2);
		} else if (loadingState == 1) {
			loadingView.change(1);
		}
	}

	void stopXlistRefreshAndLoadMore() {
		// The stop runs 2000 ms later on the handler, so the spinners stay visible that long after
		// a fetch ends; each call queues another stop.
		mHandler.sendEmptyMessageDelayed(STOP_LISTVIEW, 2000);
	}

	private void initActionBar() {
		layout_title.setText("礼包箱");
	}

	private void initListHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.cc_net_mg_forum_forum_gift_package_header, null);
		oemIcon = (RoundedImageView) headerView.findViewById(R.id.oemIcon);
		oemName = (TextView) headerView.findViewById(R.id.oemName);
		oemDesc = (TextView) headerView.findViewById(R.id.oemDesc);
		listView.addHeaderView(headerView);
	}

	private void initListView() {
		initListHeaderView();
		listView.setPreLoadCount(ForumUtil.preloadCount);
		listView.setPullLoadEnable(new IXListViewLoadMore() {

			@Override
			public void onLoadMore() {
				// Fetches only when connected; otherwise isNetWorkConnected shows the no-network
				// state and stops the spinners.
				if (isNetWorkConnected()) {
					pullLoadCurrentTabData();
				}
			}
		});
		listViewRefreshListener = new IXListViewRefreshListener() {

			@Override
			public void onRefresh() {
				if (isNetWorkConnected()) {
					refreshCurrentTabData();
				}
			}
		};
		listView.setPullRefreshEnable(listViewRefreshListener);
		listData = new ArrayList<ForumAdapter.ViewBean>();
		adapter = new ForumAdapter(OemListActivity.this);
		listView.setAdapter(adapter);
		mListListener = new ForumAdapter.ForumListener() {
			@Override
			public void onOemDelete(final String cdkId) {
				super.onOemDelete(cdkId);
				// Row delete requests go through the confirmation dialog rather than straight to
				// the server.
				showDeleteOemConfirm(cdkId);
			}
		};
		adapter.setForumListener(mListListener);
	}

	void showDeleteOemConfirm(final String cdkId) {
		// The dialog is built once and reused; a request while it is showing is ignored.
		if (confirmDialog == null) {
			confirmDialog = new OemConfirmDialog(this);
		}
		if (!confirmDialog.isShowing()) {
			confirmDialog.showConfirmDeleteOem(cdkId);
		}
	}

	ForumAdapter.IForumListener mListListener;

	private void initViews() {
		changeLoadingState(1);
		initListView();
	}

	void back_image() {
		finish();
	}

	private void clearMemory() {
		listData.clear();
		if (oems != null) {
			oems.clear();
		}
		// Drops pending stop, notify and toast messages so none run against views after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		listViewRefreshListener = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearMemory();
	}

	void afterViews() {
		initActionBar();
		initViews();
		// Draws the header before any data, so the count reads 0 and no game is shown until the
		// first response.
		refreshForumView();
		loadingView.reset();
		loading();
	}

	void pullLoadCurrentTabData() {
		// Every successful load sets pageLoading to -1, so afterwards load-more only stops the
		// spinners; a refresh resets it and allows fetching again.
		if (pageLoading == -1) {
			stopXlistRefreshAndLoadMore();
			return;
		}
		int loadPage = pageCount + 1;
		loadForumPostsData(loadPage);
	}

	/**
	 * Returns true when the request should be skipped: loading is finished (-1) or this page is
	 * already in flight. Otherwise it claims the page by storing it and returns false. Example:
	 * two requests for page 2; the first sets pageLoading to 2, the second sees 2 and is dropped.
	 */
	boolean validate(int page) {
		if (pageLoading == -1) {
			stopXlistRefreshAndLoadMore();
			return true;
		}
		if (page == pageLoading) {
			return true;
		}
		pageLoading = page;
		return false;
	}

	boolean isNotMore(List<OemBean.OemOemBean> postBeans) {
		boolean state = postBeans == null || postBeans.size() == 0;
		if (state) {
			stopXlistRefreshAndLoadMore();
		}
		return state;
	}

	boolean isNetWorkConnected() {
		if (!NetWorkUtils.isNetworkConnected(getBaseContext())) {
			showToast(getString(R.string.net_connect_failed));
			changeLoadingState(9);
			stopXlistRefreshAndLoadMore();
			return false;
		}
		return true;
	}

	void refreshCurrentTabData() {
		// Resetting both counters lifts the -1 mark so validate lets page 1 through.
		pageCount = 0;
		pageLoading = 0;
		loadForumPostsData(1);
	}

	void showToast(String message) {
		// Posted through the handler so background threads can ask for toasts.
		Message msg = mHandler.obtainMessage();
		msg.what = SHOW_TOAST;
		msg.obj = message;
		msg.sendToTarget();
	}

	void showToastOnUiThread(String message) {
		ToastUtils.getInstance(this).showToastSystem(message);
	}

	void loadForumPostsData(final int page) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				OemListActivity.this.loadForumPostsDataInBackground(page);
			}
		}).start();
	}

	void loadForumPostsDataInBackground(int page) {
		// The network is checked again on the worker, as it may have dropped since the caller's
		// check.
		if (NetWorkUtils.isNetworkConnected(OemListActivity.this)) {
			if (validate(page)) {
				return;
			}
			try {
				OemRequestBean.MyOemListRequestBean requestBean = new OemRequestBean.MyOemListRequestBean();
				AccountBean accountBean = ForumUtil.getAccountBeann(this); // 账号
				RequestBeanUtil.getInstance(this);
				String imei = RequestBeanUtil.getImei();// 设备号
				// Without login the request carries uid "0" and an empty token, along with the
				// device imei and the app key.
				int uid = 0;
				String token = "";

				if (ForumUtil.isLogined(this)) {
					uid = accountBean.getUid();
					token = accountBean.getToken();
				}

				requestBean.setUid(uid + "");
				requestBean.setToken(token);
				requestBean.setImei(imei);
				requestBean.setApp_key(PPayCenter.getAppKey());

				OemResponse<OemData.OemMyOemListData> oemBeanResponse = rpcOemClient.myOemList(requestBean.getParams());
				if (oemBeanResponse != null) {

					OemData.OemMyOemListData data = oemBeanResponse.getData();
					// Success needs data and an is_success that Boolean.parseBoolean reads as
					// true, that is "true" in any letter case; anything else, null included, takes
					// the failure branch.
					if (data != null && Boolean.parseBoolean(data.getIs_success())) {
						OemData.OemMyOemListUserInfoData userInfo = data.getUser_info();
						List<OemBean.OemOemBean> my_oem_list = userInfo == null ? null : userInfo.getMy_oem_list();
						gameInfo = userInfo == null ? null : userInfo.getGame_arr();
						// Merges and redraws before choosing the next state, so an empty first
						// page still clears old packages.
						processPost(page, my_oem_list);
						if (data == null || isNotMore(my_oem_list)) {
							pageLoading = -1;
							// Only an empty first page shows the empty state; an empty later page
							// keeps the rows already shown.
							if (page == 1) {
								changeLoadingState(10);
							}
							stopXlistRefreshAndLoadMore();
							return;
						}
						// A non-empty page records pageCount but also sets pageLoading to -1, so
						// load-more stops without fetching until the next refresh.
						pageCount = page;
						pageLoading = -1;
						changeLoadingState(2);
						return;
					} else {
						changeLoadingState(16);
						String errorMsg = "加载失败";
						if (data != null && StringUtils.isNotEmpty(data.getError_msg())) {
							errorMsg = data.getError_msg();
						}
						showToast(errorMsg);
					}
				} else {
					changeLoadingState(16);
				}

			} catch (Exception e) {
				changeLoadingState(16);
				e.printStackTrace();
			} finally {
				// After a failure this frees the in-flight marker so the same page can be tried
				// again; the early returns above also pass through here but keep -1.
				if (pageLoading != -1) {
					pageLoading = 0;
				}
				stopXlistRefreshAndLoadMore();
			}
		} else {
			showToast(getString(R.string.net_connect_failed));
			changeLoadingState(9);
			stopXlistRefreshAndLoadMore();
		}
	}

	/**
	 * Synchronized so that clearing and refilling listData from fetch and delete threads does not
	 * interleave.
	 */
	synchronized void notifyAdapterDataChanged() {
		if (listData == null) {
			listData = new ArrayList<ForumAdapter.ViewBean>();
		}
		listData.clear();
		setNormalPost();
		mHandler.sendEmptyMessage(NOTIFY_ADAPTER);
	}

	private void loadSrvData() {
		refreshCurrentTabData();
	}

	private void loading() {
		changeLoadingState(1);
		if (NetWorkUtils.isNetworkConnected(OemListActivity.this)) {
			loadSrvData();
		} else {
			showToast(getString(R.string.net_connect_failed));
			changeLoadingState(9);
		}
	}

	void setNormalPost() {
		setForumPostViewsData(oems);
	}

	private void setForumPostViewsData(List<OemBean.OemOemBean> postBeans) {
		if (postBeans == null || postBeans.size() == 0)
			return;
		for (int i = 0; i < postBeans.size(); i++) {
			// Only the first row gets the top padding flag.
			setPostViewData(i == 0, postBeans.get(i));
		}
	}

	private void processPost(int page, List<OemBean.OemOemBean> posts) {
		if (oems == null) {
			oems = new ArrayList<OemBean.OemOemBean>();
		}
		// An empty first page (a refresh after all were removed) leaves no stale packages.
		if (page == 1 && (posts == null || posts.size() == 0)) {
			oems.clear();
		}
		if (posts != null && posts.size() != 0) {
			if (page == 1) {
				// A non-empty first page replaces every earlier package; later pages append.
				oems.clear();
				pageCount = 1;
			}
			oems.addAll(posts);
		}
		stopXlistRefreshAndLoadMore();
		notifyAdapterDataChanged();
	}

	private void setPostViewData(boolean paddingTop, OemBean.OemOemBean oemBean) {
		ForumAdapter.ViewBean forumBean = new ForumAdapter.ViewBean(28, new ForumAdapter.ViewBean.GiftPackageItem(paddingTop, oemBean));
		listData.add(forumBean);
	}

	private void refreshForumView() {
		if (gameInfo != null) {
			String icon = gameInfo.getGame_icon();
			String name = gameInfo.getGame_name();
			ImageLoader.loadAsBitmap(oemIcon, icon);
			oemName.setText(name);
		}
		refresCdkNum();
	}

	void refresCdkNum() {
		String oemSize = "0";
		if (oems != null) {
			oemSize = oems.size() + "";
		}
		// The count text is formatted into receive_cdk_count, and its first occurrence in the
		// result is colored. Example: 12 packages gives oemSize "12"; start is where "12" first
		// appears and end is start + 2.
		String oemNums = getResources().getString(R.string.receive_cdk_count, oemSize);
		SpannableString msp = new SpannableString(oemNums);
		int start = oemNums.indexOf(oemSize);
		int end = start + oemSize.length();
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#e34606")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		oemDesc.setText(msp);
	}

	boolean oemDeleting = false;

	void deleteOem(String cdkId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				deleteOemInBackground(cdkId);
			}
		}).start();
	}

	void deleteOemInBackground(String cdkId) {
		if (NetWorkUtils.isNetworkConnected(OemListActivity.this)) {
			// Only one delete runs at a time; a request arriving while one is running is dropped
			// without a message.
			if (oemDeleting) return;
			oemDeleting = true;
			try {
				OemRequestBean.DelCdkRequestBean requestBean = new OemRequestBean.DelCdkRequestBean();
				AccountBean accountBean = ForumUtil.getAccountBeann(this);//账号
				int uid = 0;
				String token = "";
				RequestBeanUtil.getInstance(this);
				String imei = RequestBeanUtil.getImei();// 设备号
				if (ForumUtil.isLogined(this)) {
					uid = accountBean.getUid();
					token = accountBean.getToken();
				}
				// "" + cdkId turns a null id into the text "null".
				requestBean.setId(cdkId + "");
				requestBean.setUid(uid + "");
				requestBean.setToken(token);
				requestBean.setImei(imei);
				requestBean.setApp_key(PPayCenter.getAppKey());

				OemResponse<OemData.OemDelCdkData> cdkBeanResponse = rpcOemClient.delCdk(requestBean.getParams());
				if (cdkBeanResponse != null) {
					OemData.OemDelCdkData data = cdkBeanResponse.getData();
					if (data != null && Boolean.parseBoolean(data.getIs_success())) {
						showToast("礼包删除成功");
						// The list is updated locally rather than fetched again; the header count
						// changes when NOTIFY_ADAPTER is handled.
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
				// Cleared in finally so a failed or throwing request does not block later deletes.
				oemDeleting = false;
				stopXlistRefreshAndLoadMore();
			}
		} else {
			showToast(getString(R.string.net_connect_failed));
			stopXlistRefreshAndLoadMore();
		}
	}

	void notifyOemDeleted(String cdkId) {
		// Removing inside the for-each is only safe because the loop breaks right after; iterating
		// on would throw ConcurrentModificationException. Only the first package whose cdk_id
		// equals cdkId is removed.
		for (OemBean.OemOemBean oem : oems) {
			if (oem.getCdk_id().equals("" + cdkId)) {
				oems.remove(oem);
				notifyAdapterDataChanged();
				break;
			}
		}
	}

	/**
	 * Confirmation dialog reused for every delete; its content area is hidden, leaving the title
	 * and the two buttons.
	 */
	class OemConfirmDialog extends ForumDialog {

		public OemConfirmDialog(Context context) {
			super(context);
			initWithContext(context);
		}

		private void initWithContext(Context base) {
			setPositiveText("确定");
			setNegativeText("取消");
			setContentVisibility(View.GONE);
			setNegativeListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		public void showConfirmDeleteOem(final String cdkId) {
			setTitle("确定要删除礼包？");
			// The positive listener is replaced on each show so it deletes the id passed this
			// time; it starts the delete in the background and closes at once, before the result
			// arrives.
			setPositiveListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteOem(cdkId);
					dismiss();
				}
			});
			show();
		}

	}
}
