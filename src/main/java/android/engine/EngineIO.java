/*
 * Reads the engine's settings from the properties asset and a "purchased" flag from private
 * preferences, and derives screen choices from both: the buy option and ads turn off once the app
 * is bought. Upgraded-app data comes back as parallel lists, where index i belongs to app i+1. The
 * class also runs the purchase, opens the upgraded-apps screen with an AppState of "Entry" or
 * "Exit", and builds the exit dialog, whose buttons set UpdateDialog.exitApp and finish the
 * calling activity. close() dismisses that dialog if it is still showing.
 */
package android.engine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Toast;

import com.BriroRa.R;

import java.util.Properties;
import java.util.Vector;

/**
 * The engine's settings and upgraded-app list, read from assets/engine.properties, with the
 * purchase kept in the engine's preferences.
 */
public class EngineIO {

	Context context;
	Properties settings;
	SharedPreferences preferences;
	Dialog exitDialog;

	public EngineIO(Context context) {
		this.context = context;
		settings = Config.loadSettings(context);
		preferences = context.getSharedPreferences("engine", Context.MODE_PRIVATE);
	}

	boolean isPurchased() {
		// A missing key gives false, so a fresh install counts as not bought.
		return preferences.getBoolean("purchased", false);
	}

	public boolean getBuyAppEnableStatus() {
		// parseBoolean accepts only "true" in any case; a missing or other value gives false, and
		// so does a purchase.
		return !isPurchased() && Boolean.parseBoolean(settings.getProperty("BuyAppEnable"));
	}

	public boolean isAddEnable() {
		return !isPurchased() && Boolean.parseBoolean(settings.getProperty("AddEnable"));
	}

	public String getAddPosions() {
		return settings.getProperty("AddPosions");
	}

	public boolean getFreeAppEnableStatus() {
		return Boolean.parseBoolean(settings.getProperty("FreeAppEnable"));
	}

	public String getFreeAppButtonText() {
		return settings.getProperty("FreeAppButtonText");
	}

	public Drawable getFreeAppButtonImage() {
		return context.getResources().getDrawable(R.drawable.moreappsbt);
	}

	public int getUpgradedAppCount() {
		// A missing key gives 0 and so empty lists; a value that is not a number throws
		// NumberFormatException.
		return Integer.parseInt(settings.getProperty("UpgradedApps", "0"));
	}

	// One entry per upgraded app, from the keys App1.<key>, App2.<key> and on.
	Vector<String> getUpgradedApps(String key) {
		Vector<String> values = new Vector<String>();
		// With UpgradedApps=2 and key "Name" this reads App1.Name and App2.Name. A missing key
		// adds null, so every list keeps the same length and stays aligned by index.
		for (int i = 1; i <= getUpgradedAppCount(); i++) {
			values.add(settings.getProperty("App" + i + "." + key));
		}
		return values;
	}

	public Vector<String> getAppName() {
		return getUpgradedApps("Name");
	}

	public Vector<String> getAppIcon() {
		return getUpgradedApps("Icon");
	}

	public Vector<String> getSmallDesc() {
		return getUpgradedApps("SmallDesc");
	}

	public Vector<String> getLongDesc() {
		return getUpgradedApps("LongDesc");
	}

	public Vector<String> getScreenShot1() {
		return getUpgradedApps("ScreenShot1");
	}

	public Vector<String> getScreenShot2() {
		return getUpgradedApps("ScreenShot2");
	}

	public Vector<String> getPrice() {
		return getUpgradedApps("Price");
	}

	public Vector<String> getRating() {
		return getUpgradedApps("Rating");
	}

	public Vector<String> getUpgradedAppBuyLinks() {
		return getUpgradedApps("BuyLink");
	}

	/**
	 * Asks the billing service for the app. A paid answer is kept and makes MainMenu rebuild
	 * itself without Buy and ads on its next resume.
	 */
	public void handleBuyApp(Activity activity) {
		if (Billing.purchase(activity, activity.getPackageName())) {
			// commit() writes at once, so isPurchased here and in any later EngineIO sees the
			// purchase.
			preferences.edit().putBoolean("purchased", true).commit();
			AppConstants.appPurchased = true;
			Toast.makeText(activity, "Thank you for buying the app.", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "The purchase was not completed.", Toast.LENGTH_LONG).show();
		}
	}

	public void showUpgradedAppList(Activity activity) {
		// Shows nothing with no upgraded apps configured or after a purchase.
		if (getUpgradedAppCount() > 0 && !isPurchased()) {
			showUpgradedApps(activity, "Entry");
		}
	}

	void showUpgradedApps(Activity activity, String appState) {
		Intent intent = new Intent(activity, UpgradedApps.class);
		intent.putExtra("AppState", appState);
		activity.startActivity(intent);
	}

	/**
	 * The exit dialog: Exit closes the app, the upgraded apps are shown before it closes, and
	 * Cancel keeps it open.
	 */
	public void showBackPressedDialog(final Activity activity) {
		// A new dialog replaces the field on each call, so close() reaches only the latest one.
		exitDialog = new Dialog(activity);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.engine_exit_buttons);

		exitDialog.findViewById(R.id.Button01).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitApp(activity);
			}
		});
		exitDialog.findViewById(R.id.Button02).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The upgraded-apps screen is started before this activity finishes, so it opens
				// on top as the app closes.
				showUpgradedApps(activity, "Exit");
				exitApp(activity);
			}
		});
		exitDialog.findViewById(R.id.Button03).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
		exitDialog.show();
	}

	// Every open screen finishes on its next resume.
	void exitApp(Activity activity) {
		// The flag is set before finishing, so the screens below finish themselves on their next
		// resume; Config clears it when a new run starts.
		UpdateDialog.exitApp = true;
		exitDialog.dismiss();
		activity.finish();
	}

	public void close() {
		// exitDialog stays null until showBackPressedDialog has run once.
		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}
	}
}
