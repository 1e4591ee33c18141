/*
 * Robolectric test of FullAds against the local AdServer. Background work is held by a paused
 * executor until the test releases it, so a tap made before loading can be checked separately.
 * waitFor polls the main looper until the ad arrives or the screen finishes. touch sends a real
 * down and up pair through the window, so the view on top at that point gets the tap.
 */
package com.BriroRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.engine.FullAds;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import host.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FullAdsTest extends Screens {

	static void waitFor(FullAds ad) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about 5 seconds; it does not fail on timeout, and callers
		// assert afterwards.
		for (int i = 0; i < 100 && !ad.data_recived && !ad.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// A finger's tap at the middle of a view, sent through the window as the user's touch.
	static void touch(FullAds ad, int id) {
		View view = ad.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// getLocationInWindow gives the view's top-left corner, so adding half the size aims at
		// its centre.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View window = ad.getWindow().getDecorView();
		// Dispatching through the decor view lets touch routing pick the target, as a real finger
		// would.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The ad comes from the server, shows with its exit button, and each tap on it opens its link and is reported once.
	@Test
	public void adShowsAndItsClickIsReported() throws Exception {
		AdServer.start();
		AdServer.clicks.clear();
		PausedExecutorService loading = new PausedExecutorService();
		// AsyncTask work waits in this executor until runAll, so the tap before it finds no ad and
		// opens nothing.
		ShadowPausedAsyncTask.overrideExecutor(loading);
		FullAds ad = start(FullAds.class).get();
		touch(ad, R.id.full_ads_background);
		assertNull(shadowOf(ad).getNextStartedActivity());
		loading.runAll();
		waitFor(ad);
		assertTrue(ad.data_recived);
		assertNotNull(((ImageView) ad.findViewById(R.id.full_ads_background)).getDrawable());
		assertEquals(View.VISIBLE, ad.findViewById(R.id.full_ads_exit).getVisibility());
		// The report expected by AdServer carries Duc and PID from the engine settings and the
		// URL-encoded link as Target.
		String click = "Duc=WATERLOG&PID=1&Target=http%3A%2F%2Fads.example%2FAndroid%2FFullAd%2Fapp.aspx%3Fid%3D1";
		// Two taps check that each one opens the link and adds exactly one report.
		for (int tap = 1; tap <= 2; tap++) {
			touch(ad, R.id.full_ads_background);
			Intent link = shadowOf(ad).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("http://ads.example/Android/FullAd/app.aspx?id=1", link.getDataString());
			assertEquals(tap, AdServer.clicks.size());
			assertEquals(click, AdServer.clicks.get(tap - 1));
		}
		touch(ad, R.id.full_ads_exit);
		assertTrue(ad.isFinishing());
	}
}
