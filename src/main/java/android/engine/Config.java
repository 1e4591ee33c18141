package android.engine;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The engine's settings, read from assets/engine.properties.
 */
public class Config {

	// Cleared by MainMenu.onDestroy when the app closes.
	public static boolean isAppRunning = false;

	Properties settings;

	public Config(Context context) {
		settings = loadSettings(context);
		// A new run of the app starts without the exit request of the last one.
		if (!isAppRunning) {
			UpdateDialog.exitApp = false;
		}
		isAppRunning = true;
	}

	static Properties loadSettings(Context context) {
		Properties settings = new Properties();
		try {
			InputStream is = context.getAssets().open("engine.properties");
			settings.load(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return settings;
	}

	// The layout type: 3 gives the menu without ads.
	public String getFTYPE() {
		return settings.getProperty("FTYPE");
	}

	public String getDUC() {
		return settings.getProperty("DUC");
	}

	public String getPID() {
		return settings.getProperty("PID");
	}

	public String getIMEI() {
		return settings.getProperty("IMEI");
	}
}
