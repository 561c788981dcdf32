/*
 * Shows a one-button alert for the sleep alarm, with no layout of its own. It displays the hour
 * and minute read when it is created. OK dismisses the dialog and finishes the activity.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Calendar;

//수면 알람

public class AlarmReceiver_Sleep extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Calendar c = Calendar.getInstance();		
		int mHour = c.get(Calendar.HOUR_OF_DAY);
		int mMinute = c.get(Calendar.MINUTE);
		int mSecond = c.get(Calendar.SECOND);
		
		// The minute is padded and the hour is not, e.g. 23 h 0 min yields "(23:00:00)". The
		// seconds are fixed text.
		new AlertDialog.Builder(AlarmReceiver_Sleep.this)
		.setTitle("수면 시간 알람")
		.setMessage("설정하신 수면시간입니다.(" + mHour + ":" + String.format("%02d", mMinute) + ":00)")
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
	    	    // Ends the bare activity once its dialog is gone.
	    	    finish();
			}
		})
		.show();
		
	}
}
