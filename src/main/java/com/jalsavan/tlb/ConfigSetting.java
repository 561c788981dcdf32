/*
 * Lets the user turn three daily reminders on or off (massage, sleep and medicine) and turns those
 * choices into repeating AlarmManager alarms. onCreate sets the starting check state from the
 * shared data singleton's app info. Tapping a check box only flips a local flag array, and nothing
 * is scheduled until the confirm button is pressed. Confirm then handles the three sections in
 * order: it schedules or cancels alarms, writes each result back to the singleton and to the
 * database, and closes the screen. The reset button instead restarts setup with an init flag.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import com.jalsavan.tlb.util.AppInfoDbAdapter;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ConfigSetting extends Activity implements View.OnClickListener{
	
	private AlarmManager am;
	private int reqCode_sleep;
	/**
	 * Request codes for each alarm slot. A slot's alarm can only be cancelled with the same code
	 * it was scheduled with, so the schedule and cancel paths both take their codes from these
	 * arrays.
	 */
	private int[] reqCode_massage;
	private int[] reqCode_medicine;
	boolean bSwc = true;
	data data1 = data.getInstance();
	/**
	 * Local check state: index 0 is massage, 1 is sleep and 2 is medicine. Confirm reads these
	 * flags, not the CheckBox's own checked state; the box only shows the matching custom
	 * drawable.
	 */
	boolean[] bCheckbox = new boolean[3];
	CheckBox[] checkConfig = new CheckBox[3];
	int[] resChkBox = {R.id.CheckConfig01, R.id.CheckConfig02, R.id.CheckConfig03};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_setting);
        
        reqCode_sleep = Sleep_habit.DEFAULT_ALARM_REQUEST;
        reqCode_massage = new int[3];
        reqCode_medicine = new int[5];
        // One loop fills both arrays, with three massage slots and five medicine slots. Codes step
        // by 100 from each class's base value, so medicine slot 2 gets its base plus 200.
        for(int i=0; i<5; i++){
        	if(i<3)
        		reqCode_massage[i] = i*100+Massage.DEFAULT_ALARM_REQUEST;

        	reqCode_medicine[i] = i*100+Help_Medicine02.DEFAULT_ALARM_REQUEST;
        }
        
        am = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);

        for(int i=0; i<3; i++){
        	checkConfig[i] = (CheckBox)findViewById(resChkBox[i]);   //체크박스
            checkConfig[i].setOnClickListener(this);            
            // Every box starts unchecked, and the checks below then turn on the boxes whose stored
            // setting is active.
            bCheckbox[i] = false;
        }
        
        if(data1.getAppInfo().getMassageAlert() == 1){
        	bCheckbox[0] = true;
        	checkConfig[0].setButtonDrawable(getResources().getDrawable(R.drawable.checked));
        }
        if(data1.getAppInfo().getSleepAlert() == 1){
        	bCheckbox[1] = true;
        	checkConfig[1].setButtonDrawable(getResources().getDrawable(R.drawable.checked));
        }
        // The medicine setting is stored as a count of scheduled times rather than a 0/1 flag, so
        // any positive count means on.
        if(data1.getAppInfo().getMedicineTime() > 0){
        	bCheckbox[2] = true;
        	checkConfig[2].setButtonDrawable(getResources().getDrawable(R.drawable.checked));
        }
       
        checkConfig[0].setText("십선혈 마사지 알림");
        checkConfig[1].setText("수면시간 알림");
        checkConfig[2].setText("약복용 시간 알림");
        
        ImageButton btnNext = (ImageButton)findViewById(R.id.btnConfigSetting);
        btnNext.setOnClickListener(this);
        
        ImageButton btnInit = (ImageButton)findViewById(R.id.btnConfigInit);
        btnInit.setOnClickListener(this);

    }
    
    /**
     * Toggles one box by swapping its drawable and flipping the matching flag. It is called for
     * taps on the three boxes.
     */
    public void checkOne(int selectIndex){
    	if(bCheckbox[selectIndex]){
			checkConfig[selectIndex].setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
			bCheckbox[selectIndex]=false;
		} else {
			checkConfig[selectIndex].setButtonDrawable(getResources().getDrawable(R.drawable.checked));
			bCheckbox[selectIndex]=true;
		}
    }
    
	public void onClick(View v) {
    	// Both calendars use a fixed UTC+9 offset. The first holds the current time; the second is
    	// moved to each alarm time and compared against it.
    	GregorianCalendar currentCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));
    	GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));
    	int currentYY = currentCalendar.get(Calendar.YEAR);
    	int currentMM = currentCalendar.get(Calendar.MONTH);
    	int currentDD = currentCalendar.get(Calendar.DAY_OF_MONTH);
    	
 		// The adapter is opened on every click, including plain box toggles, and closed after the
 		// switch, which every break reaches.
 		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
 		
 		switch(v.getId()){
 		case R.id.CheckConfig01:
 			checkOne(0);
 			break;
 		case R.id.CheckConfig02:
 			checkOne(1);
 			break;
 		case R.id.CheckConfig03:
 			checkOne(2);
 			break;
        case R.id.btnConfigSetting:
			if(bCheckbox[0]){ // 마사지 알림을 체크한 경우..
				// Adds up the three stored hours. No massage time counts as set only when all
				// three are zero.
				int nCheckBlankCnt = 0;
				for(int i=0; i<3; i++){
					nCheckBlankCnt += data1.getAppInfo().getMassageHH()[i];	
				}
				if(nCheckBlankCnt == 0){
	        		Toast.makeText(ConfigSetting.this, "마사지 알람 시간을 설정하시지 않으셨습니다. 알람 설정을 취소합니다.", Toast.LENGTH_LONG).show();
	        		// This break leaves the whole switch, so the sleep and medicine sections and
	        		// the screen close are skipped for this press.
	        		break;
				} else {
		        	data1.getAppInfo().setMassageAlert(1);
					int[] hh = data1.getAppInfo().getMassageHH();
					int mm = 0; // 기본 분 설정
							
					for(int i=0; i<3; i++){
						// A slot with hour 0 is treated as empty and gets no alarm.
						if(hh[i] > 0){
							gregorianCalendar.set(currentYY, currentMM, currentDD, hh[i], mm, 0);
							// If today's time has already passed, the alarm moves to tomorrow. For
							// example, at 22:30 a 21:00 slot becomes 21:00 the next day. The
							// calendar is lenient, so day 31 plus one rolls into the next month.
							if(gregorianCalendar.getTimeInMillis() < currentCalendar.getTimeInMillis()){
								gregorianCalendar.set(currentYY, currentMM, currentDD+1, hh[i], mm, 0);
								Log.i("TAG", gregorianCalendar.getTimeInMillis() + ":");
							}
							Intent intent = new Intent(getApplicationContext(), AlarmReceiver_Massage.class);
							PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), reqCode_massage[i], intent, PendingIntent.FLAG_UPDATE_CURRENT);
							// The alarm repeats every 86,400,000 ms (24 h). FLAG_UPDATE_CURRENT
							// reuses the PendingIntent for this slot's code, so confirming again
							// replaces the alarm rather than adding a second one.
							am.setRepeating(AlarmManager.RTC_WAKEUP, gregorianCalendar.getTimeInMillis(), 1000*60*60*24, pendingIntent);
						}
					}
					
					Toast.makeText(ConfigSetting.this, "Start Massage Alarm", Toast.LENGTH_LONG).show();
				}
			} else {
				data1.getAppInfo().setMassageAlert(0);
				// Cancels all three slots whether or not they had times, matching each one by
				// request code and target class.
				for(int i=0; i<3; i++){
	                Intent intent = new Intent(getApplicationContext(), AlarmReceiver_Massage.class);
	                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), reqCode_massage[i], intent, PendingIntent.FLAG_UPDATE_CURRENT);
	                am.cancel(pendingIntent);
				}
				Toast.makeText(ConfigSetting.this, "Stop Massage Alarm", Toast.LENGTH_LONG).show();
			}
			appInfodbAdapter.updateOneColumnInt("massage_alert",data1.getAppInfo().getMassageAlert());
			
			if(bCheckbox[1]){ // 수면시간 알림을 체크한 경우..
				// A sleep hour of 0 counts as unset. As in the massage case, the break skips the
				// remaining sections and the screen close.
				if(data1.getAppInfo().getSleepTimeHH() == 0){
	        		Toast.makeText(ConfigSetting.this, "수면 알람 시간을 설정하시지 않으셨습니다. 알람 설정을 취소합니다.", Toast.LENGTH_LONG).show();
	        		break;
				} else {
		        	data1.getAppInfo().setSleepAlert(1);
					int hh = data1.getAppInfo().getSleepTimeHH();
					int mm = data1.getAppInfo().getSleepTimeMM();
					
					// Unlike massage and medicine, the sleep alarm uses a stored minute as well as
					// the hour.
					gregorianCalendar.set(currentYY, currentMM, currentDD, hh, mm, 0);
					if(gregorianCalendar.getTimeInMillis() < currentCalendar.getTimeInMillis()){
						gregorianCalendar.set(currentYY, currentMM, currentDD+1, hh, mm, 0);
						Log.i("TAG", gregorianCalendar.getTimeInMillis() + ":");
					}
					
					Intent intent = new Intent(getApplicationContext(), AlarmReceiver_Sleep.class);
					PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), reqCode_sleep, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					am.setRepeating(AlarmManager.RTC_WAKEUP, gregorianCalendar.getTimeInMillis(), 1000*60*60*24, pendingIntent);
					Toast.makeText(ConfigSetting.this, "Start Sleep Alarm", Toast.LENGTH_LONG).show();
				}
			} else {
				data1.getAppInfo().setSleepAlert(0);
	                Intent intent = new Intent(getApplicationContext(), AlarmReceiver_Sleep.class);
	                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), reqCode_sleep, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	                am.cancel(pendingIntent);
	                Toast.makeText(ConfigSetting.this, "Stop Sleep Alarm", Toast.LENGTH_LONG).show();
			}
			appInfodbAdapter.updateOneColumnInt("sleep_alert",data1.getAppInfo().getSleepAlert());
			
			if(bCheckbox[2]){ // 약복용 시간 알림을 체크한 경우..
				int nCheckBlankCnt = 0;
				for(int i=0; i<5; i++){
					nCheckBlankCnt += data1.getAppInfo().getMedicineHH()[i];
				}
				if(nCheckBlankCnt == 0){
	        		Toast.makeText(ConfigSetting.this, "약복용 알람 시간을 설정하시지 않으셨습니다. 알람 설정을 취소합니다.", Toast.LENGTH_LONG).show();
	        		break;
				} else {
					int[] hh = data1.getAppInfo().getMedicineHH();
					int mm = 0; // 기본 분 설정
							
					// Counts the slots actually scheduled. onCreate later reads this count to
					// decide whether the medicine box starts checked.
					int nCnt = 0;
					for(int i=0; i<5; i++){
						if(hh[i] > 0){
							gregorianCalendar.set(currentYY, currentMM, currentDD, hh[i], mm, 0);
							if(gregorianCalendar.getTimeInMillis() < currentCalendar.getTimeInMillis()){
								gregorianCalendar.set(currentYY, currentMM, currentDD+1, hh[i], mm, 0);
								Log.i("TAG", gregorianCalendar.getTimeInMillis() + ":");
							}
							Intent intent = new Intent(getApplicationContext(), AlarmReceiver_Medicine.class);
							PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), reqCode_medicine[i], intent, PendingIntent.FLAG_UPDATE_CURRENT);
							am.setRepeating(AlarmManager.RTC_WAKEUP, gregorianCalendar.getTimeInMillis(), 1000*60*60*24, pendingIntent);
							nCnt++;
						}
					}
					data1.getAppInfo().setMedicineTime(nCnt);
					appInfodbAdapter.updateOneColumnInt("medicine_time",nCnt);
					Toast.makeText(ConfigSetting.this, "Start Medicine Alarm", Toast.LENGTH_LONG).show();
				}
			} else {
				// Turning medicine off stores a count of 0, which is the off state.
				for(int i=0; i<5; i++){
	                Intent intent = new Intent(getApplicationContext(), AlarmReceiver_Medicine.class);
	                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), reqCode_medicine[i], intent, PendingIntent.FLAG_UPDATE_CURRENT);
	                am.cancel(pendingIntent);
				}
				data1.getAppInfo().setMedicineTime(0);
				appInfodbAdapter.updateOneColumnInt("medicine_time",0);
				Toast.makeText(ConfigSetting.this, "Stop Medicine Alarm", Toast.LENGTH_LONG).show();
			}
			
			// The screen is left only when all three sections run to the end.
			onBackPressed();
			overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;
			
			break;
        case R.id.btnConfigInit:
			// Restarts setup with init set to 1 and finishes this screen; the adapter is still
			// closed after the switch.
			Intent intentNext = new Intent(ConfigSetting.this, Pre_setting_view_mento04.class);
			intentNext.putExtra("init", 1);
			startActivity(intentNext);
			overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;
        	finish();
 		}
 		appInfodbAdapter.close();
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Extract the touch coordinates
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		
	
		
		int actionCode = event.getAction();
		
		// 메뉴열기 --------------------------------------------------
		if(touchY > 55 && touchY < 144 && touchX > 625){
			openOptionsMenu();
		}
		return true;
	}
}
