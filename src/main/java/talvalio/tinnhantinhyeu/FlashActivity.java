/*
 * Splash screen: it shows the flash layout and runs app initialization and ad setup, then after
 * 1600 ms opens HomeScreenActivity and finishes itself so back cannot return here.
 */
package talvalio.tinnhantinhyeu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import talvalio.common.AppInitializer;

public class FlashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash);
		AppInitializer.init(this);
		new Handler().postDelayed(new Runnable() {

			public void run() {
				// Start the HomeScreenActivity of the app
				Intent mainIntent = new Intent(FlashActivity.this,
						HomeScreenActivity.class);
				startActivity(mainIntent);
				finish();
			}
		}, 1600); // Keep the flash screen for 1600milis
		initAds();
	}

	private void initAds() {
		// Init start app sdk
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
		// Reads launch_count from the apprater preferences, 0 when absent; below 5 the StartApp
		// splash ad is disabled.
		SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
		long launch_count = prefs.getLong("launch_count", 0);
		if (launch_count < 5) {
			StartAppAd.disableSplash();
		}

	}
}
