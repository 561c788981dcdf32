/*
 * Lets the user choose up to three hours of the day for a routine, with the count taken from the
 * "massage" extra, plus an alert checkbox and a web page loaded from the shared domain URL. Each
 * wheel lists hours 1 to 24, and item index i stands for hour i + 1. On confirm, onClick reads the
 * visible wheels, rejects duplicate hours through checkTime and stores the hours and alert flag in
 * the shared app info and the database. When the alert is ticked, it schedules one daily repeating
 * alarm per slot through setAlarm, and it cancels the alarms of every slot not in use. It then
 * moves forward or back depending on the "next" and "init" extras.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

public class Massage extends Activity implements View.OnClickListener {
	/**
	 * Holds the same value as View.INVISIBLE, so views hidden with it keep their layout space.
	 */
	public static final int INVISIBLE = 4;
	/**
	 * Base request code for the alarms; slot i uses 200 + i * 100, which gives 200, 300 and 400,
	 * so each slot has its own PendingIntent.
	 */
	public static final int DEFAULT_ALARM_REQUEST = 200;
	private boolean bCheckbox1 = false;
	private int MassageTime;
	CheckBox chkBox1 = null;
	data data1 = data.getInstance();
	TextView[] tvMassage_time = new TextView[3];
	int[] resTVMassage_time = { R.id.textMassage01, R.id.textMassage02, R.id.textMassage03 };
	/**
	 * Four wheels: three hour pickers plus the Blank wheel at index 3, which is always hidden.
	 */
	WheelView[] massage_time = new WheelView[4];
	int[] resMassage = { R.id.massage_time01, R.id.massage_time02, R.id.massage_time03, R.id.Blank };
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.massage);
		// Stays 0 when the intent has no extras, so the loop further down hides all three wheels.
		MassageTime = 0;

		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			MassageTime = intent.getExtras().getInt("massage");
		}
		
		String url = data1.getDomainURL() + "/jalsavan/massage.php";
		
		mWebView = (WebView) findViewById(R.id.webView_massage);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setBackgroundColor(0);
        mWebView.loadUrl(url);

		TextView tvMassage = (TextView) findViewById(R.id.textMassage);
		
		String str = "\n\n\n" + "십선혈요법 횟수 1일 " + String.valueOf(MassageTime) + "회";
		
		tvMassage.setText(str);
		
		String[] strHour = new String[24];
		for (int i = 0; i < 24; i++) {
			// Labels run from "1 시" to "24 시", so the stored hour is always the wheel item plus
			// one.
			strHour[i] = String.valueOf(i + 1) + " 시";
		}

		ArrayWheelAdapter<String> hourAdapter01 =
				new ArrayWheelAdapter<String>(this, strHour);
		
		ArrayWheelAdapter<String> hourAdapter02 =
				new ArrayWheelAdapter<String>(this, strHour);
		
		ArrayWheelAdapter<String> hourAdapter03 =
				new ArrayWheelAdapter<String>(this, strHour);

		for (int i = 0; i < 4; i++) {
			massage_time[i] = (WheelView) findViewById(resMassage[i]);
			if (i < 3) {
				tvMassage_time[i] = (TextView) findViewById(resTVMassage_time[i]);
			}
		}

		massage_time[0].setViewAdapter(hourAdapter01);
		massage_time[1].setViewAdapter(hourAdapter02);
		massage_time[2].setViewAdapter(hourAdapter03);

		addChangingListener(massage_time[0], "massage_hour01");
		addChangingListener(massage_time[1], "massage_hour02");
		addChangingListener(massage_time[2], "massage_hour03");
		
		for (int i = 0; i < 3; i++) {
			// Turns each stored hour back into a wheel index; for example, stored hour 7 selects
			// item 6.
			massage_time[i].setCurrentItem(data1.getAppInfo().getMassageHH()[i] - 1);
		}
		
		// Hides the slots from index MassageTime up to 2; with MassageTime 2, only the third wheel
		// and its label are hidden.
		for (int i = MassageTime; i < 3; ++i) {
			massage_time[i].setVisibility(INVISIBLE);
			tvMassage_time[i].setVisibility(INVISIBLE);
		}

		TextView Blank = (TextView) findViewById(R.id.textBlank);
		massage_time[3].setVisibility(INVISIBLE);
		Blank.setVisibility(INVISIBLE);
		
		chkBox1 = (CheckBox)findViewById(R.id.MassagecheckkBox1);
		chkBox1.setText("알림설정");
		chkBox1.setOnClickListener(this);
		
		// The tick is shown with custom drawables rather than the checkbox's own state, so
		// bCheckbox1 is the only record of whether the alert is on.
		if (data1.getAppInfo().getMassageAlert() == 1) {
			chkBox1.setButtonDrawable(this.getResources().getDrawable(R.drawable.checked));
			bCheckbox1 = true;
		}
		
		// 다음페이지로 보내기
		ImageButton btnMassage = (ImageButton) findViewById(R.id.btnMassage);
		btnMassage.setOnClickListener(this);
	}
	
	/** 
	 * Adds a changing listener to the wheel that does nothing 
	 * @param wheel the wheel 
	 * @param label the wheel label (unused) 
	 */ 
	private void addChangingListener(final WheelView wheel, final String label) { 
		// The listener is empty, so turning a wheel changes nothing until the confirm button reads
		// the current items.
		wheel.addChangingListener(new OnWheelChangedListener() { 
			public void onChanged(WheelView wheel, int oldValue, int newValue) { 
			} 
		}); 
	} 
	
	// Set Alarm : Massage
	private void setAlarm(Context context, int hh, int mm, int nIndex) {
		// Prepare DayNum
		GregorianCalendar calCurrent = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));
		// Prepare alarm time
		GregorianCalendar calAlarm = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));
		
		int currentYY = calCurrent.get(Calendar.YEAR);
		int currentMM = calCurrent.get(Calendar.MONTH);
		int currentDD = calCurrent.get(Calendar.DAY_OF_MONTH);
		
		// Uses the same formula as the cancel loop in onClick, so both calls build matching
		// PendingIntents. FLAG_UPDATE_CURRENT together with setRepeating replaces any earlier
		// alarm for the same slot rather than adding a second one.
		int nDefaultAlarm = DEFAULT_ALARM_REQUEST + (nIndex * 100);

		// Sets today at hh:mm:00 in GMT+09:00. Hour 24 from the wheel rolls over to 00:00 of the
		// next day, because GregorianCalendar is lenient by default.
		calAlarm.set(currentYY, currentMM, currentDD, hh, mm, 0);

		if (calAlarm.getTimeInMillis() < calCurrent.getTimeInMillis()) {
			// A time already passed today moves to tomorrow. Day 31 + 1 rolls over to the first of
			// the next month under lenient handling.
			calAlarm.set(currentYY, currentMM, currentDD + 1, hh, mm, 0);
			Log.i("TAG", String.valueOf(calAlarm.getTimeInMillis()) + ":");
		}

		// 시스템 알림관리자 서비스를 얻어올 변수를 선언합니다.
		AlarmManager am ;
		// 알림시 실행할 AlarmReceiver_Massage 클래스 정보를 갖는 intent를 선언합니다.
		Intent intent = new Intent(this, AlarmReceiver_Massage.class);
		// 즉시, 알림 intent를 실행하는 것이 아니라 특정시점(알림시)에 실행해야 하므로,
		// 대기상태로 등록 시킬 pending intent를 생성합니다.
		
		PendingIntent pendingIntent = PendingIntent.getActivity(this, nDefaultAlarm, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 시스템에서 제공되는 서비스를 얻어옵니다.
		am = (AlarmManager)getSystemService(ALARM_SERVICE);
		 
		// 특정시간(알림시)에 AlarmReceiver_Massage 클래스를 실행시키기 위해 등록합니다.
		// [long triggerAtTime]         에는 등록된 시간을 설정합니다.
		// [long intervalMilli]       에는 반복시간을 설정합니다.
		// [PendingIntent operation]   에는 pendingIntent가 사용됨.
		am.setRepeating(AlarmManager.RTC_WAKEUP,
						calAlarm.getTimeInMillis(),
						24 * 60 * 60 * 1000,
                        pendingIntent);
		// 사용자 편의를 위해 시작된 알림을 Toast 메세지로 출력합니다.
		Toast.makeText(this, "Start Massage Alarm", Toast.LENGTH_LONG).show();

	}
	
	// Returns false if two non-zero times are the same
	public boolean checkTime(int[] nTime) {
		// The result becomes false when any nonzero entry equals a later entry: {3, 0, 3} gives
		// false, and {0, 0, 5} gives true.
		boolean bRet = true;
		
		if (nTime.length == 1) {
			return bRet;
		}
		else {
			for (int i = 0; i < nTime.length - 1; i++) {
				for (int j = i + 1; j < nTime.length; j++) {
					// Zero marks an unused slot, so it never counts as a duplicate. A zero at j
					// cannot match either, because nTime[i] is nonzero there.
					if (nTime[i] != 0) {
						if (nTime[i] == nTime[j]) {
							bRet = false;
						}
					}
				}
			}
		}
		
		return bRet;
	}
	
	public void onClick(View v) {
		int id = v.getId();
		
		switch (id) {
			// Flips both the drawable and the flag; nothing is saved until the confirm button is
			// pressed.
			case R.id.MassagecheckkBox1 :
				if (bCheckbox1) {
					chkBox1.setButtonDrawable(this.getResources().getDrawable(R.drawable.unchecked));
				}
				else {
					chkBox1.setButtonDrawable(this.getResources().getDrawable(R.drawable.checked));
				}
				bCheckbox1 = !bCheckbox1;
				break;
			
			// 다음페이지로 보내기
			case R.id.btnMassage :
				// Slots at or beyond MassageTime keep 0, which checkTime ignores and which is
				// written to the database as is.
				int[] nMassageTime = new int[3];
				String log = "";
				log = "마사지 알람 =>" + String.valueOf(bCheckbox1);
				Log.i("마사지알람", log);
	
				for (int i = 0; i < MassageTime; i++) {
					nMassageTime[i] = massage_time[i].getCurrentItem() + 1;
					log = "마사지 시간[" + String.valueOf(i) + "] = " + String.valueOf(nMassageTime[i]);
					Log.i("마사지시간", log);
				}
				boolean bCheck = this.checkTime(nMassageTime);
				if (!bCheck) {
					new AlertDialog.Builder(this).setTitle("알림").setMessage("중복된 알람 시간이 있습니다.").setPositiveButton("확인", 
					new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					} }).show();
				} else {
					// Writes the hours to the shared app info before scheduling, so an invalid
					// pick never reaches storage because the duplicate check returns early.
					data1.getAppInfo().setMassageHH(nMassageTime);
					if (bCheckbox1) {
						data1.getAppInfo().setMassageAlert(1);
						for (int i = 0; i < MassageTime; i++) {
							// Every active slot fires daily at minute 0 of its chosen hour.
							this.setAlarm(this, nMassageTime[i],0,i);
						}
					}
					else {
						data1.getAppInfo().setMassageAlert(0);
					}
					// Slots past MassageTime, or all three when unticked, lose the alarms set for them
					// earlier: cancelled through the same PendingIntents setAlarm registered.
					for (int i = bCheckbox1 ? MassageTime : 0; i < 3; i++) {
						((AlarmManager)getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getActivity(this, DEFAULT_ALARM_REQUEST + (i * 100), new Intent(this, AlarmReceiver_Massage.class), PendingIntent.FLAG_UPDATE_CURRENT));
					}
					
					// Persists the alert flag and all three hour columns, including zeros for
					// unused slots.
					AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
					appInfodbAdapter.open();
	
					appInfodbAdapter.updateOneColumnInt("massage_alert", data1.getAppInfo().getMassageAlert());
					appInfodbAdapter.updateOneColumnInt("massage_time1", nMassageTime[0]);
					appInfodbAdapter.updateOneColumnInt("massage_time2", nMassageTime[1]);
					appInfodbAdapter.updateOneColumnInt("massage_time3", nMassageTime[2]);
					
					// Close Database
					appInfodbAdapter.close();
	
					Intent intent = getIntent();
					// Moves forward only when the "next" extra is 1. In that case, "init" equal to
					// 1 leads to Menu_Mentoring, and any other value leads to Finish_setting.
					if (intent.getExtras() != null && intent.getExtras().getInt("next") == 1) {
						Intent intentNext;
						if (this.getIntent().getExtras() != null) {
							if (this.getIntent().getExtras().getInt("init") == 1) {
								intentNext = new Intent(this, Menu_Mentoring.class);
							}
							else {
								intentNext = new Intent(this, Finish_setting.class);
							}
						}
						else {
							intentNext = new Intent(this, Finish_setting.class);
						}
						// 다음페이지로 보내기
						startActivity(intentNext);
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
					else {
						onBackPressed();
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}
					// Runs in both branches, so this screen leaves the back stack whether the user
					// moved forward or back.
					finish();
				}
				break;
		}
	}
}
