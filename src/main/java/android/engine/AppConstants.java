package android.engine;

/**
 * Values the engine shares with the app's screens.
 */
public class AppConstants {

	// Set when a purchase has just gone through; MainMenu rebuilds itself once and clears it.
	public static boolean appPurchased = false;

	public static String free_apps_url = "http://ads.example/Android/FreeApps.aspx";
}
