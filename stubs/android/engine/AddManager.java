package android.engine;

import android.content.Context;

/**
 * Stand-in for the ad service's banner manager. It keeps the state its callers set and shows no
 * banner.
 */
public class AddManager {

	public static String activityState = "";
	public static String cpStatus = "";
	public static String addPosions = "";

	Context context;
	int screen;
	boolean displaying;

	public AddManager(Context context) {
		this.context = context;
	}

	// The screen that is showing, by the number each screen passes.
	public void init(int screen) {
		this.screen = screen;
	}

	public void displayAdds() {
		displaying = true;
	}

	public void pauseAdds() {
		displaying = false;
	}
}
