package com.pelderia.pay.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pelderia.pay.R;
import com.pelderia.pay.pa.activity.MGMainActivity;
import com.pelderia.pay.pa.activity.ShareWebActivity;
import com.pelderia.pay.pa.activity.ShareWebBackDirectActivity;
import com.pelderia.pay.pa.business.StatFactory;
import com.pelderia.pay.pa.dto.SdkMainBean;
import com.pelderia.pay.pa.http.RPCClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Where links go: the user centre tabs (the menu the server sends at login), the SDK's web page,
 * the system, and the companion app.
 */
public class IntentUtil {
    private static final String TAG = "IntentUtil";

    /**
     * In-app links look like {@code pacontent://main?content=forum}: the content names a tab icon.
     */
    static final String IN_APP_SCHEME = "pacontent";

    private static IntentUtil instance;
    private final Context appContext;

    private IntentUtil(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized IntentUtil getInstance(Context context) {
        if (instance == null) {
            instance = new IntentUtil(context);
        }
        return instance;
    }

    /**
     * First start with PA_INSTALL_CODE 1: installs the companion app from the bundled data when it
     * is not installed yet, and reports that.
     */
    public static void firstStartInstallApp(Context context) {
        try {
            if (!PapaPlugin.isIntallPapa(context) && PapaPlugin.existPapaData(context)) {
                StatFactory.installApp(context, 1);
                PapaPlugin.unzipDataAndInstallPapa(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a link: a tab's action (or an in-app link naming a tab) opens the user centre on that
     * tab, an http(s) address opens the SDK's web page, anything else goes to the system.
     */
    public void start(Context context, String paUrl) {
        if (context == null || StringUtils.isEmpty(paUrl)) {
            return;
        }
        String url = paUrl.trim();
        int tab = findTab(url);
        if (tab >= 0) {
            goMGMainActivity(context, tab);
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (IN_APP_SCHEME.equalsIgnoreCase(scheme)) {
            // An in-app link whose tab the server did not send this time.
            Log.w(TAG, "no tab for " + url);
            return;
        }
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            goShareWebActivity(context, url);
            return;
        }
        goSysBrowser(context, url);
    }

    /**
     * @return the index in {@link #getMainTabs()} of the tab this link opens, or -1
     */
    int findTab(String url) {
        List<MainTabBean> tabs = getMainTabs();
        for (int i = 0; i < tabs.size(); i++) {
            if (url.equals(tabs.get(i).getAction())) {
                return i;
            }
        }
        Uri uri = Uri.parse(url);
        if (IN_APP_SCHEME.equalsIgnoreCase(uri.getScheme())) {
            String content = null;
            try {
                content = uri.getQueryParameter("content");
            } catch (Exception e) {
                // not hierarchical
            }
            if (content != null) {
                for (int i = 0; i < tabs.size(); i++) {
                    if (content.equals(tabs.get(i).getIcon())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * The user centre tabs in the order the server sent them (PrefUtil.setSdkMain at login, or a
     * page's setMenu); never null.
     */
    public List<MainTabBean> getMainTabs() {
        List<MainTabBean> tabs = new ArrayList<>();
        for (SdkMainBean bean : PrefUtil.getInstance(appContext).getSdkMain()) {
            if (bean != null) {
                tabs.add(new MainTabBean(bean));
            }
        }
        return tabs;
    }

    /**
     * Opens the SDK's web page (ShareWebActivity) on the given address.
     */
    public void goShareWebActivity(Context context, String url) {
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        IntentDateBean dateBean = new IntentDateBean();
        dateBean.setLink_type_val(url);
        Intent intent = new Intent(context, ShareWebActivity.class);
        intent.putExtra(ShareWebBackDirectActivity.KEY_INTENTDATE, dateBean);
        startActivity(context, intent);
    }

    /**
     * Hands the address to the system (a browser, or the app that owns the scheme).
     */
    public void goSysBrowser(Context context, String url) {
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(context, intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing opens " + url);
        }
    }

    /**
     * Whether a web view that carries the SDK's script bridge may load the address: only the SDK's own
     * pages, http(s) on the host of PA_SERVER_ROOT or of a server root from the config reply. A
     * backslash reads as a slash, as the web view reads it.
     */
    public static boolean isSdkPage(Context context, String url) {
        Uri uri = Uri.parse(url == null ? "" : url.trim().replace('\\', '/'));
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            return false;
        }
        String[] roots = {MetaUtils.getServerRoot(context), RPCClient.PAPA_ACCOUNTROOT, RPCClient.PAPA_SDK_ROOT,
                RPCClient.PAPAPAYROOT, RPCClient.PAPA_ROOT_URL_LB, RPCClient.PAPA_POINT_ROOT,
                RPCClient.PAPA_FORUM_ROOT_ROOT, RPCClient.SDK_ANTI_ADDICTION_URL};
        for (String root : roots) {
            if (root != null && host.equalsIgnoreCase(Uri.parse(root.trim()).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens an address that is not one of the SDK's pages ({@link #isSdkPage}): an http(s) page in the
     * system browser; other schemes are not opened.
     */
    public static void openOutside(Context context, String url) {
        String scheme = url == null ? null : Uri.parse(url.trim()).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            getInstance(context).goSysBrowser(context, url);
        }
    }

    /**
     * Opens the user centre on the account tab (the first tab when the menu has none).
     */
    public void goMGMainActivityAccount(Context context) {
        if (context == null) {
            return;
        }
        int index = 0;
        List<MainTabBean> tabs = getMainTabs();
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getMainShortcutIcon() == MainShortcutIcon.account) {
                index = i;
                break;
            }
        }
        goMGMainActivity(context, index);
    }

    private void goMGMainActivity(Context context, int index) {
        Intent intent = new Intent(context, MGMainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key", index + "");
        startActivity(context, intent);
    }

    /**
     * Opens another app for a page. {@code json} names it: a package name, or a JSON object with
     * "package". {@code data} goes along as the extra "data". When the app is missing (or none is
     * named), the companion app is installed from the bundled data, or an http(s) {@code data}
     * opens in the browser as its download page.
     */
    public void intentPapa(Context context, String json, String data) {
        if (context == null) {
            return;
        }
        String pkg = json == null ? "" : json.trim();
        if (pkg.startsWith("{")) {
            try {
                pkg = new JSONObject(pkg).optString("package", "");
            } catch (Exception e) {
                pkg = "";
            }
        }
        Intent intent = StringUtils.isEmpty(pkg) ? null : context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            if (StringUtils.isNotEmpty(data)) {
                intent.putExtra("data", data);
            }
            startActivity(context, intent);
        } else if (PapaPlugin.existPapaData(context)) {
            PapaPlugin.unzipDataAndInstallPapa(context);
        } else if (data != null && (data.startsWith("http://") || data.startsWith("https://"))) {
            goSysBrowser(context, data);
        } else {
            ToastUtils.getInstance(context).showToastSystem(context.getString(R.string.cc_net_app_not_installed));
        }
    }

    /**
     * The companion app's pay centre ({@code payNow}: straight to a recharge described by
     * {@code json}). This build has no companion app pay, so the user is told.
     */
    public void intentPapaAppPay(Context context, boolean payNow, String json) {
        if (context == null) {
            return;
        }
        Log.d(TAG, "intentPapaAppPay payNow=" + payNow + " " + json);
        ToastUtils.getInstance(context).showToastSystem(context.getString(R.string.cc_net_app_pay_unsupported));
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A user centre tab: the server's menu entry. A tab whose icon names a {@link MainShortcutIcon}
     * is predefined and shows the SDK's own icons; the others load the server's icon addresses.
     */
    public static class MainTabBean extends SdkMainBean {

        MainTabBean(SdkMainBean bean) {
            setName(bean.getName());
            setAction(bean.getAction());
            setType(bean.getType());
            setIcon(bean.getIcon());
            setNo_click_drawer_icon(bean.getNo_click_drawer_icon());
            setClick_drawer_icon(bean.getClick_drawer_icon());
            setNo_click_tab_icon(bean.getNo_click_tab_icon());
            setClick_tab_icon(bean.getClick_tab_icon());
        }

        public boolean isPredefine() {
            return getMainShortcutIcon() != null;
        }

        public MainShortcutIcon getMainShortcutIcon() {
            return getPredefineIconByName(getIcon());
        }

        /**
         * @return the predefined icon with this name, or null
         */
        public static MainShortcutIcon getPredefineIconByName(String name) {
            if (name == null) {
                return null;
            }
            for (MainShortcutIcon icon : MainShortcutIcon.values()) {
                if (icon.getName().equals(name)) {
                    return icon;
                }
            }
            return null;
        }
    }

    /**
     * The SDK's own tab icons, named as the server's menu names them; the names are also the keys
     * of the badge counts (BuoyBean) and of a page's updateUnreadMsg.
     */
    public enum MainShortcutIcon {
        account(R.drawable.cc_net_tab_account_selector, R.drawable.cc_net_tab_account_normal, R.drawable.cc_net_tab_account_clicked),
        message(R.drawable.cc_net_tab_message_selector, R.drawable.cc_net_tab_message_normal, R.drawable.cc_net_tab_message_clicked),
        gift(R.drawable.cc_net_tab_gift_selector, R.drawable.cc_net_tab_gift_normal, R.drawable.cc_net_tab_gift_clicked),
        forum(R.drawable.cc_net_tab_forum_selector, R.drawable.cc_net_tab_forum_normal, R.drawable.cc_net_tab_forum_clicked),
        customer(R.drawable.cc_net_tab_customer_selector, R.drawable.cc_net_tab_customer_normal, R.drawable.cc_net_tab_customer_clicked);

        private final int shortcutSelector;
        private final int normalIcon;
        private final int clickedIcon;

        MainShortcutIcon(int shortcutSelector, int normalIcon, int clickedIcon) {
            this.shortcutSelector = shortcutSelector;
            this.normalIcon = normalIcon;
            this.clickedIcon = clickedIcon;
        }

        public String getName() {
            return name();
        }

        /**
         * A state list: the clicked icon while pressed or selected, else the normal one.
         */
        public int getShortcutSelector() {
            return shortcutSelector;
        }

        /**
         * @return {normal, clicked}
         */
        public int[] getShortIconsSelector() {
            return new int[]{normalIcon, clickedIcon};
        }
    }
}
