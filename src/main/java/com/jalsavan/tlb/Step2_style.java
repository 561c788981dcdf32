/*
 * Shows a single-choice question with fifteen options; this is the screen that Step2_status opens.
 * onCreate records this screen as last_intent, builds a heading from content entry 8 of the shared
 * data singleton, and wires the fifteen checkboxes and both buttons to onClick. checkOne keeps
 * exactly one box checked and mirrors that choice in the bCheckbox flags and the style field. On
 * next, a nonzero style goes to the singleton's MyInfo and to the style column of the my-info
 * database, and Step3_health1 starts; previous goes back with a fade.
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

public class Step2_style extends Activity implements OnClickListener{

	data data1 = data.getInstance();
	/**
	 * bCheckbox, chkBox and resChkBox share one index: box i is looked up from resChkBox[i], and
	 * its selected flag lives in bCheckbox[i].
	 */
	boolean bCheckbox[] = new boolean[15];
	CheckBox[] chkBox = new CheckBox[15];
	int resChkBox[] = {R.id.StylecheckkBox1 , R.id.StylecheckkBox2 , R.id.StylecheckkBox3
								, R.id.StylecheckkBox4 , R.id.StylecheckkBox5 , R.id.StylecheckkBox6
								, R.id.StylecheckkBox7 , R.id.StylecheckkBox8 , R.id.StylecheckkBox9
								, R.id.StylecheckkBox10 , R.id.StylecheckkBox11 , R.id.StylecheckkBox12
								, R.id.StylecheckkBox13 , R.id.StylecheckkBox14 , R.id.StylecheckkBox15};
	/**
	 * Chosen option as 1 to 15 (box index plus one). It stays 0 until a box is tapped.
	 */
	private int style;
	
	@Override
	  public void onCreate(Bundle savedInstanceState) {

		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.step2_style);
		
		data.actList.add(this);
		
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
        // Stores this class name under last_intent each time the screen is created.
        appInfodbAdapter.updateOneColumnString( "last_intent" , "com.jalsavan.tlb.Step2_style");
		appInfodbAdapter.close();
		
		style = 0;
		
		// The sub value of entry 8 is expected to be wholly wrapped in <u>...</u>: the substring
		// below drops the first 3 and last 4 characters, so "<u>abc</u>" (10 characters) gives
		// substring(3, 6) = "abc". A sub value shorter than 7 characters makes substring throw.
		String strMain = data1.getContentInfo()[8].getMain_value();
		String strSub = data1.getContentInfo()[8].getSub_value();
		
		// strip the surrounding <u> and </u> tags
		String strSub1 = strSub.substring(3, strSub.length()-4);
		
		
		TextView tvStyle = (TextView) findViewById(R.id.textStep2_style);
		
		SpannableStringBuilder sp = new SpannableStringBuilder("\n"+strMain);
		SpannableStringBuilder sp1 = new SpannableStringBuilder(strSub1); // 밑줄 친 부분
		
		// The red span covers indexes 0 to 5, which are the leading newline plus the first five
		// characters of strMain, so strMain needs at least five characters.
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvStyle.setText(sp);
		
		// Underlines the first 14 characters of the untagged text, which therefore needs at least
		// 14 characters or setSpan throws.
		sp1.setSpan(new UnderlineSpan(), 0, 14, 0);
		tvStyle.append(sp1);

		// Registers this activity as the click listener for all fifteen boxes and clears every
		// flag, consistent with style 0.
		for (int i = 0; i < 15; i++) {
			

			chkBox[i] = (CheckBox) findViewById(resChkBox[i]);
			chkBox[i].setOnClickListener(this);
			bCheckbox[i] = false;
		}
		
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextStep2_style);
		btnNext.setOnClickListener(this);
		
		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrevStep2_style);
		btnPrev.setOnClickListener(this);
		
	}

	/**
	 * Checks only the box at selectIndex, unchecks the other fourteen, then sets style to
	 * selectIndex + 1. Selecting the last box (index 14) gives style 15.
	 */
	public void checkOne(int selectIndex) {
		
		for (int i = 0; i < 15; i++) {

			if (i == selectIndex) {
				
				chkBox[i].setButtonDrawable(getResources().getDrawable(
						R.drawable.checked));
				
				bCheckbox[i] = true;
				style = i+1;
				
			} else {
				chkBox[i].setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckbox[i] = false;
			}

		}
	}
	
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.StylecheckkBox1:
			// Re-tapping the selected box does nothing, so once a box is chosen some box always
			// stays chosen.
			if (!bCheckbox[0])
				checkOne(0);
			break;

		case R.id.StylecheckkBox2:
			if (!bCheckbox[1])
				checkOne(1);
			break;

		case R.id.StylecheckkBox3:
			if (!bCheckbox[2])
				checkOne(2);
			break;

		case R.id.StylecheckkBox4:
			if (!bCheckbox[3])
				checkOne(3);
			break;

		case R.id.StylecheckkBox5:
			if (!bCheckbox[4])
				checkOne(4);
			break;
			
		case R.id.StylecheckkBox6:
			if (!bCheckbox[5])
				checkOne(5);
			break;
		
		case R.id.StylecheckkBox7:
			if (!bCheckbox[6])
				checkOne(6);
			break;
		
		case R.id.StylecheckkBox8:
			if (!bCheckbox[7])
				checkOne(7);
			break;
		
		case R.id.StylecheckkBox9:
			if (!bCheckbox[8])
				checkOne(8);
			break;
		
		case R.id.StylecheckkBox10:
			if (!bCheckbox[9])
				checkOne(9);
			break;

		case R.id.StylecheckkBox11:
			if (!bCheckbox[10])
				checkOne(10);
			break;
			
		case R.id.StylecheckkBox12:
			if (!bCheckbox[11])
				checkOne(11);
			break;
		
		case R.id.StylecheckkBox13:
			if (!bCheckbox[12])
				checkOne(12);
			break;
		
		case R.id.StylecheckkBox14:
			if (!bCheckbox[13])
				checkOne(13);
			break;
		
		case R.id.StylecheckkBox15:
			if (!bCheckbox[14])
				checkOne(14);
			break;
			
		case R.id.btnPrevStep2_style:
			
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
			
		case R.id.btnNextStep2_style:
			// style is still 0 when no box has been chosen. In that case the notice is shown, and
			// nothing is saved or started.
			if(style==0){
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
			
			// Saves the choice in memory and in the style column before the next screen is
			// started.
			data1.getMyInfo().setStyle(style);
			Log.i("style", String.valueOf(style));
			
			MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
    		myInfodbAdapter.open();
    		myInfodbAdapter.updateOneColumnInt( "style", style);
    		myInfodbAdapter.close();
	
			Intent intentNext = new Intent(this, Step3_health1.class);
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;

		}
	}

}
