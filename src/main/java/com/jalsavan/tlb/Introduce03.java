/*
 * Shows an introduction page whose text is the sub value of the first content entry in the shared
 * data singleton, and offers two buttons. Next opens Step1_sex with a fade, and previous returns
 * to the earlier screen.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public class Introduce03 extends Activity {

	data data1 = data.getInstance();
	String strContent = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce03);
		
		// Allow network access on the main thread
		if (Build.VERSION.SDK_INT > 9) {
		   StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		   StrictMode.setThreadPolicy(policy);
		}
		
		// Adds this activity to the static list kept by the data class, so the activity stays
		// referenced there after it is left.
		data.actList.add(this);
		// The five leading newlines push the introduction text down from the top of the text view
		// before the content is appended.
		strContent = "\n\n\n\n\n";
		// Reads element 0 of the content array directly, so the array must hold at least one entry
		// before this page opens.
		strContent = strContent + data1.getContentInfo()[0].getSub_value();
		TextView tvInstroduce = (TextView) findViewById(R.id.textIntroduce3);
		tvInstroduce.setText(strContent);
		
		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNext3);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 다음페이지로 보내기
				Intent intentNext = new Intent(Introduce03.this, Step1_sex.class);
				startActivity(intentNext);
				// Replaces the default transition with the platform fade in and fade out
				// animations, and must follow startActivity to apply to it.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
			}		
		});
	
		ImageButton btnPrev = (ImageButton)findViewById(R.id.btnPrev3);
		btnPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going back reuses the previous activity instead of starting a new one, so the
				// back stack gets no new entry.
				onBackPressed();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			
		});
		
	}
}
