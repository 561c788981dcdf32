/*
 * Shows a web page for connecting with a doctor and leads on to the mentor view settings screen.
 * onCreate takes the page address from the launching intent's "url" extra, or from the shared data
 * singleton's base URL, and loads it into a WebView that runs JavaScript. The next button opens
 * Pre_setting_view_mento01 with a fade, and the previous button is hidden.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

/** 의사와 연결 화면 */
public class Pre_setting_conn_mento03 extends Activity implements View.OnClickListener {
	public static final int INVISIBLE = 4;

	data data1 = data.getInstance();

	private final String JALSAVAN_URL = data1.getJalsavanURL();
	private WebView mWebView;
	private int btnHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The title-bar feature must be requested before setContentView adds content, so this call
		// comes before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_setting_conn_mento03);
		data1.actList.add(this);

		Intent intent = getIntent();
		// Falls back to the base URL when the intent carries no "url" extra.
		String url = JALSAVAN_URL;
		if (intent.getStringExtra("url") != null)
			url = intent.getStringExtra("url");
		Log.i("url", url);

		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextPre_setting_conn_mento03);
		btnNext.setOnClickListener(this);
		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrevPre_setting_conn_mento03);

		btnHeight = btnNext.getHeight();

		// setLayout is what assigns mWebView, so it has to run before any of the WebView calls
		// below.
		setLayout();
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links followed by the page load inside this WebView instead
		// of being handed to an outside browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(url);

		btnPrev.setVisibility(View.INVISIBLE);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNextPre_setting_conn_mento03:
			Intent intentNext = new Intent(this, Pre_setting_view_mento01.class);
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
	}

	private void setLayout() {
		mWebView = (WebView) findViewById(R.id.webView_doctor);
	}
}
