/*
 * Tests Graph_view1 inside MyGraph, with entries stored through DBHandler. The view is found by a
 * depth-first search of MyGraph's content tree. It is drawn on a 480x800 canvas that records texts
 * and reads each dot back as an amount. It is swiped by feeding touch events straight to
 * onTouchEvent and reading scrollX.
 */
package com.BriroRa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphTest extends Screens {

	// Stores entries given as date, litres.
	private static void log(String... entries) {
		DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
		// Entries come in date and litres pairs; the notes column is left empty.
		for (int i = 0; i < entries.length; i += 2) {
			db.createRow(entries[i], entries[i + 1], "");
		}
		db.close();
	}

	private static Graph_view1 graph(View view) {
		if (view instanceof Graph_view1) {
			return (Graph_view1) view;
		}
		// Searches children depth-first and returns null when no Graph_view1 is found.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Graph_view1 found = graph(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Graph_view1 open() {
		return graph(start(MyGraph.class).get().findViewById(android.R.id.content));
	}

	// Draws the graph on 480x800; collects the texts, and each dot as "colour:litres" read back from its height.
	private static List<String> draw(Graph_view1 graph, final List<String> texts) {
		final List<String> dots = new ArrayList<String>();
		// Layout sets the size the view draws with, so it must come before draw.
		graph.layout(0, 0, 480, 800);
		graph.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}

			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				// Inverts the dot's height as the test reads the scale: the centre y is 720 −
				// litres × 640/11/2. For 3.0 litres the step is about 29.09, the centre is near
				// 632.7, and (720 − 632.7)/29.09 gives 3.0.
				float litres = (720 - (top + bottom) / 2) / (640f / 11 / 2);
				// Magenta dots have no prefix, white ones "white:", any other colour "?:", and the
				// amount is rounded to one decimal.
				dots.add((paint.getColor() == Color.WHITE ? "white:" : paint.getColor() == Color.MAGENTA ? "" : "?:") + Math.round(litres * 10) / 10f);
			}
		});
		return dots;
	}

	private static int swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Events skip dispatch and go straight to onTouchEvent; the scroll is read after the
		// finger lifts.
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, 400, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 400, 0));
		return view.getScrollX();
	}

	// The graph plots the stored entries in date order, a dot at each amount with its date.
	@Test
	public void entriesArePlotted() {
		log("2020-03-07 12:00", "3.0", "2020-03-05 14:05", "1.5", "2020-03-06 00:30", "2.0");
		Graph_view1 graph = open();
		// Entries logged out of order come back sorted by date, with the dates shown as MM/dd.
		assertArrayEquals(new float[] { 1.5f, 2f, 3f }, graph.water, 0f);
		assertArrayEquals(new String[] { "03/05", "03/06", "03/07" }, graph.date);
		List<String> texts = new ArrayList<String>();
		assertEquals("[1.5, 2.0, 3.0]", draw(graph, texts).toString());
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("03/05", "03/06", "03/07", "2020", "22")));
		// The year text is drawn once, not once per entry.
		assertEquals(1, Collections.frequency(texts, "2020"));
	}

	// One entry is drawn alone; the graph scrolls sideways only with more than 10 entries once drawn, not left of 0.
	@Test
	public void scrollsOnlyBeyondTenEntries() {
		log("2021-01-01 08:00", "4.0");
		List<String> texts = new ArrayList<String>();
		// A single entry still draws one dot, with its date.
		assertEquals("[4.0]", draw(open(), texts).toString());
		assertTrue(texts.contains("01/01"));
		for (int day = 2; day <= 10; day++) {
			log("2021-01-" + (day < 10 ? "0" : "") + day + " 08:00", "2.0");
		}
		Graph_view1 ten = open();
		draw(ten, texts);
		// Ten entries do not scroll.
		assertEquals(0, swipe(ten, 300, 200));
		log("2021-01-11 08:00", "2.0");
		Graph_view1 eleven = open();
		// Before the eleventh entry is drawn, the swipe leaves the graph unscrolled.
		assertEquals(0, swipe(eleven, 300, 200));
		draw(eleven, texts);
		// After drawing, moving the finger from 300 to 200 scrolls 100 px.
		assertEquals(100, swipe(eleven, 300, 200));
		assertEquals("white:4.0", draw(eleven, texts).get(0));
		// Swiping right by 300 px stops at 0, not below it.
		assertEquals(0, swipe(eleven, 100, 400));
	}
}
