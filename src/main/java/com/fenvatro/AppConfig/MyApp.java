package com.fenvatro.AppConfig;

import android.app.Application;

import com.fenvatro.bean.Ea;
import com.fenvatro.e201209251104569996.R;

/**
 * 全局应用对象：服务器地址、应用设置和注册后的会员帐号。
 */
public class MyApp extends Application {
	private Ea ea = new Ea();
	// 关闭“周边”的开关，默认不关闭
	private boolean mLBSOutToggle = false;
	private String username;
	private String password;

	@Override
	public void onCreate() {
		super.onCreate();
		// 启动时读取应用设置
		ea.setLBSView(getResources().getInteger(R.integer.LBSView));
	}

	public String getServerUrl() {
		return getResources().getString(R.string.server_url);
	}

	public boolean getmLBSOutToggle() {
		return mLBSOutToggle;
	}

	public Ea getEa() {
		return ea;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
