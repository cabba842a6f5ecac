/*
 * Builds ACTION_SEND intents for court text and always opens them through a chooser, so the user
 * picks the app that receives them.
 */
package org.alvanor.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a court row's text to the phone's e-mail and sharing apps.
 */
public class SocialUtils {

	public static void email(Context context, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle e-mail.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(intent, "Send e-mail"));
	}

	/**
	 * No subject is added here, so title is used only as the chooser's heading.
	 */
	public static void share(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
