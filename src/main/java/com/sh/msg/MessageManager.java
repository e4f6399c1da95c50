/*
 * Bridges the H5 game in the Egret native player and the Android host. initMsgs must run first: it
 * stores the activity and its player and registers one callback per message id, and each callback
 * routes the raw string payload into handleMsg. handleMsg dispatches by id to handlers that build
 * the platform SDK's payment or role-data objects from JSON, pass version strings to VersionTool,
 * copy text to the clipboard or open web links. sendMsg sends replies back to the H5 side through
 * the same player. A payload that fails JSON parsing is printed and dropped, and no reply is sent.
 */
package com.sh.msg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelderia.sdk.PayParams;
import com.pelderia.sdk.UserExtraData;
import com.pelderia.sdk.platform.PeldeRiaPlatform;
import com.mingyou.mobile.sqhj.MainActivity;
import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.sh.utils.VersionTool;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
	/**
	 * Shared instance; every registered callback dispatches to this one, whichever instance
	 * registered it.
	 */
	public static MessageManager ins = new MessageManager();
	public MainActivity mainBaseActivity;
	public EgretNativeAndroid nativeAndroid;
	/**
	 * Set to true by handlerReqGetVersion just before VersionTool handles a non-empty remote
	 * version.
	 */
	public boolean updateState=true;
	private boolean isCreateRole = false;
	/**
	 * 初始化注册Msg监听
	 * @param mainBaseActivity
	 */
	public void initMsgs(MainActivity mainBaseActivity){
		this.mainBaseActivity=mainBaseActivity;
		// The player must be stored before the addCallBack calls below, since each one registers
		// on it.
		this.nativeAndroid = mainBaseActivity.nativeAndroid;
		addCallBack("sendToNative");
		addCallBack("@onState");
		addCallBack("@onError");
		addCallBack("@onJSError");
		addCallBack("1004");
		addCallBack("1005");
		addCallBack("1001");
		addCallBack("1002");
		addCallBack("1007");
		addCallBack("10002");
		addCallBack("ReqGetVersion");
		addCallBack("1003");
		addCallBack("1009");
		addCallBack("1011");
		addCallBack("1012");
		addCallBack("1025");
	}
	/**
	 * 注册监听
	 */
	private void addCallBack(final String msgId){
		// Each callback captures its own msgId, because the player hands over only the payload
		// string; this lets one handleMsg serve every registration.
		INativePlayer.INativeInterface callback = new INativePlayer.INativeInterface() {
			@Override
			public void callback(String message) {
				MessageManager.ins.handleMsg(msgId, message);
			}
		};
		nativeAndroid.setExternalInterface(msgId, callback);

	}
	/**
	 * 处理接受到的Msg
	 */
	private void handleMsg(String msgId,String msg){
		// Ids with no case here, and 1002, do nothing.
		switch (msgId) {
		case "sendToNative":
		case "@onState":
		case "@onError":
		case "@onJSError":
			GameTool.ins.Log("Get "+msgId+": "+msg,0);
			break;
		case "1001":
			// Ids 1001, 1004 and 1005 report role data as types 3, 2 and 4; the type chooses which
			// JSON fields submitExtendData reads and which timestamp it sets.
			this.submitExtendData(3, msg);
			break;
		case "1002":
			break;
		case "1003":
			this.handleReq_apiLeaveGame();
			break;
		case "1004":
			this.submitExtendData(2, msg);
			break;
		case "1005":
			this.submitExtendData(4, msg);
			break;
		case "1007":
			this.handleReq_apiPay(msg);
			break;
		case "10002":
			GameTool.ins.printNativePath();
			break;
		case "10001":
			this.handleReqResourceUrlLog(msg);
			break;
		case "ReqGetVersion":
			this.handlerReqGetVersion(msg);
			break;
		case "1009":
			this.handlerReqLoadinGame(msg);
			break;
		case "1025":
			VersionTool.ins.clearAllVersion();
			break;
		case "1011":	//处理复制粘贴
			this.handleCopy(msg);
			break;
		case "1012":	//处理跳转APP后启动网页
			  Uri uri = Uri.parse(msg);
			  // Only http or https links are opened; any other scheme, or a string without a
			  // scheme (getScheme returns null), is ignored.
			  String scheme = uri.getScheme();
			  if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				  Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				  intent.addCategory(Intent.CATEGORY_BROWSABLE);
				  mainBaseActivity.startActivity(intent);
			  }
			break;
		default:
			break;
	}
		
	}
	
	
	/**
	 * MsgID: 1007
	 * @param Json
	 */
	private void handleReq_apiPay(String Json){
		try {
			JSONObject jsonObj = new JSONObject(Json);
			PayParams payParams = new PayParams();
			// getString throws JSONException for a missing key, and the catch below then skips the
			// whole payment.
			payParams.setOrderID(jsonObj.getString("orderId"));
			/*单笔充值得游戏币数量*/
			payParams.setBuyNum(1);
			/*选择单笔充值后，单笔充值数*/
			payParams.setCoinNum(100);
			/*支付回调拓展参数，该参数会原样返回*/
			payParams.setExtension(jsonObj.getString("roleId")+"_"+jsonObj.getString("id")+"_"+System.currentTimeMillis()+"_"+jsonObj.getString("sid"));
			/*充值金额，单位：人民币元*/
			payParams.setPrice(jsonObj.getInt("rmb"));
			/*充值商品id、名称、描述*/
			payParams.setProductId(jsonObj.getString("id"));
			payParams.setProductName(jsonObj.getString("name"));
			payParams.setProductDesc(jsonObj.getString("desc"));
			payParams.setRoleId(jsonObj.getString("roleId"));
			/*角色等级*/
			payParams.setRoleLevel(Integer.parseInt(jsonObj.getString("level")));
			/*游戏角色名称*/
			payParams.setRoleName(jsonObj.getString("roleName"));
			/*区服id*/
			payParams.setServerId(jsonObj.getString("sid"));
			/*区服名称*/
			payParams.setServerName(jsonObj.getString("serverName"));
			/*Vip 默认同意填“1”*/
			payParams.setVip("1");
			/*游戏服务器回调支付结果的接口URL*/
			payParams.setPayNotifyUrl("https://pay.game.example/pay/573");
			PeldeRiaPlatform.getInstance().pay(mainBaseActivity, payParams);
			PeldeRiaPlatform.getInstance().queryAntiAddiction();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void handleReqResourceUrlLog(String Json){
		try {
			JSONObject json= new JSONObject(Json);
			String roleName = json.getString("roleName");
			String level = json.getString("level");
			String url = json.getString("url");
			GameTool.ins.Log(roleName+","+level+","+url,100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void handleReq_apiLeaveGame(){
		// Message 1003 is handled as an account switch in the SDK.
		PeldeRiaPlatform.getInstance().switchAccount();
	}
	private void handlerReqGetVersion(String version){
		System.out.println("所选版本:" + version);
        //如果要更新客户端
		if (APPConfig.ins.getIsNeedLoadNewAPP()) {
			MessageDialog.ins.ShowAlert("请下载最新游戏客户端");
			int base = APPConfig.ins.getIntByBase("baseVersion");
			int newVersion = APPConfig.ins.getInt("baseVersion");
			sendMsg("ResNeedLoadNewAPP",newVersion +"_"+base);
		}
		// An empty version gets a ResVersionFinish reply and skips VersionTool, leaving
		// updateState unchanged.
		if (version.equalsIgnoreCase("")) {
			ins.sendMsg("ResVersionFinish", "版本号空的");
			return;
		}
		updateState = true;
		VersionTool.ins.handleRemoteVersion(version);
	}
	private void handleCopy(String text){
		System.out.println("所选版本:" + text);
		ClipboardManager clip = (ClipboardManager) mainBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		// "Label" is only the clip's description; the copied content is the raw payload.
		ClipData clipData = ClipData.newPlainText("Label", text);
		clip.setPrimaryClip(clipData);
	}
	private void handlerReqLoadinGame(String version){
		// An in-game update starts only when the requested version differs from the one APPVersion
		// reports.
		if (!APPVersion.ins.getIngameVersion().equals(version)) {
			VersionTool.ins.handleInGameVerion(version);
		}
	}
	/**
	 * Type 1 reads only sid and serverName, type 2 also reads roleName, and other types also read
	 * level and roleId; fields that are not read are set to the literal string "null".
	 */
	private void submitExtendData(Integer type,String Json){
		try {
			JSONObject jsonObj = new JSONObject(Json);
			String sid = jsonObj.getString("sid");
			String roleName = type==1 ?"null":jsonObj.getString("roleName");
			String level = (type==1||type==2)?"null":jsonObj.getString("level");
			String roleId = (type==1||type==2)?"null":jsonObj.getString("roleId");
			String serverName =jsonObj.getString("serverName");
			// A sid of the literal "null" becomes server 1; any other value must parse as an int,
			// or parseInt throws NumberFormatException, which is not caught here.
			sid = "null".equals(sid)?"1":sid;
			UserExtraData extraData = new UserExtraData();
			extraData.setMoneyNum(100);
			extraData.setRoleID(roleId);
			extraData.setRoleName(roleName);
			extraData.setRoleLevel(level);
			extraData.setServerID(Integer.parseInt(sid));
			extraData.setServerName(serverName);
			extraData.setVip("1");
			// Only types 2 and 4 stamp a time, in whole seconds since the epoch; a type outside 1
			// to 5 leaves the data type unset but is still submitted.
			switch (type) {
			case 1:
				extraData.setDataType(1);
				break;
			case 2:
				extraData.setDataType(2);
				extraData.setRoleCreateTime(System.currentTimeMillis()/1000);
				break;
			case 3:
				extraData.setDataType(3);
				break;
			case 4:
				extraData.setDataType(4);
				extraData.setRoleLevelUpTime(System.currentTimeMillis()/1000);
				break;
			case 5:
				extraData.setDataType(5);
				break;
			default:
				break;
			}
			PeldeRiaPlatform.getInstance().submitExtraData(extraData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns null when the string is not valid JSON, so a caller must check for null.
	 */
	private JSONObject getJsonObj(String Json){
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(Json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj;
	}
	/**
	 * 发送消息给H5
	 */
	public void sendMsg(String msgId,String msg){
		// A null message becomes "", so the player receives a string in every case.
		if(msg==null){msg="";}
		nativeAndroid.callExternalInterface(msgId, msg);
	}
}
