/*
 * Quick-message form: the user fills in name, QQ, phone, title and content. Submit validates name
 * and QQ on the main thread, then posts the fields to Feedback_Add on a new worker thread. The
 * worker parses the reply with JsonPrise and, on success, toasts and schedules finish on the
 * main-thread handler. The worker's looper is stopped after five seconds, ending the thread.
 */
package com.fenvatro.more;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.bean.LoginResult;
import com.fenvatro.e201209251104569996.R;
import com.fenvatro.function.JsonPrise;
import com.fenvatro.updateInterface.PostUrl;

public class QuickLeaveMeassage extends Activity {
	private EditText et_Name, et_QQ, et_Tel, et_Title, et_Content;
	private Button bt_submit;
	private String dm_info;
	private MyApp myApp;

	/**
	 * Created when the activity is constructed on the main thread, so runnables posted to it from
	 * the worker below, such as r, run on the main thread.
	 */
	private Handler handler=new Handler();
	/**
	 * Closes the form; it is posted 1 s after a successful submit so the success toast is seen
	 * first.
	 */
	Runnable r = new Runnable() {
		
		@Override
		public void run() {
			finish();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		dm_info = String.valueOf(width) + "*"
				+ String.valueOf(height);
		// Chooses the small layout for a display 240 wide and 320 tall, for which the string is
		// exactly 240*320.
		if (dm_info.endsWith("240*320")) {
			setContentView(R.layout.more_quickleavemessage_s);
		} else {
			setContentView(R.layout.more_quickleavemessage);

		}

		myApp = (MyApp) getApplication();

		Button backButton = (Button) findViewById(R.id.backButton);
		Button rightButton = (Button) findViewById(R.id.rightButton);
		TextView id_title = (TextView) findViewById(R.id.titleTextView);
		id_title.setText("快速留言");
		backButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		et_Name = (EditText) findViewById(R.id.Quick_message_name);
		et_QQ = (EditText) findViewById(R.id.Quick_message_QQ);
		et_Tel = (EditText) findViewById(R.id.Quick_message_Tel);
		et_Title = (EditText) findViewById(R.id.Quick_message_title);
		et_Content = (EditText) findViewById(R.id.Quick_message_content);

		bt_submit = (Button) findViewById(R.id.login_submit);
		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the name is trimmed; a QQ of spaces passes the empty check in
				// QuickLeave_submit.
				String name = et_Name.getText().toString().trim();
				String qq = et_QQ.getText().toString();
				String tel = et_Tel.getText().toString();
				String title = et_Title.getText().toString();
				String content = et_Content.getText().toString();
				QuickLeave_submit(name, qq, tel, title, content);
			}
		});
	}

	protected void QuickLeave_submit(final String name, final String qq,
			final String tel, final String title, final String content) {
		// Name is checked before QQ, so with both empty only the name toast shows; tel, title and
		// content may be empty.
		if (name == null || name.equals("")) {
			Toast.makeText(getApplicationContext(), "姓名不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			if (qq == null || qq.equals("")) {
				Toast.makeText(getApplicationContext(), "QQ不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// prepare() lets Toast run on this worker thread. loop() at the end keeps
						// the looper alive so the toast can show, until the quit 5 s on.
						Looper.prepare();
						String url = myApp.getServerUrl()
								+ "/Appdata/Feedback_Add";
						// Form body with each user field passed through Uri.encode, so characters
						// such as & or = in the content cannot split into extra parameters.
						String value = "AppId="
								+ getResources().getString(R.string.AppId);
						value += "&UserName=" + Uri.encode(name);
						value += "&UserQQ=" + Uri.encode(qq);
						value += "&UserTel=" + Uri.encode(tel);
						value += "&Title=" + Uri.encode(title);
						value += "&Content=" + Uri.encode(content);
						try {
							String result = PostUrl.sendPost(url, value);
							System.out.println("返回字符串result----------------------->" + result);
							LoginResult loginResult = JsonPrise.LoginResultPrise(result);
							// Compared case-insensitively via toLowerCase; any other MSG leaves
							// the form open with no toast.
							if (loginResult.getMSG().toLowerCase()
									.equals("true")) {
								Toast.makeText(getApplicationContext(), "留言成功",
										1000).show();
								handler.postDelayed(r, 1000);
							} 
						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("提交留言----------------->post出错");
							Toast.makeText(getApplicationContext(), "留言失败，请稍后再试", Toast.LENGTH_SHORT).show();

						}

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Looper.myLooper().quit();
							}
						}, 5000);
						Looper.loop();
					}
				}).start();
			}
		}
	}

	public void back(View v) {
		finish();
	}

}
