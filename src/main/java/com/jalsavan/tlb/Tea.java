/*
 * Finds the largest of seven profile factors and loads the page case that matches its position
 * into a WebView. Its Next button uses the int extras next and init of the starting intent to
 * choose between Menu_Mentoring, Finish_setting and going back.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

public class Tea extends Activity implements View.OnClickListener{
	
	data		data1 = data.getInstance();
	
	private WebView 	mWebView;
	public static final int INVISIBLE = 0x00000004;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tea);

		String factor_case = "0";
		int index = 0;
		// Scans factors 0 to 6, so getFactor must hold at least seven values. The strict less-than
		// keeps the first maximum on ties, so {2,5,5,1,0,0,0} gives index 1.
		int value = data1.getMyInfo().getFactor()[0];
		for (int i=1; i<7; i++) {
			if (value < data1.getMyInfo().getFactor()[i]) {
				index = i;
				value = data1.getMyInfo().getFactor()[index];
			}
		}
		// Gives "0" plus the 1-based position, e.g. a maximum at index 2 gives case "03". Only
		// one digit fits, which the seven-factor range keeps true.
		factor_case += String.valueOf(index + 1); 
		if (factor_case.equals("")) {
			factor_case = "01";
		}
		
		String url =  data1.getDomainURL()+"/jalsavan/tea.php?case=" + factor_case;
	    Log.i("tea url", url);
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextTea);

		// mWebView is only assigned here, so this call must come before the settings and loadUrl
		// calls.
		setLayout();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0);
        mWebView.loadUrl(url);

		btnNext.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNextTea:
		{
			// finish only marks the activity to close, so the navigation below still runs.
			finish();
			Intent intent = getIntent();
			Intent intentNext;
			// A missing key reads as 0, so without a next extra of 1 the button simply goes back.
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
			break;
		}
		default:
			break;
		}		
	}
	
	private void setLayout() {
		mWebView = (WebView) findViewById(R.id.webView_tea);
	}

}
