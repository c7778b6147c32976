package com.renlazo.flyinsane;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlazo.flyinsane.engine.EventBus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Shared set-up for the app's tests: a fresh bus and sign-in state, and view look-ups by text. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshRun() {
		ReflectionHelpers.setStaticField(EventBus.class, "eventBus", null);
		ReflectionHelpers.setStaticField(com.google.b.a.a.a.class, "autoSignInsTried", 0);
		ReflectionHelpers.setStaticField(com.google.b.a.a.a.class, "signedIn", false);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static HomeScreen home() {
		return Robolectric.buildActivity(HomeScreen.class).setup().get();
	}

	/** The first view under root that shows this text. */
	static View find(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(View root, String text) {
		find(root, text).performClick();
	}

	/** Opens the home screen, presses a mode button and starts the game screen it asks for. */
	static ActivityController<StartGame> game(String button) {
		HomeScreen home = home();
		click(home.getWindow().getDecorView(), button);
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(StartGame.class, intent).setup();
	}
}
