/*
 * Persists game settings in one SharedPreferences file named after this class; getPreference and
 * setPreference apply the same key-to-type split, so a value written by one reads back through the
 * other.
 */
package com.renlazo.flyinsane.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

	private final static String PREFS_NAME = Preferences.class.getName();

	// The sound setting is stored as a boolean, every other key as an int.
	public static Object getPreference(Context ctx,String key) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
				Context.MODE_MULTI_PROCESS);
		if (key.equalsIgnoreCase("key_sound"))
			return settings.getBoolean("key_sound", true);
		else
			return settings.getInt(key, 0);
	}

	/**
	 * The value must match the key's type or the cast throws ClassCastException, and commit writes
	 * to disk before returning.
	 */
	public static void setPreference(Context ctx, String key, Object value) {
		SharedPreferences settings = ctx.getSharedPreferences(PREFS_NAME,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = settings.edit();
		if (key.equalsIgnoreCase("key_sound")) {
			editor.putBoolean("key_sound", (Boolean) value);
			editor.commit();
		} else {
			editor.putInt(key, (Integer) value);
			editor.commit();
		}
	}
}
