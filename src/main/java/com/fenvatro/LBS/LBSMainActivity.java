package com.fenvatro.LBS;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 周边：用最近一次的位置打开手机的地图应用。
 */
public class LBSMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = null;
		for (String provider : locationManager.getProviders(true)) {
			if (location == null) {
				location = locationManager.getLastKnownLocation(provider);
			}
		}
		if (location != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"
					+ location.getLatitude() + "," + location.getLongitude())));
		} else {
			Toast.makeText(getApplicationContext(), "无法获取当前位置",
					Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
