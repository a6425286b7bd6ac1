/*
 * Shows a fixed web page in an activity without a title bar, with GetWebClient attached to the
 * WebView.
 */
package com.syvovio.laorenji.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.syvovio.laorenji.R;

public class GetWeb extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.get_web);
		WebView webView = (WebView) findViewById(R.id.get_web_view);
		// The client is set before loadUrl so it is already in place for the first page load.
		webView.setWebViewClient(new GetWebClient(this));
		webView.loadUrl("http://www.seniorphone.example");
	}
}
