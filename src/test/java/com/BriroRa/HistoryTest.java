/*
 * Tests the History list, its deletion and selection rules, its buttons and menu, and the
 * ShowHistory detail, with entries stored through DBHandler. Each row comes from the adapter's
 * getView, with the check box as child 0 and then the date, time and amount. dates reads what is
 * stored through history.dbh, and yes confirms the latest alert dialog. History.checkTime and
 * ShowHistory.checkTime are checked on the same inputs.
 */
package com.BriroRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends Screens {

	// Stores entries given as date, litres, notes.
	private static void log(String... entries) {
		DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
		for (int i = 0; i < entries.length; i += 3) {
			db.createRow(entries[i], entries[i + 1], entries[i + 2]);
		}
		db.close();
	}

	/**
	 * Three entries in date order, with the notes "run", empty and "x".
	 */
	private static final String[] THREE = { "2020-03-05 14:05", "1.5", "run", "2020-03-06 00:30", "2.0", "", "2020-03-07 12:00", "3.0", "x" };

	// The list row as the screen builds it: its check box, then date, time and amount.
	private static View row(History history, int i) {
		ListView list = (ListView) history.findViewById(R.id.ListView_History);
		// Each call builds a fresh row view; checking it still changes what Delete removes, so the
		// adapter must keep the selection outside the view.
		return list.getAdapter().getView(i, null, list);
	}

	private static CheckBox box(History history, int i) {
		return (CheckBox) ((ViewGroup) row(history, i)).getChildAt(0);
	}

	private static List<String> dates(History history) {
		List<String> dates = new ArrayList<String>();
		for (DBHandler.Row r : history.dbh.fetchAllRows()) {
			dates.add(r.date);
		}
		return dates;
	}

	private static void yes() {
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	// The history lists the entries; one selected and deleted goes alone; a row opens its detail.
	@Test
	public void rowsShowAndOneIsDeleted() {
		log(THREE);
		History history = start(History.class).get();
		ListView list = (ListView) history.findViewById(R.id.ListView_History);
		assertEquals(3, list.getAdapter().getCount());
		ViewGroup first = (ViewGroup) row(history, 0);
		// "2020-03-05" shows as "05-03-2020", and 14:05 as "2:05PM", each followed by three
		// spaces.
		assertEquals("05-03-2020   ", ((TextView) first.getChildAt(1)).getText().toString());
		assertEquals("2:05PM   ", ((TextView) first.getChildAt(2)).getText().toString());
		assertEquals("Water intake : 1.5", ((TextView) first.getChildAt(3)).getText().toString());
		list.performItemClick(first, 0, 0);
		Intent detail = shadowOf(history).getNextStartedActivity();
		assertEquals(ShowHistory.class, classOf(detail));
		// The detail gets date, litres and notes as one list under "Detail_Key".
		assertEquals(Arrays.asList("2020-03-05 14:05", "1.5", "run"), detail.getStringArrayListExtra("Detail_Key"));
		box(history, 1).setChecked(true);
		tap(history, R.id.Button_delete);
		assertEquals("Do you really want to delete ?", prompt());
		yes();
		// Only the checked middle entry is removed.
		assertEquals(Arrays.asList("2020-03-05 14:05", "2020-03-07 12:00"), dates(history));
		assertEquals(2, list.getAdapter().getCount());
	}

	// Delete with no rows or no selection prompts; select all keeps the others when one is unchecked, and deletes all.
	@Test
	public void selectionRules() {
		ActivityController<History> screen = start(History.class);
		History history = screen.get();
		// With no entries the placeholder shows and select-all is hidden.
		assertEquals(View.VISIBLE, history.findViewById(R.id.no_histoy).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.CheckBox_select_all).getVisibility());
		tap(history, R.id.Button_delete);
		assertEquals("No data found.", prompt());
		log(THREE);
		// Pause and resume make the screen reload the rows stored after it opened.
		screen.pause().resume();
		assertEquals(View.GONE, history.findViewById(R.id.no_histoy).getVisibility());
		CheckBox all = (CheckBox) history.findViewById(R.id.CheckBox_select_all);
		assertEquals(View.VISIBLE, all.getVisibility());
		tap(history, R.id.Button_delete);
		assertEquals("No item selected.", prompt());
		all.setChecked(true);
		for (int i = 0; i < 3; i++) {
			assertTrue(box(history, i).isChecked());
		}
		// Unchecking one row clears select-all but leaves the other rows checked.
		box(history, 0).setChecked(false);
		assertFalse(all.isChecked());
		assertFalse(box(history, 0).isChecked());
		assertTrue(box(history, 1).isChecked() && box(history, 2).isChecked());
		tap(history, R.id.Button_delete);
		yes();
		assertEquals(Arrays.asList("2020-03-05 14:05"), dates(history));
		// Checking the only remaining row sets select-all again.
		box(history, 0).setChecked(true);
		assertTrue(all.isChecked());
		tap(history, R.id.Button_delete);
		yes();
		assertEquals(Arrays.asList(), dates(history));
		assertFalse(all.isChecked());
		assertEquals(View.VISIBLE, history.findViewById(R.id.no_histoy).getVisibility());
	}

	// The buttons and the options menu open the graph, a new entry and my details; the menu's Delete asks first.
	@Test
	public void buttonsAndMenuOpenScreens() {
		log(THREE);
		History history = start(History.class).get();
		// A MenuBuilder lets the test call onCreateOptionsMenu without showing a menu; item 0 is
		// View Graph and item 1 is Delete.
		MenuBuilder menu = new MenuBuilder(history);
		history.onCreateOptionsMenu(menu);
		assertEquals("View Graph", menu.getItem(0).getTitle());
		history.onMenuItemSelected(0, menu.getItem(0));
		assertEquals(Arrays.asList(MyGraph.class), started(history));
		history.onMenuItemSelected(0, menu.getItem(1));
		// The menu's prompt has no full stop, unlike the button's "No item selected.".
		assertEquals("No item selected", prompt());
		box(history, 2).setChecked(true);
		history.onMenuItemSelected(0, menu.getItem(1));
		assertEquals("Do you really want to delete ?", prompt());
		yes();
		assertEquals(2, dates(history).size());
		int[] buttons = { R.id.Button_view_graph, R.id.logdirector, R.id.my_details };
		Class<?>[] screens = { MyGraph.class, LogData.class, MyDetails1.class };
		for (int i = 0; i < buttons.length; i++) {
			tap(history, buttons[i]);
			assertEquals(Arrays.asList(screens[i]), started(history));
		}
		// By the end the screen is finishing.
		assertTrue(history.isFinishing());
	}

	// An entry's detail shows its date, 12-hour time, litres and notes, or a placeholder without notes.
	@Test
	public void detailShowsEntry() {
		// "0:7" has an unpadded minute and becomes "12:07 AM"; empty notes show the placeholder.
		String[][] entries = { { "2020-03-05 14:05", "1.5", "" }, { "2021-12-31 0:7", "2.0", "after run" } };
		String[][] shown = { { "05-03-2020", "2:05 PM", "1.5 Lt", "No Text To Display" }, { "31-12-2021", "12:07 AM", "2.0 Lt", "after run" } };
		int[] views = { R.id.TextView_date_his, R.id.TextView_time_his, R.id.TextView_dia_his, R.id.TextView_notes_his };
		for (int e = 0; e < entries.length; e++) {
			Bundle extras = new Bundle();
			extras.putStringArrayList("Detail_Key", new ArrayList<String>(Arrays.asList(entries[e])));
			ShowHistory detail = start(ShowHistory.class, new Intent().putExtras(extras)).get();
			for (int v = 0; v < views.length; v++) {
				assertEquals(shown[e][v], text(detail, views[v]));
			}
		}
	}

	// 24-hour times turn into 12-hour ones (midnight, noon, afternoon, one-digit minutes); bad input gives "".
	@Test
	public void checkTimeRules() {
		// "14:5" gives 2:05PM: the hour loses 12 and the minute is padded. "0:30" gives 12:30AM
		// and "12:00" gives 12:00PM, while "x", "14" and "" give "".
		String[] in = { "0:30", "12:00", "14:5", "23:59", "9:07", "11:59", "x", "14", "" };
		String[] out = { "12:30AM", "12:00PM", "2:05PM", "11:59PM", "9:07AM", "11:59AM", "", "", "" };
		for (int i = 0; i < in.length; i++) {
			assertEquals(in[i], out[i], History.checkTime(in[i]));
			// ShowHistory uses the same rules but puts a space before AM or PM.
			assertEquals(in[i], out[i].replace("AM", " AM").replace("PM", " PM"), ShowHistory.checkTime(in[i]));
		}
	}
}
