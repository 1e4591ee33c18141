package android.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches pages and images for the engine.
 */
public class NetHandler {

	Context context;

	public NetHandler(Context context) {
		this.context = context;
	}

	/**
	 * Returns the body of the page, or null when it cannot be read.
	 */
	public String getDataFrmUrl(String url) {
		try {
			InputStream is = open(url);
			byte[] body = readAll(is);
			is.close();
			return new String(body, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the image, or null when it cannot be read.
	 */
	public Bitmap getImageFromUrl(String url) {
		try {
			InputStream is = open(url);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads the stream to its end.
	 */
	public static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] reader = new byte[4096];
		int n;
		while ((n = is.read(reader)) != -1) {
			out.write(reader, 0, n);
		}
		return out.toByteArray();
	}

	private InputStream open(String url) throws IOException {
		Log.v("tag", "URL = " + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.connect();
		return conn.getInputStream();
	}
}
