/*
 * Finds the launcher screen through the package manager, runs it with its launch intent, prints
 * the app name and screen class, then walks the view tree depth first. print writes one line per
 * visible text field, label, spinner or image, and recurses into visible groups.
 */
package com.BriroRa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import host.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the manifest's launcher activity under Robolectric, with the ad server
 * stand-in running, and prints what its screen shows. README: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		// Started before the activity is built.
		AdServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The cast cannot be checked at runtime, hence the suppressed warning.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("\n=== " + context.getString(R.string.app_name) + ": " + launcher.getSimpleName() + " ===");
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		// Returning here skips a hidden view's children as well.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String name = view.getClass().getSimpleName();
		// EditText is a TextView, so it must be tested first or it would print as a plain label
		// without its hint.
		if (view instanceof EditText) {
			System.out.println(name + " [" + ((EditText) view).getText() + "] " + ((EditText) view).getHint());
		} else if (view instanceof TextView) {
			System.out.println(name + ": " + ((TextView) view).getText());
		} else if (view instanceof Spinner) {
			System.out.println(name + " <" + ((Spinner) view).getSelectedItem() + ">");
		} else if (view instanceof ImageView) {
			System.out.println(name);
		}
		// A spinner is a group, but its selected item is already printed, so its children are
		// skipped.
		if (view instanceof ViewGroup && !(view instanceof Spinner)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
