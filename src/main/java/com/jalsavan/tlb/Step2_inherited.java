/*
 * Asks whether hair loss runs on the father's side, the mother's side, or only in the user, and
 * turns the answer into a three-character code. onCreate registers the screen in data.actList,
 * stores this class name as last_intent, builds the styled prompt from content entry 5 and sends
 * clicks from all three check boxes and both buttons to onClick. onClick keeps the selection in
 * three boolean fields. On Next it encodes them, writes the code to the singleton's MyInfo and the
 * "inherit" column, then opens Step2_speed.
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

public class Step2_inherited extends Activity implements View.OnClickListener {
	/**
	 * These flags decide the code, not the CheckBox checked state. onClick draws the check marks
	 * by hand to match them.
	 */
	private boolean bCheckFather = false;
	private boolean bCheckMother = false;
	private boolean bCheckMe = false;
	/**
	 * Code sent on Next, with characters for father, mother and me, in that order, each '1' or
	 * '0'.
	 */
	private String Inherit;
	data data1 = data.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.step2_inherited);

		// 액티비티 컨테이너에 추가
		data.actList.add(this);

		// 내액티비티 히스토리를 저장 (처음부터 해야할 때가 있기 때문)
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent",
				"com.jalsavan.tlb.Step2_inherited");
		appInfodbAdapter.close();

		// 유전정보는 사용자가 체크한것만 보내겠다.
		// 사용자가 어떻게 클릭하든 저장할 공간은 만들어놓고 반환되는 값은 체크한것만 보내겠다.
		Inherit = "";

		// content.xml에서 메세지를 받아온다.
		String strMain = data1.getContentInfo()[5].getMain_value();
		String strSub = data1.getContentInfo()[5].getSub_value();
		String strSub1;
		String strSub2;
		int intFirst = strSub.indexOf("<u>"); // 시작태그의 위치를 찾는다.
		// Keeps the text before the tag but drops the one character just in front of "<u>". strSub
		// must contain "<u>" at index 1 or later and "</u>" after it, or substring throws.
		strSub1 = strSub.substring(0, intFirst - 1); // 시작태그전까지를 변수로 받는다.
		int intFirst2 = strSub.indexOf("</u>"); // 종료태그의 위치를 찾는다.
		// Skips the three characters of "<u>" and stops before "</u>", so for "ab <u>xyz</u>"
		// strSub1 is "ab" and strSub2 is "xyz".
		strSub2 = strSub.substring(intFirst + 3, intFirst2); // 시작태그~종료태그까지의
																		// 문자열을 받는다.

		TextView tvInherited = (TextView) findViewById(R.id.textStep2_inherited);

		SpannableStringBuilder SpanStrMain = new SpannableStringBuilder("\n\n"
				+ strMain + strSub1 + "\n"); // text에 값을 쓰기 위해서
		SpannableStringBuilder SpanStrSub = new SpannableStringBuilder(strSub2
				+ "\n");

		// Range 0-7 covers the two leading newlines plus the first five characters of strMain.
		SpanStrMain.setSpan(new ForegroundColorSpan(Color.RED), 0, 7,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 0 - 7까지 문자열에 빨강을 step2 에 기록
		tvInherited.setText(SpanStrMain);

		// Underlines the first 25 characters, so strSub2 needs at least 24 characters, with the
		// appended newline making the 25th, or setSpan throws.
		SpanStrSub.setSpan(new UnderlineSpan(), 0, 25, 0); // 0 - 25까지 문자열에 밑줄을
															// step2 에 기록
		tvInherited.append(SpanStrSub);

		// 체크박스 부분
		CheckBox chkBox1 = (CheckBox) findViewById(R.id.InheritedcheckkBox1);
		chkBox1.setText("아버지쪽으로 유전력이 있습니다");
		chkBox1.setOnClickListener(this);
		CheckBox chkBox2 = (CheckBox) findViewById(R.id.InheritedcheckkBox2);
		chkBox2.setText("어머니쪽으로 유전력이 있습니다");
		chkBox2.setOnClickListener(this);
		CheckBox chkBox3 = (CheckBox) findViewById(R.id.InheritedcheckkBox3);
		chkBox3.setText("저만 탈모가 있습니다");
		chkBox3.setOnClickListener(this);

		// 다음, 이전 버튼
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextStep2_inherited);
		btnNext.setOnClickListener(this);
		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrevStep2_inherited);
		btnPrev.setOnClickListener(this);

	}

	public void onClick(View v) {
		CheckBox chkBox1 = (CheckBox) findViewById(R.id.InheritedcheckkBox1);
		CheckBox chkBox2 = (CheckBox) findViewById(R.id.InheritedcheckkBox2);
		CheckBox chkBox3 = (CheckBox) findViewById(R.id.InheritedcheckkBox3);

		switch (v.getId()) // 버튼을 구분한다.
		{

		case R.id.btnNextStep2_inherited:
			Inherit = ""; // 아무반응이 없을때를 위해서
			// For example, father and mother both set gives "110", only father gives "100", and
			// "me" set gives "001".
			if (bCheckMe) {
				Inherit = "001";
			} else {
				if (bCheckFather && bCheckMother) {
					Inherit = "110";
				} else if (bCheckFather) {
					Inherit = "100";
				} else if (bCheckMother) {
					Inherit = "010";
				} else {
					// With no flag set, only the dialog is shown and the break leaves the switch,
					// so nothing is saved and the screen stays.
					new AlertDialog.Builder(Step2_inherited.this)
							.setTitle("알림")
							.setMessage("하나 이상의 체크표시가 있어야 합니다")
							.setPositiveButton("확인",
									new DialogInterface.OnClickListener() { // positive
																			// 버튼

										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).show();
					break;
				}
			}
			// 최종적으로 전송될 유전정보를 출력한다.
			Log.i("유전정보", Inherit);
			// 싱글톤 객체에 저장한다.
			data1.getMyInfo().setInherit(Inherit);

			// 디비에저장
			MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
			myInfodbAdapter.open();
			myInfodbAdapter.updateOneColumnString("inherit", Inherit);
			myInfodbAdapter.close();

			Intent intentNext = new Intent(this, Step2_speed.class);
			startActivity(intentNext);

			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.btnPrevStep2_inherited:
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;

		case R.id.InheritedcheckkBox1:
			// Turning father on also clears "me", so the parent boxes and "me" are never set
			// together. Turning it off leaves the other flags as they are.
			if (bCheckFather) {
				chkBox1.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckFather = false;
			} else {
				chkBox1.setButtonDrawable(getResources().getDrawable(
						R.drawable.checked));
				chkBox3.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckFather = true;
				bCheckMe = false;
			}
			break;

		case R.id.InheritedcheckkBox2:
			if (bCheckMother) {
				chkBox2.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckMother = false;
			} else {
				chkBox2.setButtonDrawable(getResources().getDrawable(
						R.drawable.checked));
				chkBox3.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckMother = true;
				bCheckMe = false;
			}
			break;

		case R.id.InheritedcheckkBox3:
			// Turning "me" on clears both parent boxes and flags. Turning it off leaves every flag
			// false, which Next then rejects.
			if (bCheckMe) {
				chkBox3.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckMe = false;
			} else {
				chkBox3.setButtonDrawable(getResources().getDrawable(
						R.drawable.checked));
				chkBox1.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				chkBox2.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckFather = false;
				bCheckMother = false;
				bCheckMe = true;
			}
			break;
		}

	}
}
