package com.fenvatro.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.LBS.LBSMainActivity;
import com.fenvatro.WeiboShare.ShareListActivity;
import com.fenvatro.content.Web;
import com.fenvatro.e201209251104569996.R;

/** The screens that need no server. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	static final String ABOUT = "http://localhost:8089/AppData/About?AppId=201209251104569996";
	static final String INTRODUCE = "#软件分享#最新版移动客户端客户端,大家多多下载，下载链接：" + ABOUT;

	static Intent click(Activity more, int list, int position) {
		((ListView) more.findViewById(list)).performItemClick(null, position, position);
		return shadowOf(more).getNextStartedActivity();
	}

	static String started(Activity more, int list, int position) {
		return click(more, list, position).getComponent().getClassName();
	}

	static Intent chosen(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private int rows(More more, int list) {
		return ((ListView) more.findViewById(list)).getAdapter().getCount();
	}

	@Test
	public void showsFiveAndTwoRowsAndFourWhenLbsViewIsZero() {
		More more = open(More.class);
		assertEquals(5, rows(more, R.id.more_list_top));
		assertEquals(2, rows(more, R.id.more_list_bottom));
		((MyApp) RuntimeEnvironment.getApplication()).getEa().setLBSView(0);
		assertEquals(4, rows(open(More.class), R.id.more_list_top));
	}

	@Test
	public void eachRowStartsItsScreen() {
		More more = open(More.class);
		assertEquals(Registration.class.getName(), started(more, R.id.more_list_top, 0));
		Intent feedback = click(more, R.id.more_list_top, 1);
		assertEquals(Messages.class.getName(), feedback.getComponent().getClassName());
		assertEquals("http://localhost:8089/appdata/Feedback_GetPageList?page=1&pagesize=10&AppId=201209251104569996",
				feedback.getStringExtra("url"));
		Intent sms = click(more, R.id.more_list_top, 2);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(INTRODUCE, sms.getStringExtra("sms_body"));
		Intent about = click(more, R.id.more_list_top, 3);
		assertEquals(Web.class.getName(), about.getComponent().getClassName());
		assertEquals(ABOUT, about.getStringExtra("url"));
		assertEquals("关于", about.getStringExtra("title"));
		assertEquals(LBSMainActivity.class.getName(), started(more, R.id.more_list_top, 4));
		Intent share = click(more, R.id.more_list_bottom, 0);
		assertEquals(ShareListActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(ABOUT, share.getStringExtra("urls"));
		assertEquals(INTRODUCE, share.getStringExtra("introduce"));
		assertEquals(Service.class.getName(), started(more, R.id.more_list_bottom, 1));
	}

	@Test
	public void backTwiceToExit() {
		More more = open(More.class);
		more.onBackPressed();
		assertFalse(more.isFinishing());
		assertTrue(ShadowToast.showedToast("再按一次退出程序"));
		more.onBackPressed();
		assertTrue(more.isFinishing());
	}

	@Test
	public void webShowsTitleAndLoadsUrl() {
		Web web = open(Web.class, "url", ABOUT, "title", "关于");
		assertEquals("关于", ((TextView) web.findViewById(R.id.titleTextView)).getText().toString());
		assertEquals(ABOUT, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void nearbyOpensTheMapAtTheLastLocationOrToasts() {
		LBSMainActivity none = open(LBSMainActivity.class);
		assertNull(shadowOf(none).getNextStartedActivity());
		assertEquals("无法获取当前位置", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());

		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(31.5);
		location.setLongitude(121.25);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		LBSMainActivity nearby = open(LBSMainActivity.class);
		Intent map = shadowOf(nearby).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("geo:31.5,121.25", map.getDataString());
		assertTrue(nearby.isFinishing());
	}

	@Test
	public void shareOffersTheIntroduceText() {
		ShareListActivity share = open(ShareListActivity.class, "introduce", INTRODUCE);
		Intent send = chosen(share);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(INTRODUCE, send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(share.isFinishing());
	}

	private static void answer(Service service, int button) {
		service.findViewById(R.id.contact_service).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serviceCallsAfterYesAndSendsMail() {
		Service service = open(Service.class);
		answer(service, AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(service).getNextStartedActivity());
		answer(service, AlertDialog.BUTTON_POSITIVE);
		Intent call = shadowOf(service).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:00000000", call.getDataString());

		service.findViewById(R.id.send_email).performClick();
		Intent mail = chosen(service);
		assertArrayEquals(new String[] { "service@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("移动客户端", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(INTRODUCE, mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
