/*
 * Every test class extends this, so newProcess runs before each of their tests. start runs a
 * screen up to the resumed, visible state; tap clicks and then runs the main looper so posted work
 * finishes before the next assertion. prompt and started read Robolectric's record of dialogs and
 * started intents, and started consumes what it reads, so each call returns only what happened
 * since the previous one.
 */
package com.BriroRa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.engine.AppConstants;
import android.engine.Billing;
import android.engine.Config;
import android.engine.FullAds;
import android.engine.UpdateDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests share: the app's static state reset before each test, and a user's taps.
 */
public abstract class Screens {

	@Before
	public void newProcess() {
		// With a count of 3 and a limit of 5, a full-screen ad follows every third navigation for
		// up to five ads, as the menu tests expect.
		UpdateDialog.exitApp = false;
		UpdateDialog.installUpdate = false;
		AppConstants.appPurchased = false;
		Config.isAppRunning = false;
		Billing.answerPaid(false);
		FullAds.TEMP_FULL_ADS_COUNT = 0;
		FullAds.TEMP_FULL_ADS_TIMES = 0;
		FullAds.FULL_ADS_COUNT = 3;
		FullAds.FULL_ADS_TIMES = 5;
	}

	static <T extends Activity> ActivityController<T> start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup();
	}

	static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static void tap(Activity activity, int id) {
		tap(activity.findViewById(id));
	}

	static void tap(View view) {
		view.performClick();
		// Without this, work the click posts to the main thread would not have run when the test
		// checks its result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	// The message of the prompt that is showing.
	static String prompt() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no alert exists or the latest one has been dismissed, so assertNull means no
		// prompt is showing.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	// The screens the activity has started since the last call, in order.
	static List<Class<?>> started(Activity activity) {
		LinkedList<Class<?>> screens = new LinkedList<Class<?>>();
		Intent intent;
		// Intents come back newest first, so adding each at the front restores the order they were
		// started in.
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			// An intent without a component, such as a view link, shows up as null.
			screens.addFirst(intent.getComponent() == null ? null : classOf(intent));
		}
		return screens;
	}

	static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			// A class that cannot be loaded fails the test.
			throw new AssertionError(e);
		}
	}

	// A stored profile, so the app starts at the main menu.
	static void profile(Activity activity, String unit) {
		DBHandler db = new DBHandler(activity);
		// US stores 5 ft 7 in and 150 lbs; SI stores 170 cm, -1 for inches and 68 kg; gender "1"
		// and blood group "2" in both.
		db.insertDetail("Ann", 30, "1", unit.equals("US") ? 5 : 170, unit.equals("US") ? 7 : -1, unit.equals("US") ? 150 : 68, "2", unit);
		db.close();
	}
}
