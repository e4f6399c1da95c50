package com.pelderia.sdk.platform;

import android.app.Activity;
import android.util.Log;

import com.pelderia.pay.callback.PPLoginCallBack;
import com.pelderia.pay.callback.PPayCallback;
import com.pelderia.pay.core.ToastUtils;
import com.pelderia.pay.pa.bean.AuthenticationListener;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.business.PaayArg;
import com.pelderia.pay.pa.business.PayArgsCheckResult;
import com.pelderia.pay.pa.dto.AuditStateBean;
import com.pelderia.pay.pa.dto.NewBaseBean;
import com.pelderia.pay.pa.dto.NewRequestBody;
import com.pelderia.pay.pa.dto.UserInfo;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.statistics.StatisticsFactory;
import com.pelderia.sdk.PayParams;
import com.pelderia.sdk.UserExtraData;

/**
 * The game shell's facade over PPayCenter. The engine may call it off the UI thread, so every
 * call that reaches PPayCenter runs on the main thread.
 */
public class PeldeRiaPlatform {

    private static final String TAG = "PeldeRiaPlatform";
    private static PeldeRiaPlatform instance;

    /** The game's login listener, kept for switchAccount (PPayCenter keeps its own private). */
    private PPLoginCallBack loginCallBack;
    /** The game's pay listener; may be null. */
    private PPayCallback payListener;

    private PeldeRiaPlatform() {
    }

    public static synchronized PeldeRiaPlatform getInstance() {
        if (instance == null) {
            instance = new PeldeRiaPlatform();
        }
        return instance;
    }

    /**
     * SDK init (PPayCenter.init) and the launch statistic.
     */
    public void init(final Activity activity) {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                PPayCenter.init(activity);
                PPayCenter.onLauncher();
            }
        });
    }

    /**
     * Starts the SDK login; callBack gets its result (1001 = logged in).
     */
    public void login(final Activity activity, final PPLoginCallBack callBack) {
        loginCallBack = callBack;
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                PPayCenter.login(activity, callBack);
            }
        });
    }

    /**
     * Where pay results go (see pay).
     */
    public void setPayListener(PPayCallback listener) {
        payListener = listener;
    }

    /**
     * Turns the game's order into a PaayArg and starts PPayCenter.pay. The result code goes to the
     * statistics platform as a purchase (a success only with CHECK_RESULT_OK: billing answers
     * unpaid) and to the pay listener.
     */
    public void pay(Activity activity, final PayParams params) {
        final PaayArg arg = new PaayArg();
        arg.MONEY_AMOUNT = String.valueOf(params.getPrice());
        arg.APP_ORDER_ID = params.getOrderID();
        arg.APP_USER_ID = params.getRoleId();
        arg.APP_USER_NAME = params.getRoleName();
        arg.GAME_SERVER = params.getServerName();
        arg.NOTIFY_URI = params.getPayNotifyUrl();
        arg.PRODUCT_ID = params.getProductId();
        arg.PRODUCT_NAME = params.getProductName();
        arg.APP_NAME = PPayCenter.appName;
        arg.APP_EXT1 = params.getExtension();
        UserInfo user = PPayCenter.getUserInfo();
        try {
            arg.PA_OPEN_UID = Integer.parseInt(user.getUid());
        } catch (Exception e) {
            arg.PA_OPEN_UID = 0;
        }
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                PPayCenter.pay(arg, new PPayCallback() {
                    @Override
                    public void onPayFinished(int payResult) {
                        Log.i(TAG, "pay " + arg.APP_ORDER_ID + " finished: " + payResult);
                        // one purchase; the platforms take the last argument in fen
                        StatisticsFactory.getPlatformStatistics().submitPay(arg.APP_EXT1, arg.NOTIFY_URI,
                                arg.APP_ORDER_ID, 1, arg.APP_ORDER_ID, arg.MONEY_AMOUNT,
                                payResult == PayArgsCheckResult.CHECK_RESULT_OK, params.getPrice() * 100);
                        if (payListener != null) {
                            payListener.onPayFinished(payResult);
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the real-name state; a player under review (authState 2) gets the anti-addiction dialog.
     * It asks RPCClient itself: PPayCenter's query opens the real-name form for an unchecked player,
     * and that form belongs to the pay that asks beside it.
     */
    public void queryAntiAddiction() {
        RPCClient.queryCertification(new NewRequestBody(), new HttpCallback<NewBaseBean<AuditStateBean>>() {
            @Override
            public void onSuccess(NewBaseBean<AuditStateBean> reply) {
                if (reply.getCode() == 0 && reply.getData() != null
                        && reply.getData().getAuthState() == AuthenticationListener.RESULT_CODE_REVIEWING) {
                    PPayCenter.showAntiAddictionDialog();
                }
            }

            @Override
            public void onFailed(Exception e) {
            }
        });
    }

    /**
     * Opens the login screen for another account; the result goes to the login listener.
     */
    public void switchAccount() {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                PPayCenter.changeAccount(loginCallBack);
            }
        });
    }

    /**
     * Role data: create role (2) goes to PPayCenter.createRole; enter game (3) and level up (4)
     * to PPayCenter.enterGame, with the level as the role power. Other types are only logged.
     */
    public void submitExtraData(final UserExtraData data) {
        ToastUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                switch (data.getDataType()) {
                    case UserExtraData.TYPE_CREATE_ROLE:
                        PPayCenter.createRole(data.getRoleName(), data.getServerName());
                        break;
                    case UserExtraData.TYPE_ENTER_GAME:
                    case UserExtraData.TYPE_LEVEL_UP:
                        PPayCenter.enterGame(data.getRoleName(), data.getServerName(), data.getRoleID(),
                                data.getRoleLevel());
                        break;
                    default:
                        Log.i(TAG, "role data type " + data.getDataType() + " not sent");
                        break;
                }
            }
        });
    }
}
