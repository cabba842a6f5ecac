/*
 * Stand-in for the LovelyDialog library's LovelyStandardDialog, which no package registry here
 * serves. Written from this app's calls alone: a plain dialog with a coloured top holding the
 * icon and title, the message, and one positive button that runs its listener and closes the
 * dialog.
 */
package com.yarolegovich.lovelydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LovelyStandardDialog {

	private final Dialog dialog;
	private final LinearLayout top;
	private final ImageView icon;
	private final TextView title, message;
	private final Button positive;

	public LovelyStandardDialog(Context context, int theme) {
		dialog = new Dialog(context, theme);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		top = new LinearLayout(context);
		top.setOrientation(LinearLayout.VERTICAL);
		icon = new ImageView(context);
		title = new TextView(context);
		title.setVisibility(View.GONE);
		top.addView(icon);
		top.addView(title);
		message = new TextView(context);
		message.setPadding(24, 24, 24, 24);
		positive = new Button(context);
		positive.setVisibility(View.GONE);
		root.addView(top);
		root.addView(message);
		root.addView(positive);
		dialog.setContentView(root);
	}

	public LovelyStandardDialog setTopColorRes(int colorRes) {
		top.setBackgroundColor(dialog.getContext().getResources().getColor(colorRes));
		return this;
	}

	public LovelyStandardDialog setButtonsColorRes(int colorRes) {
		positive.setTextColor(dialog.getContext().getResources().getColor(colorRes));
		return this;
	}

	public LovelyStandardDialog setIcon(int iconRes) {
		icon.setImageResource(iconRes);
		return this;
	}

	public LovelyStandardDialog setTitle(CharSequence text) {
		title.setText(text);
		title.setVisibility(View.VISIBLE);
		return this;
	}

	public LovelyStandardDialog setTitleGravity(int gravity) {
		title.setGravity(gravity);
		return this;
	}

	public LovelyStandardDialog setMessage(CharSequence text) {
		message.setText(text);
		return this;
	}

	public LovelyStandardDialog setMessageGravity(int gravity) {
		message.setGravity(gravity);
		return this;
	}

	public LovelyStandardDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public LovelyStandardDialog setPositiveButton(int textRes, final View.OnClickListener listener) {
		positive.setText(textRes);
		positive.setVisibility(View.VISIBLE);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	public Dialog show() {
		dialog.show();
		return dialog;
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
