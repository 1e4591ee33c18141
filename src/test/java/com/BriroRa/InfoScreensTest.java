package com.BriroRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.engine.AboutUsMenu;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends Screens {

	// The footer of Symptoms and UsefulTips: each button opens its screen in place of this one.
	private static void footerOpensInPlace(Class<? extends Activity> screen) {
		int[] buttons = { R.id.new_entry, R.id.history, R.id.graph, R.id.my_details };
		Class<?>[] targets = { LogData.class, History.class, MyGraph.class, MyDetails1.class };
		for (int i = 0; i < buttons.length; i++) {
			Activity activity = start(screen).get();
			tap(activity, buttons[i]);
			assertEquals(Arrays.asList(targets[i]), started(activity));
			assertTrue(activity.isFinishing());
		}
	}

	// Symptoms shows its text and the ten reasons, each in its own line, and the footer opens each screen.
	@Test
	public void symptomsShowTextReasonsAndFooter() {
		Symptoms symptoms = start(Symptoms.class).get();
		assertTrue(text(symptoms, R.id.TextView02_sym).startsWith("Drinking Water Revs up the Metabolism."));
		assertTrue(text(symptoms, R.id.TextView02_sym).endsWith(" OUT OF WATER."));
		int[] lines = { R.id.TextView02ss, R.id.TextView03ss, R.id.TextView04ss, R.id.TextView05ss, R.id.TextView06ss,
				R.id.TextView07ss, R.id.TextView08ss, R.id.TextView09ss, R.id.TextView10ss, R.id.TextView11ss };
		String[] reasons = { "1) Get Healthy Skin.", "2) Flush Toxins.", "3) Reduce Your Risk Of Heart Attack.",
				"4) Cushion And Lube Your Joints And Muscles.", "5) Get Energized And Be Alert.", "6) Stay Regular.",
				"7) Reduce Your Risk Of Disease And Infection.", "8) Regulate Your Body Temperature.",
				"9) Burn More Fat And Build More Muscle.", "10) Get Well." };
		for (int i = 0; i < lines.length; i++) {
			assertEquals(reasons[i], text(symptoms, lines[i]).trim());
		}
		footerOpensInPlace(Symptoms.class);
	}

	// UsefulTips shows the tips and the same footer.
	@Test
	public void usefulTipsShowTipsAndFooter() {
		UsefulTips tips = start(UsefulTips.class).get();
		assertEquals("USEFUL TIPS", text(tips, R.id.TextView_usefultips).trim());
		String body = text(tips, R.id.TextView01_useful);
		assertTrue(body.startsWith("Many people avoid"));
		assertTrue(body.contains("12. Report any changes in your eyesight to your doctor."));
		footerOpensInPlace(UsefulTips.class);
	}

	// Help shows what each section does, and Back closes it.
	@Test
	public void helpShowsAndBackCloses() {
		Help help = start(Help.class).get();
		assertEquals("Log Entries: ", text(help, R.id.TextView01_help));
		assertEquals("Record your daily water consumptions (Water you drink).\n", text(help, R.id.TextView02_help));
		assertEquals(" Allows you to Edit your personal details.\n ", text(help, R.id.TextView16_help));
		assertFalse(help.isFinishing());
		tap(help, R.id.Button_back1);
		assertTrue(help.isFinishing());
	}

	// About shows the app's name and version from the package, and the company.
	@Test
	public void aboutShowsProductAndCompany() {
		AboutUsMenu about = start(AboutUsMenu.class).get();
		assertEquals("Water Intake Log\nVersion 1.0", text(about, R.id.prod));
		assertEquals("BriroRa", text(about, R.id.comp));
	}
}
