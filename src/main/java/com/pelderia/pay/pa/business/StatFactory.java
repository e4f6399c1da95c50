/*
 * Sends statistics events. Each static method hands the given Context and one fixed StatActEvent
 * constant to RPCClient.statisticAct. Methods that take only a Context send just the event. The ad
 * methods also send an ad id and a placement label, and installApp sends a type with an empty
 * label. No method keeps state, so they can be called in any order.
 */
package com.pelderia.pay.pa.business;

import android.content.Context;

import com.pelderia.pay.pa.dto.StatActEvent;
import com.pelderia.pay.pa.http.RPCClient;

public class StatFactory {
    /**
     * Method names and events do not always match word for word: for example, clickExclusiveGift
     * sends package_show. When tracing a statistic, go by the event constant rather than the
     * method name.
     */
    public static void clickEnterGameForMobile(Context context){
        RPCClient.statisticAct(context, StatActEvent.mobilelogin_codeconfirm_click);
    }
    public static  void clickEnterGameForMobileInitPass(Context context){
        RPCClient.statisticAct(context, StatActEvent.mobilelogin_pwdconfirm_click);
    }
    public  static void clickExclusiveGift(Context context){
        RPCClient.statisticAct(context, StatActEvent.package_show);
    }
    public  static  void clickFastGameIcon(Context context){
        RPCClient.statisticAct(context, StatActEvent.login_gostart_click);
    }
    public static  void clickExlusiveGiftGetIt(Context context){
        RPCClient.statisticAct(context, StatActEvent.package_codeget_succ);
    }
    public  static void clickGetVerifyCodeIcon(Context context){
        RPCClient.statisticAct(context, StatActEvent.mobilelogin_code_click);
    }
    public  static  void  clickMobileIcon(Context context){
        RPCClient.statisticAct(context, StatActEvent.login_mobilelogin_click);
    }
    public  static void clickPapaIcon(Context context){
        RPCClient.statisticAct(context, StatActEvent.login_papaaccount_login);
    }
    /**
     * The eight ad methods from here to clickLoginBigImag pair ad_show or ad_click with one of
     * four labels: "msg", "bbs", "paytop" or "bigphoto". For example, clickbbs(ctx, 7) sends
     * ad_click, 7 and "bbs".
     */
    public static void showMsg(final Context context,final int id){
        RPCClient.statisticAct(context, StatActEvent.ad_show,id,"msg");
    }
    public static void showbbs(final Context context,final int id){
        RPCClient.statisticAct(context, StatActEvent.ad_show,id,"bbs");
    }
    public static void showpaytop(final Context context,final int id){
        RPCClient.statisticAct(context, StatActEvent.ad_show,id,"paytop");
    }
    public static void clickMsg(final Context context, final int id){
        RPCClient.statisticAct(context, StatActEvent.ad_click,id,"msg");
    }
    public static void clickbbs(final Context context,final int id){
        RPCClient.statisticAct(context, StatActEvent.ad_click,id,"bbs");
    }
    public static void clickpaytop(final Context context,final int id){
        RPCClient.statisticAct(context, StatActEvent.ad_click,id,"paytop");
    }
    public static void showLoginBigImag(final Context context,final int id){
        RPCClient.statisticAct(context, StatActEvent.ad_show,id,"bigphoto");
    }
    public static void clickLoginBigImag(final Context context,final int id){
        RPCClient.statisticAct(context, StatActEvent.ad_click,id,"bigphoto");
    }
    /**
     * Here the int is an install type rather than an ad id, and the label is left as an empty
     * string.
     */
    public static void installApp(final Context context,final int type){
        RPCClient.statisticAct(context,StatActEvent.installPapa,type,"");
    }
    public static void clickMandatoryMsgToSee(Context context){
        RPCClient.statisticAct(context,StatActEvent.forcemsg_read_click);
    }
    public static void goSetting(Context context){
        RPCClient.statisticAct(context,StatActEvent.div_permissionsetting_click);
    }
    public static void mandatoryMsgShow(Context context){
        RPCClient.statisticAct(context,StatActEvent.forcemsg_pop);
    }
}
