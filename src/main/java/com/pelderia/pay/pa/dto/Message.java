/*
 * Describes one push message: its text parts, send time and ids, how it is shown, and three
 * separate jump links. Every field is a plain value with a getter and setter, and nothing is
 * validated or parsed, so time and is_test stay strings.
 */
package com.pelderia.pay.pa.dto;

/**
 * push消息体
 */
public class Message {

	private String content;//推送内容
	private String h5_url;//h5跳转链接
	private String id;//消息id
	private String is_test;//测试标记
	private String rbtn_copywriting;//关闭按钮文字
	private String rich_text;//富文本
	/**
	 * A new instance defaults to show_type 1, the full-screen mode, rather than 0.
	 */
	private int show_type=1;//展示方式 0=上方 1=全屏
	/**
	 * sk_id is held as an int while the message id is a string.
	 */
	private int sk_id;//渠道id
	private String time;//发送时间
	private String title;//标题
	/**
	 * url, h5_url and url_v23 are independent values; nothing here chooses among them or falls
	 * back from one to another.
	 */
	private String url;//web跳转链接
	private String url_v23;//安卓跳转链接

	public String getContent() {
		return this.content;
	}

	public String getH5_url() {
		return this.h5_url;
	}

	public String getId() {
		return this.id;
	}

	public String getIs_test() {
		return this.is_test;
	}

	public String getRbtn_copywriting() {
		return this.rbtn_copywriting;
	}

	public String getRich_text() {
		return this.rich_text;
	}

	public int getShow_type() {
		return this.show_type;
	}

	public int getSk_id() {
		return this.sk_id;
	}

	public String getTime() {
		return this.time;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUrl() {
		return this.url;
	}

	
	public String getUrl_v23() {
		return this.url_v23;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_test(String is_test) {
		this.is_test = is_test;
	}

	public void setRbtn_copywriting(String rbtn_copywriting) {
		this.rbtn_copywriting = rbtn_copywriting;
	}

	public void setRich_text(String rich_text) {
		this.rich_text = rich_text;
	}

	public void setShow_type(int show_type) {
		this.show_type = show_type;
	}

	public void setSk_id(int sk_id) {
		this.sk_id = sk_id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	
	public void setUrl_v23(String url_v23) {
		this.url_v23 = url_v23;
	}
	
}
