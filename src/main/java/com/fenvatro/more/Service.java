/*
 * Service screen with two buttons. Contact service asks for confirmation, then calls the number in
 * Contact_service_number. Send email opens a mail chooser prefilled with the invite text and
 * download link. The activity handles both button clicks itself in onClick, switching on the view
 * id.
 */
package com.fenvatro.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.e201209251104569996.R;

public class Service extends Activity implements View.OnClickListener {
	private Button contact_service;
	private Button send_email;
	private MyApp myApp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_service);
		myApp=(MyApp) getApplication();
		findId();
		
	}

	private void findId() {
		contact_service=(Button) findViewById(R.id.contact_service);
		send_email=(Button) findViewById(R.id.send_email);
		contact_service.setOnClickListener(this);
		send_email.setOnClickListener(this);
		
		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView id_title = (TextView) findViewById(R.id.titleTextView);
		id_title.setText("服务");
		// With no AdBottom extra the back button is made visible; when AdBottom is true, the
		// layout's own visibility applies.
		Boolean adBottom=getIntent().getBooleanExtra("AdBottom", false);
		if(!adBottom)
		{
			backButton.setVisibility(View.VISIBLE);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_service:
			alert();
			break;
		case R.id.send_email:
			// ACTION_SEND with type message/rfc822 targets mail apps. The chooser lets the user
			// pick one, with the mail addressed to the Contact_service_mail resource and the app
			// name as subject.
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			String introduce="#软件分享#最新版"+getResources().getString(R.string.app_name)+"客户端,大家多多下载，下载链接："
					+ myApp.getServerUrl()
					+ "/AppData/About?AppId="
					+ getResources().getString(R.string.AppId);
			email.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { getResources().getString(R.string.Contact_service_mail) });
			email.putExtra(android.content.Intent.EXTRA_SUBJECT, 
					getResources().getString(R.string.app_name));
			email.putExtra(android.content.Intent.EXTRA_TEXT, introduce);
			email.setType("message/rfc822");
			startActivity(Intent.createChooser(email, "Email:"));
			break;
		}
	}
	/**
	 * Asks before dialing; only the positive button places the call. The negative listener does
	 * nothing, so the dialog just closes.
	 */
	public void alert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.fenvatro_dialog_title);
		builder.setMessage(R.string.iscall);
		builder.setPositiveButton(R.string.fenvatro_yes,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 拨打电话
						Intent phoneIntent = new Intent(
								Intent.ACTION_CALL, Uri
										.parse("tel:"+getResources().getString(R.string.Contact_service_number)));
						startActivity(phoneIntent);
					}
				});
		builder.setNegativeButton(R.string.fenvatro_cancel,
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		builder.show();

	}
	public void back(View v) {
		finish();
	}
}
