/*
 * Decides on each call whether to show a dialog asking the user to rate the app, and builds that
 * dialog in code. app_launched reads counters from the "apprater" preferences, records the
 * first-launch time the first time it runs, and calls showRateDialog when both the launch-count
 * and elapsed-time thresholds are met. The same preferences editor is passed into the dialog, so
 * the "no thanks" button can persist a flag that makes every later app_launched call return at
 * once.
 */
package com.eldezo.iqtest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

public class AppRater {
	private final static String APP_TITLE = "IQ тест на русском";// App Name
	private final static String APP_PNAME = "com.eldezo.iqtest";// Package Name

	private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
	private final static int LAUNCHES_UNTIL_PROMPT = 1;//Min number of launches

	public static void app_launched(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
		// Once "dontshowagain" is true, nothing else runs, and the first-launch date is not
		// written either.
		if (prefs.getBoolean("dontshowagain", false)) { return ; }

		SharedPreferences.Editor editor = prefs.edit();

		// Read launch counter
		long launch_count = prefs.getLong("launch_count", 0);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no first launch has been recorded yet, so the current time becomes the
		// first-launch date; it is persisted by the commit at the end of the method.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait at least n days before opening
		if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
			// With DAYS_UNTIL_PROMPT at 0 the added delay is 0 ms, so this only checks now >=
			// first launch, and the stored launch count alone decides.
			if (System.currentTimeMillis() >= date_firstLaunch + 
					(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				// Dialog.show does not block, so the commit below runs while the dialog is still
				// open; the buttons later reuse this editor.
				showRateDialog(mContext, editor);
			}
		}

		editor.commit();
	}   


	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Holo_Light_Dialog);
		dialog.setTitle("Оценить " + APP_TITLE);
		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);
		TextView tv = new TextView(mContext);
		
		LayoutParams lp = new LayoutParams(
				 LayoutParams.FILL_PARENT,
				 LayoutParams.WRAP_CONTENT);
		lp.weight = 1.0f;
		tv.setLayoutParams(lp);
		
		tv.setText("Если Вам понравился " + APP_TITLE + 
				", пожалуйста, оцените приложение. Спасибо за поддержку!");
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		LinearLayout subll = new LinearLayout(mContext);
		subll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				 LayoutParams.WRAP_CONTENT));
		subll.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		buttonParams.weight = 1.0f;
		buttonParams.setMargins(2, 0, 4, 2);
		Button btn = new Button(mContext);
		btn.setLayoutParams(buttonParams);
		btn.setText("Поставить оценку");
		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
				dialog.dismiss();
			}

		});
		subll.addView(btn);

		Button btn1 = new Button(mContext);
		btn1.setText("Напомнить позже");
		buttonParams.setMargins(0, 0, 0, 2);
		btn1.setLayoutParams(buttonParams);
		btn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		subll.addView(btn1);

		Button btn2 = new Button(mContext);
		btn2.setText("Нет, спасибо");
		buttonParams.setMargins(4, 0, 2, 2);
		btn2.setLayoutParams(buttonParams);
		btn2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// showRateDialog is public and may get a null editor, in which case "no thanks"
				// only closes the dialog.
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		subll.addView(btn2);

		ll.addView(subll);

		dialog.setContentView(ll);        
		dialog.show();        
	}
}
