/*
 * Converts density-independent units to pixels: at 480 dpi, 20 dp becomes 480/160 × 20 = 60 px.
 */
package com.renlazo.flyinsane.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

	public static float toPixels(float dp, Context context) {
		float density = context.getResources().getDisplayMetrics().densityDpi;
		return density / DisplayMetrics.DENSITY_DEFAULT * dp;
	}
}
