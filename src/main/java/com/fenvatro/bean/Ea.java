package com.fenvatro.bean;

/**
 * 应用设置。LBSView 大于0时“更多”显示“周边”。
 */
public class Ea {
	private int LBSView;

	public int getLBSView() {
		return LBSView;
	}

	public void setLBSView(int LBSView) {
		this.LBSView = LBSView;
	}
}
