/*
 * Shows the "more" menu: a title bar and two ListViews whose rows launch other screens. findId
 * binds the views and fetches the MyApp instance. It also picks the top list's titles from the LBS
 * config. onCreate then attaches click listeners that switch on row position. Top rows open
 * registration, the feedback list, an SMS invite, the About page and, when enabled, the nearby
 * screen; bottom rows open the share list and the service screen. Server URLs are MyApp's server
 * URL plus a path and the AppId string resource.
 */
package com.fenvatro.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.LBS.LBSMainActivity;
import com.fenvatro.WeiboShare.ShareListActivity;
import com.fenvatro.adapter.MoreAdapter;
import com.fenvatro.content.Web;
import com.fenvatro.e201209251104569996.FenvatroActivity;
import com.fenvatro.e201209251104569996.R;
import com.fenvatro.tools.ListHeightUtils;

public class More extends FenvatroActivity {

	/**
	 * TiTle and No_Lbs_TiTle share order, so a click position means the same entry in both; the
	 * second lacks only the nearby entry at index 4. icons stays five long for both adapters.
	 */
	private String[] TiTle = new String[] { "会员注册", "在线反馈", "邀请好友", "关于我们","周边" };
	private String[] No_Lbs_TiTle = new String[] { "会员注册", "在线反馈", "邀请好友", "关于我们" };

	private ListView listtop;
	private ListView listBottom;
	private int[] icons = new int[] { R.drawable.more_icon_member,
			R.drawable.more_icon_feedback, R.drawable.more_icon_friends,
			R.drawable.more_icon_about, R.drawable.more_icon_lbs };

	/**
	 * titleB and iconsB pair by index: position 0 is community, 1 is service, matching the bottom
	 * list's switch.
	 */
	private String[] titleB = new String[] { "社区", "服务" };

	private int[] iconsB = new int[] { R.drawable.more_icon_shequ,
			R.drawable.more_icon_service };
	private MyApp myApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		// findId must run first: it sets myApp and both lists, which the listener registration and
		// click handlers below dereference.
		findId();
		// 开启双击返回按钮退出程序
		doubleBackToggle(true);
		listtop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Positions follow TiTle's order; index 4 is the nearby entry, which only the
				// five-title list contains.
				switch (position) {
				case 0:
					intent.setClass(More.this, Registration.class);
					startActivity(intent);
					break;

				case 1:
					intent.setClass(More.this, Messages.class);
					// The feedback list URL asks for page 1 with ten items, scoped to this app's
					// AppId string resource.
					intent.putExtra("url",
							myApp.getServerUrl()
									+ "/appdata/Feedback_GetPageList?page=1&pagesize=10&AppId="
									+ getResources().getString(R.string.AppId));
					startActivity(intent);
					break;
				case 2:
					 // ACTION_SENDTO with an empty smsto: URI opens the messaging app with no
					 // recipient, so the user picks one; sms_body prefills the invite text and
					 // download link.
					 Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
					 // 短信内容分享
					 String introduce="#软件分享#最新版"+getResources().getString(R.string.app_name)+"客户端,大家多多下载，下载链接："+ myApp.getServerUrl()+"/AppData/About?AppId="+getResources().getString(R.string.AppId);
					 sms.putExtra("sms_body", introduce);
					 startActivity(sms);
					break;
				case 3:
					// 关于我们
					intent.setClass(More.this, Web.class);
					intent.putExtra("url", myApp.getServerUrl()
							+ "/AppData/About?AppId="
							+ getResources().getString(R.string.AppId));
					intent.putExtra("title", "关于");
					startActivity(intent);
					break;
				case 4:
					// 周边
					intent.setClass(More.this, LBSMainActivity.class);
					startActivity(intent);
				default:
					break;
				}

			}
		});
		listBottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					// 社区
					Intent intent = new Intent();
					intent.setClass(More.this, ShareListActivity.class);
					String url = myApp.getServerUrl()
							+ "/AppData/About?AppId="
							+ getResources().getString(R.string.AppId);
					intent.putExtra("urls",url);
					intent.putExtra("introduce", "#软件分享#最新版"+getResources().getString(R.string.app_name)+"客户端,大家多多下载，下载链接："+ url);
					startActivity(intent);
					break;
				case 1:
					// 服务
					Intent service = new Intent(More.this, Service.class);
					startActivity(service);
					break;
				}
			}
		});
	}

	private void findId() {
		TextView id_title = (TextView) findViewById(R.id.titleTextView);
		Button backButton = (Button) findViewById(R.id.backButton);
		Button rightButton = (Button) findViewById(R.id.rightButton);

		id_title.setText("更多");
		backButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		// With no AdBottom extra the default false makes the back button visible again; only
		// AdBottom=true keeps it gone.
		Boolean adBottom = getIntent()
				.getBooleanExtra("AdBottom", false);
		if (!adBottom) {
			backButton.setVisibility(View.VISIBLE);
		}

		myApp = (MyApp) getApplicationContext();
		listtop = (ListView) findViewById(R.id.more_list_top);
		listBottom = (ListView) findViewById(R.id.more_list_bottom);
		Log.i("titou_getToggle", "Toggle="+myApp.getmLBSOutToggle());
		// The nearby entry appears only when the config's LBSView is positive and the LBS
		// out-toggle is off; if either test fails, the four-title list is used.
		if(myApp.getEa().getLBSView()>0 && !myApp.getmLBSOutToggle()){
			listtop.setAdapter(new MoreAdapter(this, TiTle, icons));
		}
		else{
			listtop.setAdapter(new MoreAdapter(this, No_Lbs_TiTle, icons));
		}
		// Called after setAdapter so the helper works on the adapter just attached.
		ListHeightUtils.setListViewHeightBasedOnChildren(listtop);
		listBottom.setAdapter(new MoreAdapter(this, titleB, iconsB));
		ListHeightUtils.setListViewHeightBasedOnChildren(listBottom);

	}

	public void back(View v) {
		finish();
	}

}
