/*
 * Full-screen interstitial with three buttons: continue closes it, the free-apps button opens
 * AppConstants.free_apps_url in a viewer, and remove-ads hands the purchase to
 * EngineIO.handleBuyApp. onResume and onPause record the screen's state in the shared
 * AddManager.activityState.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.BriroRa.R;

public class Master_Adds extends Activity {
	Button _continue;
	Button more_apps;
	Button remove_adds;

	AddManager addManager;
	EngineIO engineIO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.engine_master_adds);

		addManager = new AddManager(this);
		engineIO = new EngineIO(this);

		_continue = (Button) findViewById(R.id.master_adds_continue);
		more_apps = (Button) findViewById(R.id.master_adds_free_apps);
		remove_adds = (Button) findViewById(R.id.master_adds_remove_adds);
		more_apps.setText(engineIO.getFreeAppButtonText());

		_continue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		more_apps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(AppConstants.free_apps_url));
				startActivity(intent);

			}
		});
		remove_adds.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				engineIO.handleBuyApp(Master_Adds.this);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		AddManager.activityState = "Resumed";
		// finish() only schedules closing, so when either update flag is set, init(15) below still
		// runs.
		if(UpdateDialog.exitApp||UpdateDialog.installUpdate)
			finish();
		// Runs on each resume, not only on the first show.
		addManager.init(15);
	}

	@Override
	protected void onPause() {

		super.onPause();
		AddManager.activityState = "Paused";
	}

}
