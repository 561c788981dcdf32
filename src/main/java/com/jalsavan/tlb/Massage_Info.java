/*
 * Lets the user choose whether the routine runs one, two or three times a day, using three
 * checkboxes that behave as a single choice. A tap calls checkOne, which ticks only the chosen box
 * and sets MassageTime to its position plus one. The next button needs a choice, then saves the
 * count to the shared app info and the "massage_time" database column. It then opens Massage,
 * passing the count as "massage" and forwarding "next" and, when it is 1, "init".
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;

public class Massage_Info extends Activity implements View.OnClickListener {

	public static final int INVISIBLE = 4;
	data data1 = data.getInstance();
	
	private int MassageTime;
	/**
	 * Mirrors the custom drawables, because the checkboxes' own checked state is never read.
	 */
	boolean[] bCheckbox = new boolean[3];
	CheckBox[] chkBox = new CheckBox[3];
	int [] resChkBox = {  R.id.CheckBoxMassageInfo01, R.id.CheckBoxMassageInfo02, R.id.CheckBoxMassageInfo03 };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.massage_info);
		
		TextView tvMassageInfo = (TextView) findViewById(R.id.textMassageInfo);
		tvMassageInfo.setText("\n\n\n" + "1일 맛사지 횟수를 설정해주세요");

		for (int i = 0; i < 3; i++)	{
			chkBox[i] = (CheckBox)findViewById(resChkBox[i]);
			chkBox[i].setOnClickListener(this);
			bCheckbox[i] = false;
		}
		
		chkBox[0].setText("1일 1회");
		chkBox[1].setText("1일 2회");
		chkBox[2].setText("1일 3회");
		
		// A stored value of 0 means no choice yet; a value from 1 to 3 preselects box value - 1.
		int massage_time = data1.getAppInfo().getMassageTime();
		if (massage_time != 0) {
			chkBox[massage_time - 1].setButtonDrawable(this.getResources().getDrawable(R.drawable.checked));
			bCheckbox[massage_time - 1] = true;
			MassageTime = massage_time;
		}
		
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextMassageInfo);
		btnNext.setOnClickListener(this);
	}
	
	/**
	 * Leaves exactly one box ticked. For example, selectIndex 2 sets MassageTime to 3 and clears
	 * boxes 0 and 1.
	 */
	public void checkOne(int selectIndex) {
		for (int i = 0; i < 3; ++i) {
			if (i == selectIndex) {
				chkBox[i].setButtonDrawable(this.getResources().getDrawable(R.drawable.checked));
				bCheckbox[i] = true;
				MassageTime = i + 1;
			} else {
				chkBox[i].setButtonDrawable(this.getResources().getDrawable(R.drawable.unchecked));
				bCheckbox[i] = false;
			}
		}
	}
	
	public void onClick(View v) {
		int id = v.getId();
		
		switch (id) {
			case R.id.CheckBoxMassageInfo01 :
				// Tapping the box that is already ticked does nothing, so a choice can be changed
				// but never cleared.
				if (!bCheckbox[0]) {
					checkOne(0);
				}
				break;
			case R.id.CheckBoxMassageInfo02 :
				if (!bCheckbox[1]) {
					checkOne(1);
				}
				break;
			case R.id.CheckBoxMassageInfo03 :
				if (!bCheckbox[2]) {
					checkOne(2);
				}
				break;
			case R.id.btnNextMassageInfo :
				// MassageTime stays 0 until a box is chosen, whether from a stored value or from a
				// tap.
				if (MassageTime == 0) {
					new AlertDialog.Builder(this).setTitle("알림").setMessage("체크표시를 하지 않으셨습니다").setPositiveButton("확인", 
					                       new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int whichButton) {
					                         dialog.dismiss();
					                       	}
					                    }).show();
				}
				else {
					// 십선혈요법 횟수 설정 - 알림 화면으로 전환 
					Intent intentNext = new Intent(this, Massage.class);

					// 1. Massage Time Save
					data1.getAppInfo().setMassageTime(MassageTime);
					Log.i("약복용횟수", String.valueOf(MassageTime));

					// 2. Database Update
					AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
					appInfodbAdapter.open();
					appInfodbAdapter.updateOneColumnInt("massage_time", data1.getAppInfo().getMassageTime());
					appInfodbAdapter.close();
					
					// Defaults to 0 when no extras were passed, and is forwarded unchanged.
					int nNext = 0; 
					Intent intent = getIntent();
					if (intent.getExtras() != null) {
						nNext = intent.getExtras().getInt("next");
					}
					if (this.getIntent().getExtras() != null) {
						if (this.getIntent().getExtras().getInt("init") == 1) {
							// Only an "init" of 1 is forwarded; any other value leaves the extra
							// absent.
							intentNext.putExtra("init", 1);
						}
					}

					intentNext.putExtra("next", nNext);
					intentNext.putExtra("massage", MassageTime);
					startActivity(intentNext);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					// Closes this screen, so going back from Massage skips the count choice.
					finish();
				}
		}
	}
}
