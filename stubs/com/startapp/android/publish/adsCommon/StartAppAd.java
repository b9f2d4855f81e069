/*
 * Stand-in for the StartApp ad SDK (an ad service, not served by any registry here): it takes the
 * calls the app makes and shows no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public static void disableSplash() {
	}

	/**
	 * Fetches nothing, unlike the real SDK.
	 */
	public void loadAd() {
	}

	public void showAd() {
	}
}
