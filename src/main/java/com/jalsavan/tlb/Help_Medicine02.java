/*
 * Sets a daily hour for each medicine dose and schedules one repeating alarm per dose. The dose
 * count arrives as the "medicine" extra. onCreate shows that many hour wheels, preset from the
 * hours stored in the shared app info, and hides the rest. On Next, onClick reads the wheels and
 * rejects duplicate hours through checkTime. It then stores the hours, sets one alarm per dose
 * with setAlarm, cancels the unused slots, writes the count and all five hours to the database,
 * and leaves by the next/init rule.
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

public class Help_Medicine02 extends Activity implements View.OnClickListener
{
	data data1 = data.getInstance();

	private int nMedicineTime;

	TextView[] tvMedicine_time = new TextView[5];
	int[] resTVMedicine_time = { R.id.textMedicine_time01,
								 R.id.textMedicine_time02,
								 R.id.textMedicine_time03,
								 R.id.textMedicine_time04,
								 R.id.textMedicine_time05
	};

	WheelView[] medicine_hour = new WheelView[5];
	int[] resMedicine = { R.id.medicine_time01,
						  R.id.medicine_time02,
						  R.id.medicine_time03,
						  R.id.medicine_time04,
						  R.id.medicine_time05
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_medicine02);

		Intent intent = getIntent();
		nMedicineTime = 0;

		if (intent.getExtras() != null)
		{
			// Without extras the count stays 0. Every row is then hidden, and Next schedules
			// nothing while cancelling all five slots.
			nMedicineTime = intent.getExtras().getInt("medicine");
		}

		String[] strHour = new String[24];

		int i;
		for (i = 0; i < 24; i++)
		{
			// The labels run from 1 to 24, so wheel index i stands for hour i + 1. The same offset
			// is undone when presetting the wheels and when reading them.
			strHour[i] = String.valueOf(i + 1) + " 시";
		}

		ArrayWheelAdapter<String> hourAdapter01 = new ArrayWheelAdapter<String>(this, strHour);
		ArrayWheelAdapter<String> hourAdapter02 = new ArrayWheelAdapter<String>(this, strHour);
		ArrayWheelAdapter<String> hourAdapter03 = new ArrayWheelAdapter<String>(this, strHour);
		ArrayWheelAdapter<String> hourAdapter04 = new ArrayWheelAdapter<String>(this, strHour);
		ArrayWheelAdapter<String> hourAdapter05 = new ArrayWheelAdapter<String>(this, strHour);

		for (i = 0; i < 5; i++)
		{
			tvMedicine_time[i] = (TextView)findViewById(resTVMedicine_time[i]);
			medicine_hour[i] = (WheelView)findViewById(resMedicine[i]);
		}

		medicine_hour[0].setViewAdapter(hourAdapter01);
		medicine_hour[1].setViewAdapter(hourAdapter02);
		medicine_hour[2].setViewAdapter(hourAdapter03);
		medicine_hour[3].setViewAdapter(hourAdapter04);
		medicine_hour[4].setViewAdapter(hourAdapter05);

		addChangingListener(medicine_hour[0], "medicine_hour01");
		addChangingListener(medicine_hour[1], "medicine_hour02");
		addChangingListener(medicine_hour[2], "medicine_hour03");
		addChangingListener(medicine_hour[3], "medicine_hour04");
		addChangingListener(medicine_hour[4], "medicine_hour05");

		for (i = 0; i < 5; i++)
		{
			medicine_hour[i].setCurrentItem(data1.getAppInfo().getMedicineHH()[i] - 1);
		}

		// Rows from the dose count onward are hidden; for example, a count of 3 hides rows 3 and
		// 4.
		for (i = nMedicineTime; i < 5; i++)
		{
			medicine_hour[i].setVisibility(View.INVISIBLE);
			tvMedicine_time[i].setVisibility(View.INVISIBLE);
		}

		String strSub = data1.getContentInfo()[21].getSub_value();
		String strSub_mod = strSub.replace("%s", String.valueOf(nMedicineTime));

		TextView tvHelpMedicine = (TextView)findViewById(R.id.textHelp_Medicine02);
		tvHelpMedicine.setText("\n" + strSub_mod);

		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNextHelp_Medicine02);
		btnNext.setOnClickListener(this);

	}

	private void addChangingListener(final WheelView wheel, final String label)
	{
		// The listener does nothing; the selected hours are read from the wheels only when Next is
		// pressed.
		wheel.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
			}
		});
	}

	public static final int DEFAULT_ALARM_REQUEST = 500;
	public static final int INVISIBLE = 4;

	/**
	 * 시간으로 알람을 세팅한다.
	 * 
	 * @param context
	 *            context
	 * @param hh
	 *            시간
	 * @param mm
	 *            분
	 */
	private void setAlarm(Context context, int hh, int mm, int nIndex)
	{
		// Both calendars use the fixed GMT+09:00 zone. The first holds the current time, and the
		// second is moved to the alarm time.
		GregorianCalendar currentCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));
		GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));

		int currentYY = currentCalendar.get(Calendar.YEAR);
		int currentMM = currentCalendar.get(Calendar.MONTH);
		int currentDD = currentCalendar.get(Calendar.DAY_OF_MONTH);

		// Each dose slot gets its own request code, 500 + index * 100, so slot 0 is 500 and slot 4
		// is 900. The cancel loop in onClick rebuilds the same codes.
		int reqCode = DEFAULT_ALARM_REQUEST + (nIndex * 100);
		gregorianCalendar.set(currentYY, currentMM, currentDD, hh, mm, 0);

		// A time that has already passed today moves to tomorrow. Calendar is lenient, so day + 1
		// rolls into the next month or year, and hour 24 (the last wheel label) rolls to midnight
		// of the following day.
		if (gregorianCalendar.getTimeInMillis() < currentCalendar.getTimeInMillis())
		{
			gregorianCalendar.set(currentYY, currentMM, currentDD + 1, hh, mm, 0);
			Log.i("TAG", gregorianCalendar.getTimeInMillis() + ":");
		}

		Intent intent = new Intent(this, AlarmReceiver_Medicine.class);

		// FLAG_UPDATE_CURRENT with the same request code and intent yields a matching
		// PendingIntent. Setting a slot again therefore replaces its earlier alarm rather than
		// adding another.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// RTC_WAKEUP uses wall-clock time and wakes the device; the interval 86400000 ms is 24 ×
		// 60 × 60 × 1000.
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		// 매일 같은 시각에 반복
		am.setRepeating(AlarmManager.RTC_WAKEUP, gregorianCalendar.getTimeInMillis(), 86400000L, pendingIntent);

		Toast.makeText(this, "Start Medicine Alarm", Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns false when two entries hold the same nonzero hour; zeros mark unused slots and never
	 * count as duplicates. For example, {8, 12, 8, 0, 0} gives false and {8, 12, 0, 0, 0} gives
	 * true.
	 */
	public boolean checkTime(int[] nTime)
	{
		boolean bRet = true;

		if (nTime.length == 1)
		{
			return true;
		}

		for (int i = 0; i < nTime.length - 1; i++)
		{
			for (int j = i + 1; j < nTime.length; j++)
			{
				if (nTime[i] != 0 && nTime[i] == nTime[j])
				{
					bRet = false;
				}
			}
		}
		return bRet;
	}

	@Override
	public void onClick(View v)
	{

		int i;
		switch (v.getId())
		{
			case R.id.btnNextHelp_Medicine02 :

				// The count is stored before validation, so it stays in app info even when
				// duplicate hours stop the save.
				data1.getAppInfo().setMedicineTime(nMedicineTime);

				// Entries at and past the dose count stay 0. checkTime skips them, and the
				// database stores them for the unused slots.
				int[] MedicineHH = new int[5];
				for (i = 0; i < nMedicineTime; i++)
				{
					MedicineHH[i] = medicine_hour[i].getCurrentItem() + 1;
					String log = "약복용시간[" + String.valueOf(i) + "] = " + String.valueOf(MedicineHH[i]);
					Log.i("약복용시간", log);
				}

				boolean bCheck = checkTime(MedicineHH);

				if (bCheck == false)
				{
					new AlertDialog.Builder(this).setTitle("알림").setMessage("중복된 알람 시간이 있습니다.").setPositiveButton("확인",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							}).show();

					break;
				}

				data1.getAppInfo().setMedicineHH(MedicineHH);
				for (i = 0; i < nMedicineTime; i++)
				{
					// The minute is always 0, so each alarm fires on the hour.
					setAlarm(this, MedicineHH[i], 0, i);
				}
				// Unused slots lose the alarms set for them earlier, through setAlarm's PendingIntents.
				for (i = nMedicineTime; i < 5; i++)
				{
					((AlarmManager)getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getActivity(this, DEFAULT_ALARM_REQUEST + (i * 100), new Intent(this, AlarmReceiver_Medicine.class), PendingIntent.FLAG_UPDATE_CURRENT));
				}

				AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
				appInfodbAdapter.open();

				appInfodbAdapter.updateOneColumnInt("medicine_time", data1.getAppInfo().getMedicineTime());

				// All five hour columns are written, zeros included, so hours left over from a
				// larger earlier count are overwritten.
				appInfodbAdapter.updateOneColumnInt("medicine_HH1", MedicineHH[0]);
				appInfodbAdapter.updateOneColumnInt("medicine_HH2", MedicineHH[1]);
				appInfodbAdapter.updateOneColumnInt("medicine_HH3", MedicineHH[2]);
				appInfodbAdapter.updateOneColumnInt("medicine_HH4", MedicineHH[3]);
				appInfodbAdapter.updateOneColumnInt("medicine_HH5", MedicineHH[4]);

				appInfodbAdapter.close();

				Intent intent = getIntent();
				// next equal to 1 moves on, to Menu_Mentoring when init is 1 and otherwise to
				// Finish_setting; any other value goes back.
				if (intent.getExtras() != null && intent.getExtras().getInt("next") == 1)
				{
					Intent intentNext;
					if (getIntent().getExtras() != null && getIntent().getExtras().getInt("init") == 1)
					{
						intentNext = new Intent(this, Menu_Mentoring.class);
					}
					else
					{
						intentNext = new Intent(this, Finish_setting.class);
					}

					this.startActivity(intentNext);
					this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				}
				else
				{
					this.onBackPressed();
					this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}

				this.finish();

			break;

			default :
				break;

		}

	}

}
