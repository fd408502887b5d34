package com.fenvatro.more;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.e201209251104569996.R;
import com.fenvatro.function.JsonPrise;
import com.fenvatro.updateInterface.PostUrl;

/**
 * 在线反馈：从 url 取留言列表显示，“留言”打开快速留言。每次显示时重新加载。
 */
public class Messages extends Activity {
	private ListView list;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_messages);

		TextView id_title = (TextView) findViewById(R.id.titleTextView);
		id_title.setText("在线反馈");
		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText("留言");
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Messages.this, QuickLeaveMeassage.class));
			}
		});
		list = (ListView) findViewById(R.id.messages_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String result = PostUrl.sendGet(getIntent().getStringExtra("url"));
					final List<String> rows = new ArrayList<String>();
					for (Map<String, String> item : JsonPrise.FeedbackListPrise(result)) {
						rows.add(item.get("Title") + "\n" + item.get("UserName") + "："
								+ item.get("Content"));
					}
					// 回到 UI 线程显示列表
					handler.post(new Runnable() {

						@Override
						public void run() {
							list.setAdapter(new ArrayAdapter<String>(Messages.this,
									android.R.layout.simple_list_item_1, rows));
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void back(View v) {
		finish();
	}
}
