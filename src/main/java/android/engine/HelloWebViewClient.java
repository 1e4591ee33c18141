package android.engine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a WebView inside that WebView.
 */
public class HelloWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
