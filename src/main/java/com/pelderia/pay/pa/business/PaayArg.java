package com.pelderia.pay.pa.business;

import java.io.Serializable;

public class PaayArg implements Serializable {

	private static final long serialVersionUID = 1L;

	public String MONEY_AMOUNT;//游戏血钻兑换比例--》游戏币
	public String APP_USER_NAME;// 游戏、应用、服务、账号的用户角色名
	public String APP_ORDER_ID;// 应用产生的订单ID (为应用提供业务ID扩展）
	public String APP_USER_ID;// 游戏、应用、服务、账号的用户角色ID
	public String GAME_SERVER = "";// 游戏、应用、服务中的服务器名
	public String NOTIFY_URI;// 回调地址
	public String PRODUCT_ID;// 产品id
	public String PRODUCT_NAME;// 产品名称
	private String APP_ID;// 包名
	public String APP_NAME;
	public int PA_OPEN_UID;// papa uid
	public String APP_EXT1 = "";// 应用自定义扩展内容
	public String APP_EXT2 = "";// 应用自定义扩展内容，相当于pa的透传参数
	private String APP_KEY;// 游戏key

}
