package com.pelderia.pay.pa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelderia.pay.R;
import com.pelderia.pay.callback.CommonWebCallback;
import com.pelderia.pay.callback.FragmentCallBack;
import com.pelderia.pay.core.ForumUtil;
import com.pelderia.pay.core.ImageLoader;
import com.pelderia.pay.core.IntentUtil;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.dto.BuoyBean;
import com.pelderia.pay.pa.service.FloatWindowService;
import com.pelderia.pay.widget.LJWebView;

import java.util.List;

/**
 * The user centre: one tab per entry of the menu the server sent at login
 * (IntentUtil.getMainTabs(), in that order), opened on the tab whose index is the String extra
 * "key". The gift tab shows GiftMainFragment, the forum tab ActivityFragment, every other tab its
 * action in a CommonWebFragment.
 */
public class MGMainActivity extends BaseFragmentActivity implements FragmentCallBack {

    /**
     * When true, closing the user centre brings the float ball back. A page's logoutAccount clears
     * it before closing, since the logged-out user gets no ball.
     */
    public static boolean showFloatWindow = true;

    /**
     * The red dot of the account tab (null when the menu has none); a page's cleanRedDot shows or
     * hides it.
     */
    public static View bigCenterRound;

    static final String EXTRA_KEY = "key";
    private static final String TAG_PREFIX = "mg_tab_";
    /**
     * Request codes from androidx's result registry start here; those results reach the fragment
     * without help.
     */
    private static final int REGISTRY_REQUEST_CODES = 0x10000;

    private List<IntentUtil.MainTabBean> tabs;
    private View[] tabViews;
    private ImageView[] tabIcons;
    private TextView[] tabBadges;
    private LinearLayout tabBar;
    private int currentTab = -1;
    /**
     * User centres alive: CLEAR_TOP starts a new one before the old one is destroyed, and only the
     * last one to close brings the ball back.
     */
    private static int liveCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showFloatWindow = true;
        liveCount++;
        ForumUtil.putBackToGame(this);
        setContentView(R.layout.cc_net_mg_main_layout);
        tabBar = findViewById(R.id.mgMainTabBar);

        tabs = IntentUtil.getInstance(this).getMainTabs();
        if (tabs.isEmpty()) {
            ToastUtils.getInstance(this).showToastSystem(getString(R.string.cc_net_user_center_empty));
            finish();
            return;
        }
        initTabs();
        refreshRedDot();
        selectTab(readTabIndex(getIntent()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshRedDot();
    }

    /**
     * @return the tab index from the extra "key"; 0 when missing, not a number or out of range
     */
    private int readTabIndex(Intent intent) {
        int index = 0;
        String key = intent == null ? null : intent.getStringExtra(EXTRA_KEY);
        if (key != null) {
            try {
                index = Integer.parseInt(key.trim());
            } catch (NumberFormatException e) {
                index = 0;
            }
        }
        if (index < 0 || index >= tabs.size()) {
            index = 0;
        }
        return index;
    }

    private void initTabs() {
        int count = tabs.size();
        tabViews = new View[count];
        tabIcons = new ImageView[count];
        tabBadges = new TextView[count];
        bigCenterRound = null;
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < count; i++) {
            IntentUtil.MainTabBean tab = tabs.get(i);
            View tabView = inflater.inflate(R.layout.cc_net_mg_main_tab_item, tabBar, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tabBar.addView(tabView, params);

            ImageView icon = tabView.findViewById(R.id.tabIcon);
            TextView name = tabView.findViewById(R.id.tabName);
            TextView badge = tabView.findViewById(R.id.tabBadge);
            name.setText(tab.getName());
            if (tab.isPredefine()) {
                icon.setImageResource(tab.getMainShortcutIcon().getShortcutSelector());
            }
            if (tab.getMainShortcutIcon() == IntentUtil.MainShortcutIcon.account) {
                bigCenterRound = badge;
            }
            tabViews[i] = tabView;
            tabIcons[i] = icon;
            tabBadges[i] = badge;

            final int position = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
        }
    }

    /**
     * Shows the tab's fragment (created once, then kept with its page) and marks the tab.
     */
    void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment f = fm.findFragmentByTag(TAG_PREFIX + i);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.mgMainContent, createFragment(tabs.get(i)), TAG_PREFIX + i);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commitNowAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            showTabIcon(i, i == index);
        }
    }

    private void showTabIcon(int i, boolean selected) {
        IntentUtil.MainTabBean tab = tabs.get(i);
        if (tab.isPredefine()) {
            // The selector follows the tab's selected state.
            return;
        }
        String url = selected ? tab.getClick_tab_icon() : tab.getNo_click_tab_icon();
        ImageLoader.load(tabIcons[i], R.drawable.cc_net_mg_menu_loading, url);
    }

    private Fragment createFragment(IntentUtil.MainTabBean tab) {
        String title = tab.getName() == null ? "" : tab.getName();
        Bundle args = new Bundle();
        Fragment fragment;
        if (tab.getMainShortcutIcon() == IntentUtil.MainShortcutIcon.gift) {
            fragment = new GiftMainFragment();
            args.putCharSequence("title", title);
        } else if (tab.getMainShortcutIcon() == IntentUtil.MainShortcutIcon.forum) {
            fragment = new ActivityFragment();
            args.putCharSequence("title", title);
            args.putCharSequence("tab_id", tab.getType() == null ? "" : tab.getType());
        } else {
            fragment = new CommonWebFragment();
            args.putInt(CommonWebFragment.KEY_ACTION_BAR_TYPE, 0);
            args.putCharSequence(CommonWebFragment.KEY_ACTION_BAR_TITLE, title);
            args.putCharSequence(CommonWebFragment.KEY_FIRST_URL, tab.getAction() == null ? "" : tab.getAction());
        }
        fragment.setArguments(args);
        return fragment;
    }

    Fragment getCurrentFragment() {
        if (currentTab < 0) {
            return null;
        }
        return getSupportFragmentManager().findFragmentByTag(TAG_PREFIX + currentTab);
    }

    /**
     * Re-reads the badge counts (PrefUtil.getBuoy(): message, account, gift, forum, customer) and
     * shows them on the matching tabs; the account tab also shows the dot of an unread message
     * (PALoginActivity.showMsgPoint).
     */
    public void refreshRedDot() {
        if (tabBadges == null) {
            return;
        }
        BuoyBean buoy = PrefUtil.getInstance(this).getBuoy();
        for (int i = 0; i < tabBadges.length; i++) {
            IntentUtil.MainShortcutIcon icon = tabs.get(i).getMainShortcutIcon();
            int count = badgeCount(buoy, icon);
            boolean dot = icon == IntentUtil.MainShortcutIcon.account && PALoginActivity.showMsgPoint;
            TextView badge = tabBadges[i];
            if (count > 0 && buoy.isNumber()) {
                badge.setText(count > 99 ? "99+" : String.valueOf(count));
                badge.setVisibility(View.VISIBLE);
            } else if (count > 0 || dot) {
                badge.setText("");
                badge.setVisibility(View.VISIBLE);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    private static int badgeCount(BuoyBean buoy, IntentUtil.MainShortcutIcon icon) {
        if (buoy == null || icon == null) {
            return 0;
        }
        switch (icon) {
            case account:
                return buoy.getAccount();
            case message:
                return buoy.getMessage();
            case gift:
                return buoy.getGift();
            case forum:
                return buoy.getForum();
            case customer:
                return buoy.getCustomer();
            default:
                return 0;
        }
    }

    /**
     * Back goes to the web tab's previous page first, then closes the user centre.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof CommonWebCallback && ((CommonWebCallback) fragment).onKeydown(keyCode, event)) {
                return true;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands file-chooser results to the web tab and other results of activities started from here
     * (the gift detail) to the current tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getCurrentFragment();
        if (fragment == null || requestCode >= REGISTRY_REQUEST_CODES) {
            return;
        }
        if (requestCode == LJWebView.FILECHOOSER_RESULTCODE || requestCode == LJWebView.FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (fragment instanceof CommonWebFragment) {
                ((CommonWebFragment) fragment).setOnactivityResult(requestCode, resultCode, data);
            }
        } else {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        liveCount--;
        ForumUtil.removeBackToGame(this);
        if (tabBadges != null && bigCenterRound != null) {
            for (TextView badge : tabBadges) {
                if (badge == bigCenterRound) {
                    bigCenterRound = null;
                    break;
                }
            }
        }
        // userCenter and the ball's menu stopped the ball when the centre opened.
        if (showFloatWindow && liveCount <= 0) {
            startService(new Intent(this, FloatWindowService.class));
        }
    }

    /**
     * A video of the forum tab going full screen hides the tab bar and the status bar.
     */
    @Override
    public void callbackPlayVideo(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String cmd = bundle.getString(ActivityFragment.KEY_MEDIACMD);
        if (!ActivityFragment.MediaCmd.CMD_FULLSCREEN.name().equals(cmd)) {
            return;
        }
        String[] params = bundle.getStringArray(ActivityFragment.KEY_MEDIACMDPARAMS);
        boolean fullscreen = params != null && params.length > 0 && Boolean.parseBoolean(params[0]);
        tabBar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void callbackSetTab(Bundle bundle) {
    }

    @Override
    public void callbackFunChart(Bundle bundle) {
    }

    @Override
    public void callbackFunSimulator(Bundle bundle) {
    }

    @Override
    public void callbackClassify(Bundle bundle) {
    }

    @Override
    public void callbackClassifyTipsVisible(Bundle bundle) {
    }

    @Override
    public void callbackDownloadCenterVisible(Bundle bundle) {
    }

    @Override
    public void callbackUnReadMessage(Bundle bundle) {
    }

    @Override
    public void callbackForumWelcome(Bundle bundle) {
    }
}
