package com.mingyou.mobile.sqhj;

import android.app.Activity;
import android.os.Bundle;

import com.pelderia.pay.callback.PPChangeAccountCallBack;
import com.pelderia.pay.callback.PPLoginCallBack;
import com.pelderia.pay.callback.PPayCallback;
import com.pelderia.pay.callback.PpExitListener;
import com.pelderia.pay.pa.business.LoginResult;
import com.pelderia.pay.pa.business.PPayCenter;
import com.pelderia.sdk.platform.PeldeRiaPlatform;
import com.sh.data.APPConfig;
import com.sh.data.APPData;
import com.sh.msg.MessageManager;
import com.sh.utils.GameTool;
import com.sh.utils.LogTool;
import com.sh.utils.MessageDialog;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The launcher: hosts the game engine, wires the game's messages (MessageManager) and starts the
 * SDK (init, then login). A successful login puts the user into APPData for the game.
 */
public class MainActivity extends Activity {

    /** The game engine host; MessageManager registers the game's messages on it. */
    public EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APPConfig.ins.init(this);
        MessageDialog.ins.init(this);
        nativeAndroid = new EgretNativeAndroid(this);
        MessageManager.ins.initMsgs(this);

        PPayCenter.setPpExitListener(new PpExitListener() {
            @Override
            public void onExit(int what) {
                exitGame(what);
            }
        });
        PPayCenter.initChangAccountCallback(new PPChangeAccountCallBack() {
            @Override
            public void onChangeAccount() {
                PeldeRiaPlatform.getInstance().switchAccount();
            }
        });
        PeldeRiaPlatform.getInstance().setPayListener(new PPayCallback() {
            @Override
            public void onPayFinished(int payResult) {
                GameTool.ins.Log("pay result: " + payResult, 2);
            }
        });

        PeldeRiaPlatform.getInstance().init(this);
        PeldeRiaPlatform.getInstance().login(this, new PPLoginCallBack() {
            @Override
            public void onLoginFinish(LoginResult loginResult) {
                GameTool.ins.Log("login: " + loginResult, 2);
                if (loginResult != null && loginResult.getCode() == LoginResult.LOGIN_CODE_SUCCESS) {
                    APPData.ins.setUser(loginResult.getOpenUid(), loginResult.getToken());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PPayCenter.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PPayCenter.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PPayCenter.onStop(this);
    }

    @Override
    protected void onDestroy() {
        PPayCenter.destroy();
        LogTool.ins.closeFileWriter();
        MessageDialog.ins.dispose();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PPayCenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The SDK asks the game to end (e.g. the anti-addiction time is over): stops the SDK, writes
     * out the log, then ends the process.
     */
    protected void exitGame(int what) {
        GameTool.ins.Log("exit: " + what, 2);
        PPayCenter.destroy();
        LogTool.ins.closeFileWriter();
        endProcess(what);
    }

    /**
     * The last exit step, PPayCenter.exitGame (System.exit). A test subclass overrides it to stay
     * alive.
     */
    protected void endProcess(int what) {
        PPayCenter.exitGame(what);
    }
}
