/*
 * Keeps decoded drawable resources in a static table keyed by the id's decimal string, so each id
 * is decoded once and later callers share one Bitmap.
 */
package com.renlazo.flyinsane.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Hashtable;

public class BitmapCache {

	private static Hashtable<String, Bitmap> cache = new Hashtable<String, Bitmap>();
	
	public static Bitmap getBitmap(int resId,Context ctx){
		Bitmap b = null;
		if(cache.containsKey(""+resId)){
			b = cache.get(""+resId);
		}else{
			b = BitmapFactory.decodeResource(ctx.getResources(), resId);
			cache.put(""+resId, b);
		}
		return b;
	}
}
