/*
 * Decides on each launch whether to ask the user to rate the app, and shows a dialog with rate,
 * decline and remind buttons. showIfDue counts launches in a private preferences file named
 * apprater, records the first launch time, and calls showDialog once the count reaches the
 * threshold. The same editor is handed to the dialog, so its buttons write to those preferences.
 * Rate and decline set dontshowagain, which ends all later prompts, while remind restarts the
 * count with a higher threshold.
 */
package com.renlazo.flyinsane;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {

	private final static String packageName = AppRater.class.getPackage()
			.getName();
	/**
	 * This is multiplied by a day in milliseconds in int arithmetic, which stays within int range
	 * up to 24 days. At 0 the wait adds nothing, and only the launch count decides.
	 */
	final private static int DAYS_UNTIL_PROMPT = 0;
	/**
	 * Overwritten from the stored launch_until_promote value on each showIfDue call, falling back
	 * to 3.
	 */
	private static int launchesUntilPrompt = 3;

	public static void showIfDue(final Context context) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);
		launchesUntilPrompt = prefs.getInt("launch_until_promote", 3);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means no entry yet, so the current time is stored once and kept on later launches.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= launchesUntilPrompt) {
			// With the default threshold 3, the first call stores count 1 and the third stores 3
			// and shows the dialog. Every later call shows it again until a button sets
			// dontshowagain or resets the count.
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				showDialog(context, editor);
			}
		}

		// Dialog.show does not block, so this commit saves the new count before any button is
		// pressed; each button later commits its own changes through the same editor.
		editor.commit();
	}

	public static void showDialog(final Context context,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(context);
		dialog.setTitle("Rate Dragon Eye");

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TextView tv = new TextView(context);
		tv.setText("If you enjoy using Dragon Eye, please take a moment to rate it. Thanks for your support!");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setPadding(4, 0, 4, 10);
		tv.setTextColor(Color.WHITE);
		ll.addView(tv);

		Button rateButton = new Button(context);
		rateButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		rateButton.setText("Rate Dragon Eye");
		rateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + packageName)));
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(rateButton);

		Button declineButton = new Button(context);
		declineButton.setText("No, thanks");
		declineButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(declineButton);

		Button remindButton = new Button(context);
		remindButton.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		remindButton.setText("Remind me later");
		remindButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					// The count restarts at 0 and the threshold rises to 6, so the next prompt
					// comes on the sixth later launch.
					editor.putLong("launch_count", 0);
					editor.putInt("launch_until_promote", 6);
					launchesUntilPrompt = 6;
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(remindButton);

		dialog.setContentView(ll);
		dialog.show();
	}

}
