/*
 * Checks the main menu's navigation: its start opens the upgraded apps and then a full-screen ad,
 * each button opens one screen, more apps sends a view intent to the free apps address, and the
 * scroll area is sized from the display height. The ad on every third navigation follows from the
 * counts the base class sets before each test.
 */
package com.BriroRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.engine.AboutUsMenu;
import android.engine.AppConstants;
import android.engine.FullAds;
import android.engine.UpgradedApps;
import android.widget.ScrollView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends Screens {

	// The menu opens with the upgraded apps and a full-screen ad, each button opens its screen.
	@Test
	public void eachButtonOpensItsScreen() {
		MainMenu menu = start(MainMenu.class).get();
		// started drains the queue, so each later check sees only what that one tap opened.
		assertEquals(Arrays.asList(UpgradedApps.class, FullAds.class), started(menu));
		int[] buttons = { R.id.history, R.id.log, R.id.graph, R.id.advantage, R.id.mydetails, R.id.help, R.id.about };
		Class<?>[] screens = { History.class, LogData.class, MyGraph.class, Symptoms.class, MyDetails1.class, Help.class, AboutUsMenu.class };
		for (int i = 0; i < buttons.length; i++) {
			tap(menu, buttons[i]);
			// every third navigation also shows a full-screen ad
			assertEquals(i % 3 == 2 ? Arrays.asList(screens[i], FullAds.class) : Arrays.asList(screens[i]), started(menu));
		}
		tap(menu, R.id.moreapps);
		Intent link = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(AppConstants.free_apps_url, link.getDataString());
		ScrollView scroll = (ScrollView) menu.findViewById(R.id.ScrollView01);
		// Integer arithmetic: a display height of 800 gives 800 * 45 / 100 = 360.
		assertEquals(menu.getWindowManager().getDefaultDisplay().getHeight() * 45 / 100, scroll.getLayoutParams().height);
	}
}
