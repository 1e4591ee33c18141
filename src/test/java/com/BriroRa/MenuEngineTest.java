/*
 * Tests the main menu's behaviour that depends on shared static state: the purchase answer, the
 * exit dialog, a waiting update and the full-screen ad counter. Each test sets that state (the
 * billing answer, the update flag, the network info) before the step that reads it, and relies on
 * the base class resetting it before every test. pause and resume on the controller re-run the
 * menu's resume step, which is where the paid layout, the exit and the update are applied.
 */
package com.BriroRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.engine.AppConstants;
import android.engine.Billing;
import android.engine.FullAds;
import android.engine.UpdateDialog;
import android.engine.UpgradedApps;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuEngineTest extends Screens {

	// Back on the menu, which shows the exit dialog.
	private static Dialog back(MainMenu menu) {
		// Back shows the exit dialog, so the latest dialog afterwards is that dialog.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static int scrollHeight(MainMenu menu) {
		// Reads the height the menu set on the layout params, not a measured size.
		return menu.findViewById(R.id.ScrollView01).getLayoutParams().height;
	}

	// Buy goes to billing; unpaid the user is told and nothing unlocks, paid the menu drops Buy and ads for good.
	@Test
	public void buyUnlocksOnlyWhenPaid() {
		ActivityController<MainMenu> controller = start(MainMenu.class);
		MainMenu menu = controller.get();
		// The display height is the base for both scroll sizes: 45% before purchase, 58% after.
		int display = menu.getWindowManager().getDefaultDisplay().getHeight();
		tap(menu, R.id.buyapp);
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		assertFalse(AppConstants.appPurchased);
		// Resuming re-applies the unpaid layout: Buy stays visible and the scroll stays at 45%.
		controller.pause().resume();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.buyapp).getVisibility());
		assertEquals(display * 45 / 100, scrollHeight(menu));

		// From here every purchase is answered paid.
		Billing.answerPaid(true);
		View buy = menu.findViewById(R.id.buyapp);
		tap(buy);
		assertEquals("Thank you for buying the app.", ShadowToast.getTextOfLatestToast());
		// Drains what the purchase started, so the check after resume sees only what resume
		// starts.
		started(menu);
		controller.pause().resume();
		// A different Buy view means resume rebuilt the layout rather than hiding the old view.
		assertNotSame(buy, menu.findViewById(R.id.buyapp));
		assertEquals(View.GONE, menu.findViewById(R.id.buyapp).getVisibility());
		// With a display of 800 this is 464.
		assertEquals(display * 58 / 100, scrollHeight(menu));
		assertEquals(Collections.emptyList(), started(menu));

		// A new menu keeps the paid layout and, on start, opens the full-screen ad but not the
		// upgraded apps.
		MainMenu again = start(MainMenu.class).get();
		assertEquals(View.GONE, again.findViewById(R.id.buyapp).getVisibility());
		assertEquals(display * 58 / 100, scrollHeight(again));
		assertEquals(Arrays.asList(FullAds.class), started(again));
	}

	// Back asks before exiting: Cancel stays, Exit closes the menu and every open screen, the app starts again later,
	// and Upgraded Apps shows them for the exit.
	@Test
	public void backAsksBeforeExiting() {
		ActivityController<MainMenu> controller = start(MainMenu.class);
		MainMenu menu = controller.get();
		// A second open screen lets the test see Exit close screens other than the menu.
		ActivityController<Help> help = start(Help.class);
		Dialog dialog = back(menu);
		tap(dialog.findViewById(R.id.Button03));
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		tap(back(menu).findViewById(R.id.Button01));
		assertTrue(menu.isFinishing());
		// Help only finishes once it is resumed, so the exit is applied on resume rather than at
		// the tap.
		help.pause().resume();
		assertTrue(help.get().isFinishing());
		// The old menu is fully destroyed, so the next start builds a new one.
		controller.pause().stop().destroy();

		menu = start(MainMenu.class).get();
		// A new start is not finishing, so the exit does not carry over into the next launch.
		assertFalse(menu.isFinishing());
		// Drains the startup screens, so the next started intent is the one from the dialog's
		// button.
		started(menu);
		tap(back(menu).findViewById(R.id.Button02));
		Intent upgraded = shadowOf(menu).getNextStartedActivity();
		assertEquals(UpgradedApps.class, classOf(upgraded));
		assertEquals("Exit", upgraded.getStringExtra("AppState"));
		assertTrue(menu.isFinishing());
	}

	// With an update waiting, the menu hands the update file to the installer and closes.
	@Test
	public void updateIsInstalledOnResume() {
		// Set before start, so the menu's resume finds the update waiting.
		UpdateDialog.installUpdate = true;
		MainMenu menu = start(MainMenu.class).get();
		Intent install = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/update.apk"));
		assertTrue(menu.isFinishing());
	}

	// Rule: full-screen ads are neither shown nor counted while offline, and stop after FULL_ADS_TIMES.
	@Test
	public void fullAdCounterSkipsOfflineAndStops() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network means offline.
		shadowOf(network).setActiveNetworkInfo(null);
		MainMenu menu = start(MainMenu.class).get();
		// Started offline, the menu opens the upgraded apps but no full-screen ad.
		assertEquals(Arrays.asList(UpgradedApps.class), started(menu));
		// These two offline taps show no ad and add nothing to the count: online ads still fall on
		// taps 3, 6 and so on.
		for (int i = 0; i < 2; i++) {
			tap(menu, R.id.help);
			assertEquals(Arrays.asList(Help.class), started(menu));
		}
		shadowOf(network).setActiveNetworkInfo(online);
		// With FULL_ADS_TIMES of 5 this is 18 taps: ads on 3, 6, 9, 12 and 15, none on 18.
		for (int i = 1; i <= 3 * FullAds.FULL_ADS_TIMES + 3; i++) {
			tap(menu, R.id.help);
			boolean ad = i % 3 == 0 && i <= 3 * FullAds.FULL_ADS_TIMES;
			assertEquals("navigation " + i, ad ? Arrays.asList(Help.class, FullAds.class) : Arrays.asList(Help.class), started(menu));
		}
	}
}
