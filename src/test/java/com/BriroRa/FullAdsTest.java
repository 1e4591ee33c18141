package com.BriroRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.engine.FullAds;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import host.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullAdsTest extends Screens {

	static void waitFor(FullAds ad) throws InterruptedException {
		for (int i = 0; i < 100 && !ad.data_recived && !ad.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// J14: the ad comes from the server, shows with its exit button, and a click opens its link and is reported.
	@Test
	public void adShowsAndItsClickIsReported() throws Exception {
		AdServer.start();
		FullAds ad = start(FullAds.class).get();
		waitFor(ad);
		assertTrue(ad.data_recived);
		assertNotNull(((ImageView) ad.findViewById(R.id.full_ads_background)).getDrawable());
		assertEquals(View.VISIBLE, ad.findViewById(R.id.full_ads_exit).getVisibility());
		tap(ad, R.id.click_layout);
		Intent link = shadowOf(ad).getNextStartedActivity();
		assertEquals("http://ads.example/Android/FullAd/app.aspx?id=1", link.getDataString());
		assertTrue(AdServer.clicks.get(AdServer.clicks.size() - 1).endsWith("Target=http%3A%2F%2Fads.example%2FAndroid%2FFullAd%2Fapp.aspx%3Fid%3D1"));
		tap(ad, R.id.full_ads_exit);
		assertTrue(ad.isFinishing());
	}
}
