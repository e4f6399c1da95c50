/*
 * Holds the per-user rules returned at login: whether the user has completed real-name
 * verification, the birthday, whether play and top-up are allowed, and the title, text, button
 * label and URL for two guide screens. The pay_guide group describes the screen opened for
 * payment, and the play_guide group describes the one opened for real-name verification. The class
 * has only plain getters and setters, so no value is checked or converted here.
 */
package com.pelderia.pay.pa.dto;

public class LoginRuleBean {

	/**
	 * autonym is an int flag, not a boolean, and a new instance starts at 0.
	 */
	private int autonym = 0;// 是否实名
	/**
	 * birthday is kept as the raw string, and no date format is parsed or checked here.
	 */
	private String birthday; // 生日

	private String pay_guide_btn_copywriting; // 调起支付界面按钮文案
	private String pay_guide_content; // 调起支付界面文案
	private String pay_guide_title; // 调起支付界面标题
	private String pay_guide_url; // 调起支付界面url

	private String play_guide_btn_copywriting; // 调起实名认证界面按钮文案
	private String play_guide_content; // 调起实名认证界面文案
	private String play_guide_title; // 调起实名认证界面标题
	private String play_guide_url; // 调起实名认证界面url

	/**
	 * A new instance starts with play_game and pay_game both at 2, so a caller that never sets
	 * them reads 2, not 0.
	 */
	private int play_game = 2; // 是否可以玩游戏
	private int pay_game = 2; // 是否可以充值
	
	public int getAutonym() {
		return this.autonym;
	}

	public String getBirthday() {
		return this.birthday;
	}

	public int getPay_game() {
		return this.pay_game;
	}

	
	public String getPay_guide_btn_copywriting() {
		return this.pay_guide_btn_copywriting;
	}

	public String getPay_guide_content() {
		return this.pay_guide_content;
	}

	public String getPay_guide_title() {
		return this.pay_guide_title;
	}

	public String getPay_guide_url() {
		return this.pay_guide_url;
	}

	public int getPlay_game() {
		return this.play_game;
	}

	public String getPlay_guide_btn_copywriting() {
		return this.play_guide_btn_copywriting;
	}

	public String getPlay_guide_content() {
		return this.play_guide_content;
	}

	public String getPlay_guide_title() {
		return this.play_guide_title;
	}

	public String getPlay_guide_url() {
		return this.play_guide_url;
	}

	
	public void setAutonym(int autonym) {
		this.autonym = autonym;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setPay_game(int pay_game) {
		this.pay_game = pay_game;
	}
	
	public void setPay_guide_btn_copywriting(String pay_guide_btn_copywriting) {
		this.pay_guide_btn_copywriting = pay_guide_btn_copywriting;
	}

	public void setPay_guide_content(String pay_guide_content) {
		this.pay_guide_content = pay_guide_content;
	}

	public void setPay_guide_title(String pay_guide_title) {
		this.pay_guide_title = pay_guide_title;
	}

	public void setPay_guide_url(String pay_guide_url) {
		this.pay_guide_url = pay_guide_url;
	}

	public void setPlay_game(int play_game) {
		this.play_game = play_game;
	}

	public void setPlay_guide_btn_copywriting(String play_guide_btn_copywriting) {
		this.play_guide_btn_copywriting = play_guide_btn_copywriting;
	}

	public void setPlay_guide_content(String play_guide_content) {
		this.play_guide_content = play_guide_content;
	}

	public void setPlay_guide_title(String play_guide_title) {
		this.play_guide_title = play_guide_title;
	}

	public void setPlay_guide_url(String play_guide_url) {
		this.play_guide_url = play_guide_url;
	}

}
