/*
 * Shows the app's label and version name, read from the package manager, above a fixed company
 * line, as a full-screen screen without a title. On each resume it records "Resumed" in
 * AddManager's shared state and closes itself when UpdateDialog asks for exit or an update
 * install. It also initialises the ad manager on each resume.
 */
package android.engine;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.BriroRa.R;

/**
 * About screen: the product's name and version, read from the package, and the company.
 */
public class AboutUsMenu extends Activity {

	AddManager addManager;

	@Override
	protected void onResume() {
		super.onResume();
		// The state is a static field that every screen overwrites, so it holds the last screen's
		// resume or pause.
		AddManager.activityState = "Resumed";
		if (UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();
		addManager.init(8);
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
		setContentView(R.layout.engine_about);
		// onCreate always runs before the first onResume, so addManager is set by the time init is
		// called.
		addManager = new AddManager(this);

		// Stays empty when the package lookup fails, so the text then reads "Version " with
		// nothing after it.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.prod)).setText(getApplicationInfo().loadLabel(getPackageManager()) + "\nVersion " + version);
		((TextView) findViewById(R.id.comp)).setText("BriroRa");
	}
}
