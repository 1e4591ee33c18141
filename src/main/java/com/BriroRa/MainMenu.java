/*
 * Main menu screen of a blood-pressure tracker. onCreate picks a layout from the config file type,
 * then calls handleButtons, doEngineWork and setScrollViewHeight in that order, because the later
 * two use the buttons and the engine that the earlier steps set up. Each navigation button opens
 * another activity and then calls showFullAds, which counts clicks in static FullAds counters
 * before launching a full-screen ad activity. Static flags in AddManager, Config, UpdateDialog and
 * AppConstants are shared with other screens, and onResume reacts to them by exiting, installing
 * an update or rebuilding the menu after a purchase.
 */
package com.BriroRa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.engine.AboutUsMenu;
import android.engine.AddManager;
import android.engine.AppConstants;
import android.engine.Config;
import android.engine.EngineIO;
import android.engine.FacebookHandler;
import android.engine.FullAds;
import android.engine.NetHandler;
import android.engine.UpdateDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MainMenu extends Activity {
	private static String ACTIVATION_STATE = "0";
	Button history;
	Button log;
	Button graph;

	Button advantage;
	Button mydetails;
	Button help;
	Button about;
	Button moreapps;
	public static int SELECTION_FLAG = 0;

	/**
	 * Set true on every resume and never reset in this class; it is public static so other screens
	 * can read it.
	 */
	public static boolean mainMenuStarted = false;

	ScrollView scrollView;
	private boolean connection_established;
	private int request_code = 1;
	/**
	 * TITLE and SUBTITLE hold eight entries each and are paired by index.
	 */
	private static final String TITLE[] = { "History                                    ", "Log Entry                                         ", "Graph                                     ", "Symptoms                                          ", "Useful Tips                                            ", "My Details                                         ", "Help                                  ", "About                                     " };
	private static final String SUBTITLE[] = { "See your history",
			"Make a new Entry", "See Graph of Blood Pressure Status",
			"Symptoms of Blood Pressure", "Some useful tips to maintain Blood Pressure normal", "See your detail",
			"How to use Blood Pressure Tracker", "About Company and Product", };

	FacebookHandler facebookHandler;

	Config config;
	/**
	 * Created on the thread that builds the activity, so background work can post a message here
	 * to show the toast on the UI thread; the message content is ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(getApplicationContext(), "Network not Found..!",
					Toast.LENGTH_SHORT).show();
		}
	};

	ProgressDialog myProgressDialog;

	Button buyapp;
	Boolean buyappStatus;

	EngineIO engineIO;

	AddManager addManager;

	private Drawable freeAppButtonImg;

	private NetHandler netHandler;

	int FileType;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// doEngineWork closes each instance it replaces, so only the latest one is open here.
		engineIO.close();
		Config.isAppRunning = false;
		addManager.pauseAdds();
		AddManager.cpStatus = "Visible";

	}

	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}

	@Override
	protected void onResume() {
		super.onResume();
		AddManager.activityState = "Resumed";
		mainMenuStarted = true;
		// finish() does not end this method, so the purchase branch and addManager.init below
		// still run after either exit path.
		if (UpdateDialog.exitApp == true) {
			finish();
		} else if (UpdateDialog.installUpdate == true) {
			UpdateDialog.installUpdatedFile(this);
			finish();

		}
		// setContentView replaces every view, so the button fields must be bound again and the
		// engine rebuilt before the new layout is sized; clearing the flag limits this rebuild to
		// once per purchase.
		if (AppConstants.appPurchased) {
			System.out.println("buying process in resume methds");
			setContentView(R.layout.mmmenu2);
			handleButtons();
			doEngineWork();
			setScrollViewHeight();
			AppConstants.appPurchased = false;
			// Add related work
			AddManager.addPosions = engineIO.getAddPosions();
			// Hidden after doEngineWork, which may have just made it visible.
			buyapp.setVisibility(View.GONE);

		}
		System.out.println("buying process in init methods");
		addManager.init(1);

	}

	/**
	 * Gives the scroll area a share of the screen height: 45% when ads are enabled, otherwise 58%.
	 * For a 1280-pixel display that is 1280*45/100 = 576 or 1280*58/100 = 742, with the multiply
	 * done first so integer division keeps precision.
	 */
	public void setScrollViewHeight() {
		try {

			ScrollView scrollView = (ScrollView) findViewById(R.id.ScrollView01);

			// Get screen size
			Display display = getWindowManager().getDefaultDisplay();
			int hight = display.getHeight();
			ViewGroup.LayoutParams params = scrollView.getLayoutParams();
			if (engineIO.isAddEnable()) {
				System.out.println("add is enable");
				params.height = (hight * 45) / 100;
			} else {
				System.out.println("add is not enable");
				params.height = (hight * 58) / 100;
			}
			scrollView.setLayoutParams(params);
		} catch (Exception e) {
			System.out.println("exception vomes " + e);
		}
	}

	/**
	 * Needs buyapp and moreapps already bound by handleButtons, and must run before
	 * setScrollViewHeight, which reads engineIO.
	 */
	public void doEngineWork() {
		if (engineIO != null)
			engineIO.close();
		engineIO = new EngineIO(this);
		netHandler = new NetHandler(this);
		freeAppButtonImg = engineIO.getFreeAppButtonImage();

		if (engineIO.getBuyAppEnableStatus()) {
			buyapp.setVisibility(View.VISIBLE);
		} else {

			buyapp.setVisibility(View.GONE);
		}

		// Set after handleButtons, so this listener replaces the earlier one on the same button.
		buyapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				engineIO.handleBuyApp(MainMenu.this);
			}
		});
		if (engineIO.getFreeAppEnableStatus()) {
			moreapps.setVisibility(View.VISIBLE);
			moreapps.setText(engineIO.getFreeAppButtonText());
		} else {
			moreapps.setVisibility(View.GONE);
		}

		engineIO.showUpgradedAppList(this);

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the engine's dialog runs on back; super.onKeyDown is skipped, so the default back
		// handling is not invoked from here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			engineIO.showBackPressedDialog(this);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		config = new Config(this);
		facebookHandler = new FacebookHandler(this);

		// Throws NumberFormatException if the config value is not numeric; type 3 selects the
		// mmmenu2 layout, and any other type selects the layout with ads.
		FileType = Integer.parseInt(config.getFTYPE());
		if (FileType == 3) {
			setContentView(R.layout.mmmenu2);
		} else {
			setContentView(R.layout.mmmenu_adds);
		}
		handleButtons();
		doEngineWork();
		setScrollViewHeight();
		// Built after the menu is ready; onResume and onDestroy rely on this field being set here.
		addManager = new AddManager(this);
		addManager.displayAdds();
		startFullAds();

	}

	/**
	 * Returns the trimmed response body, or an empty string if the request fails, in which case
	 * connection_established is set false.
	 */
	public String urlHit(String url) throws IOException {

		Log.v("tag", "URL = " + url);

		URL url1 = null;
		try {
			url1 = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		String responseStr = "";
		try {
			conn = (HttpURLConnection) url1.openConnection();
			Log.e("Hit", "Opened urlHit1");
			if (conn != null) {
				Log.e("Hit", "Not null urlHit1");
				conn.connect();
				is = conn.getInputStream();
				String response = new String(NetHandler.readAll(is));
				responseStr = response.trim();
				Log.v("tag", "response recieved = " + responseStr);
			}
		} catch (IOException e) {
			connection_established = false;
			e.printStackTrace();
		} finally {
			if (is != null)
				is.close();
			if (conn != null)
				conn.disconnect();
		}
		return responseStr;
	}

	/**
	 * Restores the default look of the buttons: the standard background, white text, and red text
	 * on moreapps.
	 */
	public void keyUp() {
		history.setBackgroundResource(R.drawable.button);
		log.setBackgroundResource(R.drawable.button);
		graph.setBackgroundResource(R.drawable.button);
		advantage.setBackgroundResource(R.drawable.button);
		mydetails.setBackgroundResource(R.drawable.button);
		help.setBackgroundResource(R.drawable.button);
		about.setBackgroundResource(R.drawable.button);
		buyapp.setBackgroundResource(R.drawable.button);
		log.setTextColor(Color.WHITE);
		advantage.setTextColor(Color.WHITE);
		mydetails.setTextColor(Color.WHITE);
		help.setTextColor(Color.WHITE);
		about.setTextColor(Color.WHITE);
		moreapps.setTextColor( Color.RED );
		history.setTextColor(Color.WHITE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * Must run after setContentView, because each lookup searches the current layout.
	 */
	public void handleButtons() {
		history = (Button) findViewById(R.id.history);
		log = (Button) findViewById(R.id.log);
		graph = (Button) findViewById(R.id.graph);
		advantage = (Button) findViewById(R.id.advantage);
		buyapp = (Button) findViewById(R.id.buyapp);
		mydetails = (Button) findViewById(R.id.mydetails);
		help = (Button) findViewById(R.id.help);
		about = (Button) findViewById(R.id.about);
		moreapps = (Button) findViewById(R.id.moreapps);

		history.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent(getApplicationContext(),
						History.class);

				startActivity(intent);
				showFullAds();

			}
		});
		log.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						LogData.class);
				// Lets LogData know it was opened from this menu.
				intent.putExtra("From", "MainMenu");
				startActivity(intent);
				showFullAds();
			}

		});
		graph.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						MyGraph.class);

				startActivity(intent);
				showFullAds();
			}
		});

		advantage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						Symptoms.class);
				startActivity(intent);
				showFullAds();
			}
		});

		buyapp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				engineIO.handleBuyApp(MainMenu.this);
				showFullAds();
			}
		});

		mydetails.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						MyDetails1.class);
				startActivity(intent);
				showFullAds();
			}
		});

		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent i1 = new Intent(getApplicationContext(), Help.class);
				startActivity(i1);
				showFullAds();
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				Intent i = new Intent(getApplicationContext(), AboutUsMenu.class);
				startActivity(i);
				showFullAds();
			}
		});
		System.out.println("freeAppButtonImg = " + freeAppButtonImg);
		// In onCreate this runs before doEngineWork, so freeAppButtonImg is still null and the
		// click listener is used; after a purchase rebuild it holds the previous engine's image,
		// so the touch listener is used.
		if (freeAppButtonImg == null) {

			moreapps.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(AppConstants.free_apps_url));
					startActivity(intent);
					showFullAds();
				}
			});
		} else {
			// Returning false leaves the touch unconsumed, so the button still receives the event;
			// the link opens on each ACTION_UP.
			moreapps.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent me) {

					final int action = me.getAction();
					switch (action) {
					case MotionEvent.ACTION_UP:
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(AppConstants.free_apps_url));
						startActivity(intent);
						showFullAds();
						break;
					default:
						break;
					}
					return false;
				}
			});
		}
	}

	/**
	 * Counts clicks only while online and while fewer than FULL_ADS_TIMES ads have been shown.
	 * With FULL_ADS_COUNT at 3, the third counted click raises TIMES by one, resets the count to 0
	 * and shows an ad. The counters are static, so they persist across instances of this screen.
	 */
	public void showFullAds() {

		if (isOnline() && FullAds.TEMP_FULL_ADS_TIMES < FullAds.FULL_ADS_TIMES) {
			FullAds.TEMP_FULL_ADS_COUNT++;
			if (FullAds.TEMP_FULL_ADS_COUNT >= FullAds.FULL_ADS_COUNT) {
				FullAds.TEMP_FULL_ADS_TIMES++;
				FullAds.TEMP_FULL_ADS_COUNT = 0;
				startFullAds();

			}
		}
	}

	/**
	 * A network that is still connecting also counts as online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Changes no counter, so the ad launched from onCreate does not count toward FULL_ADS_TIMES.
	 */
	public void startFullAds() {
		if (isOnline()) {
			Intent intent = new Intent(getApplicationContext(),
					FullAds.class);
			startActivity(intent);
		}
	}
}
