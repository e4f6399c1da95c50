/*
 * Polls the server every minute for game-process guidance and turns the reply into prompts: a
 * delayed top banner, an account-completion dialog and a warm-reminder dialog. Their buttons can
 * dismiss the dialog, open a nested certification dialog or exit the game. One single-thread
 * scheduled executor runs the poll and all delayed work, and each UI step is posted to the
 * Activity given to init, so init must come before startProcess. The isRun flag, toggled by pause,
 * skips polls without cancelling the timer. The dialogCount value, adjusted by setDialogCount,
 * suppresses polling while any dialog is counted as open.
 */
package com.pelderia.pay.pa.bean;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelderia.pay.core.DialogUtils;
import com.pelderia.pay.core.NetWorkUtils;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.pay.pa.dto.AccountBean;
import com.pelderia.pay.pa.dto.AccountUtil;
import com.pelderia.pay.pa.dto.CommonResponse;
import com.pelderia.pay.pa.dto.CommonResponseIn;
import com.pelderia.pay.pa.dto.GameProcessResponse;
import com.pelderia.pay.pa.dto.SdkBaseRequest;
import com.pelderia.pay.pa.http.HttpCallback;
import com.pelderia.pay.pa.http.RPCClient;
import com.pelderia.pay.widget.dialog.PerfectAccountDialog;
import com.pelderia.pay.widget.dialog.PerfectWarmDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GameProcessManager {
    /**
     * Event strings compared against button events sent by the server: crash exits the game,
     * certification and perfect open a further dialog, and close only dismisses.
     */
    public static final String EVENT_ACTION_CRASH = "crash"; //关闭游戏
    public static final String EVENT_ACTION_CERTIFICATION = "certification";//前往实名认证
    public static final String EVENT_ACTION_PERFECT = "perfect";//前往完善
    public static final String EVENT_ACTION_CLOSE = "close";//关闭


    private static final long TIME_DELAY = 20 * 60 * 1000; //延时提示
    /**
     * Initial delay and interval of the polling task in startProcess: 60 × 1000 = 60000 ms.
     */
    private static final long SLEEP_TIME = 60 * 1000;  // 执行一次活跃请求 一分钟


    private static GameProcessManager instance;

    /**
     * Shared by the poll, the banner and warm-dialog delays, and the public schedule method;
     * because it has one thread, these tasks run one after another.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private Context mContext;
    /**
     * Net count of open dialogs reported through setDialogCount; any positive value makes
     * getProcess return false without sending a request.
     */
    private int dialogCount= 0;
    /**
     * Volatile so that a write from pause or startProcess is seen by the executor thread, which
     * reads it in the polling task.
     */
    private volatile boolean isRun = true;

    private GameProcessManager() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }


    private int getDay() {
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        return c.get(Calendar.DAY_OF_MONTH);
    }

    public static GameProcessManager getInstance() {
        if (instance == null) {
            instance = new GameProcessManager();
        }
        return instance;
    }

    private int getMon() {
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        return c.get(Calendar.MONTH) + 1;
    }

    /**
     * 请求游戏进程信息并展示对应的提示
     */
    private boolean getProcess() {
        //dialogCount>0 则弹窗弹出 暂时不请求其他弹窗
        if(dialogCount>0){
            return  false;
        }

        // Builds the request from the current network type and the stored account's uid and token.
        // The method returns true once the request is sent, before any reply arrives.
        SdkBaseRequest requestIn = new SdkBaseRequest();
        String network_type = NetWorkUtils.isWifiConnected(mContext, null);
        AccountBean daoAccount = AccountUtil.getInstance(mContext).getAccountData();
        requestIn.setNetwork_type(network_type);
        requestIn.setUid(daoAccount.getUid() + "");
        requestIn.setToken(daoAccount.getToken());
        // The reply is handled in this callback. The response must have error 0, and both its data
        // and its info (cast to GameProcessResponse) must be non-null, or the reply is ignored.
        // onFailed does nothing, so a failed poll just waits for the next tick.
        RPCClient.gameProcess(requestIn, new HttpCallback() {
            @Override
            public void onSuccess(Object response) {
                CommonResponse processResponse = (CommonResponse) response;
                if (null == processResponse || processResponse.getError() != 0) {
                    return;
                }
                CommonResponseIn responseIn = processResponse.getData();
                if (null == responseIn) {
                    return;
                }
                final GameProcessResponse responseData = (GameProcessResponse) responseIn.getInfo();
                if (null == responseData) {
                    return;
                }
                final PrefectTopBannerGuide top_banner_guide = responseData.getTop_banner_guide();
                if (null != top_banner_guide) {
                    // The banner waits its pop_window_time in milliseconds on the executor, then
                    // runs on the UI thread. auto_close_seconds is converted to milliseconds, e.g.
                    // 5 becomes 5000.
                    scheduledExecutorService.schedule(new Runnable() {
                        @Override
                        public void run() {
                            runWithUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PPayCenter.showPerfectAccountPopup(top_banner_guide.getTop_prompt_banner_text(), top_banner_guide.getTop_prompt_banner_icon_text(), top_banner_guide.getAuto_close_seconds() * 1000, new DialogUtils.ConfirmDialogCall() {

                                        @Override
                                        public void onLeftClick() {

                                        }

                                        @Override
                                        public void onRightClick() {
                                            // Only the icon's right click acts: perfect or
                                            // certification opens the banner's own perfect_guide,
                                            // and any other event does nothing.
                                            String event = top_banner_guide.getTop_prompt_banner_icon_text_event();
                                            if (EVENT_ACTION_CRASH.equals(event)) { //关闭游戏事件在此不做处理

                                            } else if (EVENT_ACTION_PERFECT.equals(event) || EVENT_ACTION_CERTIFICATION.equals(event)) {
                                                //显示 完善dialog
                                                showPopuDialog(top_banner_guide.getPerfect_guide(), null);
                                            }

                                        }
                                    });
                                }
                            });

                        }
                    }, top_banner_guide.getPop_window_time(), TimeUnit.MILLISECONDS);
                }
                final PrefectGuide perfect_guide = responseData.getPerfect_guide();
                if (null != perfect_guide) {
                    // Before the guide is shown, it is given the uid of the user PPayCenter
                    // currently holds. It is shown without delay, unlike the banner.
                    perfect_guide.setUid(PPayCenter.getUserInfo().getUid());
                    showPopuDialog(perfect_guide, null);
                }
                final PerfectWarmInfo warmInfo = responseData.getPop_window();
                // showWarmInfo checks for null itself, so a reply without pop_window shows
                // nothing.
                showWarmInfo(warmInfo);

            }

            @Override
            public void onFailed(Exception e) {
            }
        });
        return true;
    }

    private void runWithUiThread(Runnable runnable) {
        // mContext must be the Activity passed to init. A non-Activity context makes the cast
        // throw, and a null one, when init was never called, drops the runnable silently.
        Activity mActivity = (Activity) mContext;
        if (null == mActivity) {
            return;
        }
        mActivity.runOnUiThread(runnable);
    }

    /**
     * 展示dialog
     */
    private void showPopuDialog(final PrefectGuide guide, final DialogUtils.ConfirmDialogCall callBack) {
        // The dialog is shown before its click handler is set; the handlers read the guide's
        // events at click time.
        final PerfectAccountDialog dialog = DialogUtils.createPerfectAccountDialog(mContext, guide);
        dialog.show();
        dialog.setCall(new DialogUtils.ConfirmDialogCall() {
            @Override
            public void onLeftClick() {
                // Left click: crash exits the game and anything else dismisses the dialog; the
                // optional callBack is notified after that.
                String event = guide.getClose_btn_event();
                if (EVENT_ACTION_CRASH.equals(event)) {
                    PPayCenter.exitGame(0);

                } else {
                    dialog.dismiss();
                }
                if (null != callBack) {
                    callBack.onLeftClick();
                }
            }

            @Override
            public void onRightClick() {
                String event = guide.getBtn_event();
                // On right click the callBack runs before the event is handled, the reverse of the
                // left-click order.
                if (null != callBack) {
                    callBack.onRightClick();
                }
                // Without welfare, certification opens the nested certification_config dialog on
                // top and leaves this one open, while any other event except crash dismisses it.
                if (null == guide.getWelfare()) {
                    if (EVENT_ACTION_CRASH.equals(event)) {
                        PPayCenter.exitGame(0);
                    } else {
                        if (EVENT_ACTION_CERTIFICATION.equals(event)) {
                            showPopuDialog(guide.getCertification_config(), null);
                        } else {
                            dialog.dismiss();
                        }
                    }
                } else {
                    // 赠送 福利
                    if (EVENT_ACTION_CRASH.equals(event)) {
                        PPayCenter.exitGame(0);
                    } else if (EVENT_ACTION_CLOSE.equals(event)) {
                        dialog.dismiss();
                    } else {
                        // With welfare, any event other than crash or close dismisses the dialog,
                        // then chains to certification_config if the guide has one.
                        dialog.dismiss();
                        if (null != guide.getCertification_config()) {
                            showPopuDialog(guide.getCertification_config(), null);
                        }
                    }
                }
            }
        });
    }

    private void showWarmInfo(final PerfectWarmInfo pop_window) {
        if (null == pop_window) {
            return;
        }
        // The delay is zero, yet the work still passes through the executor queue, so it waits
        // behind any task already running there before reaching the UI thread.
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                runWithUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // flash_back exits the game at once, without building the dialog.
                        if (pop_window.isFlash_back()) {
                            PPayCenter.exitGame(0);
                            return;
                        }
                        final PerfectWarmDialog dialog = DialogUtils.createPerfectWarmDialog(mContext, pop_window);
                        dialog.setCallBack(new DialogUtils.ConfirmDialogCall() {
                            @Override
                            public void onLeftClick() {
                                if (EVENT_ACTION_CRASH.equals(pop_window.getClose_btn_event())) {
                                    PPayCenter.exitGame(0);
                                } else {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onRightClick() {
                                // The right-click checks run in sequence. A crash event calls
                                // exitGame and still reaches dismiss. Certification or perfect
                                // open certification_config before this dialog is dismissed.
                                if (EVENT_ACTION_CRASH.equals(pop_window.getButton_event())) {
                                    PPayCenter.exitGame(0);
                                }
                                if (EVENT_ACTION_CERTIFICATION.equals(pop_window.getButton_event()) || EVENT_ACTION_PERFECT.equals(pop_window.getButton_event())) {
                                    showPopuDialog(pop_window.getCertification_config(), null);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });

            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    private void stopProcess() {
        isRun = false;
    }

    public ScheduledExecutorService getScheduledExecutorService(){
        return  scheduledExecutorService;
    }
    public void init(Context context) {
        this.mContext = context;
    }

    public void pause(boolean isPause) {
        // Pausing does not cancel the periodic task: it keeps firing every minute but skips
        // getProcess until isRun is true again.
        isRun = !isPause;
    }

    public void schedule(Runnable runnable ,int delayTime){
        // Runs the task once on the shared executor after delayTime milliseconds.
        scheduledExecutorService.schedule(runnable,delayTime,TimeUnit.MILLISECONDS);
    }

    public void setDialogCount(int count) {
        // count is a delta, not a total: callers pass a positive value to register a dialog and a
        // negative one to release it. The sum is floored at zero only after logging, e.g. 1 then
        // -2 logs -1 and stores 0.
        this.dialogCount += count;
        Log.d("setDialogCount","dialogCount ="+dialogCount+"  count = "+count);
        if(this.dialogCount<0){
            this.dialogCount=0;
        }
    }

    /**
     * 开始定时请求游戏进程信息
     */
    public synchronized void startProcess() {
        // Sets isRun and registers a task that first runs 60000 ms later and then every 60000 ms.
        // Each call adds another such task to the same executor, and nothing here cancels earlier
        // ones.
        isRun = true;
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isRun) {
                    getProcess();
                }
            }
        }, SLEEP_TIME, SLEEP_TIME, TimeUnit.MILLISECONDS);
    }
}
