/*
 * Shows a single-choice question with five options as one screen in a chain of screens. onCreate
 * records this screen as last_intent in the app-info database, builds a heading from content entry
 * 7 of the shared data singleton, and wires the five checkboxes and both buttons to onClick. The
 * checkboxes behave like radio buttons through checkOne, which keeps the checkbox drawables, the
 * bCheckbox flags and the status field in step. On next, a nonzero status goes to the singleton's
 * MyInfo and to the my-info database, and then Step2_style starts.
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

public class Step2_status extends Activity implements OnClickListener{

	data data1 = data.getInstance();
	/**
	 * bCheckbox[i] is true only for the box currently drawn as checked, because checkOne always
	 * sets the drawable and the flag together.
	 */
	boolean bCheckbox[] = new boolean[5];
	CheckBox[] chkBox = new CheckBox[5];
	int resChkBox[] = {R.id.StatuscheckkBox1 , R.id.StatuscheckkBox2 , R.id.StatuscheckkBox3
								, R.id.StatuscheckkBox4 , R.id.StatuscheckkBox5 };
	/**
	 * Selected answer as 1 to 5 (box index plus one). 0 means nothing has been chosen yet, and it
	 * blocks the next button.
	 */
	private int status;
	
	@Override
	  public void onCreate(Bundle savedInstanceState) {

		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.step2_status);
		
		data.actList.add(this);
		
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
        // Stores this class name under last_intent each time the screen is created.
        appInfodbAdapter.updateOneColumnString( "last_intent" , "com.jalsavan.tlb.Step2_status");
		appInfodbAdapter.close();
		
		status = 0;
		
		String strMain;
		
		strMain = data1.getContentInfo()[7].getMain_value();
		String strSub = data1.getContentInfo()[7].getSub_value();
		
		int st = 0;
		int en = 0;
		
		// Splits the sub value around its <u>...</u> tag: strSub1 is the text before the tag minus
		// its last character, and strSub2 is the text inside the tag. For "ab <u>xyz</u>", <u> is
		// at 3, so strSub1 is "ab"; st then becomes 6, </u> is at 9, and strSub2 is "xyz". Without
		// a <u> tag, or with one at index 0, the end index goes negative and substring throws.
		en = strSub.indexOf("<u>");
		String strSub1 = strSub.substring(st, en-1);
		
		st = en + 3;
		en = strSub.indexOf("</u>");
		String strSub2 = strSub.substring(st, en);
		
		
		TextView tvStatus = (TextView) findViewById(R.id.textStep2_status);
		
		SpannableStringBuilder sp = new SpannableStringBuilder("\n"+strMain+strSub1+"\n");
		SpannableStringBuilder sp1 = new SpannableStringBuilder(strSub2); // 밑줄 친 부분
		
		// Colours the first 7 characters red, counting the leading newline; strMain plus strSub1
		// must be at least 5 characters long, or setSpan throws.
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tvStatus.setText(sp);
		
		
		// Underlines the first 14 characters of the tagged text, so strSub2 must be at least 14
		// characters long or setSpan throws.
		sp1.setSpan(new UnderlineSpan(), 0, 14, 0);
		tvStatus.append(sp1);

		for (int i = 0; i < 5; i++) {
			

			chkBox[i] = (CheckBox) findViewById(resChkBox[i]);
			chkBox[i].setOnClickListener(this);
			// Every box starts unchecked, which matches status 0.
			bCheckbox[i] = false;
		}
		
		chkBox[0].setText("머리카락이 많이 빠지지만 육안으로는\n탈모라는 것을 알기 어렵다");
		chkBox[1].setText("머리카락이 많이 빠지고 머리카락에 힘\n이 없어 스타일이 살지 않는다");
		chkBox[2].setText("이마라인이 올라가는 초기이며 두피가\n희끗희끗 보이기 시작한다");
		chkBox[3].setText("누가봐도 육안으로 탈모여부를 알 수 있\n지만 아직 대머리는 아니다");
		chkBox[4].setText("이미 탈모가 심하게 진행되어 두피가\n반들반들하다");

		

		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextStep2_status);
		btnNext.setOnClickListener(this);
		
		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrevStep2_status);
		btnPrev.setOnClickListener(this);
		
	}

	/**
	 * Makes selectIndex the only checked box: every other box gets the unchecked drawable and
	 * flag, and status becomes selectIndex + 1. Picking the third box (index 2) sets status to 3.
	 */
	public void checkOne(int selectIndex) {
		
		for (int i = 0; i < 5; i++) {

			if (i == selectIndex) {
				
				chkBox[i].setButtonDrawable(getResources().getDrawable(
						R.drawable.checked));
				
				bCheckbox[i] = true;
				status = i+1;
				
			} else {
				chkBox[i].setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckbox[i] = false;
			}

		}
	}
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.StatuscheckkBox1:
			// A tap on the box that is already selected is ignored, so a selection can be changed
			// but not cleared.
			if (!bCheckbox[0])
				checkOne(0);
			break;

		case R.id.StatuscheckkBox2:
			if (!bCheckbox[1])
				checkOne(1);
			break;

		case R.id.StatuscheckkBox3:
			if (!bCheckbox[2])
				checkOne(2);
			break;

		case R.id.StatuscheckkBox4:
			if (!bCheckbox[3])
				checkOne(3);
			break;

		case R.id.StatuscheckkBox5:
			if (!bCheckbox[4])
				checkOne(4);
			break;
			
		case R.id.btnPrevStep2_status:
			
			// Returns to the previous screen with a fade instead of the default transition.
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
			
		case R.id.btnNextStep2_status:
			// With no box selected, shows a notice and stays on this screen without saving
			// anything.
			if(status==0){
				 new AlertDialog.Builder(this)
			     .setTitle("알림")
			     .setMessage("체크표시를 하지 않으셨습니다")
			     .setPositiveButton("확인", new DialogInterface.OnClickListener() {
			     public void onClick(DialogInterface dialog, int whichButton) {
			  
			    	 dialog.dismiss();
			     }
			     })
			     .show();
				break;
			}
			
			// The choice is written both to the in-memory MyInfo and to the status column before
			// the next screen starts.
			data1.getMyInfo().setStatus(status);
			Log.i("status", String.valueOf(status));
			
			MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
    		myInfodbAdapter.open();
    		myInfodbAdapter.updateOneColumnInt( "status", status);
    		myInfodbAdapter.close();
	
			Intent intentNext = new Intent(this, Step2_style.class);
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;

		}
	}

}
