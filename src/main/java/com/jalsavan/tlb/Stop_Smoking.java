/*
 * Loads a page from the shared domain URL into a WebView with JavaScript enabled and a transparent
 * background, and leaves through one Next button whose target depends on the int extras next and
 * init of the starting intent.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

public class Stop_Smoking extends Activity implements View.OnClickListener{
	
	data		data1 = data.getInstance();
	
	private WebView 	mWebView;
	public static final int INVISIBLE = 0x00000004;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.stop_smoking);

		String url =  data1.getDomainURL()+"/jalsavan/stopsmoking.php"; 
		
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextSmoking);

		// setLayout assigns mWebView, so it must run before the WebView calls below.
		setLayout();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0);
        mWebView.loadUrl(url);

		btnNext.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNextSmoking:
		{
			Intent intentNext;
			Intent intent = getIntent();

			// getInt gives 0 for a missing key, so only next equal to 1 goes forward, where init
			// equal to 1 picks Menu_Mentoring over Finish_setting; any other case returns to the
			// previous screen.
			if (intent.getExtras() != null && intent.getExtras().getInt("next") == 1) {
				if ((getIntent().getExtras() != null) && (getIntent().getExtras().getInt("init") == 1)) {
					intentNext = new Intent(this, Menu_Mentoring.class);
				}
				else {
					intentNext = new Intent(this, Finish_setting.class);
				}
				startActivity(intentNext);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	        }
			else {
				onBackPressed();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			
			// Runs on both paths, so this screen is closed after Next.
			finish();
			
			break;
		}
		default:
			break;
		}		
	}
	
	private void setLayout() {
		mWebView = (WebView) findViewById(R.id.webView_smoking);
	}

}
