/*
 * First intro screen: it stores the display size in dp on the shared data object, adds itself to
 * data.actList, and when the next button is pressed opens Introduce02 with a fade.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class Introduce01 extends Activity implements View.OnClickListener{

	data data1 = data.getInstance();
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.introduce01);
		data.actList.add(this);
		
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Uses the same px-to-dp conversion as the splash screen, refreshed here; for example, 720
		// px at 320 dpi gives 360 dp.
		float dpHeight = display.getHeight() / (metrics.densityDpi / 160f);
		float dpWidth = display.getWidth() / (metrics.densityDpi / 160f);
		data1.setHeight((int)dpHeight);
		data1.setWidth((int)dpWidth);
		
		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only btnNext is handled, and this screen stays on the back stack beneath Introduce02.
		switch(v.getId()){
		case R.id.btnNext:
			Intent intentNext = new Intent(Introduce01.this, Introduce02.class);
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
	}

}
