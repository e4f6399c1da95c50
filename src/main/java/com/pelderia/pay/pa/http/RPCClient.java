package com.pelderia.pay.pa.http;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pelderia.pay.core.HttpUtils;
import com.pelderia.pay.core.JsonMapper;
import com.pelderia.pay.core.MD5Utils;
import com.pelderia.pay.core.MetaUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.core.PrefUtil;
import com.pelderia.pay.core.StringUtils;
import com.pelderia.pay.core.SystemInfoUtils;
import com.pelderia.pay.pa.bean.AgeBean;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountCommonResponse;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.AdUrlRequest;
import com.pelderia.pay.pa.dto.AdverPayErrorInfo;
import com.pelderia.pay.pa.dto.AdverPerfectAccountRequest;
import com.pelderia.pay.pa.dto.AppUpdateData;
import com.pelderia.pay.pa.dto.AuditStateBean;
import com.pelderia.pay.pa.dto.AutienticationResponse;
import com.pelderia.pay.pa.dto.BindMobileRequest;
import com.pelderia.pay.pa.dto.CheckAuthTokenRequest;
import com.pelderia.pay.pa.dto.CheckTokenResponse;
import com.pelderia.pay.pa.dto.CheckUpdateRequest;
import com.pelderia.pay.pa.dto.CommonResponse;
import com.pelderia.pay.pa.dto.ErrorRequestBean;
import com.pelderia.pay.pa.dto.ErrorRequestMessage;
import com.pelderia.pay.pa.dto.GameProcessResponse;
import com.pelderia.pay.pa.dto.GetSdkMainRequest;
import com.pelderia.pay.pa.dto.GetSdkMainResponse;
import com.pelderia.pay.pa.dto.JverificationLoginRequest;
import com.pelderia.pay.pa.dto.LoginRequest;
import com.pelderia.pay.pa.dto.LoginResponse;
import com.pelderia.pay.pa.dto.LoginResponseData;
import com.pelderia.pay.pa.dto.MobileLoginRequest;
import com.pelderia.pay.pa.dto.NewBaseBean;
import com.pelderia.pay.pa.dto.NewRequestBody;
import com.pelderia.pay.pa.dto.PAPAErrorDto;
import com.pelderia.pay.pa.dto.PayCheckRequest;
import com.pelderia.pay.pa.dto.PayTypeRequest;
import com.pelderia.pay.pa.dto.PayTypeResult;
import com.pelderia.pay.pa.dto.RealnameAuthRequest;
import com.pelderia.pay.pa.dto.ResourceIconResponse;
import com.pelderia.pay.pa.dto.RoleAddRequest;
import com.pelderia.pay.pa.dto.RoleDataAddRequest;
import com.pelderia.pay.pa.dto.SdkBaseRequest;
import com.pelderia.pay.pa.dto.SdkConfigResponce;
import com.pelderia.pay.pa.dto.ShowMsgRequest;
import com.pelderia.pay.pa.dto.ShowMsgResponse;
import com.pelderia.pay.pa.dto.StatActEvent;
import com.pelderia.pay.pa.dto.StatActiveRequest;
import com.pelderia.pay.pa.dto.StatData;
import com.pelderia.pay.pa.dto.StatStartAppRequest;
import com.pelderia.pay.pa.dto.TouristLoginRequest;
import com.pelderia.pay.pa.dto.VerifyCodeRequest;
import com.pelderia.pay.pa.dto.VerifyCodeResponse;
import com.pelderia.pay.pa.dto.WalletRequest;
import com.pelderia.pay.pa.dto.WalletResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's client of its backend. All static.
 *
 * Each call runs its HTTP request on a worker thread; the reply is parsed with Gson into the type
 * named on the method, and onSuccess/onFailed are posted to the main looper. A null callback is
 * allowed (fire and forget). A connection error, a non-2xx status, an empty reply or a reply that
 * does not parse goes to onFailed; a parsed reply goes to onSuccess whatever its error code.
 *
 * Server roots: the PAPA_* fields start null and are set from the config reply
 * (PPayCenter.setUrl). A call whose root is still empty uses the manifest meta-data
 * PA_SERVER_ROOT (SDK_ANTI_ADDICTION_URL falls back to PA_SERVER_ROOT + "/anti"); getConfig
 * always uses PA_SERVER_ROOT.
 *
 * Bodies: a signed form (see MD5Utils) unless marked JSON.
 */
public class RPCClient {

    private static final String TAG = "RPCClient";

    /** SDK version name, sent as "version" in the signed forms. */
    public static String VERSION = "1.0.0";
    /** SDK version code. */
    public static int VERSIONCODE = 100;
    /** Enables request logging and StringUtils.printLog. */
    public static boolean isDebug = false;
    /** One-key (ShanYan) login switch, from the config reply. */
    public static boolean isShanYanOpen = false;
    /** The config reply's icons (also cached in PrefUtil). */
    public static ResourceIconResponse response;
    /**
     * User agreement page. PPayCenter.init appends the app key to this default; the config reply
     * replaces it with a full URL. The default is a path under the account root.
     */
    public static String HTML_AGREEMENT = "/api/user_agreement?app_key=";

    /** Account, login, gifts [sdk_function_url]. */
    public static String PAPA_ACCOUNTROOT;
    /** Statistics [data_function_url]. */
    public static String PAPA_SDK_ROOT;
    /** Pay [wufan_pay_function_url]. */
    public static String PAPAPAYROOT;
    /** Event statistics [lb_data_function_url]. */
    public static String PAPA_ROOT_URL_LB;
    /** Role data and points [cp_role_info_url]. */
    public static String PAPA_POINT_ROOT;
    /** Websocket host[:port][/path], no scheme [msg_function_url]. */
    public static String PAPA_SOCKET_URL;
    /** Activity board (forum) [forum_function_url]. */
    public static String PAPA_FORUM_ROOT_ROOT;
    /** Real-name (anti-addiction) service [anti_addiction_url]. */
    public static String SDK_ANTI_ADDICTION_URL;

    private static final Type T_OBJECT = new TypeToken<CommonResponse<Object>>() {
    }.getType();
    private static final Type T_CONFIG = new TypeToken<CommonResponse<SdkConfigResponce>>() {
    }.getType();
    private static final Type T_UPDATE = new TypeToken<AccountCommonResponse<AppUpdateData>>() {
    }.getType();
    private static final Type T_CHECK_TOKEN = new TypeToken<AccountCommonResponse<CheckTokenResponse>>() {
    }.getType();
    private static final Type T_LOGIN = new TypeToken<AccountCommonResponse<LoginResponse>>() {
    }.getType();
    private static final Type T_SDK_MAIN = new TypeToken<AccountCommonResponse<GetSdkMainResponse>>() {
    }.getType();
    private static final Type T_SHOW_MSG = new TypeToken<AccountCommonResponse<ShowMsgResponse>>() {
    }.getType();
    private static final Type T_VERIFY = new TypeToken<AccountCommonResponse<VerifyCodeResponse>>() {
    }.getType();
    private static final Type T_LOGIN_AD = new TypeToken<AccountCommonResponse<LoginResponseData>>() {
    }.getType();
    private static final Type T_REALNAME = new TypeToken<CommonResponse<AutienticationResponse>>() {
    }.getType();
    private static final Type T_PROCESS = new TypeToken<CommonResponse<GameProcessResponse>>() {
    }.getType();
    private static final Type T_PAY_TYPE = new TypeToken<CommonResponse<PayTypeResult>>() {
    }.getType();
    private static final Type T_WALLET = new TypeToken<CommonResponse<WalletResponse>>() {
    }.getType();
    private static final Type T_PAY_ADVERTS = new TypeToken<CommonResponse<List<AdverPayErrorInfo>>>() {
    }.getType();
    private static final Type T_AUDIT = new TypeToken<NewBaseBean<AuditStateBean>>() {
    }.getType();
    private static final Type T_AGE = new TypeToken<NewBaseBean<AgeBean>>() {
    }.getType();

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "rpc-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private RPCClient() {
    }

    // ---------------------------------------------------------------- config and account

    /**
     * POST PA_SERVER_ROOT/api/sdk_config, signed; reply CommonResponse&lt;SdkConfigResponce&gt;.
     */
    public static void getConfig(SdkBaseRequest request, HttpCallback<? super CommonResponse<SdkConfigResponce>> callback) {
        postForm(serverRoot() + "/api/sdk_config", request.MD5SignArgs(), T_CONFIG, callback);
    }

    /**
     * POST ACC/api/check_update, unsigned; reply AccountCommonResponse&lt;AppUpdateData&gt;.
     */
    public static void checkUpdate(CheckUpdateRequest request, HttpCallback<? super AccountCommonResponse<AppUpdateData>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/check_update", request.getArgs(), T_UPDATE, callback);
    }

    /**
     * POST ACC/api/check_auth_token; reply AccountCommonResponse&lt;CheckTokenResponse&gt;.
     */
    public static void authCheckToken(CheckAuthTokenRequest request, HttpCallback<? super AccountCommonResponse<CheckTokenResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/check_auth_token", request.getArgs(), T_CHECK_TOKEN, callback);
    }

    /**
     * Account and password: POST ACC/api/login; reply AccountCommonResponse&lt;LoginResponse&gt;.
     */
    public static void login(LoginRequest request, HttpCallback<? super AccountCommonResponse<LoginResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/login", request.getArgs(), T_LOGIN, callback);
    }

    /**
     * Tourist account: POST ACC/api/tourist_login; reply AccountCommonResponse&lt;LoginResponse&gt;.
     */
    public static void touristLogin(TouristLoginRequest request, HttpCallback<? super AccountCommonResponse<LoginResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/tourist_login", request.getArgs(), T_LOGIN, callback);
    }

    /**
     * One-key register/login by phone: POST ACC/api/one_key_login; reply as login.
     */
    public static void oneKeyRegisterLogin(MobileLoginRequest request, HttpCallback<? super AccountCommonResponse<LoginResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/one_key_login", request.getArgs(), T_LOGIN, callback);
    }

    /**
     * Phone and verification code: POST ACC/api/mobile_login; reply as login.
     */
    public static void mobileRegisterLogin(MobileLoginRequest request, HttpCallback<? super AccountCommonResponse<LoginResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/mobile_login", request.getArgs(), T_LOGIN, callback);
    }

    /**
     * Carrier token login: POST ACC/api/token_login, signed here; reply as login.
     */
    public static void jverificationMobileTokenLogin(JverificationLoginRequest request, HttpCallback<? super AccountCommonResponse<LoginResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/token_login", request.MD5Sign(request.getArgs()), T_LOGIN, callback);
    }

    /**
     * User-centre menu: POST ACC/api/sdk_main; reply AccountCommonResponse&lt;GetSdkMainResponse&gt;.
     */
    public static void getSdkMain(GetSdkMainRequest request, HttpCallback<? super AccountCommonResponse<GetSdkMainResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/sdk_main", request.getArgs(), T_SDK_MAIN, callback);
    }

    /**
     * Marks a message read: POST ACC/api/show_msg; reply AccountCommonResponse&lt;ShowMsgResponse&gt;.
     */
    public static void showMsg(ShowMsgRequest request, HttpCallback<? super AccountCommonResponse<ShowMsgResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/show_msg", request.getArgs(), T_SHOW_MSG, callback);
    }

    /**
     * Sends a verification code: POST ACC/api/send_code; reply
     * AccountCommonResponse&lt;VerifyCodeResponse&gt;.
     */
    public static void getVerifyCode(VerifyCodeRequest request, HttpCallback<? super AccountCommonResponse<VerifyCodeResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/send_code", request.getArgs(), T_VERIFY, callback);
    }

    /**
     * Binds a phone: POST ACC/api/bind_mobile; reply AccountCommonResponse&lt;VerifyCodeResponse&gt;.
     */
    public static void bindMobile(BindMobileRequest request, HttpCallback<? super AccountCommonResponse<VerifyCodeResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/bind_mobile", request.getArgs(), T_VERIFY, callback);
    }

    /**
     * The after-login advert: POST ACC/api/login_ad; reply
     * AccountCommonResponse&lt;LoginResponseData&gt;.
     */
    public static void adverPerfectAccount(AdverPerfectAccountRequest request, HttpCallback<? super AccountCommonResponse<LoginResponseData>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/login_ad", request.getArgs(), T_LOGIN_AD, callback);
    }

    /**
     * Real-name form: POST ACC/api/realname_auth, signed, with "submit" 1 (store it) or 0 (check
     * only) inside the sign; reply CommonResponse&lt;AutienticationResponse&gt;.
     */
    public static void realnameAuth(RealnameAuthRequest request, HttpCallback<? super CommonResponse<AutienticationResponse>> callback, boolean submit) {
        Map<String, String> form = request.getArgs();
        form.put("submit", submit ? "1" : "0");
        postForm(root(PAPA_ACCOUNTROOT) + "/api/realname_auth", request.MD5Sign(form), T_REALNAME, callback);
    }

    /**
     * The periodic game-process poll: POST ACC/api/game_process, signed; reply
     * CommonResponse&lt;GameProcessResponse&gt;.
     */
    public static void gameProcess(SdkBaseRequest request, HttpCallback<? super CommonResponse<GameProcessResponse>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/game_process", request.MD5SignArgs(), T_PROCESS, callback);
    }

    /**
     * Role created: POST ACC/api/role_add; reply CommonResponse&lt;Object&gt;.
     */
    public static void getRoleAdd(RoleAddRequest request, HttpCallback<? super CommonResponse<Object>> callback) {
        postForm(root(PAPA_ACCOUNTROOT) + "/api/role_add", request.getArgs(), T_OBJECT, callback);
    }

    /**
     * Role entered the game: POST POINT/role/data_add; reply CommonResponse&lt;Object&gt;.
     */
    public static void roleDataAdd(RoleDataAddRequest request, HttpCallback<? super CommonResponse<Object>> callback) {
        postForm(root(PAPA_POINT_ROOT) + "/role/data_add", request.getArgs(), T_OBJECT, callback);
    }

    // ---------------------------------------------------------------- pay

    /**
     * POST PAY/pay/pay_type; reply CommonResponse&lt;PayTypeResult&gt;.
     */
    public static void loadPayType(PayTypeRequest request, HttpCallback<? super CommonResponse<PayTypeResult>> callback) {
        postForm(root(PAPAPAYROOT) + "/pay/pay_type", request.getArgs(), T_PAY_TYPE, callback);
    }

    /**
     * The pay type with the pay rule for an amount: POST PAY/pay/pay_rule; reply
     * CommonResponse&lt;PayTypeResult&gt;.
     */
    public static void loadPayTypeCertification(PayTypeRequest request, HttpCallback<? super CommonResponse<PayTypeResult>> callback) {
        postForm(root(PAPAPAYROOT) + "/pay/pay_rule", request.getArgs(), T_PAY_TYPE, callback);
    }

    /**
     * The pay screen's wallet (balances, coupons, pay switches): POST PAY/pay/wallet; reply
     * CommonResponse&lt;WalletResponse&gt;.
     */
    public static void getWallet(WalletRequest request, HttpCallback<? super CommonResponse<WalletResponse>> callback) {
        postForm(root(PAPAPAYROOT) + "/pay/wallet", request.getArgs(), T_WALLET, callback);
    }

    /**
     * Places an order: POST PAY/pay/pay with the form as given (the caller signs it); reply
     * CommonResponse&lt;Object&gt;.
     */
    public static void pay(Map<String, String> form, HttpCallback<? super CommonResponse<Object>> callback) {
        postForm(root(PAPAPAYROOT) + "/pay/pay", form, T_OBJECT, callback);
    }

    /**
     * An order's state: POST PAY/pay/pay_check; reply CommonResponse&lt;Object&gt;, is_success for a paid
     * order.
     */
    public static void payCheck(PayCheckRequest request, HttpCallback<? super CommonResponse<Object>> callback) {
        postForm(root(PAPAPAYROOT) + "/pay/pay_check", request.getArgs(), T_OBJECT, callback);
    }

    /**
     * The pay methods' adverts: POST PAY/pay/pay_advert; reply CommonResponse&lt;List&lt;AdverPayErrorInfo&gt;&gt;.
     */
    public static void getPayAdverts(AdUrlRequest request, HttpCallback<? super CommonResponse<List<AdverPayErrorInfo>>> callback) {
        postForm(root(PAPAPAYROOT) + "/pay/pay_advert", request.getArgs(), T_PAY_ADVERTS, callback);
    }

    // ---------------------------------------------------------------- real name (JSON, unsigned)

    /**
     * The user's real-name state: POST JSON ANTI/query; reply NewBaseBean&lt;AuditStateBean&gt;.
     */
    public static void queryCertification(NewRequestBody body, HttpCallback<? super NewBaseBean<AuditStateBean>> callback) {
        postJson(antiRoot() + "/query", body.getBaseJson(), T_AUDIT, callback);
    }

    /**
     * Age check of a name and ID number: POST JSON ANTI/check; reply NewBaseBean&lt;AgeBean&gt;.
     */
    public static void confirmRealNameAuth(NewRequestBody body, HttpCallback<? super NewBaseBean<AgeBean>> callback) {
        postJson(antiRoot() + "/check", body.getRealNameAuthJson(), T_AGE, callback);
    }

    /**
     * Submits a name and ID number: POST JSON ANTI/submit; reply NewBaseBean&lt;AuditStateBean&gt;.
     */
    public static void submitRealNameAuth(NewRequestBody body, HttpCallback<? super NewBaseBean<AuditStateBean>> callback) {
        postJson(antiRoot() + "/submit", body.getRealNameAuthJson(), T_AUDIT, callback);
    }

    // ---------------------------------------------------------------- points and statistics (JSON, unsigned)

    /**
     * A page-view or click point: POST JSON POINT/point?imei=..., the body as given; reply
     * CommonResponse&lt;Object&gt;.
     */
    public static void sendPoint(String json, String imei, HttpCallback<? super CommonResponse<Object>> callback) {
        postJson(root(PAPA_POINT_ROOT) + "/point?imei=" + encode(imei), json, T_OBJECT, callback);
    }

    public static void statisticAct(Context context, StatActEvent event) {
        statisticAct(context, event, 0, "");
    }

    /**
     * A UI event: POST JSON SDK/stat/act, a StatActiveRequest with event_type = event name,
     * tag1 = id and ad_position = position.
     */
    public static void statisticAct(Context context, StatActEvent event, int id, String position) {
        StatActiveRequest stat = baseStat(context);
        stat.setEvent_type(event.name());
        stat.setTag1(String.valueOf(id));
        stat.setAd_position(position);
        postJson(root(PAPA_SDK_ROOT) + "/stat/act", JsonMapper.nonDefaultMapper().toJson(stat), T_OBJECT, null);
    }

    /**
     * An activity log: POST JSON SDK/stat/active, a StatActiveRequest with event_type "active",
     * logtype (1 start, 3 enter game, 4 create role), tag1 = role name, zone = district and
     * tag2 = server.
     */
    public static void statisticActive(Context context, int logtype, String roleName, int district, String server) {
        StatActiveRequest stat = baseStat(context);
        stat.setEvent_type("active");
        stat.setLogtype(String.valueOf(logtype));
        stat.setTag1(roleName);
        stat.setZone(String.valueOf(district));
        stat.setTag2(server);
        postJson(root(PAPA_SDK_ROOT) + "/stat/active", JsonMapper.nonDefaultMapper().toJson(stat), T_OBJECT, null);
    }

    /** Event "startApp" (see statisticEvent). */
    public static void statisticStartApp(Context context) {
        statisticEvent(context, "startApp");
    }

    /** Event "startSDK" (see statisticEvent). */
    public static void statisticStartSDK(Context context) {
        statisticEvent(context, "startSDK");
    }

    /** Event "loginFinish" (see statisticEvent). */
    public static void statisticLoginFinish(Context context) {
        statisticEvent(context, "loginFinish");
    }

    /**
     * A crash report: POST JSON SDK/stat/error, an ErrorRequestBean whose message args carry the
     * report as "error". Works from any thread (no Looper needed).
     */
    public static void sendPapaError(Context context, String report) {
        PAPAErrorDto dto = new PAPAErrorDto();
        dto.setModel(Build.MODEL);
        dto.setError(report);
        dto.setTimes(now());
        dto.setMac(PPayCenter.getMac());
        dto.setGame_id(String.valueOf(MetaUtils.getGameId(context)));
        dto.setUid(uid(context));
        if (context != null) {
            dto.setPlugin_package_name(context.getPackageName());
        }
        dto.setPlugin_version(VERSION);
        String imei = MetaUtils.getIMEI(context);
        Map<String, String> signed = new HashMap<>();
        signed.put("version", VERSION);
        signed.put("deviceid", imei);
        signed.put("requesttype", "error");
        ErrorRequestBean bean = new ErrorRequestBean(VERSION, imei, "error", MD5Utils.getAccountSign(signed),
                new ErrorRequestMessage(Build.MODEL, dto));
        postJson(root(PAPA_SDK_ROOT) + "/stat/error", JsonMapper.nonDefaultMapper().toJson(bean), T_OBJECT, null);
    }

    /**
     * The config's icons: the last reply's, else the cached ones, else null.
     */
    public static ResourceIconResponse getIconResponce(Context context) {
        if (response != null) {
            return response;
        }
        try {
            String cached = PrefUtil.getInstance(context).getResourceIcon();
            return JsonMapper.getInstance().fromJson(cached, ResourceIconResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- internals

    /**
     * An app event: POST JSON LB/stat/event, a StatStartAppRequest {event, gameId, appKey, uuid,
     * uid, ad, oaid, clientDateTime, data: StatData (device)}.
     */
    private static void statisticEvent(Context context, String event) {
        StatStartAppRequest req = new StatStartAppRequest();
        req.setEvent(event);
        req.setGameId(MetaUtils.getGameId(context));
        req.setAppKey(appKey(context));
        req.setUuid(MetaUtils.getIMEI(context));
        req.setUid(parseInt(uid(context)));
        req.setAd(parseInt(MetaUtils.getQdCode(context)));
        req.setOaid(PPayCenter.getOaId());
        req.setClientDateTime(now());
        StatData data = new StatData();
        data.setAndroidId(MetaUtils.getAndroidId(context));
        data.setBrand(Build.BRAND);
        data.setM(Build.MODEL);
        data.setImei(MetaUtils.getIMEI(context));
        data.setEmu(PPayCenter.isEmulator());
        data.setOaid(PPayCenter.getOaId());
        data.setSdkInt(String.valueOf(Build.VERSION.SDK_INT));
        data.setSdkVersion(VERSION);
        data.setScreen(screen(context));
        if (context != null) {
            data.setGameVersion(SystemInfoUtils.getInstance(context).getVersionName());
        }
        req.setData(data);
        postJson(root(PAPA_ROOT_URL_LB) + "/stat/event", JsonMapper.nonDefaultMapper().toJson(req), T_OBJECT, null);
    }

    private static StatActiveRequest baseStat(Context context) {
        StatActiveRequest stat = new StatActiveRequest();
        stat.setGame_id(String.valueOf(MetaUtils.getGameId(context)));
        stat.setAd_id(parseInt(MetaUtils.getQdCode(context)));
        stat.setChannel(PPayCenter.getTtChannelId());
        stat.setModel(Build.MODEL);
        stat.setMfr(Build.MANUFACTURER);
        stat.setOs("android " + Build.VERSION.RELEASE);
        stat.setSdkversion(VERSION);
        stat.setSdkInt(String.valueOf(Build.VERSION.SDK_INT));
        stat.setRes(screen(context));
        stat.setAndroidId(MetaUtils.getAndroidId(context));
        stat.setImei(MetaUtils.getIMEI(context));
        stat.setOaid(PPayCenter.getOaId());
        stat.setOuid(uid(context));
        if (context != null) {
            stat.setAppv(SystemInfoUtils.getInstance(context).getVersionName());
            stat.setNettype(NetWorkUtils.isWifiConnected(context, null));
        }
        return stat;
    }

    private static void postForm(final String url, final Map<String, String> form, final Type type,
                                 final HttpCallback<?> callback) {
        execute(url, form, null, type, callback);
    }

    private static void postJson(final String url, final String json, final Type type,
                                 final HttpCallback<?> callback) {
        execute(url, null, json, type, callback);
    }

    /**
     * Runs the request on a worker and reports on the main looper.
     */
    private static void execute(final String url, final Map<String, String> form, final String json,
                                final Type type, final HttpCallback<?> callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    if (isDebug) {
                        Log.d(TAG, "request " + url + " " + (json != null ? json : String.valueOf(form)));
                    }
                    String body = json != null ? HttpUtils.doPostJson(url, json)
                            : HttpUtils.doPostRequest(url, false, form);
                    if (isDebug) {
                        Log.d(TAG, "reply " + url + " " + body);
                    }
                    if (StringUtils.isEmpty(body)) {
                        throw new IOException("empty reply from " + url);
                    }
                    result = JsonMapper.getInstance().fromJson(body, type);
                    if (result == null) {
                        throw new IOException("unreadable reply from " + url);
                    }
                } catch (final Exception e) {
                    Log.w(TAG, "request failed: " + url + ": " + e);
                    deliverFailure(callback, e);
                    return;
                }
                deliverSuccess(callback, result);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void deliverSuccess(final HttpCallback<?> callback, final Object result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ((HttpCallback<Object>) callback).onSuccess(result);
            }
        });
    }

    private static void deliverFailure(final HttpCallback<?> callback, final Exception e) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(e);
            }
        });
    }

    /**
     * The configured root without a trailing slash, or PA_SERVER_ROOT while it is empty.
     */
    private static String root(String configured) {
        if (StringUtils.isEmpty(configured)) {
            return serverRoot();
        }
        String r = configured.trim();
        while (r.endsWith("/")) {
            r = r.substring(0, r.length() - 1);
        }
        return r;
    }

    private static String antiRoot() {
        if (StringUtils.isEmpty(SDK_ANTI_ADDICTION_URL)) {
            return serverRoot() + "/anti";
        }
        return root(SDK_ANTI_ADDICTION_URL);
    }

    private static String serverRoot() {
        return MetaUtils.getServerRoot(PPayCenter.getmContext());
    }

    private static String appKey(Context context) {
        String key = PPayCenter.getAppKey();
        return StringUtils.isEmpty(key) ? MetaUtils.getAppKey(context) : key;
    }

    /**
     * The stored account's uid, "0" without one.
     */
    private static String uid(Context context) {
        try {
            Context ctx = context != null ? context : PPayCenter.getmContext();
            return ctx == null ? "0" : AccountUtil.getInstance(ctx).getUid();
        } catch (Exception e) {
            return "0";
        }
    }

    private static String screen(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * URL-encoded UTF-8; null is "".
     */
    static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
