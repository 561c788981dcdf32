/*
 * Collects a ten-item multi-select checklist and turns it into a ten-character flag string.
 * onCreate records this screen as last_intent, builds a heading from content entry 9 of the shared
 * data singleton, labels the ten boxes, and wires them and both buttons to onClick. Each box tap
 * toggles one flag through checkOne. Next rebuilds condition1 through calcCondition and refuses to
 * continue when nothing is checked. Otherwise it stores the string in MyInfo and in the
 * health_condition1 column, and Step3_health2 starts.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

public class Step3_health1 extends Activity implements OnClickListener {

	data data1 = data.getInstance();
	/**
	 * bCheckbox[i] holds whether box i is checked; unlike the single-choice screens, any number of
	 * these flags can be true at once.
	 */
	boolean bCheckbox[] = new boolean[10];
	CheckBox[] chkBox = new CheckBox[10];
	int resChkBox[] = { R.id.health1checkkBox1, R.id.health1checkkBox2,
			R.id.health1checkkBox3, R.id.health1checkkBox4,
			R.id.health1checkkBox5, R.id.health1checkkBox6,
			R.id.health1checkkBox7, R.id.health1checkkBox8,
			R.id.health1checkkBox9, R.id.health1checkkBox10 };
	/**
	 * condition1 is built by appending, so it must be cleared before each calcCondition call.
	 * fCheckStatus becomes true only when at least one box is checked.
	 */
	private String condition1;
	private boolean fCheckStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.step3_health1);
		
		data.actList.add(this);

		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent",
				"com.jalsavan.tlb.Step3_health1");
		appInfodbAdapter.close();
		
		fCheckStatus = false;
		condition1 = "";

		String strMain = data1.getContentInfo()[9].getMain_value();
		String strSub = data1.getContentInfo()[9].getSub_value();

		int st = 0;
		int en = 0;

		// Splits the sub value around its <u>...</u> tag: the text before <u> minus its last
		// character, then the text between <u> and </u>. For "ab <u>xyz</u>" that gives "ab" and
		// "xyz"; without a <u> tag, substring throws.
		en = strSub.indexOf("<u>");
		String strSub1 = strSub.substring(st, en - 1);

		st = en + 3;
		en = strSub.indexOf("</u>");
		String strSub2 = strSub.substring(st, en);

		TextView tvHealth1 = (TextView) findViewById(R.id.textStep3_health1);

		// The heading has no leading newline, so the red span below covers the first six
		// characters of strMain and strSub1 taken together.
		SpannableStringBuilder sp = new SpannableStringBuilder(strMain
				+ strSub1 + "\n");
		SpannableStringBuilder sp1 = new SpannableStringBuilder(strSub2); // 밑줄
																			// 친 부분

		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 6,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvHealth1.setText(sp);

		// Underlines the first 8 characters of the tagged text, which therefore needs at least 8
		// characters or setSpan throws.
		sp1.setSpan(new UnderlineSpan(), 0, 8, 0);
		tvHealth1.append(sp1);

		for (int i = 0; i < 10; i++) {

			chkBox[i] = (CheckBox) findViewById(resChkBox[i]);
			chkBox[i].setOnClickListener(this);
			bCheckbox[i] = false;
		}

		chkBox[0].setText("머리에 손을 올려보면 열감이 느껴진다");
		chkBox[1].setText("몸에 열이 많은 편이다");
		chkBox[2].setText("머리와 얼굴에 땀이 많은 편이다");
		chkBox[3].setText("두피에 피지가 많다");
		chkBox[4].setText("두피에 뾰루지가 자주 생긴다");
		chkBox[5].setText("두피가 자주 가렵다");
		chkBox[6].setText("최근 지속되는 정신적 스트레스가 있다");
		chkBox[7].setText("어깨와 목이 자주 뭉치거나 결린다");
		chkBox[8].setText("긴장하면 손발에 땀이 난다");
		chkBox[9].setText("얼굴이 붉게 잘 달아오른다");

		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextStep3_health1);
		btnNext.setOnClickListener(this);

		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrevStep3_health1);
		btnPrev.setOnClickListener(this);

	}

	/**
	 * Writes one character per box in box order, "1" for checked and "0" otherwise, and sets
	 * fCheckStatus on any check. With only boxes 1 and 4 checked, the result is "1001000000".
	 */
	public void calcCondition() {
		
		for (int i = 0; i < 10; i++) { 
	
			if (bCheckbox[i]) {
				condition1 = condition1 + "1";
				fCheckStatus = true;
			}
			else
				condition1 = condition1 + "0";
		}
		
	}

	/**
	 * Flips the box at selectIndex between checked and unchecked, keeping its drawable and flag in
	 * step; all other boxes are untouched.
	 */
	public void checkOne(int selectIndex) {

		if (bCheckbox[selectIndex]) {

			chkBox[selectIndex].setButtonDrawable(getResources().getDrawable(
					R.drawable.unchecked));
			bCheckbox[selectIndex] = false;

		} else {
			chkBox[selectIndex].setButtonDrawable(getResources().getDrawable(
					R.drawable.checked));
			bCheckbox[selectIndex] = true;
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.health1checkkBox1:
			checkOne(0);

			break;

		case R.id.health1checkkBox2:
			checkOne(1);
			break;

		case R.id.health1checkkBox3:
			checkOne(2);
			break;

		case R.id.health1checkkBox4:
			checkOne(3);
			break;

		case R.id.health1checkkBox5:
			checkOne(4);
			break;

		case R.id.health1checkkBox6:
			checkOne(5);
			break;

		case R.id.health1checkkBox7:
			checkOne(6);
			break;

		case R.id.health1checkkBox8:
			checkOne(7);
			break;

		case R.id.health1checkkBox9:
			checkOne(8);
			break;

		case R.id.health1checkkBox10:
			checkOne(9);
			break;

		case R.id.btnPrevStep3_health1:

			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			
			break;

		case R.id.btnNextStep3_health1:

			// Resets the string and flag first: calcCondition appends to condition1, so a second
			// tap on next would otherwise build a twenty-character string.
			condition1 = "";
			fCheckStatus = false;
			calcCondition();
			
			// When all ten flags are false, shows the notice and stays on this screen, leaving
			// MyInfo and the database unchanged.
			if(!fCheckStatus){
				new AlertDialog.Builder(this)
			     .setTitle("알림")
			     .setMessage("하나 이상의 체크표시가 있어야 합니다")
			     .setPositiveButton("확인", new DialogInterface.OnClickListener() {
			     public void onClick(DialogInterface dialog, int whichButton) {
			  
			    	 dialog.dismiss();
			     }
			     })
			     .show();
				break;
			}
			
			if(condition1.equals(""))
				Log.i("건강상태1", condition1);
			
			// Stores the flag string in memory and in the health_condition1 column before the next
			// step starts.
			data1.getMyInfo().setCondition1(condition1);

			MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
			myInfodbAdapter.open();
			myInfodbAdapter.updateOneColumnString( "health_condition1", condition1);
			myInfodbAdapter.close();

			Intent intentNext = new Intent(this, Step3_health2.class);
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			
			break;

		}
	}

}
