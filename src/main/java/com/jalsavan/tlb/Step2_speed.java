/*
 * Asks how fast hair loss progresses, with two boxes for recent and sudden or slow over a long
 * time, and stores the answer as an int. onCreate registers the screen in data.actList, saves this
 * class name as last_intent, builds the styled prompt from content entry 6 and sends clicks from
 * both boxes and both buttons to onClick. speed stays 0 until a box is clicked. Next refuses 0;
 * otherwise it saves speed in the singleton's MyInfo and the "speed" column and opens
 * Step2_status.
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

public class Step2_speed extends Activity implements View.OnClickListener {
	private boolean bCheckbox1 = false;
	private boolean bCheckbox2 = false;
	/**
	 * 0 means no choice yet, 1 means the first box (sudden), 2 means the second box (gradual).
	 */
	private int speed;
	data data1 = data.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.step2_speed);

		// 액티비티 컨테이너에 추가
		data.actList.add(this);

		// 내액티비티 히스토리를 저장 (처음부터 해야할 때가 있기 때문)
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent",
				"com.jalsavan.tlb.Step2_speed");
		appInfodbAdapter.close();

		speed = 0; // 탈모진행속도

		// content.xml에서 메세지를 받아온다.
		String strMain = data1.getContentInfo()[6].getMain_value();
		String strSub = data1.getContentInfo()[6].getSub_value();
		String strSub1;
		String strSub2;
		int intFirst = strSub.indexOf("<u>"); // 시작태그의 위치를 찾는다.
		// Same tag split as the other prompts: strSub1 is the text before "<u>" minus the one
		// character just ahead of it, and strSub2 is the text between the tags. Both tags must be
		// present, with "<u>" not at index 0.
		strSub1 = strSub.substring(0, intFirst - 1); // 시작태그전까지를 변수로 받는다.
		int intFirst2 = strSub.indexOf("</u>"); // 종료태그의 위치를 찾는다.
		strSub2 = strSub.substring(intFirst + 3, intFirst2); // 시작태그~종료태그까지의
																		// 문자열을 받는다.

		TextView tvSpeed = (TextView) findViewById(R.id.textStep2_speed);

		SpannableStringBuilder SpanStrMain = new SpannableStringBuilder("\n\n\n"
				+ strMain + strSub1 + "\n"); // text에 값을 쓰기 위해서
		SpannableStringBuilder SpanStrSub = new SpannableStringBuilder(strSub2
				+ "\n");

		// Range 0-9 covers the three leading newlines and the first six characters of strMain.
		SpanStrMain.setSpan(new ForegroundColorSpan(Color.RED), 0, 9,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 0 - 9까지 문자열에 빨강을 step2 에 기록
		tvSpeed.setText(SpanStrMain);

		// Needs strSub2 to be at least 15 characters, since the appended newline makes the 16th,
		// or setSpan throws.
		SpanStrSub.setSpan(new UnderlineSpan(), 0, 16, 0); // 0 - 16까지 문자열에 밑줄을
															// step2 에 기록
		tvSpeed.append(SpanStrSub);

		CheckBox chkBox1 = (CheckBox) findViewById(R.id.SpeedcheckkBox1);
		chkBox1.setText("최근에 급격하게 빠진다");
		chkBox1.setOnClickListener(this);
		CheckBox chkBox2 = (CheckBox) findViewById(R.id.SpeedcheckkBox2);
		chkBox2.setText("오랜 시간 서서히 빠진다");
		chkBox2.setOnClickListener(this);

		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextStep2_speed);
		btnNext.setOnClickListener(this);
		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrevStep2_speed);
		btnPrev.setOnClickListener(this);
	}

	public void onClick(View v) {
		// 체크박스 부분
		CheckBox chkBox1 = (CheckBox) findViewById(R.id.SpeedcheckkBox1);
		CheckBox chkBox2 = (CheckBox) findViewById(R.id.SpeedcheckkBox2);

		switch (v.getId()) // 버튼을 구분한다.
		{
		case R.id.btnPrevStep2_speed:
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case R.id.btnNextStep2_speed:
			// Every box click sets speed to 1 or 2, so 0 occurs only before the first box click.
			// The break then leaves the switch without saving anything.
			if (speed == 0) {
				new AlertDialog.Builder(Step2_speed.this).setTitle("알림")
						.setMessage("하나 이상의 체크표시가 있어야 합니다")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() { // positive
																							// 버튼

									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
				break;
			} else {
				Log.i("탈모속도", String.valueOf(speed));
				// Saved to the singleton first, then to the database with the int column update.
				data1.getMyInfo().setSpeed(speed);

				// 디비에 저장
				MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
				myInfodbAdapter.open();
				myInfodbAdapter.updateOneColumnInt("speed", this.speed);
				myInfodbAdapter.close();

				Intent intentNext = new Intent(this, Step2_status.class);
				startActivity(intentNext);

				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			}

		case R.id.SpeedcheckkBox1:
			// The two boxes act as a pair: clicking a marked box moves the mark to the other one,
			// so after the first click exactly one is marked, and speed follows the mark.
			if (bCheckbox1) {
				chkBox1.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				chkBox2.setButtonDrawable(getResources().getDrawable(
						R.drawable.checked)); // 다른놈 체크
				bCheckbox1 = false;
				bCheckbox2 = true; // 다른놈 체크
				speed = 2;
			} else {
				chkBox1.setButtonDrawable(getResources().getDrawable(
						R.drawable.checked));
				chkBox2.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked)); // 다른놈 해제
				bCheckbox1 = true;
				bCheckbox2 = false;
				speed = 1;
			}
			break;

		case R.id.SpeedcheckkBox2:
			// Mirror of the first box. Clicking a marked second box moves the mark to the first
			// (speed 1), and clicking an unmarked one marks it (speed 2).
			if (bCheckbox2) {
				chkBox1.setButtonDrawable(getResources().getDrawable(
						R.drawable.checked)); // 다른놈 체크
				chkBox2.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckbox1 = true; // 다른놈 체크
				bCheckbox2 = false;
				speed = 1;
			} else {
				chkBox1.setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				chkBox2.setButtonDrawable(getResources().getDrawable(
						R.drawable.checked)); // 다른놈 해제
				bCheckbox1 = false;
				bCheckbox2 = true;
				speed = 2;
			}
			break;
		}
	}

}
