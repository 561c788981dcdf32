/*
 * Shows a nine-option lifestyle checklist under a heading taken from content entry 13 of the
 * shared data object, and saves the choices as a string of bits. onCreate stores this screen's
 * class name under last_intent in the app info database, builds the heading, and wires every
 * checkbox and both buttons to onClick. Box clicks go through checkOne, which keeps bCheckbox and
 * each box's drawable in step and keeps box 9 exclusive of the others. Next runs calcCondition; if
 * any box is set, it writes the string to the shared profile and to the pattern2 database column,
 * then opens Step4_character.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

public class Step4_pattern2 extends Activity implements View.OnClickListener{
	
	data			data1 = data.getInstance();
	
	/**
	 * chkBox and bCheckbox are parallel by index, 0 to 8 in resChkBox order, and calcCondition
	 * reads bCheckbox rather than each widget's own checked state.
	 */
	CheckBox[]		chkBox = new CheckBox[9];
	boolean[]		bCheckbox = new boolean[9];
	int[] 			resChkBox = {R.id.step4pattern2checkkBox1, R.id.step4pattern2checkkBox2, R.id.step4pattern2checkkBox3,
									R.id.step4pattern2checkkBox4, R.id.step4pattern2checkkBox5, R.id.step4pattern2checkkBox6,
									R.id.step4pattern2checkkBox7, R.id.step4pattern2checkkBox8, R.id.step4pattern2checkkBox9,};
	private String 	pattern2;
	private boolean fCheckStatus;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.step4_pattern2);
		
		data.actList.add(this);
		
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		
		appInfodbAdapter.open();
		
		appInfodbAdapter.updateOneColumnString("last_intent","com.jalsavan.tlb.Step4_pattern2");
		
		appInfodbAdapter.close();

		fCheckStatus = false;
	
		pattern2 = "";
		
		// 학습 컨텐츠 
		String	strMain = data1.getContentInfo()[13].getMain_value();
		String 	strSub = data1.getContentInfo()[13].getSub_value();
		
		int nIndex1 = strSub.indexOf("<u>");
		// strSub must contain "<u>" at position 1 or later and "</u>" after it. The character just
		// before "<u>" is dropped, so "ab <u>cdefghij</u>" gives strSub1 "ab" and strSub2
		// "cdefghij".
		String	strSub1 = strSub.substring(0, nIndex1-1);
		
		nIndex1 += 3;
		int		nIndex2 = strSub.indexOf("</u>");
		String	strSub2 = strSub.substring(nIndex1, nIndex2);
		
		TextView tvStep4pattern2 = (TextView)findViewById(R.id.textStep4_pattern2);
		SpannableStringBuilder sp = new SpannableStringBuilder("\n" + strMain + strSub1 + "\n");
		SpannableStringBuilder sp1 = new SpannableStringBuilder(strSub2);
            
        // Colors only the first six characters red, counting the leading newline, so strMain plus
        // strSub1 must have at least four characters.
        sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvStep4pattern2.setText(sp);
        
        // Underlines the first eight characters, so the text between the tags must be at least
        // eight long or setSpan throws.
        sp1.setSpan(new UnderlineSpan(), 0, 8, 0);
        tvStep4pattern2.append(sp1);
		
		for (int i=0; i<9; i++) {
			chkBox[i] = (CheckBox)findViewById(resChkBox[i]);
			chkBox[i].setOnClickListener(this);
			bCheckbox[i] = false;
		}
		
		chkBox[0].setText("규칙적으로 운동을 합니다");
		chkBox[1].setText("가끔 운동을 합니다");
		chkBox[2].setText("전혀 운동을 하지 않습니다");

		chkBox[3].setText("건강식 위주로 규칙적으로 식사합니다");
		chkBox[4].setText("주로 육류를 즐깁니다");
		chkBox[5].setText("패스트푸드를 좋아합니다");
		chkBox[6].setText("과식,야식,과음을 즐기는 편입니다");
		
		chkBox[7].setText("늦게 자거나 수면이 부족합니다");
		
		chkBox[8].setText("해당사항 없습니다");

		ImageButton	btnNext = (ImageButton)findViewById(R.id.btnNextStep4_pattern2);
		btnNext.setOnClickListener(this);		

		ImageButton	btnPrev = (ImageButton)findViewById(R.id.btnPrevStep4_pattern2);
		btnPrev.setOnClickListener(this);		
	}
	
	/**
	 * Appends one character per box in box order, "1" for set and "0" for clear, so boxes 2 and 6
	 * give "010001000". The flag turns true if any box is set.
	 */
	public void calcCondition() {
		// 값 계산
		for (int i=0; i<9; i++) {
			if (bCheckbox[i]) {
				pattern2 += "1";
				fCheckStatus = true;
			}
			else {
				pattern2 += "0";
			}
			
		}
		
	}
	
	public void checkOne(int selectIndex)
	{
		// Choosing box 9 while it is unchecked clears boxes 1 to 8 first; choosing another box
		// clears box 9.
		if ((8 == selectIndex) && (false == bCheckbox[8])) {
			for (int i=0; i<=7; i++) {
				chkBox[i].setButtonDrawable(super.getResources().getDrawable(R.drawable.unchecked));
				bCheckbox[i] = false;
			}
		} else if (8 != selectIndex && bCheckbox[8]) {
			chkBox[8].setButtonDrawable(super.getResources().getDrawable(R.drawable.unchecked));
			bCheckbox[8] = false;
		}
		// Toggles the chosen box through its drawable and bCheckbox together. For example, with
		// boxes 1 and 3 set, choosing box 9 clears them and then sets box 9.
		if (bCheckbox[selectIndex]) {
			chkBox[selectIndex].setButtonDrawable(super.getResources().getDrawable(R.drawable.unchecked));
			bCheckbox[selectIndex] = false;
		}
		else {
			chkBox[selectIndex].setButtonDrawable(super.getResources().getDrawable(R.drawable.checked));
			bCheckbox[selectIndex] = true;
		}
		return;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.step4pattern2checkkBox1:
			checkOne(0);
			break;
		case R.id.step4pattern2checkkBox2:
			checkOne(1);
			break;
		case R.id.step4pattern2checkkBox3:
			checkOne(2);
			break;
		case R.id.step4pattern2checkkBox4:
			checkOne(3);
			break;
		case R.id.step4pattern2checkkBox5:
			checkOne(4);
			break;
		case R.id.step4pattern2checkkBox6:
			checkOne(5);
			break;
		case R.id.step4pattern2checkkBox7:
			checkOne(6);
			break;
		case R.id.step4pattern2checkkBox8:
			checkOne(7);
			break;
		case R.id.step4pattern2checkkBox9:
			checkOne(8);
			break;
		case R.id.btnPrevStep4_pattern2:
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btnNextStep4_pattern2:
		{
			// Both values are reset because calcCondition appends to pattern2 and only ever sets
			// the flag to true.
			pattern2 = "";
			fCheckStatus = false;
			calcCondition();
			
			// Box 9 alone, giving "000000001", counts as a check and passes.
			if (!fCheckStatus) {
				new AlertDialog.Builder(this)
				.setTitle("알림")
				.setMessage("하나 이상의 체크표시가 있어야 합니다")
				.setPositiveButton("확인",  new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
				break;
			}
			else {
				Log.i("생활패턴2", pattern2);
				// The same string goes to the in-memory profile and to the database, so later
				// screens can read either one.
				data1.getMyInfo().setPattern2(pattern2);
				
				MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
				
				myInfodbAdapter.open();
				
				myInfodbAdapter.updateOneColumnString("pattern2", pattern2);
				
				myInfodbAdapter.close();

				Intent intentNext = new Intent(this, Step4_character.class);
				startActivity(intentNext);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			break;
		}
		default:
			break;
		
		}		
	}

}
