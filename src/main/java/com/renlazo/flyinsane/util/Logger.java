/*
 * Writes debug-level messages to the Android log while the static switch is on.
 */
package com.renlazo.flyinsane.util;

import android.util.Log;

public class Logger {

	private static boolean enabled = true;
	
	public static void log(String tag, String message){
		if(enabled)
			Log.d(tag, message); 
	}
}
