/*
 * Lets the user pick a daily sleep time on an hour wheel and a minute wheel and toggle a sleep
 * alert, both prefilled from the shared data singleton's app info. The save button copies the
 * wheel positions and the toggle into that app info. It then arms or cancels a repeating daily
 * AlarmManager alarm that launches AlarmReceiver_Sleep, and writes the three values to the
 * app-info table. Afterwards it goes back, or, when launched with a "next" extra of 1, moves
 * forward to Menu_Mentoring or Finish_setting depending on an "init" extra.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavan.tlb.util.AppInfoDbAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class Sleep_habit extends Activity implements View.OnClickListener {
	
	/**
	 * Toggle state of the alert checkbox, kept here instead of CheckBox.isChecked because the
	 * box's look is driven by swapping drawables. It starts false and becomes true in onCreate
	 * only when the stored sleep alert is 1.
	 */
	private boolean bCheckbox1=false;  
	CheckBox chkBox1 = null;
	WheelView sleep_hour;
	WheelView sleep_min;
	data data1;
	private AlarmManager am;
	/**
	 * Shared by setAlarm and releaseAlarm; both must use this same request code for the cancel to
	 * match the armed alarm.
	 */
	public static final int DEFAULT_ALARM_REQUEST = 100; // requestCode
	private static final String INTENT_ACTION = "com.jalsavan.tlb";
	private static final String TAG = "AlarmManagerActivity";

	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.sleep_habit);
    	data1 =data.getInstance();
        
        //////////////////////////////// sleep hour ////////////////////////////////////////////////////
        String[] strHour = new String[24];
    	for(int i=0; i<24; i++)
    	{
    		// Hour labels run 1 to 24, so wheel index i stands for hour i+1; 24 is midnight and a
    		// stored 0 (no time set yet) leaves the wheel at its first item.
    		strHour[i] = String.valueOf(i+1)+" 시";
    	}
    	sleep_hour= (WheelView) findViewById(R.id.sleep_hour);
		ArrayWheelAdapter<String> hourAdapter =  new ArrayWheelAdapter<String>(this, strHour);
        sleep_hour.setViewAdapter(hourAdapter);
        
        
        //////////////////////////////////// sleep min ///////////////////////////////////////////////
        String[] strMin = new String[60];
    	for(int i=0; i<60; i++)
    	{
    		strMin[i] = String.valueOf(i)+" 분";
    	}
    	sleep_min = (WheelView) findViewById(R.id.sleep_min);
		ArrayWheelAdapter<String> minAdapter =  new ArrayWheelAdapter<String>(this, strMin);
        sleep_min.setViewAdapter(minAdapter);
        
        addChangingListener(sleep_hour, "sleep_hour");
    	addChangingListener(sleep_min, "sleep_min");
        
      
    	//&&&&&&&&&&&&&&&&&&&&&&&&&&&& data1.java로부터 사용자 정보 가져옴 &&&&&&&&&&&&&&&&&&&&&&&&&&
        sleep_hour.setCurrentItem(data1.getAppInfo().getSleepTimeHH()-1);
        // The minute wheel index equals the minute, 0 to 59, so unlike the hour wheel no offset is
        // applied.
        sleep_min.setCurrentItem(data1.getAppInfo().getSleepTimeMM());
        
        
        
    	// Entry 19 of the shared content table supplies this screen's text, so that array must
    	// hold at least 20 entries.
    	String strSub = data1.getContentInfo()[19].getSub_value();
    	TextView tvSleephabit= (TextView) findViewById(R.id.textSleep_habit);
		tvSleephabit.setText("\n\n"+strSub);
		
		 /* Check Box */ 
		chkBox1 = (CheckBox)findViewById(R.id.Sleep_habitcheckkBox1); 
		chkBox1.setText("수면시간 알림 설정");
		chkBox1.setOnClickListener(this); 
		
		//&&&&&&&&&&&&&&&&&&&&&&&& 사용자 정보 가져옴 &&&&&&&&&&&&&&&&&
		if(data1.getAppInfo().getSleepAlert()==1)
		{
			// Any stored value other than 1 leaves the box with its layout default look and the
			// flag false.
			chkBox1.setButtonDrawable(getResources().getDrawable(R.drawable.checked));
			bCheckbox1=true;
		}
		
		ImageButton btnSleepHabit = (ImageButton) findViewById(R.id.btnSleep_habit);
		btnSleepHabit.setOnClickListener(this);
		
		// Kept for setAlarm; releaseAlarm fetches its own AlarmManager from the context it is
		// given.
		am =(AlarmManager)getApplicationContext().getSystemService(ALARM_SERVICE);
    }
    
    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
    }

	private boolean timeChanged = false;
    private boolean timeScrolled = false;

	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
			// Only the drawable and the flag change here; nothing is saved or scheduled until the
			// save button is pressed.
			case R.id.Sleep_habitcheckkBox1:
				if(bCheckbox1){
					chkBox1.setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
		    		} else {
		    			chkBox1.setButtonDrawable(getResources().getDrawable(R.drawable.checked));
		    	   }
		    		bCheckbox1=!bCheckbox1;
		    	break;
		    	
		    // Order matters: the wheel values go into app info first, because setAlarm, the log
		    // line and the database update all read them back from there.
		    case R.id.btnSleep_habit:
		    	
		    	 // Adding 1 undoes the 1-based label offset: index 23 is saved as hour 24 (midnight).
		    	 data1.getAppInfo().setSleepTimeHH(sleep_hour.getCurrentItem()+1);
		    	 data1.getAppInfo().setSleepTimeMM(sleep_min.getCurrentItem());
		    	 
		    	 Log.i("수면시간", "수면알람 =>"+bCheckbox1+", 수면 시간: "+data1.getAppInfo().getSleepTimeHH()+"시:" + data1.getAppInfo().getSleepTimeMM()+"분");
				if(bCheckbox1)
				{
					data1.getAppInfo().setSleepAlert(1);
					setAlarm(this, data1.getAppInfo().getSleepTimeHH(), data1.getAppInfo().getSleepTimeMM());
				}
				else
				{
					data1.getAppInfo().setSleepAlert(0);
					releaseAlarm(this);
				}
				// Persists the three values just set in memory whether or not the alert is on, so
				// a turned-off alert is stored as 0.
				AppInfoDbAdapter appInfodbAdapter=new AppInfoDbAdapter(this);
				appInfodbAdapter.open();
				appInfodbAdapter.updateOneColumnInt("sleep_alert", data1.getAppInfo().getSleepAlert());
				appInfodbAdapter.updateOneColumnInt("sleep_time_HH", data1.getAppInfo().getSleepTimeHH());
				appInfodbAdapter.updateOneColumnInt("sleep_time_MM", data1.getAppInfo().getSleepTimeMM());
				appInfodbAdapter.close();
				
				Intent intent= getIntent();
				// No extras means the screen was opened only to edit this setting, so it just
				// returns to the previous screen.
				if(intent.getExtras()==null)
				{
					onBackPressed();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					this.finish();
				}
				else{
					int next = intent.getExtras().getInt("next"); 
					
					
					// With next 1 the flow continues forward: init 1 leads to Menu_Mentoring, any
					// other init value to Finish_setting; a missing key reads as 0.
					if(next==1)
					{
						Intent intentNext;
						if(getIntent().getExtras()!=null)
						{
							int init= getIntent().getExtras().getInt("init");
							if(init==1)
							{
								
								intentNext = new Intent(this,Menu_Mentoring.class);
							}
							else
							{
								intentNext = new Intent(this, Finish_setting.class);
							}
						}
						else
						{
							intentNext = new Intent(this, Finish_setting.class);
						}
						startActivity(intentNext);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						finish();
					}
					else
					{
						onBackPressed();
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						this.finish();
					}
				}
				
		    	break;
	    	
	    
		}
	}
	
	private void setAlarm(Context context, int hh, int mm) {


		// Both calendars use a fixed GMT+09:00 zone, so hh:mm is taken as wall-clock time in that
		// zone whatever the device's own zone is.
		GregorianCalendar currentCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));
		GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));
	
		int currentYY = currentCalendar.get(Calendar.YEAR);
		int currentMM = currentCalendar.get(Calendar.MONTH);
		int currentDD = currentCalendar.get(Calendar.DAY_OF_MONTH);
		
		int reqCode = DEFAULT_ALARM_REQUEST;
		gregorianCalendar.set(currentYY, currentMM, currentDD,hh, mm, 0);
		
		// time already passed today: start from tomorrow
		if(gregorianCalendar.getTimeInMillis()<currentCalendar.getTimeInMillis())
		{
			// Adding one to the day relies on GregorianCalendar's lenient rollover, so the last
			// day of a month moves into the next month. Example: at 23:30 with hh 22 and mm 0,
			// today's 22:00 has passed, so the first alarm is tomorrow at 22:00. An hh of 24
			// already rolls over to 00:00 of the next day at the first set.
			gregorianCalendar.set(currentYY, currentMM, currentDD+1,hh, mm, 0);
			Log.i("TAG", gregorianCalendar.getTimeInMillis()+":");
		}
		
		Intent intent = new Intent(getApplicationContext(),AlarmReceiver_Sleep.class);
		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent with this request code, so saving
		// again replaces the earlier schedule instead of adding a second one.
		PendingIntent sender = PendingIntent.getActivity(getApplicationContext(),
				reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	
		// Repeats every 86,400,000 ms (24 hours); RTC_WAKEUP fires at that wall-clock time even if
		// the device is asleep.
		am.setRepeating(AlarmManager.RTC_WAKEUP, gregorianCalendar.getTimeInMillis(),24*60*60*1000, sender);
		Toast.makeText(this, "Start Sleep Alarm", Toast.LENGTH_LONG).show();
		
	}
	
	private void releaseAlarm(Context context) {

		Log.i(TAG, "releaseAlarm()");

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		Intent alarmIntent = new Intent(context.getApplicationContext(), AlarmReceiver_Sleep.class);
		// Built with the same target class and request code as in setAlarm, so the cancel below
		// matches the alarm armed there.
		PendingIntent pIntent = PendingIntent.getActivity(context.getApplicationContext(), DEFAULT_ALARM_REQUEST, alarmIntent, 0);

		// 알람 취소
		alarmManager.cancel(pIntent);
	}

	
}
