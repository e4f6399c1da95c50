package com.pelderia.pay.pa.dto;

public class AutienticationResponse {

	/**
	 * aduit	int	是否为成年用户   1 是，0 否
		close	boolean	是否禁止游戏   ture 是，false 否
		content	string	禁止游戏提示信息
		age	int	年龄值
	 */
	
	private int aduit;
	private int age;
	/**
	 * If the response omits close, it reads as false. If it omits age, it reads as 0.
	 */
	private boolean close;
	private String content;
	
	/**
	 * @return the aduit
	 */
	public int getAduit() {
		// An absent aduit reads as 0, which is the same as the documented "not adult" value.
		return aduit;
	}
	/**
	 * @return the age
	 */
	public int getAge() {
		return age;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @return the close
	 */
	public boolean isClose() {
		return close;
	}
	/**
	 * @param aduit the aduit to set
	 */
	public void setAduit(int aduit) {
		this.aduit = aduit;
	}
	/**
	 * @param age the age to set
	 */
	public void setAge(int age) {
		this.age = age;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @param close the close to set
	 */
	public void setClose(boolean close) {
		this.close = close;
	}
	
}
