/*
 * Lets the user choose daily hair-care practices by toggling eight checkboxes and saves the choice
 * as an eight-character string of "1" and "0". On creation it writes the solution held in the
 * shared data object and this screen's class name to the app-info table, then builds an underlined
 * message from a content template. Pressing Next turns the checkbox flags into the solution
 * string, stores it in memory and in the table, finishes every activity registered in data.actList
 * and opens SettingManagement. An "init" extra of 1 replaces the message and is passed on to
 * SettingManagement.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;

public class Pre_setting_view_mento04 extends Activity implements View.OnClickListener {
	final public static int INVISIBLE = 0x00000004;	//4
	
	/**
	 * Shared singleton. Its app info, content templates and nickname are read here, and Next
	 * writes the new solution back into it.
	 */
	data data1 = data.getInstance(); 
	/**
	 * Checked state for each box, kept apart from the CheckBox widgets and indexed like resChkBox
	 * and chkBox.
	 */
	boolean [] bCheckbox = new boolean[8];
	CheckBox [] chkBox = new CheckBox[8];
	private boolean fCheckStatus;
	private String solution = "";
	private String FactorName = "";
	int [] resChkBox = {
			R.id.ViewMento04checkkBox1,
			R.id.ViewMento04checkkBox2,
			R.id.ViewMento04checkkBox3,
			R.id.ViewMento04checkkBox4,
			R.id.ViewMento04checkkBox5,
			R.id.ViewMento04checkkBox6,
			R.id.ViewMento04checkkBox7,
			R.id.ViewMento04checkkBox8
	}; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_setting_view_mento04);
		// Registered so that Next can finish this and every earlier setup screen in one pass.
		data.actList.add(this);
		
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		// Writes the solution held in memory, so an earlier saved one stays until Next replaces it.
		appInfodbAdapter.updateOneColumnString("solution", data1.getAppInfo().getSolution());
		// Stores this class name as the last screen shown.
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Pre_setting_view_mento04");
		appInfodbAdapter.close();
		
		// 인텐트 받기
		Intent intent_Pre_setting_view_mento04 =	getIntent();
		// 인텐트 넘어온 값 검사
		if (intent_Pre_setting_view_mento04.getExtras() != null) {
			// Stays null if the extras lack the key, which the check below allows for.
			FactorName = intent_Pre_setting_view_mento04.getExtras().getString("FactorName");
		}
				
		//텍스트 꾸미기
		TextView tvPre_setting_view_mento04= (TextView) findViewById(R.id.textPre_setting_view_mento04);
		//TextView 텍스트 데이터 설정
		if(	FactorName	!=	null&&	!FactorName.equals("")) {
			// Template at content index 17. "%s1" becomes the factor name and "%s2" becomes the
			// user's nickname.
			String str = data1.getContentInfo()[17].getSub_value();	//data1 설명에 있는 값 변환

			str = str.replace("%s1", FactorName);
			str = str.replace("%s2", data1.getMyInfo().getNickName());

			// Drops the first 3 and last 4 characters of the filled template, so it must be at
			// least 7 characters long or substring throws.
			str = str.substring(3, str.length()-4);

			SpannableStringBuilder sp = new SpannableStringBuilder("\n\n"	+	str);
			UnderlineSpan us = new UnderlineSpan();
			// The span starts after the two leading newlines and runs for str's length. For a
			// 5-character str it covers indices 2 to 7, so exactly str is underlined.
			sp.setSpan(us,2, str.length()+2, 0);
			tvPre_setting_view_mento04.setText(sp);
		}
		
		if (intent_Pre_setting_view_mento04.getExtras() != null) {
			// Bundle.getInt returns 0 when "init" is absent, so only an explicit 1 takes the reset
			// branch.
			int init = intent_Pre_setting_view_mento04.getExtras().getInt("init");
			if(init==1) {
				tvPre_setting_view_mento04.setText("\n솔루션을 다시 설정합니다.\n");
			}
		}
		
		
		
		//체크박스 초기화
		for(int i=0; i<8; i++)	{
			chkBox[i] = (CheckBox) findViewById(resChkBox[i]);
			chkBox[i].setOnClickListener(this);
			bCheckbox[i] = false;
		}
		
		//체크박스 텍스트 설정
		chkBox[0].setText("내 탈모에 좋은 차 마시기");	
		chkBox[1].setText("식생활관리하기 - 좋은 음식 골라먹기");	
		chkBox[2].setText("십선혈 마사지하기 - 머리 두드리기");	
		chkBox[3].setText("하체운동 하기");	
		chkBox[4].setText("반신욕 OR 족욕하기");	
		chkBox[5].setText("수면습관 들이기");	
		chkBox[6].setText("금주, 금연하기");	
		chkBox[7].setText("발머스 한약 복용관리");	

		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNextViewMento04);
		btnNext.setOnClickListener(this);
	}
	
	//하나씩 변환
	public void calcCondition()	{
		// Appends one character per box in index order, for example "10100000" when boxes 1 and 3
		// are checked. It adds to solution instead of replacing it, so the caller must clear
		// solution first, and it sets fCheckStatus when any box is checked.
		for(int i=0;i<8;i++)
		if(bCheckbox[i])
			{solution += "1";	fCheckStatus = true;}
		else solution += "0";
	}
	
	/**
	 * Flips the flag for one box and swaps its drawable to match, so the shown image follows
	 * bCheckbox.
	 */
	public void checkOne(int selectIndex)	{
		if(bCheckbox[selectIndex])	{
			chkBox[selectIndex].setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
			bCheckbox[selectIndex] = false;
		}	else	{
			chkBox[selectIndex].setButtonDrawable(getResources().getDrawable(R.drawable.checked));
			bCheckbox[selectIndex] = true;		
		}
	}


	@Override
	public void onClick(View v) {
		switch(	v.getId()) {
		case R.id.ViewMento04checkkBox1:
			checkOne(0);
			break;
		case R.id.ViewMento04checkkBox2:
			checkOne(1);
			break;
		case R.id.ViewMento04checkkBox3:
			checkOne(2);
			break;
		case R.id.ViewMento04checkkBox4:
			checkOne(3);
			break;
		case R.id.ViewMento04checkkBox5:
			checkOne(4);
			break;
		case R.id.ViewMento04checkkBox6:
			checkOne(5);
			break;
		case R.id.ViewMento04checkkBox7:
			checkOne(6);
			break;
		case R.id.ViewMento04checkkBox8:
			checkOne(7);
			break;

		case R.id.btnNextViewMento04:
			// Cleared so calcCondition builds a fresh eight-character string.
			solution = "";
			calcCondition();	//체크 상태 문자열 생성, 없으면 팝업
			// With no box checked, the dialog is shown and nothing is saved.
			if(	fCheckStatus==false) {
				new AlertDialog.Builder(this)
				.setTitle("알림")
				.setMessage("하나 이상의 체크표시가 있어야 합니다")
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,	int which) 	{
						dialog.dismiss();
					}
				}).show();	
			}	else	{
				Log.i("실천솔루션",	solution);
				// 솔루션 구조체 업데이트
				data1.getAppInfo().setSolution(solution);
				// DB 업데이트
				AppInfoDbAdapter appInfodbAdapter	=	new AppInfoDbAdapter(this);
				appInfodbAdapter.open();
				appInfodbAdapter.updateOneColumnString("solution",	solution);
				appInfodbAdapter.close();
				
				// Finishes every registered screen, including this one, then clears the list so it
				// keeps no finished activities.
				for (int i = 0; i < data.actList.size(); i++) {
					data.actList.get(i).finish();
				}
				data.actList.clear();

				Intent i = new Intent(Pre_setting_view_mento04.this, SettingManagement.class);
				// Passes on the reset flag this screen received.
				if (getIntent().getExtras()	!=	null) {
					int init = getIntent().getExtras().getInt("init");
					if(init==1) {
						i.putExtra("init",	1);
					}
				}
				startActivity(i);
				overridePendingTransition(android.R.anim.fade_in,	android.R.anim.fade_out);
				finish();
			}
			break;
		}
	}
}
