package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * Flags every screen checks on resume: exitApp closes the app, installUpdate hands the downloaded
 * update to the package installer.
 */
public class UpdateDialog {

	public static boolean exitApp = false;
	public static boolean installUpdate = false;

	public static void installUpdatedFile(Activity activity) {
		File update = new File(Environment.getExternalStorageDirectory(), "update.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(update), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
