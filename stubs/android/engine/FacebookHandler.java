package android.engine;

import android.content.Context;

/**
 * Stand-in for the sign-in service's handler: the app only creates it.
 */
public class FacebookHandler {

	public FacebookHandler(Context context) {
	}
}
