package com.fenvatro.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.e201209251104569996.R;
import com.fenvatro.updateInterface.PostUrl;

import stubs.Server;

/** The screens that talk to the server. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {
	private static final int[] REGISTRATION = { R.id.quick_message_user, R.id.quick_message_password1,
			R.id.quick_message_password2, R.id.quick_message_nickname, R.id.quick_submit };
	private static final int[] QUICK = { R.id.Quick_message_name, R.id.Quick_message_QQ, R.id.Quick_message_Tel,
			R.id.Quick_message_title, R.id.Quick_message_content, R.id.login_submit };
	private MyApp app;

	@Before
	public void startServer() throws Exception {
		app = (MyApp) RuntimeEnvironment.getApplication();
		Server.start(URI.create(app.getServerUrl()).getPort());
	}

	/** Waits for the worker thread, running the clock on by step each time. */
	private static void await(Duration step, Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(step);
		}
		assertTrue(done.call());
	}

	private static boolean ended(Class<?> screen) {
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(frame -> frame.getClassName().startsWith(screen.getName() + "$"));
	}

	/** Fills the fields and presses the button (the last id). */
	private static void submit(Activity form, int[] ids, String... values) {
		for (int i = 0; i < values.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(values[i]);
		}
		form.findViewById(ids[ids.length - 1]).performClick();
	}

	@Test
	public void registrationPostsStoresAndOpensQuickMessage() throws Exception {
		Registration registration = MoreTest.open(Registration.class);
		((CheckBox) registration.findViewById(R.id.sex_selection)).setChecked(true);
		submit(registration, REGISTRATION, " 会员甲 ", "密&码=1", "密&码=1", "小甲");
		await(Duration.ZERO, () -> ShadowToast.showedToast("注册成功"));
		Map<String, String> member = Server.members.get("会员甲");
		assertEquals("密&码=1", member.get("Password"));
		assertEquals("0", member.get("Sex"));
		assertEquals("小甲", member.get("RealName"));
		assertEquals("会员甲", app.getUsername());
		assertEquals("密&码=1", app.getPassword());
		await(Duration.ofMillis(100), registration::isFinishing);
		assertEquals(QuickLeaveMeassage.class.getName(),
				shadowOf(registration).getNextStartedActivity().getComponent().getClassName());

		submit(MoreTest.open(Registration.class), REGISTRATION, "会员甲", "另一个", "另一个", "");
		await(Duration.ZERO, () -> ShadowToast.showedToast("会员帐号已经存在请更换"));
		assertEquals("密&码=1", Server.members.get("会员甲").get("Password"));
		await(Duration.ofSeconds(1), () -> ended(Registration.class));
	}

	@Test
	public void formsCheckTheirFieldsAndSendNothing() throws Exception {
		int members = Server.members.size();
		int feedback = Server.feedback.size();
		String[][] registrations = { { "", "a", "a", "帐号不能为空" }, { "会员乙", "", "", "密码不能为空" },
				{ "会员乙", "a", "b", "两次输入密码不同" } };
		for (String[] form : registrations) {
			submit(MoreTest.open(Registration.class), REGISTRATION, form[0], form[1], form[2]);
			assertEquals(form[3], ShadowToast.getTextOfLatestToast());
		}
		String[][] messages = { { "  ", "1", "姓名不能为空" }, { "访客", "", "QQ不能为空" } };
		for (String[] form : messages) {
			submit(MoreTest.open(QuickLeaveMeassage.class), QUICK, form[0], form[1]);
			assertEquals(form[2], ShadowToast.getTextOfLatestToast());
		}
		Thread.sleep(300);
		assertEquals(members, Server.members.size());
		assertEquals(feedback, Server.feedback.size());
	}

	@Test
	public void quickMessageReachesTheServerAndCloses() throws Exception {
		QuickLeaveMeassage quick = MoreTest.open(QuickLeaveMeassage.class);
		submit(quick, QUICK, "访客", "12345", "555", "你好", "第一条留言");
		await(Duration.ZERO, () -> ShadowToast.showedToast("留言成功"));
		Map<String, String> stored = Server.feedback.get(Server.feedback.size() - 1);
		assertEquals("第一条留言", stored.get("Content"));
		assertEquals("201209251104569996", stored.get("AppId"));
		assertFalse(quick.isFinishing());
		await(Duration.ofMillis(250), quick::isFinishing);
		await(Duration.ofSeconds(1), () -> ended(QuickLeaveMeassage.class));
	}

	@Test
	public void feedbackListShowsLeftMessagesNewestFirst() throws Exception {
		for (String n : new String[] { "一", "二" }) {
			PostUrl.sendPost(app.getServerUrl() + "/Appdata/Feedback_Add",
					"AppId=201209251104569996&UserName=访客" + n + "&Title=标题" + n + "&Content=内容" + n);
		}
		Intent open = MoreTest.click(MoreTest.open(More.class), R.id.more_list_top, 1);
		Messages messages = org.robolectric.Robolectric.buildActivity(Messages.class, open).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.messages_list);
		await(Duration.ZERO, () -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		assertEquals("标题二\n访客二：内容二", rows.getItem(0));
		assertEquals("标题一\n访客一：内容一", rows.getItem(1));

		messages.findViewById(R.id.rightButton).performClick();
		assertEquals(QuickLeaveMeassage.class.getName(),
				shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
	}
}
