package com.fenvatro.e201209251104569996;

import android.app.Activity;
import android.widget.Toast;

/**
 * 基础 Activity：可开启双击返回按钮退出程序。
 */
public class FenvatroActivity extends Activity {
	private boolean doubleBack = false;
	private long lastBackTime = 0;

	public void doubleBackToggle(boolean toggle) {
		doubleBack = toggle;
	}

	@Override
	public void onBackPressed() {
		// 两秒内第二次按返回键才退出
		if (doubleBack && System.currentTimeMillis() - lastBackTime > 2000) {
			lastBackTime = System.currentTimeMillis();
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
		} else {
			super.onBackPressed();
		}
	}
}
