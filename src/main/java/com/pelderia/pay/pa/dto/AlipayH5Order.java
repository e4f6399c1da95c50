package com.pelderia.pay.pa.dto;

/**
 * Request body for the H5 payment order. Every String field starts as "" and every int as 0, so a
 * field the caller never sets reads back as empty or zero rather than null.
 */
public class AlipayH5Order {

	/**
	 * int	QD渠道游戏编号	
		string	APP应用支付回调通知地址	
		string	游戏透传参数1	可选参数
		string	游戏透传参数2	可选参数
		string	APP应用密钥	
		string	APP应用名称	
		string	APP应用订单号	
		string	APP用户名称	
		string	设备IMEI码	
		int	QD用户UID	
		string	支付金额	不传默认为六（6）元
		string	商品名称	
		string	商品编号	
		string	APP资源id	不传默认为:	APP资源id：1228139APP支付金额：6元，评测专用
		int	是否竞技游戏	1 是，0 不是
		int	渠道游戏id 不传默认为0
		string	渠道登录用户id	不传默认为空
		string	渠道登录用户token	不传默认为空
		string	游戏服务器ID	竞技游戏必传
	 */
	private String app_callback_url="";
	/**
	 * app_extra1 and app_extra2 are optional pass-through values, and leaving them as "" is
	 * allowed.
	 */
	private String app_extra1="";
	private String app_extra2="";
	private String app_key="";
	private String app_name="";
	private String app_order_id="";
	private String app_user_name="";
	private String imei="";
	/**
	 * openuid and sid start at 0. The field table above also gives 0 as the default for the
	 * channel game id.
	 */
	private int openuid=0;
	/**
	 * This field has no initializer, so it reads as 0 until setIs_simulator is called.
	 */
	private int is_simulator;
	/**
	 * The amount is kept as a String. Per the field table, leaving it "" makes the other side fall
	 * back to 6 yuan.
	 */
	private String pay_rmb="";
	private String product_name="";
	private String product_id="";
	/**
	 * resource_id is the only field with a non-empty default. An order that never calls
	 * setResource_id carries "1228139".
	 */
	private String resource_id = "1228139";
	private int sid=0;
	private String uid="";
	private String token="";
	/**
	 * game_server may stay "" except for competitive games, where the field table marks it as
	 * required.
	 */
	private String game_server="";
	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		// None of the setters validate input. A null argument is stored as given and replaces the
		// "" default.
		this.uid = uid;
	}
	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}
	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * @return the app_callback_url
	 */
	public String getApp_callback_url() {
		return app_callback_url;
	}
	/**
	 * @return the app_extra1
	 */
	public String getApp_extra1() {
		return app_extra1;
	}
	/**
	 * @return the app_extra2
	 */
	public String getApp_extra2() {
		return app_extra2;
	}
	/**
	 * @return the app_key
	 */
	public String getApp_key() {
		return app_key;
	}
	/**
	 * @return the app_name
	 */
	public String getApp_name() {
		return app_name;
	}
	/**
	 * @return the app_order_id
	 */
	public String getApp_order_id() {
		return app_order_id;
	}
	/**
	 * @return the app_user_name
	 */
	public String getApp_user_name() {
		return app_user_name;
	}
	/**
	 * @return the game_server
	 */
	public String getGame_server() {
		return game_server;
	}
	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}
	/**
	 * @return the is_simulator
	 */
	public int getIs_simulator() {
		return is_simulator;
	}
	/**
	 * @return the openuid
	 */
	public int getOpenuid() {
		return openuid;
	}
	/**
	 * @return the pay_rmb
	 */
	public String getPay_rmb() {
		return pay_rmb;
	}
	/**
	 * @return the product_id
	 */
	public String getProduct_id() {
		return product_id;
	}
	/**
	 * @return the product_name
	 */
	public String getProduct_name() {
		return product_name;
	}
	/**
	 * @return the resource_id
	 */
	public String getResource_id() {
		return resource_id;
	}
	/**
	 * @return the sid
	 */
	public int getSid() {
		return sid;
	}
	/**
	 * @param app_callback_url the app_callback_url to set
	 */
	public void setApp_callback_url(String app_callback_url) {
		this.app_callback_url = app_callback_url;
	}
	/**
	 * @param app_extra1 the app_extra1 to set
	 */
	public void setApp_extra1(String app_extra1) {
		this.app_extra1 = app_extra1;
	}
	/**
	 * @param app_extra2 the app_extra2 to set
	 */
	public void setApp_extra2(String app_extra2) {
		this.app_extra2 = app_extra2;
	}
	/**
	 * @param app_key the app_key to set
	 */
	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}
	/**
	 * @param app_name the app_name to set
	 */
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	/**
	 * @param app_order_id the app_order_id to set
	 */
	public void setApp_order_id(String app_order_id) {
		this.app_order_id = app_order_id;
	}
	/**
	 * @param app_user_name the app_user_name to set
	 */
	public void setApp_user_name(String app_user_name) {
		this.app_user_name = app_user_name;
	}
	/**
	 * @param game_server the game_server to set
	 */
	public void setGame_server(String game_server) {
		this.game_server = game_server;
	}
	/**
	 * @param imei the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}
	/**
	 * @param is_simulator the is_simulator to set
	 */
	public void setIs_simulator(int is_simulator) {
		this.is_simulator = is_simulator;
	}
	/**
	 * @param openuid the openuid to set
	 */
	public void setOpenuid(int openuid) {
		this.openuid = openuid;
	}
	/**
	 * @param pay_rmb the pay_rmb to set
	 */
	public void setPay_rmb(String pay_rmb) {
		this.pay_rmb = pay_rmb;
	}
	/**
	 * @param product_id the product_id to set
	 */
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	/**
	 * @param product_name the product_name to set
	 */
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	/**
	 * @param resource_id the resource_id to set
	 */
	public void setResource_id(String resource_id) {
		this.resource_id = resource_id;
	}
	/**
	 * @param sid the sid to set
	 */
	public void setSid(int sid) {
		this.sid = sid;
	}
	
	

}
