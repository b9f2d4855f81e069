package talvalio.common;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * The exit ad of the home screen: loaded on start, shown when the user leaves.
 */
public class AdManager {
	private Activity activity;
	private StartAppAd startAppAd;

	public AdManager(Activity activity) {
		this.activity = activity;
		startAppAd = new StartAppAd(activity);
	}

	public void load() {
		startAppAd.loadAd();
	}

	/**
	 * Shows the exit ad, then finishes the activity, so that the app is left.
	 */
	public void showExitAd() {
		// The activity is finished right after the show call; nothing here waits for the ad to be
		// closed.
		startAppAd.showAd();
		activity.finish();
	}
}
