/*
 * Runs the third health-status step, a nine-box symptom checklist. Its wording and visible boxes
 * depend on the sex stored in MyInfo, and the selection is encoded as a nine-character string of
 * 1s and 0s. onCreate records this screen in the app-info table, builds the heading from content
 * entry 11 and labels the boxes. onClick sends box clicks to checkOne, which flips the bCheckbox
 * flag and the drawable. Next clears condition3 and fCheckStatus and rebuilds them through
 * calcCondition, then either warns when nothing is checked or saves the string to MyInfo and the
 * health_condition3 column and opens Step4_pattern1.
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

public class Step3_health3 extends Activity implements View.OnClickListener{
	data data1=data.getInstance();

	boolean[] bCheckbox=new boolean[9]; // 체크박스 선택 여부
	CheckBox[] chkBox=new CheckBox[9];
	/**
	 * Index i in resChkBox, chkBox and bCheckbox refers to the same box, so this order fixes the
	 * character position each box writes in condition3.
	 */
	int[] resChkBox={R.id.health3checkkBox1, R.id.health3checkkBox2, R.id.health3checkkBox3, R.id.health3checkkBox4, 
			R.id.health3checkkBox5, R.id.health3checkkBox6, R.id.health3checkkBox7, R.id.health3checkkBox8, 
			R.id.health3checkkBox9}; 
	private String condition3; // 건강상태3 값
	private boolean fCheckStatus; // 체크 상태(하나 이상의 선택이 있어야 한다. 있는 경우 true)

	// gender에 따른 visibility
	public static final int VISIBLE=0x00000000; 
	/**
	 * These match View.VISIBLE (0) and View.INVISIBLE (4); INVISIBLE hides a box but keeps its
	 * space in the layout.
	 */
	public static final int INVISIBLE=0x00000004;

	/* -------------------------------------------------- 안드로이드 Method -------------------------------------------------- */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must precede setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);    
		
		setContentView(R.layout.step3_health3);
		data.actList.add(this);

		AppInfoDbAdapter appInfodbAdapter=new AppInfoDbAdapter(this); 
		appInfodbAdapter.open(); 
		// Records this class's full name in the last_intent column on every creation.
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Step3_health3"); 
		appInfodbAdapter.close(); 

		fCheckStatus=false;
		condition3="";	

		String strMain=data1.getContentInfo()[11].getMain_value();
		String strSub=data1.getContentInfo()[11].getSub_value();

		// strSub1 drops the tag and the one character before it, and strSub2 is the text between
		// <u> and </u>. For "ab <u>cdefghij</u>", indexU is 3, so strSub1 is "ab" and strSub2 is
		// "cdefghij". A missing <u> makes the substring call throw.
		int indexU=strSub.indexOf("<u>");
		String strSub1=strSub.substring(0, indexU-1);
		int indexU2=strSub.indexOf("</u>");
		String strSub2=strSub.substring(indexU+3, indexU2);

		TextView tvHealth3=(TextView)findViewById(R.id.textStep3_health3);

		SpannableStringBuilder sp=new SpannableStringBuilder("\n"+strMain+strSub1+"\n");
		SpannableStringBuilder sp1=new SpannableStringBuilder(strSub2);
		// The span covers 7 chars, the leading "\n" plus 6 chars, so strMain+strSub1 must total at
		// least 5 chars or setSpan throws.
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvHealth3.setText(sp);  
		// strSub2 must be at least 8 characters long, or this setSpan throws.
		sp1.setSpan(new UnderlineSpan(), 0, 8 , 0);
		tvHealth3.append(sp1);

		// 남녀구분
		int isWomen=data1.getMyInfo().getSex();

		// All nine boxes are wired and reset here, including the two the non-1 branch hides below.
		for(int i=0;i<9;i++){
			chkBox[i]=(CheckBox)this.findViewById(resChkBox[i]); 
			chkBox[i].setOnClickListener(this);
			bCheckbox[i]=false;
		}

		// Only a sex value of 1 gets the nine-item list; any other value gets seven items in slots
		// 0 to 6 and hides slots 7 and 8. The meaning of each position therefore depends on sex:
		// slot 0 is the menstrual item for women but frequent colds otherwise, so condition3 must
		// be read together with the stored sex.
		if(isWomen==1){ // 여자인 경우
			chkBox[0].setText("생리가 불규칙하거나 자궁,난소질환이\n있다");
			chkBox[1].setText("출산한지 6개월 이내이다");
			chkBox[2].setText("감기에 자주 걸린다");
			chkBox[3].setText("피곤하면 목 주변이 잘 붓는다");
			chkBox[4].setText("구내염 등의 염증이 잘 생긴다");
			chkBox[5].setText("간수치가 높거나 이상이 생긴 적이 있다");
			chkBox[6].setText("음주를 주 2회 이상 한다");
			chkBox[7].setText("피로하면 눈이 침침하거나 충혈이 된다");
			chkBox[8].setText("다이어트를 하는 중이다");
		}else{
			chkBox[0].setText("감기에 자주 걸린다");
			chkBox[1].setText("피곤하면 목 주변이 잘 붓는다");
			chkBox[2].setText("구내염 등의 염증이 잘 생긴다");
			chkBox[3].setText("간수치가 높거나 이상이 생긴 적이 있다");
			chkBox[4].setText("음주를 주 2회 이상 한다");
			chkBox[5].setText("피로하면 눈이 침침하거나 충혈이 된다");
			chkBox[6].setText("다이어트를 하는 중이다");
			// Hidden boxes take no clicks, so their flags stay false and positions 7 and 8 of
			// condition3 stay 0, while the string keeps its nine characters.
			chkBox[7].setVisibility(INVISIBLE);
			chkBox[8].setVisibility(INVISIBLE);
		}

		ImageButton btnNext=(ImageButton)findViewById(R.id.btnNextStep3_health3);
		btnNext.setOnClickListener(this);
		ImageButton btnPrev=(ImageButton)findViewById(R.id.btnPrevStep3_health3);
		btnPrev.setOnClickListener(this);
	}
	/* -------------------------------------------------- 안드로이드 Method -------------------------------------------------- */

	/* -------------------------------------------------- 사용자 Method -------------------------------------------------- */
	public void calcCondition(){ // 선택한 체크박스의 값을 계산하여 DB 건강상태3에 넣기 위하여 값을 찾아내는 method	
		// Appends onto condition3, so the caller must clear it first; with only the first and last
		// boxes checked, the result is "100000001".
		for(int i=0;i<9;i++){ 
			if(bCheckbox[i]==true){ // 체크된 항목은 1, 아니면 0을 덧붙인다
				condition3+="1";
				fCheckStatus=true;
			}else
				condition3+="0";
		}
	}

	/**
	 * Toggles the bCheckbox flag that calcCondition reads and swaps the drawable to match; the
	 * CheckBox's own checked state is never consulted.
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
		case R.id.health3checkkBox1: 
			checkOne(0);	
			break;
		case R.id.health3checkkBox2: 
			checkOne(1);
			break;
		case R.id.health3checkkBox3: 
			checkOne(2);
			break;
		case R.id.health3checkkBox4: 
			checkOne(3);
			break;
		case R.id.health3checkkBox5: 
			checkOne(4);
			break;
		case R.id.health3checkkBox6: 
			checkOne(5);
			break;
		case R.id.health3checkkBox7: 
			checkOne(6);
			break;
		case R.id.health3checkkBox8: 
			checkOne(7);
			break;
		case R.id.health3checkkBox9: 
			checkOne(8);
			break;

		case R.id.btnPrevStep3_health3 : // prev버튼 눌렀을 때
			// Leaves through the default back behaviour, then swaps in a fade transition.
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;

		case R.id.btnNextStep3_health3:
			AlertDialog.Builder alertDialog2;
			// Reset before every evaluation because calcCondition only appends, so repeated Next
			// presses would otherwise lengthen the string.
			condition3="";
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

				Log.i("건강상태3", condition3);		
				// Stored in the shared MyInfo object and in the health_condition3 column before
				// moving on to Step4_pattern1.
				data1.getMyInfo().setCondition3(condition3); // MyInfo instance에 저장

				MyInfoDbAdapter myInfodbAdapter=new MyInfoDbAdapter(this); 
				myInfodbAdapter.open(); 
				myInfodbAdapter.updateOneColumnString("health_condition3", condition3);
				myInfodbAdapter.close(); 

				// 다음 화면으로 이동
				Intent intentNext = new Intent(this, Step4_pattern1.class); 
				startActivity(intentNext);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			break;
		}
	}
	/* -------------------------------------------------- 이벤트 --------------------------------------------------- */
}
