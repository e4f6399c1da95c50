package com.pelderia.pay.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.pelderia.pay.pa.Utile.AESUtils;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.BuoyBean;
import com.pelderia.pay.pa.dto.SdkMainBean;
import com.pelderia.pay.statistics.StatisticsFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's settings and cached replies, in one SharedPreferences file.
 *
 * The account history (keyed by account name) and the last account are stored as JSON encrypted
 * with AESUtils, like AccountUtil's current account, since they carry tokens and passwords.
 */
public class PrefUtil {

    private static final String PREF_NAME = "pelderia_pay_sdk";

    private static final String KEY_SDK_MAIN = "sdk_main";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_ACCOUNT_HISTORY = "account_history";
    private static final String KEY_LAST_ACCOUNT = "last_account";
    private static final String KEY_BUOY = "buoy";
    private static final String KEY_ROLE_INFO = "role_info";
    private static final String KEY_USER_ROLE_INFO = "user_role_info";
    private static final String KEY_RESOURCE_URL = "resource_url";
    private static final String KEY_RESOURCE_ICON = "resource_icon";
    private static final String KEY_SUBMIT_ACTIVATE = "submit_activate";
    private static final String KEY_PAPA_FIRST_INIT = "papa_first_init";
    private static final String KEY_PAY_TYPE = "pay_type";
    private static final String KEY_ACCOUNT_DATA = "account_data";
    private static final String KEY_USER_LOCAL_ICON = "user_local_icon";
    private static final String KEY_SHOW_PAPA_GIFT = "show_papa_gift";
    private static final String KEY_UNREAD_COUNT = "unread_count";

    private static PrefUtil instance;

    private final Context appContext;
    private final SharedPreferences sp;

    private PrefUtil(Context appContext) {
        this.appContext = appContext;
        this.sp = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context; a null context returns the current one (or, before
     * any, the SDK's Application from PPayCenter.initConfig).
     */
    public static synchronized PrefUtil getInstance(Context context) {
        if (context == null) {
            if (instance != null) {
                return instance;
            }
            context = StatisticsFactory.application;
            if (context == null) {
                throw new IllegalStateException("PrefUtil needs a context first");
            }
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new PrefUtil(app);
        }
        return instance;
    }

    // ---- plain key/value (the web pages' JS bridges) ----

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    // ---- user-centre menu ----

    public void setSdkMain(List<SdkMainBean> list) {
        sp.edit().putString(KEY_SDK_MAIN, JsonMapper.getInstance().toJson(list)).apply();
    }

    /**
     * The menu stored by setSdkMain, or an empty list.
     */
    public List<SdkMainBean> getSdkMain() {
        try {
            List<SdkMainBean> list = JsonMapper.getInstance().fromJson(sp.getString(KEY_SDK_MAIN, ""),
                    new TypeToken<List<SdkMainBean>>() {
                    }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    // ---- login ----

    /**
     * On by default: a stored account logs in again through the auto-login dialog.
     */
    public boolean getAutoLogin() {
        return sp.getBoolean(KEY_AUTO_LOGIN, true);
    }

    public void setAutoLogin(boolean autoLogin) {
        sp.edit().putBoolean(KEY_AUTO_LOGIN, autoLogin).apply();
    }

    /**
     * Every account that logged in on this device, keyed by account name, in insertion order.
     * Never null; the map is a copy, so store changes with setAllAccountHistory.
     */
    public Map<String, AccountBean> getAllAccountHistory() {
        try {
            Map<String, AccountBean> map = JsonMapper.getInstance().fromJson(readSecret(KEY_ACCOUNT_HISTORY),
                    new TypeToken<LinkedHashMap<String, AccountBean>>() {
                    }.getType());
            if (map != null) {
                return map;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new LinkedHashMap<>();
    }

    /**
     * Replaces the history; null clears it.
     */
    public void setAllAccountHistory(Map<String, AccountBean> accounts) {
        writeSecret(KEY_ACCOUNT_HISTORY, accounts == null ? null : JsonMapper.getInstance().toJson(accounts));
    }

    public AccountBean getLastAccount() {
        try {
            return JsonMapper.getInstance().fromJson(readSecret(KEY_LAST_ACCOUNT), AccountBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null forgets the last account.
     */
    public void setLastAccount(AccountBean account) {
        writeSecret(KEY_LAST_ACCOUNT, account == null ? null : JsonMapper.getInstance().toJson(account));
    }

    /**
     * The current account, as AccountUtil stores it (already encrypted by it).
     */
    public String getAccountData() {
        return sp.getString(KEY_ACCOUNT_DATA, "");
    }

    public void setAccountData(String data) {
        sp.edit().putString(KEY_ACCOUNT_DATA, data).apply();
    }

    public String getUserLocalIcon() {
        return sp.getString(KEY_USER_LOCAL_ICON, "");
    }

    public void setUserLocalIcon(String icon) {
        sp.edit().putString(KEY_USER_LOCAL_ICON, icon).apply();
    }

    // ---- float ball and messages ----

    public BuoyBean getBuoy() {
        try {
            return JsonMapper.getInstance().fromJson(sp.getString(KEY_BUOY, ""), BuoyBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setBuoy(BuoyBean buoy) {
        sp.edit().putString(KEY_BUOY, buoy == null ? "" : JsonMapper.getInstance().toJson(buoy)).apply();
    }

    /**
     * True when the buoy config turns the message badge on (message > 0) and there are unread
     * messages (the stored unread count is not "0").
     */
    public boolean isShowUnreadIcon(BuoyBean buoy) {
        if (buoy == null || buoy.getMessage() <= 0) {
            return false;
        }
        String count = sp.getString(KEY_UNREAD_COUNT, "0");
        return !"0".equals(count) && StringUtils.isNotEmpty(count);
    }

    /**
     * Stores the unread message count as text; null stores "0".
     */
    public static void setUnread_count(Context context, String count) {
        getInstance(context).sp.edit().putString(KEY_UNREAD_COUNT, count == null ? "0" : count).apply();
    }

    /**
     * The unread message count as decimal text, "0" by default.
     */
    public static String getUnread_count(Context context) {
        String count = getInstance(context).sp.getString(KEY_UNREAD_COUNT, "0");
        return StringUtils.isEmpty(count) ? "0" : count;
    }

    // ---- game role ----

    /**
     * The last RoleDataAddRequest JSON (putRoleInfo), read by the user centre's page.
     */
    public String getRoleInfo() {
        return sp.getString(KEY_ROLE_INFO, "");
    }

    public void putRoleInfo(String json) {
        sp.edit().putString(KEY_ROLE_INFO, json).apply();
    }

    /**
     * The short role JSON {roleName, gameServer, roleId, rolePower} of enterGame.
     */
    public void setUserRoleInfo(String json) {
        sp.edit().putString(KEY_USER_ROLE_INFO, json).apply();
    }

    // ---- cached config ----

    /**
     * The ResourceUrlResponse JSON of the last config reply (server roots), "" before the first.
     */
    public String getResourceUrl() {
        return sp.getString(KEY_RESOURCE_URL, "");
    }

    public void putResourceUrl(String json) {
        sp.edit().putString(KEY_RESOURCE_URL, json).apply();
    }

    /**
     * The ResourceIconResponse JSON of the last config reply, "" before the first.
     */
    public String getResourceIcon() {
        return sp.getString(KEY_RESOURCE_ICON, "");
    }

    public void putResourceIcon(String json) {
        sp.edit().putString(KEY_RESOURCE_ICON, json).apply();
    }

    /**
     * The PayTypeResult JSON of the last pay-type reply.
     */
    public String getPayType() {
        return sp.getString(KEY_PAY_TYPE, "");
    }

    public void putPayType(String json) {
        sp.edit().putString(KEY_PAY_TYPE, json).apply();
    }

    /**
     * Whether the app activation was reported to the ad platform; false until then.
     */
    public boolean isSubmitActivate() {
        return sp.getBoolean(KEY_SUBMIT_ACTIVATE, false);
    }

    public void setSubmitActivate(boolean submitted) {
        sp.edit().putBoolean(KEY_SUBMIT_ACTIVATE, submitted).apply();
    }

    /**
     * True until the first-install flow ran once.
     */
    public boolean getPapaFirstInit() {
        return sp.getBoolean(KEY_PAPA_FIRST_INIT, true);
    }

    public void setPapaFirstInit(boolean first) {
        sp.edit().putBoolean(KEY_PAPA_FIRST_INIT, first).apply();
    }

    /**
     * Whether the gift list shows the companion-app gifts (type 5).
     */
    public boolean isShowPapaGift() {
        return sp.getBoolean(KEY_SHOW_PAPA_GIFT, false);
    }

    public void setShowPapaGift(boolean show) {
        sp.edit().putBoolean(KEY_SHOW_PAPA_GIFT, show).apply();
    }

    private String readSecret(String key) {
        String stored = sp.getString(key, "");
        return StringUtils.isEmpty(stored) ? null : AESUtils.decrypt(stored);
    }

    private void writeSecret(String key, String plain) {
        if (plain == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, AESUtils.encrypt(plain)).apply();
        }
    }
}
