/*
 * Dismisses the shared static progress dialog, but only when one has been assigned and is showing.
 */
package com.valnezo.gpslogger.common;

import android.app.ProgressDialog;

/**
 * Holds the shared progress dialog.
 */
public class Utilities {

	private static ProgressDialog progressDialog;

	public static void HideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
