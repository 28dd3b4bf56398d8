package com.eldezo.iqtest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The VK sign-in page. When VK redirects to its blank page, the token and user id in the URL's
 * fragment go back to the caller as "token" and "user_id".
 */
public class LoginActivity extends Activity {
	static final String REDIRECT_URL = "https://oauth.vk.com/blank.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (url.startsWith(REDIRECT_URL)) parseRedirect(url);
			}
		});
		webView.loadUrl("https://oauth.vk.com/authorize?client_id=" + Constants.API_ID
				+ "&scope=wall,offline&redirect_uri=" + REDIRECT_URL + "&display=touch&response_type=token");
	}

	private void parseRedirect(String url) {
		Uri fragment = Uri.parse("?" + Uri.parse(url).getEncodedFragment());
		String token = fragment.getQueryParameter("access_token");
		String userId = fragment.getQueryParameter("user_id");
		if (token == null || userId == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putExtra("token", token);
			data.putExtra("user_id", Long.parseLong(userId));
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
