/*
 * A daily-routine screen where the user can check several of eight statements, the eighth meaning
 * "none of these". On creation it stores its own class name in "last_intent" and builds a heading
 * from content entry 12. On Next, calcCondition turns the eight flags into a 0/1 string. An
 * all-zero result shows a dialog. Otherwise the string goes to MyInfo and the "pattern1" column,
 * and Step4_pattern2 starts.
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
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

public class Step4_pattern1 extends Activity implements
		android.view.View.OnClickListener {

	data data1 = data.getInstance();

	boolean[] bCheckbox = new boolean[8]; 
	CheckBox[] chkBox = new CheckBox[8];
	int[] resChkBox = { R.id.step4pattern1checkkBox1,
			R.id.step4pattern1checkkBox2, R.id.step4pattern1checkkBox3,
			R.id.step4pattern1checkkBox4, R.id.step4pattern1checkkBox5,
			R.id.step4pattern1checkkBox6, R.id.step4pattern1checkkBox7,
			R.id.step4pattern1checkkBox8 };

	/**
	 * An eight-character string of '1' and '0', one per box in order, rebuilt on each Next press.
	 */
	private String pattern1; 
	private boolean fCheckStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.step4_pattern1);

		data.actList.add(this);

		// Unlike the character screen, the last_intent value is written as soon as this screen
		// opens, not when Next is pressed.
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Step4_pattern1");			
		appInfodbAdapter.close();

		fCheckStatus = false;
		pattern1 = "";


		String strMain = data1.getContentInfo()[12].getMain_value();
		String strSub = data1.getContentInfo()[12].getSub_value();

		// strSub must contain "<u>" at index 1 or later, followed by "</u>". For "ab <u>cd</u>",
		// indexU is 3, strSub1 is "ab" (the character just before the tag is dropped), indexU2 is
		// 8 and strSub2 is "cd".
		int indexU = strSub.indexOf("<u>");
		String strSub1 = strSub.substring(0, indexU-1);
		int indexU2 = strSub.indexOf("</u>");
		String strSub2 = strSub.substring(indexU+3, indexU2);
		
		TextView tvStep4pattern1 = (TextView) findViewById(R.id.textStep4_pattern1);
		SpannableStringBuilder sp = new SpannableStringBuilder("\n"
				+ strMain + strSub1 + "\n");
		SpannableStringBuilder sp1 = new SpannableStringBuilder(strSub2); 
		// Colours the first six characters red, counted from the leading newline; this breaks if
		// strMain plus strSub1 is shorter than four characters.
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 6,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvStep4pattern1.setText(sp);
		// Underlines the first 8 characters, so strSub2 must be at least 8 characters long.
		sp1.setSpan(new UnderlineSpan(), 0, 8, 0); 
		tvStep4pattern1.append(sp1);


		for (int i = 0; i < 8; i++) {
			chkBox[i] = (CheckBox) findViewById(resChkBox[i]);
			chkBox[i].setOnClickListener(this);
			bCheckbox[i] = false;
		}

		chkBox[0].setText("책상에서 정신적인 노동을 합니다");
		chkBox[1].setText("육체적으로 힘든 일을 합니다");
		chkBox[2].setText("여행 또는 외근을 많이 합니다");
		chkBox[3].setText("거의 집안에서만 있습니다");
		chkBox[4].setText("밤낮이 바뀐 생활을 하고 있습니다");
		chkBox[5].setText("집안일과 육아에 전념하고 있습니다");
		chkBox[6].setText("학업이나 취업준비로 공부중입니다");
		chkBox[7].setText("해당사항 없습니다");

		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextStep4_pattern1);
		btnNext.setOnClickListener(this);

		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrevStep4_pattern1);
		btnPrev.setOnClickListener(this);

	}

	/**
	 * Appends to pattern1 and only ever sets fCheckStatus to true, so callers must reset both
	 * first. With boxes 1 and 3 checked, the result is "10100000" and fCheckStatus becomes true.
	 */
	public void calcCondition() {

		for (int i = 0; i < 8; i++) {

			if (bCheckbox[i]) {

				pattern1 += "1";
				fCheckStatus = true;

			}

			else {
				pattern1 += "0";

			}
		}

	}

	/**
	 * Selecting box 8 while it is unchecked clears boxes 1..7 first, then the toggle below checks
	 * it. Checking any of boxes 1..7 unchecks box 8, so "none" never stands beside a choice.
	 */
	public void checkOne(int selectIndex) {
		
		if (selectIndex == 7){
			
			if (!bCheckbox[7]){
				for (int i =0; i<7; i++){
					chkBox[i].setButtonDrawable(getResources().getDrawable(
							R.drawable.unchecked));
					bCheckbox[i] = false;					
				}
			}
			
			
		} else if (bCheckbox[7]) {
			chkBox[7].setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
			bCheckbox[7] = false;
		}
		
		
		// A plain toggle, so boxes 1 to 7 can be combined and any box, including box 8, can be
		// cleared again with a second click.
		if (bCheckbox[selectIndex]) {

			chkBox[selectIndex].setButtonDrawable(getResources().getDrawable(
					R.drawable.unchecked));
			bCheckbox[selectIndex] = false;

		}

		else {
			chkBox[selectIndex].setButtonDrawable(getResources().getDrawable(
					R.drawable.checked));
			bCheckbox[selectIndex] = true;

		}
	}

	/**
	 * Box clicks go straight to checkOne with no guard, since multi-select needs unchecking as
	 * well as checking.
	 */
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.step4pattern1checkkBox1:

			checkOne(0);
			break;

		case R.id.step4pattern1checkkBox2:

			checkOne(1);
			break;

		case R.id.step4pattern1checkkBox3:

			checkOne(2);
			break;

		case R.id.step4pattern1checkkBox4:

			checkOne(3);
			break;

		case R.id.step4pattern1checkkBox5:

			checkOne(4);
			break;

		case R.id.step4pattern1checkkBox6:

			checkOne(5);
			break;

		case R.id.step4pattern1checkkBox7:

			checkOne(6);
			break;

		case R.id.step4pattern1checkkBox8:

			checkOne(7);
			break;
			
		case R.id.btnPrevStep4_pattern1:

			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

			break;

		case R.id.btnNextStep4_pattern1:

			// Clearing both fields before calcCondition keeps a repeated Next press from appending
			// a second eight-character block.
			pattern1 = "";
			fCheckStatus = false;
			calcCondition();
			if (!fCheckStatus) {
				new AlertDialog.Builder(this)
						.setTitle("알림")
						.setMessage("하나 이상의 체크표시가 있어야 합니다")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();

				// Leaves the switch without saving or moving on while no box is checked.
				break;

			}

			Log.i("생활패턴1", pattern1);

			data1.getMyInfo().setPattern1(pattern1);

			MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
			myInfodbAdapter.open();
			myInfodbAdapter.updateOneColumnString("pattern1", pattern1);
			myInfodbAdapter.close();

			// Stores pattern1 in memory and in the database before opening the next routine
			// screen.
			Intent intentNext = new Intent(this, Step4_pattern2.class);
			startActivity(intentNext);

			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

			break;

		}

	}

}
