package talvalio.common;

import android.app.Activity;
import android.content.SharedPreferences;

public class AppInitializer {
	/**
	 * Counts this launch in the "apprater" preferences that FlashActivity reads for the splash ad.
	 */
	public static void init(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("apprater", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// A missing count reads as 0, so the first launch stores 1, as StartTest expects.
		editor.putLong("launch_count", prefs.getLong("launch_count", 0) + 1);
		editor.commit();
	}
}
