package android.engine;

import android.app.Activity;

/**
 * Stand-in for the app store's billing service. Every purchase is answered unpaid; only a test's
 * own call to answerPaid changes that.
 */
public class Billing {

	static boolean paid = false;

	public static boolean purchase(Activity activity, String product) {
		return paid;
	}

	public static void answerPaid(boolean answer) {
		paid = answer;
	}
}
