/*
 * Tests the log-entry screen by driving it as a user would: pick sets the date and time through
 * the screen's own picker dialogs, type and tap fill and submit the form, and prompt, started and
 * stored read back the alert, the opened screens and the saved rows. Each test starts a fresh
 * screen, and the shared static state is reset before it by the base class. Within a test the
 * steps run in order on one screen, so values typed earlier (amount, unit) carry into later saves.
 */
package com.BriroRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogDataTest extends Screens {

	// Picks a date (month from 0) and a time (24-hour) with the screen's pickers.
	private static void pick(LogData log, int year, int month, int day, int hour, int minute) {
		// The date button must be tapped first so the latest dialog is the date picker; the time
		// picker only becomes the latest dialog after its own button is tapped.
		tap(log, R.id.Button_date_select);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(year, month, day);
		// tap idles the main looper, so the screen's listener has filled the date field before the
		// time button is pressed.
		tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
		tap(log, R.id.Button_select_time);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, minute);
		tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	// The stored entries as "date|litres|notes".
	private static List<String> stored(LogData log) {
		List<String> rows = new ArrayList<String>();
		// Reads through the screen's own handler, so the rows are exactly what its save wrote.
		for (DBHandler.Row r : log.dba.fetchAllRows()) {
			rows.add(r.date + "|" + r.water + "|" + r.notes);
		}
		return rows;
	}

	// The pickers fill date and time, and Save stores the entry in litres with a 24-hour timestamp.
	@Test
	public void entryIsSaved() {
		LogData log = start(LogData.class).get();
		// Months count from 0, so 2 is March: 2020-03-05 shows as "05-03-2020", and 14:05 shows as
		// "02:05 PM" but is stored as "2020-03-05 14:05".
		pick(log, 2020, 2, 5, 14, 5);
		assertEquals("05-03-2020", text(log, R.id.Edit_Text_Date));
		assertEquals("02:05 PM", text(log, R.id.EditText_time));
		type(log, R.id.EditText_postlunch, "1.5");
		type(log, R.id.EditText_notes, "after run");
		tap(log, R.id.save);
		assertNull(prompt());
		assertTrue(log.isFinishing());
		assertEquals(Arrays.asList("2020-03-05 14:05|1.5|after run"), stored(log));
	}

	// The time shows in 12 hours, an amount is checked against its unit, fl oz are stored as litres, the future is refused.
	@Test
	public void amountAndTimeRules() {
		LogData log = start(LogData.class).get();
		// Hour 0 becomes 12 AM, hour 12 stays 12 PM, hour 23 becomes 11 PM, and single digits are
		// padded, so 9:05 shows "09:05 AM".
		int[][] times = { { 0, 7 }, { 12, 30 }, { 9, 5 }, { 23, 59 } };
		String[] shown = { "12:07 AM", "12:30 PM", "09:05 AM", "11:59 PM" };
		for (int i = 0; i < times.length; i++) {
			pick(log, 2021, 11, 31, times[i][0], times[i][1]);
			assertEquals(shown[i], text(log, R.id.EditText_time));
		}
		// The litre range is 1 to 22 inclusive; 0.9 and 22.1 sit just outside it, and an empty
		// field gets its own message.
		String[][] cases = { { "", "Please enter water intake." }, { "0.9", "Please enter between 1 to 22." },
				{ "22.1", "Please enter between 1 to 22." } };
		for (String[] c : cases) {
			type(log, R.id.EditText_postlunch, c[0]);
			tap(log, R.id.save);
			// The typed amount is the assertion message, so a failure names the case.
			assertEquals(c[0], c[1], prompt());
		}
		// In fl oz the bounds become 33.81 to 743.82; 33.8 and 743.9 are just outside.
		tap(log, R.id.RadioButton_fl);
		for (String oz : new String[] { "33.8", "743.9" }) {
			type(log, R.id.EditText_postlunch, oz);
			tap(log, R.id.save);
			assertEquals(oz, "Please enter between 33.81 to 743.82.", prompt());
		}
		// January 1 of next year is in the future whenever the test runs, so the date check
		// refuses it.
		int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		pick(log, nextYear, 0, 1, 8, 0);
		type(log, R.id.EditText_postlunch, "67.63");
		tap(log, R.id.save);
		assertEquals("Invalid Data and Time", prompt());
		assertEquals(Arrays.asList(), stored(log));
		// The amount 67.63 and the fl oz unit are still set, so this save stores 2.0 litres with
		// an empty note.
		pick(log, 2021, 11, 31, 0, 7);
		tap(log, R.id.save);
		assertTrue(log.isFinishing());
		assertEquals(Arrays.asList("2021-12-31 00:07|2.0|"), stored(log));
		// Two decimal places: 1.4786 gives 1.48 and 0.125 gives 0.13; a delta of 0 demands the
		// exact float.
		assertEquals(1.48f, LogData.Round(1.4786f, 2), 0f);
		assertEquals(0.13f, LogData.Round(0.125f, 2), 0f);
	}

	// Back with an amount typed asks to save (Yes stays, No leaves); the footer opens history and graph.
	@Test
	public void backAsksToSaveAndFooterOpensScreens() {
		LogData log = start(LogData.class).get();
		type(log, R.id.EditText_postlunch, "2");
		// With an amount typed, Back returns false and shows the save prompt instead of closing.
		assertFalse(log.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("Do you want to save ?", prompt());
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertNull(prompt());
		assertFalse(log.isFinishing());
		// The second Back shows the prompt again; its negative button closes the screen and
		// nothing is stored.
		log.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		tap(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(log.isFinishing());
		assertEquals(Arrays.asList(), stored(log));
		tap(log, R.id.history);
		assertEquals(Arrays.asList(History.class), started(log));
		// Graph is checked on a fresh screen, since the first one has already finished.
		log = start(LogData.class).get();
		tap(log, R.id.graph);
		assertEquals(Arrays.asList(MyGraph.class), started(log));
		assertTrue(log.isFinishing());
	}
}
