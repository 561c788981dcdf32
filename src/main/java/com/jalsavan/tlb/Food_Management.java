/*
 * Shows two server-hosted food pages in embedded web views and leaves the screen along one of two
 * paths chosen by the launching intent. onCreate loads both views from the domain URL held by the
 * shared data singleton. onClick reads the "next" and "init" extras to decide between moving
 * forward in a setup flow and simply going back.
 */
package com.jalsavan.tlb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

public class Food_Management extends Activity implements View.OnClickListener {
	
	data data1 = data.getInstance();
	
	private WebView webViewPreventFood;
	private WebView webViewMakeFood;

	@SuppressLint("SetJavaScriptEnabled") @Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_management);

        webViewPreventFood = (WebView)findViewById(R.id.webViewPreventFood);
        // JavaScript is enabled so the pages' scripts run. The plain WebViewClient keeps link
        // clicks inside this view instead of handing them to an external browser.
        webViewPreventFood.getSettings().setJavaScriptEnabled(true);
        webViewPreventFood.setWebViewClient(new WebViewClient());
        webViewPreventFood.loadUrl(data1.getDomainURL()+"/jalsavan/prevent_food.php"); 
        
        webViewMakeFood = (WebView)findViewById(R.id.webViewMakeFood);
        webViewMakeFood.getSettings().setJavaScriptEnabled(true);
        webViewMakeFood.setWebViewClient(new WebViewClient());
        webViewMakeFood.loadUrl(data1.getDomainURL()+"/jalsavan/make_food.php"); 

        ImageButton btnAllConfirm = (ImageButton)findViewById(R.id.btnFoodManagement);
        btnAllConfirm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnFoodManagement:

			// finish only marks the activity to close, and the code below still runs, so the next
			// screen is started from this finishing activity.
			this.finish();
			Intent intent = getIntent();
			
			// getInt returns 0 for a missing key, so an intent without "next" takes the back path.
			// With next 1, init 1 leads to Menu_Mentoring and any other init leads to
			// Finish_setting.
			if (intent.getExtras() != null && intent.getExtras().getInt("next") == 1) {
				Intent intentNext;
				if (getIntent().getExtras() != null && getIntent().getExtras().getInt("init") == 1) {
					intentNext = new Intent(this, Menu_Mentoring.class);
				} else {
					intentNext = new Intent(this, Finish_setting.class);
				}
				
				this.startActivity(intentNext);
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
			} else {
				this.onBackPressed();
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);			
			}
		
		break;

		default:
			break;

		}

	}
}
