/*
 * Loads a bath page from the server in a WebView with JavaScript on and a transparent background.
 * Its single Next button chooses where to go from the launching intent's `next` and `init` int
 * extras. With `next`=1, `init`=1 opens `Menu_Mentoring`, and any other `init` opens
 * `Finish_setting`. Without `next`=1 it behaves like Back. The activity finishes on every path.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

// 목욕방법 이미지 화면
public class Bath extends Activity implements OnClickListener{
public static final int INVISIBLE = 0x00000004;
	
	private WebView mWebView;

	data data1 = data.getInstance();
	
	public void onCreate(Bundle savedInstanceState) {	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bath);
		
		// Built by appending the page path to the domain held by the shared `data` singleton.
		final String url = data1.getDomainURL() + "/jalsavan/bath.php";
		
		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNextBath);
				
		//webview 설정
		setLayout();
		
		// `mWebView` is assigned in `setLayout` just above, so these calls depend on that order.
		mWebView.getSettings().setJavaScriptEnabled(true);     //자바 스크립트를 실행시키기위한 기능
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.loadUrl(url);
		
		btnNext.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){		
			// 다음 버튼
			case R.id.btnNextBath:
				Intent intent = getIntent();
				// `getInt` returns 0 for a missing key, so an intent without `next` takes the Back
				// branch.
				if (intent.getExtras() != null && intent.getExtras().getInt("next") == 1)
				{
					Intent intentNext;
					// Likewise, a missing `init` counts as 0 and leads to `Finish_setting`.
					if (getIntent().getExtras() != null && getIntent().getExtras().getInt("init") == 1)
					{
						intentNext = new Intent(this, Menu_Mentoring.class);
					}
					else
					{
						intentNext = new Intent(this, Finish_setting.class);
					}
					startActivity(intentNext);
			        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
				else
				{
					onBackPressed();
	                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
				// Runs on both branches, so going forward also drops this screen from the back
				// stack.
				finish();
				break;
		}
	}
	
	/**
	 * Only looks up the WebView; it must run before any use of `mWebView`.
	 */
	private void setLayout(){		
		mWebView = (WebView)findViewById(R.id.webView_bath);

	}
}
