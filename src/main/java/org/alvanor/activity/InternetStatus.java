/*
 * Reports whether the device has an active network that is connected, using one shared instance
 * that is created lazily.
 */
package org.alvanor.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class InternetStatus {

	private static InternetStatus instance;

	/**
	 * The context argument is not used here. The instance is created on the first call and reused
	 * after that.
	 */
	public static InternetStatus getInstance(Context context) {
		if (instance == null) {
			instance = new InternetStatus();
		}
		return instance;
	}

	public boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so that case counts
		// as offline.
		return networkInfo != null && networkInfo.isConnected();
	}
}
