/*
 * Asks at what age the user first noticed hair loss, using a wheel of ages 1 to 100, and checks it
 * against the age already stored in the singleton's MyInfo. onCreate registers the screen in
 * data.actList, saves this class name as last_intent, shows the prompt from content entry 4 with
 * its start in red, and fills the wheel. On Next the chosen age is saved to MyInfo and the
 * "startage" column, then Step2_inherited opens. If it exceeds the current age, a dialog is shown
 * instead.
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class Step2_startday extends Activity implements View.OnClickListener {
	WheelView age;
	private int startAge;
	private boolean ageChanged = false;
	private boolean ageScrolled = false;
	/**
	 * This is a wheel index, not an age: index 39 is the item "40 살".
	 */
	private final int DEFAULT_AGE = 39;
	data data1 = data.getInstance(); // 싱글톤 getter

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.step2_startday);

		// 액티비티 컨테이너에 추가
		data.actList.add(this);

		// 내액티비티 히스토리를 저장 (처음부터 해야할 때가 있기 때문)
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent",
				"com.jalsavan.tlb.Step2_startday");
		appInfodbAdapter.close();

		// content.xml에서 메세지를 받아온다.
		String strMain = data1.getContentInfo()[4].getMain_value();
		String strSub = data1.getContentInfo()[4].getSub_value();

		// 메인 텍스트와 서브 텍스트를 집어넣음
		TextView tvStartday = (TextView) findViewById(R.id.textStep1_startday);
		SpannableStringBuilder ssb = new SpannableStringBuilder("\n\n"
				+ strMain + strSub); // text에 값을 쓰기 위해서
		// Red covers the two leading newlines and the first five characters of strMain.
		ssb.setSpan(new ForegroundColorSpan(Color.RED), 0, 7,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 0 - 7까지 문자열에 빨강
		tvStartday.setText(ssb);

		// wheelView 부분
		String str_age[] = new String[100];
		// Index n holds age n + 1, so the 100 items run from "1 살" to "100 살".
		for (int nCount = 0; nCount < 100; nCount++)
			str_age[nCount] = String.valueOf(nCount + 1) + " 살";

		age = (WheelView) findViewById(R.id.start_age);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				str_age);
		age.setViewAdapter(adapter);
		addChangingListener(age, "start_age");
		age.setCurrentItem(DEFAULT_AGE);

		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!ageScrolled) {
					ageChanged = true;
					ageChanged = false;
				}
			}
		};

		age.addChangingListener(wheelListener);

		OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				ageScrolled = true;
			}

			public void onScrollingFinished(WheelView wheel) {
				ageScrolled = false;
				ageChanged = true;

				ageChanged = false;
			}
		};

		age.addScrollingListener(scrolledListener);

		// 다음, 이전 버튼
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextStep1_startday);
		btnNext.setOnClickListener(this);
		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrevStep1_startday);
		btnPrev.setOnClickListener(this);
	}

	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPrevStep1_startday:
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;

		case R.id.btnNextStep1_startday:
			// Turns the wheel index back into an age, e.g. index 39 gives 40.
			startAge = age.getCurrentItem() + 1;
			Log.i("startAge", String.valueOf(startAge));

			// 오류처리..
			if (startAge > data1.getMyInfo().getAge()) {
				new AlertDialog.Builder(Step2_startday.this).setTitle("알림")
						.setMessage("탈모 인지 나이가 현재 나이보다 많습니다.")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() { // positive
																						// 버튼

									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
				break;
			} else {
				data1.getMyInfo().setStartAge(startAge);
				// The intent is built before the database write but started only after the adapter
				// is closed.
				Intent intentNext = new Intent(this, Step2_inherited.class);

				// 입력된 탈모 인지 나이 디비에추가
				MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
				myInfodbAdapter.open();
				myInfodbAdapter.updateOneColumnInt("startage", this.startAge);
				myInfodbAdapter.close();

				startActivity(intentNext);

				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			}
		}
	}

}
