package com.fenvatro.WeiboShare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 社区分享：由系统列出可分享的应用，分享 introduce 的内容。
 */
public class ShareListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("introduce"));
		startActivity(Intent.createChooser(share, "分享到"));
		finish();
	}
}
