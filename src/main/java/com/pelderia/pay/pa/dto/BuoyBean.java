package com.pelderia.pay.pa.dto;

/**
 * All flags are ints that default to 0. For forum and gift, 0 means closed per their comments, so
 * a missing flag reads as closed.
 */
public class BuoyBean {
	private int account;
	private int customer;
	/**
	 * 论坛状态
		1:弹出
		0:关闭
	 */
	private int forum;
	/**
	 * 礼包状态
		1: 弹出
		0: 关闭
	 */
	private int gift;
	/**
	 * 消息有就显示，无就不显示
	 */
	private int message;
	
	/**
	 * 显示秒
	 */
	private long show_second;
	
	/**
	 * 显示类型
	 * number 是数字提示
	 * point 是点提示
	 */
	@Deprecated
	private String show_type;


	private int third_login_status;
	
	

	/**
	 * @return the account
	 */
	public int getAccount() {
		return account;
	}

	/**
	 * @return the customer
	 */
	public int getCustomer() {
		return customer;
	}

	/**
	 * @return the forum
	 */
	public int getForum() {
		return forum;
	}

	/**
	 * @return the gift
	 */
	public int getGift() {
		return gift;
	}

	/**
	 * @return the message
	 */
	public int getMessage() {
		return message;
	}

	/**
	 * @return the show_second
	 */
	public long getShow_second() {
		// show_second is in seconds. A caller that needs milliseconds must convert it, e.g. 3
		// becomes 3000.
		return show_second;
	}

	/**
	 * @return the show_type
	 */
	public String getShow_type() {
		return show_type;
	}

	/**
	 * 是否显示消息数
	 * @return
	 */
	public boolean isNumber(){
		// Returns true only when show_type is exactly "number". A null value, "point", or anything
		// else gives false. The method still reads the deprecated field.
		return "number".equals(show_type);
	}
	/**
	 * @param account the account to set
	 */
	public void setAccount(int account) {
		this.account = account;
	}

	/**
	 * @param customer the customer to set
	 */
	public void setCustomer(int customer) {
		this.customer = customer;
	}

	/**
	 * @param forum the forum to set
	 */
	public void setForum(int forum) {
		this.forum = forum;
	}

	/**
	 * @param gift the gift to set
	 */
	public void setGift(int gift) {
		this.gift = gift;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(int message) {
		this.message = message;
	}

	/**
	 * @param show_second the show_second to set
	 */
	public void setShow_second(long show_second) {
		this.show_second = show_second;
	}

	/**
	 * @param show_type the show_type to set
	 */
	public void setShow_type(String show_type) {
		this.show_type = show_type;
	}

	public int getThird_login_status() {
		return third_login_status;
	}

	public void setThird_login_status(int third_login_status) {
		this.third_login_status = third_login_status;
	}
}
