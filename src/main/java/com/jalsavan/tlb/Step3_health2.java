/*
 * Runs the second health-status questionnaire step. It shows ten toggleable symptom boxes under a
 * heading built from content entry 10, and on Next it encodes the selection as a ten-character
 * string of 1s and 0s. onCreate records this screen in the app-info table, builds the heading and
 * wires every box and both buttons to onClick. onClick sends box clicks to checkOne, which flips a
 * bCheckbox flag and the box's drawable. Next clears condition2 and fCheckStatus and rebuilds them
 * through calcCondition, then either warns that nothing is checked or saves the string to MyInfo
 * and the health_condition2 column before opening Step3_health3.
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

public class Step3_health2 extends Activity implements View.OnClickListener{
	data data1=data.getInstance();

	boolean[] bCheckbox=new boolean[10]; // 체크박스 선택 여부
	CheckBox[] chkBox=new CheckBox[10];
	/**
	 * Index i in resChkBox, chkBox and bCheckbox refers to the same box, so the order here fixes
	 * which character of condition2 each symptom writes.
	 */
	int[] resChkBox={R.id.health2checkkBox1, R.id.health2checkkBox2, R.id.health2checkkBox3, R.id.health2checkkBox4, 
					 R.id.health2checkkBox5, R.id.health2checkkBox6, R.id.health2checkkBox7, R.id.health2checkkBox8, 
					 R.id.health2checkkBox9, R.id.health2checkkBox10}; 
	private String condition2; // 건강상태2 값
	private boolean fCheckStatus; // 체크 상태(하나 이상의 선택이 있어야 한다. 있는 경우 true)

	/* -------------------------------------------------- 안드로이드 Method -------------------------------------------------- */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);    

		setContentView(R.layout.step3_health2);
		data.actList.add(this);

		AppInfoDbAdapter appInfodbAdapter=new AppInfoDbAdapter(this); 
		appInfodbAdapter.open(); 
		// Stores this class's full name in the last_intent column each time the screen is created.
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Step3_health2"); 
		appInfodbAdapter.close(); 
		
		fCheckStatus=false;
		condition2="";	

		String strMain=data1.getContentInfo()[10].getMain_value();
		String strSub=data1.getContentInfo()[10].getSub_value();

		// The sub text is split at its <u> tag: strSub1 is everything before the tag minus one
		// more character, and strSub2 is the text between <u> and </u>. For "abc <u>xyz</u>",
		// indexU is 4, so strSub1 is "abc" and strSub2 is "xyz". A sub text without <u> makes
		// indexU -1, and the substring call throws.
		int indexU=strSub.indexOf("<u>");
		String strSub1=strSub.substring(0, indexU-1);
		int indexU2=strSub.indexOf("</u>");
		String strSub2=strSub.substring(indexU+3, indexU2);

		TextView tvHealth2=(TextView)findViewById(R.id.textStep3_health2);

		SpannableStringBuilder sp=new SpannableStringBuilder(strMain+strSub1+"\n");
		SpannableStringBuilder sp1=new SpannableStringBuilder(strSub2);
		// The first 6 chars turn red, so strMain+strSub1 must hold at least 5 chars (the
		// trailing "\n" is the sixth) or setSpan throws.
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvHealth2.setText(sp);  
		// Underlines the first 8 characters of the tagged text, so strSub2 must hold at least 8
		// characters or setSpan throws.
		sp1.setSpan(new UnderlineSpan(), 0, 8 , 0);
		tvHealth2.append(sp1);

		// Every box starts unchecked in bCheckbox and reports its clicks to this activity's
		// onClick.
		for(int i=0;i<10;i++){
			chkBox[i]=(CheckBox)this.findViewById(resChkBox[i]); 
			chkBox[i].setOnClickListener(this);
			bCheckbox[i]=false;
		}

		chkBox[0].setText("혈압이 높다");
		chkBox[1].setText("부정맥이 있다");
		chkBox[2].setText("가슴이 자주 두근거린다");
		chkBox[3].setText("속이 더부룩하다");
		chkBox[4].setText("식욕이 너무 좋다");
		chkBox[5].setText("야간에 음식을 먹을 때가 많다");
		chkBox[6].setText("자주 피곤하다");
		chkBox[7].setText("잠을 늦게 자거나 불면증상이 있다");
		chkBox[8].setText("평소에 자주 우울함이나 짜증을 느낀다");
		chkBox[9].setText("갑상선에 이상이 있다");
		
		ImageButton btnNext=(ImageButton)findViewById(R.id.btnNextStep3_health2);
		btnNext.setOnClickListener(this);
		ImageButton btnPrev=(ImageButton)findViewById(R.id.btnPrevStep3_health2);
		btnPrev.setOnClickListener(this);
	}
	/* -------------------------------------------------- 안드로이드 Method -------------------------------------------------- */

	/* -------------------------------------------------- 사용자 Method -------------------------------------------------- */
	public void calcCondition(){ // 선택한 체크박스의 값을 계산하여 DB 건강상태2에 넣기 위하여 값을 찾아내는 method	
		// Appends to whatever condition2 already holds, so callers clear condition2 and
		// fCheckStatus first; with only boxes 1 and 3 checked the result is "1010000000".
		for(int i=0;i<10;i++){ 
			if(bCheckbox[i]==true){ // 체크된 항목은 1, 아니면 0을 덧붙인다
				condition2+="1";
				fCheckStatus=true;
			}else
				condition2+="0";
		}
	}

	/**
	 * calcCondition reads bCheckbox, not the CheckBox's own checked state, and the drawable is
	 * swapped here to match the flag.
	 */
	public void checkOne(int selectIndex){
		if(bCheckbox[selectIndex]==true){ 
			chkBox[selectIndex].setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
			bCheckbox[selectIndex]=false;
		}else{
			chkBox[selectIndex].setButtonDrawable(getResources().getDrawable(R.drawable.checked));
			bCheckbox[selectIndex]=true;
		}
	}
	/* -------------------------------------------------- 사용자 Method -------------------------------------------------- */
	
	/* -------------------------------------------------- 이벤트 --------------------------------------------------- */
	public void onClick(View v){ 
		switch(v.getId()){
		case R.id.health2checkkBox1: 
			checkOne(0);
			break;
		case R.id.health2checkkBox2: 
			checkOne(1);
			break;
		case R.id.health2checkkBox3: 
			checkOne(2);
			break;
		case R.id.health2checkkBox4: 
			checkOne(3);
			break;
		case R.id.health2checkkBox5: 
			checkOne(4);
			break;
		case R.id.health2checkkBox6: 
			checkOne(5);
			break;
		case R.id.health2checkkBox7: 
			checkOne(6);
			break;
		case R.id.health2checkkBox8: 
			checkOne(7);
			break;
		case R.id.health2checkkBox9: 
			checkOne(8);
			break;
		case R.id.health2checkkBox10: 
			checkOne(9);
			break;

		case R.id.btnPrevStep3_health2 : // prev버튼 눌렀을 때
			// Leaves this screen through the default back behaviour, then replaces the transition
			// with a fade.
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;

		case R.id.btnNextStep3_health2:
			AlertDialog.Builder alertDialog2;
			// Cleared here because calcCondition only appends; without this, a second press of
			// Next would double the string to twenty characters.
			condition2="";
			fCheckStatus=false;
			calcCondition();

			if(fCheckStatus==false){ // 아무것도 선택하지 않음
				alertDialog2 = new AlertDialog.Builder(this);
				alertDialog2.setTitle("알림")
				.setMessage("하나 이상의 체크표시가 있어야 합니다")
				.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}else{ // 하나 이상 선택했음

				Log.i("건강상태2", condition2);		
				// The same string goes both to the shared MyInfo object and to the
				// health_condition2 column before the next screen opens.
				data1.getMyInfo().setCondition2(condition2); // MyInfo instance에 저장

				MyInfoDbAdapter myInfodbAdapter=new MyInfoDbAdapter(this); 
				myInfodbAdapter.open(); 
				myInfodbAdapter.updateOneColumnString("health_condition2", condition2);
				myInfodbAdapter.close(); 

				// 다음 화면으로 이동
				Intent intentNext = new Intent(this, Step3_health3.class); 
				startActivity(intentNext);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			break;
		}
	}
	/* -------------------------------------------------- 이벤트 --------------------------------------------------- */
}
