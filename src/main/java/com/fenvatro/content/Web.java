package com.fenvatro.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenvatro.e201209251104569996.R;

/**
 * 网页：显示 extras 中的 title，加载 url，链接在本页面内打开。
 */
public class Web extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		TextView id_title = (TextView) findViewById(R.id.titleTextView);
		id_title.setText(getIntent().getStringExtra("title"));
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	public void back(View v) {
		finish();
	}
}
