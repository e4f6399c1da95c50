/*
 * Holds whether to show an IP, the IP value and its label.
 */
package com.pelderia.pay.pa.dto;

/**
 *
 * -	display	int	是否要显示IP 1，表示要显示;0,表示不显示
 -	ip	string	IP的值，sdk直接拼接，不再新增负责域名
 -	label	string	IP的标签上的名字，sdk直接显示
 */
public class EvnBean {
	private int display;
	private String ip;
	private String label;

	public int getDisplay() {
		return display;
	}

	public String getIp() {
		return ip;
	}

	public String getLabel() {
		return label;
	}


	/**
	 * Any nonzero display counts as shown, so 1 or 2 gives true and only 0 gives false.
	 */
	public boolean isDisplay(){
		return 0 != display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
