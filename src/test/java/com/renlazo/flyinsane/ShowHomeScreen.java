/*
 * Renders the app's launcher screen to a PNG so it can be looked at, with no assertions. It asks
 * the package manager for the launch intent, builds whatever activity that intent names, lets
 * queued main-looper work run, then measures, lays out and draws the window at the display's pixel
 * size.
 */
package com.renlazo.flyinsane;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: launches the manifest's launcher activity on a phone-sized screen
 * and draws its window into target/home_screen.png. Run it with mvn test -Dtest=ShowHomeScreen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShowHomeScreen {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// Loaded by name so the picture follows the manifest rather than a fixed class.
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		android.app.Activity activity = Robolectric
				.buildActivity(launcher.asSubclass(android.app.Activity.class), launch).setup().get();
		// Runs the work posted to the main looper, such as ad loads and sign-in results, before
		// drawing.
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		// With the w360dp-h640dp-xxhdpi qualifiers and xxhdpi's scale of three, this is 1080 by
		// 1920 pixels.
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int height = context.getResources().getDisplayMetrics().heightPixels;
		// Measured and laid out at exactly that size so the drawing fills the bitmap.
		window.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		window.layout(0, 0, width, height);
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory the tests run in.
		File file = new File("target/home_screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen drawn to " + file.getAbsolutePath());
	}
}
