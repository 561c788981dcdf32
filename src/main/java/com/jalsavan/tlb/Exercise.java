/*
 * Shows the server's exercise page in a transparent WebView with JavaScript enabled. One button
 * either moves the setup flow forward or goes back, depending on the extras the screen was started
 * with.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

// 운동관련 Activity
public class Exercise extends Activity implements View.OnClickListener {
	public static final int INVISIBLE = 0x00000004;
	data data1 = data.getInstance();
	private WebView mWebView;
    private int btnHeight; 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise);

        String url = data1.getDomainURL() + "/jalsavan/exercise.php";
        
        ImageButton btnNext = (ImageButton)findViewById(R.id.btnNextExercise);

        // setLayout assigns mWebView, so it must run before the WebView calls below.
        setLayout();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0);
        mWebView.loadUrl(url);
        
        btnNext.setOnClickListener(this);
    }
    
    @Override
	public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.btnNextExercise:
    		
    		Intent intent = getIntent();
    		// Bundle.getInt returns 0 for a missing key, so only an explicit next of 1 moves
    		// forward. An init of 1 then picks the mentoring menu; otherwise the finish-setting
    		// screen opens.
    		if( intent.getExtras() != null && intent.getExtras().getInt("next") == 1 ) {

				Intent intentNext;
				if( getIntent().getExtras() != null && getIntent().getExtras().getInt("init") == 1 ) {
					intentNext = new Intent(Exercise.this, Menu_Mentoring.class);
				} else {
					intentNext = new Intent(Exercise.this, Finish_setting.class);
				}
				startActivity(intentNext);
				overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;
			} else {
				onBackPressed();
				overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;
			}
        	// Both paths finish this screen.
        	finish();
    		break;
    	}
    }
    
    // 초기 설정
    private void setLayout(){
        mWebView = (WebView) findViewById(R.id.webView_exercise);
    }
}
