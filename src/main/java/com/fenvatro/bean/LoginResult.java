package com.fenvatro.bean;

/**
 * 服务器返回结果，MSG 为 true 表示成功。
 */
public class LoginResult {
	private String MSG;

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String MSG) {
		this.MSG = MSG;
	}
}
