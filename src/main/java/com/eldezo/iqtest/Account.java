package com.eldezo.iqtest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The VK account: its token (null when there is none) and user id, kept in the app's preferences.
 */
public class Account {
	public String access_token;
	public long user_id;

	public void save(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences("account", 0).edit();
		editor.putString("access_token", access_token);
		editor.putLong("user_id", user_id);
		editor.commit();
	}

	public void restore(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("account", 0);
		access_token = prefs.getString("access_token", null);
		user_id = prefs.getLong("user_id", 0);
	}
}
