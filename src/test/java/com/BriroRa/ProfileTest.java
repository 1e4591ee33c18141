package com.BriroRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Screens {

	// Taps a height or weight button and fills its dialog's fields; returns the dialog after its OK.
	private static Dialog enter(Activity screen, int button, int[] fields, String... values) {
		tap(screen, button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int i = 0; i < fields.length; i++) {
			((TextView) dialog.findViewById(fields[i])).setText(values[i]);
		}
		tap(dialog.findViewById(R.id.Button_login));
		return dialog;
	}

	// Row 1 of the profile table: name, age, gender, blood group, unit, height, inch, weight.
	private static String stored(Activity screen) {
		DBHandler db = new DBHandler(screen);
		DBHandler.Detail d = db.fetchSingleDetail(1);
		db.close();
		return d.name + "," + d.age + "," + d.gender + "," + d.bloodGroup + "," + d.unit + "," + d.height + "," + d.inch + "," + d.weight;
	}

	private static final int[] US_HEIGHT = { R.id.feet_us, R.id.inch_us };

	// On a first start (app targeting SDK 35) the profile form stores a US profile in feet, inches and pounds and opens the main menu.
	@Test
	public void usProfileSavesAndOpensMainMenu() {
		// As on a current platform, which refuses a world-readable database.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 35;
		MyDetails form = start(MyDetails.class).get();
		type(form, R.id.EditText_name_detail, "Ann Lee");
		type(form, R.id.EditText_age_detail, "30");
		((Spinner) form.findViewById(R.id.Spinner02)).setSelection(1);
		((Spinner) form.findViewById(R.id.bgSpinner)).setSelection(2);
		assertFalse(enter(form, R.id.enter_hight, US_HEIGHT, "5", "11").isShowing());
		assertEquals("5'11''", text(form, R.id.enter_hight));
		enter(form, R.id.enter_weight, new int[] { R.id.weight_lbs }, "160");
		assertEquals("160 lbs", text(form, R.id.enter_weight));
		tap(form, R.id.submit);
		assertEquals(Arrays.asList(MainMenu.class), started(form));
		assertTrue(form.isFinishing());
		assertEquals("Ann Lee,30,1,2,US,5,11,160", stored(form));
	}

	// Switching to SI drops the US entries; an SI profile is stored in cm, -1 inches and kg.
	@Test
	public void siProfileSavesInCentimetresAndKilograms() {
		MyDetails form = start(MyDetails.class).get();
		type(form, R.id.EditText_name_detail, "Bo");
		type(form, R.id.EditText_age_detail, "40");
		enter(form, R.id.enter_hight, US_HEIGHT, "5", "11");
		enter(form, R.id.enter_weight, new int[] { R.id.weight_lbs }, "160");
		tap(form, R.id.unit_si_kg);
		assertEquals("Click to enter Height", text(form, R.id.enter_hight));
		assertEquals("Click to enter Weight", text(form, R.id.enter_weight));
		tap(form, R.id.submit);
		assertEquals("Please enter height.", prompt());
		enter(form, R.id.enter_hight, new int[] { R.id.hight_si }, "170");
		assertEquals("170cm", text(form, R.id.enter_hight));
		enter(form, R.id.enter_weight, new int[] { R.id.weight_kg }, "68");
		assertEquals("68 kgs", text(form, R.id.enter_weight));
		tap(form, R.id.submit);
		assertEquals(Arrays.asList(MainMenu.class), started(form));
		assertTrue(form.isFinishing());
		assertEquals("Bo,40,0,0,SI,170,-1,68", stored(form));
	}

	// Each check of the form prompts in turn (name, forbidden characters, age, height range, weight) and nothing is stored.
	@Test
	public void formChecksPrompt() {
		MyDetails form = start(MyDetails.class).get();
		String[][] cases = { { "", "30", "Please enter valid name." }, { "ann@mail", "30", "Please enter valid name." },
				{ "Ann", "", "Please enter age." }, { "Ann", "151", "Please enter valid age." }, { "Ann", "99999999999", "Please enter valid age." },
				{ "Ann O'Neil-Lee", "150", "Please enter height." } };
		for (String[] c : cases) {
			type(form, R.id.EditText_name_detail, c[0]);
			type(form, R.id.EditText_age_detail, c[1]);
			tap(form, R.id.submit);
			assertEquals(c[0] + "/" + c[1], c[2], prompt());
		}
		for (char c : "#%^&*()+=][}{></|@".toCharArray()) {
			type(form, R.id.EditText_name_detail, "An" + c + "n");
			tap(form, R.id.submit);
			assertEquals("" + c, "Please enter valid name.", prompt());
		}
		type(form, R.id.EditText_name_detail, "Ann");
		String[][] heights = { { "13", "5", "Please enter valid feets" }, { "-1", "5", "Please enter valid feets" },
				{ "12", "13", "Please enter valid inch" }, { "5", "-1", "Please enter valid inch" } };
		for (String[] h : heights) {
			Dialog dialog = enter(form, R.id.enter_hight, US_HEIGHT, h[0], h[1]);
			assertEquals(h[0] + "/" + h[1], h[2], prompt());
			assertTrue(dialog.isShowing());
			assertEquals("Click to enter Height", text(form, R.id.enter_hight));
			dialog.dismiss();
		}
		enter(form, R.id.enter_hight, US_HEIGHT, "12", "0");
		assertEquals("12'0''", text(form, R.id.enter_hight));
		tap(form, R.id.submit);
		assertEquals("Please enter weight.", prompt());
		assertEquals(Collections.emptyList(), started(form));
		assertFalse(form.isFinishing());
		assertEquals("null,0,null,0,null,0,0,0", stored(form));
	}

	// Once a profile is stored, the launcher goes straight to the main menu.
	@Test
	public void laterStartGoesToMainMenu() {
		MyDetails first = start(MyDetails.class).get();
		profile(first, "US");
		MyDetails later = Robolectric.buildActivity(MyDetails.class).create().get();
		assertTrue(later.isFinishing());
		assertEquals(Arrays.asList(MainMenu.class), started(later));
	}

	// My details shows the stored profile read-only; Edit unlocks it, Save checks the name and age and updates row 1.
	@Test
	public void editAndSaveUpdatesProfile() {
		profile(Robolectric.buildActivity(Activity.class).get(), "US");
		MyDetails1 details = start(MyDetails1.class).get();
		assertEquals("Ann", text(details, R.id.EditText_name_detail1));
		assertEquals("30", text(details, R.id.EditText_age_detail1));
		assertEquals("5 '7 ''", text(details, R.id.enter_hight));
		assertEquals("150 lbs", text(details, R.id.enter_weight));
		int[] fields = { R.id.EditText_name_detail1, R.id.EditText_age_detail1, R.id.Spinner01, R.id.Spinner02, R.id.enter_hight, R.id.unit_si_kg };
		for (int id : fields) {
			assertFalse(details.findViewById(id).isEnabled());
		}
		tap(details, R.id.edit);
		assertEquals("Save", text(details, R.id.edit));
		for (int id : fields) {
			assertTrue(details.findViewById(id).isEnabled());
		}
		type(details, R.id.EditText_name_detail1, "");
		tap(details, R.id.edit);
		assertEquals("Please enter valid name.", prompt());
		assertFalse(details.isFinishing());
		type(details, R.id.EditText_name_detail1, "Bob");
		type(details, R.id.EditText_age_detail1, "99999999999");
		tap(details, R.id.edit);
		assertEquals("Please enter valid age", prompt());
		type(details, R.id.EditText_age_detail1, "31");
		tap(details, R.id.edit);
		assertTrue(details.isFinishing());
		assertEquals("Bob,31,1,2,US,5,7,150", stored(details));
	}

	// Switching unit clears height and weight, so Save asks for them; the new SI values are stored.
	@Test
	public void unitSwitchNeedsNewHeightAndWeight() {
		profile(Robolectric.buildActivity(Activity.class).get(), "US");
		MyDetails1 details = start(MyDetails1.class).get();
		tap(details, R.id.edit);
		tap(details, R.id.unit_si_kg);
		assertEquals("Click to enter Height", text(details, R.id.enter_hight));
		assertEquals("Click to enter Weight", text(details, R.id.enter_weight));
		tap(details, R.id.edit);
		assertEquals("Please enter height", prompt());
		enter(details, R.id.enter_hight, new int[] { R.id.hight_si }, "180");
		tap(details, R.id.edit);
		assertEquals("Please enter weight", prompt());
		enter(details, R.id.enter_weight, new int[] { R.id.weight_kg }, "75");
		tap(details, R.id.edit);
		assertTrue(details.isFinishing());
		assertEquals("Ann,30,1,2,SI,180,-1,75", stored(details));
	}

	// The footer opens a new log entry or the history, closing my details.
	@Test
	public void footerOpensLogEntryAndHistory() {
		profile(Robolectric.buildActivity(Activity.class).get(), "SI");
		MyDetails1 details = start(MyDetails1.class).get();
		assertEquals("170 cm", text(details, R.id.enter_hight));
		assertEquals("68 kgs", text(details, R.id.enter_weight));
		tap(details, R.id.new_entry);
		assertEquals(Arrays.asList(LogData.class), started(details));
		assertTrue(details.isFinishing());
		details = start(MyDetails1.class).get();
		tap(details, R.id.history);
		assertEquals(Arrays.asList(History.class), started(details));
		assertTrue(details.isFinishing());
	}
}
