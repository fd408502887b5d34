package com.fenvatro.more;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.AppConfig.MyApp;
import com.fenvatro.e201209251104569996.R;

import stubs.Server;

/** The start: opens the launcher activity as a home screen would and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		Server.start(URI.create(app.getServerUrl()).getPort());
		Intent home = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity first = Robolectric.buildActivity(
				Class.forName(home.getComponent().getClassName()).asSubclass(Activity.class), home).setup().get();
		System.out.println(((TextView) first.findViewById(R.id.titleTextView)).getText());
		for (int id : new int[] { R.id.more_list_top, R.id.more_list_bottom }) {
			ListView list = (ListView) first.findViewById(id);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println("  " + list.getAdapter().getItem(i));
			}
		}
	}
}
