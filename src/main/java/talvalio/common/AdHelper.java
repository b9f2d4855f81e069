package talvalio.common;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * Shows an interstitial ad through the StartApp ad SDK.
 */
public class AdHelper {
	private StartAppAd startAppAd;

	public AdHelper(Activity activity) {
		startAppAd = new StartAppAd(activity);
	}

	/**
	 * Shows the ad through the SDK object made for this activity.
	 */
	public void show() {
		startAppAd.showAd();
	}
}
