/*
 * Hosts the graph layout as a full-screen screen without a title. Like the engine's screens, it
 * records its resume and pause in AddManager's shared state. It finishes when UpdateDialog asks
 * for exit or an update install, and initialises the ad manager on each resume.
 */
package com.BriroRa;

import android.app.Activity;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Graph screen: Graph_view1 plots the stored entries.
 */
public class MyGraph extends Activity {

	AddManager addManager;

	@Override
	protected void onResume() {
		super.onResume();
		AddManager.activityState = "Resumed";
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();
		addManager.init(4);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.graphlayout1);
		// Created here because onCreate always runs before the onResume that uses it.
		addManager = new AddManager(this);
	}
}
