/*
 * Second intro screen: it adds itself to data.actList and, when btnNext2 is pressed, opens
 * Introduce03 with a fade while staying beneath it on the back stack.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class Introduce02 extends Activity implements View.OnClickListener{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.introduce02);
		data.getInstance();
		data.actList.add(this);
		
		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNext2);
		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through the switch and do nothing.
		switch(v.getId()){
		case R.id.btnNext2:
			Intent intentNext = new Intent(Introduce02.this, Introduce03.class);
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
	}

}
