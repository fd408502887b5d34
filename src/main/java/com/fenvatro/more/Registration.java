/*
 * Validation runs on the main thread. The network call runs on a fresh worker thread that builds
 * the form body, posts it, parses the reply into a LoginResult and chooses the toast from its MSG.
 * Only the success path reaches back to the main thread, through the activity's handler and
 * myTask. Each submit that passes validation starts its own thread.
 */
package com.fenvatro.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.bean.LoginResult;
import com.fenvatro.e201209251104569996.R;
import com.fenvatro.function.JsonPrise;
import com.fenvatro.updateInterface.PostUrl;

/**
 * Member registration. Checks the account, the password and the repeat, then posts Members_Add. On
 * success it stores the credentials in MyApp and opens QuickLeaveMeassage after 500 ms.
 */
public class Registration extends Activity {
	private EditText et_userName, et_passWord, et_passWord_again, et_nickname;
	private CheckBox sp_sex_selector;
	private Button bt_submit;
	/**
	 * 0 when the sex box is checked, 1 when not; set in onCreate and again on each submit click,
	 * then read by the worker thread when it builds the body.
	 */
	private int sex_selector_text;
	private MyApp myApp;

	/**
	 * Built on the main thread with the activity, so a myTask posted from the worker runs there
	 * and can start the next screen.
	 */
	private Handler handler=new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.more_registration);
		myApp = (MyApp) getApplication();

		Button backButton = (Button) findViewById(R.id.backButton);
		Button rightButton = (Button) findViewById(R.id.rightButton);
		TextView id_title = (TextView) findViewById(R.id.titleTextView);
		id_title.setText("会员注册");
		backButton.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.INVISIBLE);

		et_userName = (EditText) findViewById(R.id.quick_message_user);
		et_passWord = (EditText) findViewById(R.id.quick_message_password1);
		et_passWord_again = (EditText) findViewById(R.id.quick_message_password2);
		et_nickname = (EditText) findViewById(R.id.quick_message_nickname);
		sp_sex_selector = (CheckBox) findViewById(R.id.sex_selection);
		if (sp_sex_selector.isChecked()) {
			sex_selector_text = 0;
		} else {
			sex_selector_text = 1;
		}
		bt_submit = (Button) findViewById(R.id.quick_submit);
		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the account is trimmed; passwords and nickname go through as typed, so
				// spaces count toward the repeat match.
				String userName = et_userName.getText().toString().trim();
				String passWord = et_passWord.getText().toString();
				String passWordAgain = et_passWord_again.getText().toString();
				String nickname = et_nickname.getText().toString();
				// 性别取提交时的勾选状态
				sex_selector_text = sp_sex_selector.isChecked() ? 0 : 1;

				// 提交
				Quick_submit(userName, passWord, passWordAgain, nickname);
			}
		});
	}

	protected void Quick_submit(final String userName, final String passWord,
			String passWordAgain, final String nickname) {
		// Checks run in order: account, password, repeat. The first one that fails shows its toast
		// and nothing is sent. Example: password abc with repeat abd fails the equals test and
		// posts nothing.
		if (userName == null || userName.equals("")) {
			Toast.makeText(getApplicationContext(), "帐号不能为空",
					Toast.LENGTH_LONG).show();
		} else {
			if (passWord == null || passWord.equals("")) {
				Toast.makeText(getApplicationContext(), "密码不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				if (passWordAgain == null || passWordAgain.equals("")
						|| !passWordAgain.equals(passWord)) {
					Toast.makeText(getApplicationContext(), "两次输入密码不同", Toast.LENGTH_SHORT).show();
				} else {

					new Thread(new Runnable() {

						@Override
						public void run() {

							// Needed for Toast on this worker thread. Looper.loop() below keeps it
							// running until the quit 5 s on.
							Looper.prepare();

							String url = myApp.getServerUrl()
									+ "/Appdata/Members_Add";
							// Members_Add takes a fixed field list; unused ones are sent with
							// empty values. Only the user-typed strings are Uri.encoded, while Sex
							// and AppId go in raw.
							String values = "MemName=" + Uri.encode(userName);
							values += "&Password=" + Uri.encode(passWord);
							values += "&Sex=" + sex_selector_text;
							values += "&Question=";
							values += "&GroupId=";
							values += "&Company=";
							values += "&Address=";
							values += "&ZipCode=";
							values += "&Fax=";
							values += "&Telephone=";
							values += "&Mobile=";
							values += "&Email=";
							values += "&HomePage=";
							values += "&RealName=" + Uri.encode(nickname);
							values += "&AppId="
									+ getResources().getString(R.string.AppId);
							values += "&ImgUrl=";
							try {
								String result = PostUrl.sendPost(url, values);
								System.out.println("result-------------------------->"+result);
								LoginResult loginResult = JsonPrise
										.LoginResultPrise(result);
								System.out.println("loginResult.getMSG().------------------->"+loginResult.getMSG());
								if (loginResult.getMSG().toLowerCase()
										.equals("true"))// true:注册成功；Error_MemName：表示注册的帐户已经存在。
								{
									Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
									// Stored in MyApp before myTask is posted, so both are set by
									// the time the next screen opens 500 ms later.
									myApp.setUsername(userName);
									myApp.setPassword(passWord);
									handler.postDelayed(new myTask(userName, passWord), 500);
								} else 
								{
									// Unlike the success check, this match is case-sensitive on
									// the raw MSG.
									if(loginResult.getMSG().equals("Error_MemName"))
									{
										Toast.makeText(getApplicationContext(), "会员帐号已经存在请更换", Toast.LENGTH_SHORT).show();
									}
									else
									{
										Toast.makeText(getApplicationContext(), "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
									}
								}

							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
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
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Passes the new credentials on to QuickLeaveMeassage, then finishes, so Back does not return to
	 * the form.
	 */
	class myTask implements Runnable {

		/**
		 * Copies taken at construction, so the intent carries the values from the submit that
		 * succeeded.
		 */
		private String userNameString, passWordString;

		public myTask(String userNameString, String passWordString) {
			this.userNameString = userNameString;
			this.passWordString = passWordString;
		}

		@Override
		public void run() {
			Intent leave = new Intent();
			leave.setClass(Registration.this, QuickLeaveMeassage.class);
			leave.putExtra("title", "留言");
			leave.putExtra("userNameString", userNameString);
			leave.putExtra("passWordString", passWordString);
			startActivity(leave);
			finish();
		}

	}

}
