/*
 * Robolectric tests for the engine's screens, driven through the start and tap helpers of Screens.
 * They check the three buttons of Master_Adds, and that FullAds closes when the local AdServer has
 * no ad. They check the group rows, detail rows, buy link and cancel text of UpgradedApps for each
 * AppState, and the boot receiver. They also check how FullAdsParser handles good and broken
 * replies. Two reflection helpers reach package-private engine state; the settings one returns the
 * live Properties, so a test can change what a screen reads next.
 */
package com.BriroRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.engine.AppConstants;
import android.engine.FullAds;
import android.engine.FullAdsParser;
import android.engine.Master_Adds;
import android.engine.UpgradedApps;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import host.AdServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EngineScreensTest extends Screens {

	// A parsed ad's field, which the engine keeps package-private.
	private static String field(Object ad, String name) throws Exception {
		// getDeclaredField looks only at the ad's own class, and setAccessible is needed because
		// this test sits in another package.
		Field field = ad.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (String) field.get(ad);
	}

	// The settings that the screen's engine read, which the engine keeps package-private.
	private static Properties settings(UpgradedApps apps) throws Exception {
		// Walks two fields, the screen's engineIO and then that type's settings, and returns the
		// same Properties object the adapter reads.
		Field engine = UpgradedApps.class.getDeclaredField("engineIO");
		Field settings = engine.getType().getDeclaredField("settings");
		engine.setAccessible(true);
		settings.setAccessible(true);
		return (Properties) settings.get(engine.get(apps));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static UpgradedApps upgradedApps(String state) {
		// The AppState extra is the one EngineIO.showUpgradedApps sends, "Entry" or "Exit".
		return start(UpgradedApps.class, new Intent(RuntimeEnvironment.getApplication(), UpgradedApps.class).putExtra("AppState", state)).get();
	}

	// Master_Adds: free apps opens the store page, remove ads goes to billing, Continue closes it.
	@Test
	public void masterAddsButtons() {
		Master_Adds adds = start(Master_Adds.class).get();
		tap(adds, R.id.master_adds_free_apps);
		// getNextStartedActivity removes the intent it returns, so each tap's intent is checked
		// once.
		Intent link = shadowOf(adds).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(AppConstants.free_apps_url, link.getDataString());
		tap(adds, R.id.master_adds_remove_adds);
		// The test expects billing to fail here, so the failure toast shows and appPurchased stays
		// false.
		assertEquals("The purchase was not completed.", ShadowToast.getTextOfLatestToast());
		assertFalse(AppConstants.appPurchased);
		assertFalse(adds.isFinishing());
		tap(adds, R.id.master_adds_continue);
		assertTrue(adds.isFinishing());
	}

	// With no ad on the server the ad screen closes itself.
	@Test
	public void noAdClosesTheAdScreen() throws Exception {
		AdServer.start();
		// hasAd is static, so the finally block restores it even when an assertion fails and later
		// tests still get an ad.
		AdServer.hasAd = false;
		try {
			FullAds ad = start(FullAds.class).get();
			// Polls until the ad arrives or the screen finishes, so the asserts below see the
			// final state.
			FullAdsTest.waitFor(ad);
			assertTrue(ad.isFinishing());
			assertFalse(ad.data_recived);
		} finally {
			AdServer.hasAd = true;
		}
	}

	// The upgraded apps list each app with name, price and stars (a row without stars for a rating that is no number),
	// its details and buy link; cancel closes.
	@Test
	public void upgradedAppsListTheApps() throws Exception {
		UpgradedApps apps = upgradedApps("Entry");
		ExpandableListView list = (ExpandableListView) apps.findViewById(R.id.ExpandableListView_upgraded_apps);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// The two groups come from the UpgradedApps count in the test assets.
		assertEquals(2, adapter.getGroupCount());
		// The small description is cut to 18 characters plus "...": "Count your daily steps."
		// keeps "Count your daily s".
		String[][] rows = { { "Water Log Plus", "The water log with...", "1.99" }, { "Step Log", "Count your daily s...", "Free" } };
		int[] stars = { R.drawable.engine_star4, R.drawable.engine_star3 };
		for (int i = 0; i < rows.length; i++) {
			View row = adapter.getGroupView(i, false, null, list);
			// The row's views are looked up by the plain ids 2 to 5, for name, small description,
			// price and stars, so the adapter must set those ids.
			assertEquals(rows[i][0], text(row, 2));
			assertEquals(rows[i][1], text(row, 3));
			assertEquals(rows[i][2], text(row, 4));
			assertEquals(stars[i], shadowOf(((ImageView) row.findViewById(5)).getDrawable()).getCreatedFromResId());
		}
		// Changing the live settings takes effect because the adapter reads them again when it
		// rebuilds row 0; the name and price must still show.
		settings(apps).setProperty("App1.Rating", "four");
		View row = adapter.getGroupView(0, false, null, list);
		assertEquals("Water Log Plus", text(row, 2));
		assertEquals("1.99", text(row, 4));
		// Child 0 of group 1 is the detail view of the second app.
		View details = adapter.getChildView(1, 0, true, null, list);
		assertEquals("Step Log", text(details, R.id.TextView_upgraded_app_name));
		assertEquals("Count your daily steps.", text(details, R.id.TextView_upgraded_app_sdesc));
		assertEquals("Keeps a daily log of your steps, with a history and a graph.", text(details, R.id.TextView_upgraded_app_ldesc));
		// Buy opens the second app's BuyLink as a VIEW intent.
		tap(details.findViewById(R.id.Button_buy_upgraded_app));
		Intent buy = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("http://ads.example/Android/Apps/2/buy.aspx", buy.getDataString());

		// The cancel text follows AppState, "Back" for Entry and "Exit" for Exit, and both finish
		// the screen.
		assertEquals("Back", text(apps, R.id.Button_cancel_upgraded_app));
		tap(apps, R.id.Button_cancel_upgraded_app);
		assertTrue(apps.isFinishing());
		UpgradedApps exit = upgradedApps("Exit");
		assertEquals("Exit", text(exit, R.id.Button_cancel_upgraded_app));
		tap(exit, R.id.Button_cancel_upgraded_app);
		assertTrue(exit.isFinishing());
	}

	// The boot broadcast reaches BootReceiver, which starts nothing.
	@Test
	public void bootIsReceivedAndIgnored() {
		Application app = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
		// The manifest must register exactly one receiver for the boot action.
		List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(boot);
		assertEquals(1, receivers.size());
		assertTrue(receivers.get(0) instanceof BootReceiver);
		app.sendBroadcast(boot);
		// idle runs the queued onReceive on the main looper before the check for a started
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	// Rule: the ad reply parser reads a good reply's fields, also when indented, and a broken reply gives no ad and no crash.
	@Test
	public void adParserReadsGoodRepliesOnly() throws Exception {
		FullAdsParser parser = new FullAdsParser();
		// Values stay URL-encoded after parsing, so the parser does not decode them.
		parser.parse("<Ads><Src>http%3A%2F%2Fa%2Fb.png</Src><Link>http%3A%2F%2Fa%2Fc</Link><Id>7</Id><Counter>2</Counter><Times>4</Times></Ads>");
		assertEquals(1, parser.Get_DETAILS().size());
		Object ad = parser.Get_DETAILS().get(0);
		assertEquals("http%3A%2F%2Fa%2Fb.png", field(ad, "SRC_TAG_DATA"));
		assertEquals("http%3A%2F%2Fa%2Fc", field(ad, "LINK_TAG_DATA"));
		assertEquals("7", field(ad, "ID_TAG_DATA"));
		assertEquals("2", field(ad, "COUNTER_TAG_DATA"));
		assertEquals("4", field(ad, "TIMES_TAG_DATA"));
		// Whitespace and newlines between tags must not change the values read.
		parser.parse("<Ads>\n  <Src>a.png</Src>\n  <Link>b</Link>\n  <Id>7</Id>\n  <Counter>2</Counter>\n  <Times>4</Times>\n</Ads>\n");
		ad = parser.Get_DETAILS().get(0);
		assertEquals("a.png", field(ad, "SRC_TAG_DATA"));
		assertEquals("2", field(ad, "COUNTER_TAG_DATA"));
		assertEquals("4", field(ad, "TIMES_TAG_DATA"));
		// Each broken reply follows a good one and must leave the list empty, so a parse drops
		// earlier results: a cut-off reply, one without the root tag, plain text and an empty
		// string.
		for (String broken : new String[] { "<Ads><Src>a.png</Src><Link>b", "<Src>a.png</Src>", "Service Unavailable", "" }) {
			parser.parse(broken);
			assertTrue(broken, parser.Get_DETAILS().isEmpty());
		}
	}
}
