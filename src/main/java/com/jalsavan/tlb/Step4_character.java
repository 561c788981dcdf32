/*
 * A questionnaire screen where the user picks exactly one of sixteen self-descriptions. checkOne
 * keeps the choice exclusive by redrawing every box and stores the 1-based pick in character. On
 * Next, a character of 0 shows a dialog and stops there. Otherwise the value goes into the shared
 * MyInfo object and the "character" column, this screen's class name goes into "last_intent", and
 * Agreement starts. Prev goes back through onBackPressed.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

public class Step4_character extends Activity implements
		android.view.View.OnClickListener {

	/**
	 * The data singleton, whose MyInfo object receives the chosen value on Next.
	 */
	data data1 = data.getInstance();
	/**
	 * Selection state is kept here, index-aligned with chkBox and resChkBox, rather than read from
	 * each CheckBox's own checked flag.
	 */
	boolean[] bCheckbox = new boolean[16];
	CheckBox[] chkBox = new CheckBox[16];
	int[] resChkBox = { R.id.charactercheckkBox1, R.id.charactercheckkBox2,
			R.id.charactercheckkBox3, R.id.charactercheckkBox4,
			R.id.charactercheckkBox5, R.id.charactercheckkBox6,
			R.id.charactercheckkBox7, R.id.charactercheckkBox8,
			R.id.charactercheckkBox9, R.id.charactercheckkBox10,
			R.id.charactercheckkBox11, R.id.charactercheckkBox12,
			R.id.charactercheckkBox13, R.id.charactercheckkBox14,
			R.id.charactercheckkBox15, R.id.charactercheckkBox16 };

	/**
	 * Holds 0 while nothing is chosen, else the 1-based box number from 1 to 16; the Next handler
	 * treats 0 as "no answer".
	 */
	private int character;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.step4_character);

		data.actList.add(this);


		character = 0;

		TextView tvCharacter = (TextView) findViewById(R.id.textStep4_character);
		SpannableStringBuilder sp;
		SpannableStringBuilder sp1;

		sp = new SpannableStringBuilder(
				"\n\n\n\nStep4\n맞춤형 멘토링을 위해\n당신의 체질성향을 기록합니다\n");
		sp1 = new SpannableStringBuilder("당신을 제일 잘 설명하는 글 한가지만 골라주세요");
		// Reds the first 9 characters: four newlines plus the 5 letters of "Step4".
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 9,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvCharacter.setText(sp);
		// 26 is the full length of sp1, so the whole instruction line is underlined.
		sp1.setSpan(new UnderlineSpan(), 0, 26, 0);
		tvCharacter.append(sp1);


		// Wires each of the 16 boxes to this listener and clears its flag; the loop bound must
		// match the three arrays' length.
		for (int i = 0; i < 16; i++) {
			chkBox[i] = (CheckBox) findViewById(resChkBox[i]);
			chkBox[i].setOnClickListener(this);
			bCheckbox[i] = false;
		}
		
		
		chkBox[0].setText("생각이 많고 사고력이 깊은 철학자입니다");
		chkBox[1].setText("수직적인 관계를 추구하는 리더입니다");
		chkBox[2].setText("기준과 원칙이 명확하고 엄격합니다");
		chkBox[3].setText("창의적인 아이디어가 많은 기획자입니다");
		chkBox[4].setText("칭찬에 춤추는 고래입니다");
		chkBox[5].setText("감성적인 예술가 타입입니다");
		chkBox[6].setText("남들에게 나를 잘 드러내는 연예인입니다");
		chkBox[7].setText("생각보다 몸이 먼저 움직이는 실천가입니다");
		chkBox[8].setText("사람들과 어울려 노는 것을 좋아합니다");
		chkBox[9].setText("어느 쪽에도 치우치지 않는 중도파입니다");
		chkBox[10].setText("나는 남의 문제를 잘 파악하는 컨설턴트입니다");
		chkBox[11].setText("문제가 발생해도 방관하는 성향이 있습니다");
		chkBox[12].setText("누군가를 가르치고 설교하는 것을 잘합니다");
		chkBox[13].setText("누군가를 돌보고 케어하는 것을 잘합니다");
		chkBox[14].setText("결벽에 가까운 꼼꼼한 완벽주의자입니다");
		chkBox[15].setText("나는 결정, 판단을 잘 하는 종결자입니다");

		Button btnNext = (Button) findViewById(R.id.btnNextStep4_character);
		btnNext.setOnClickListener(this);

		Button btnPrev = (Button) findViewById(R.id.btnPrevStep4_character);
		btnPrev.setOnClickListener(this);

	}

	/**
	 * Visits all 16 boxes so the one at selectIndex shows the checked drawable and every other box
	 * the unchecked one. For example, checkOne(4) sets character to 5 and clears every other flag.
	 */
	public void checkOne(int selectIndex) {

		for (int i = 0; i < 16; i++) {
			if (i == selectIndex) {
				chkBox[i]
						.setButtonDrawable(getResources().getDrawable(R.drawable.checked));
				bCheckbox[i] = true;
				character = i + 1;
				
			} else {
				chkBox[i].setButtonDrawable(getResources().getDrawable(
						R.drawable.unchecked));
				bCheckbox[i] = false;
			}
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.charactercheckkBox1:

			// A box that is already selected is left alone, so a click can never deselect the only
			// answer.
			if (!bCheckbox[0]) {
				checkOne(0);
			}

			break;

		case R.id.charactercheckkBox2:

			if (!bCheckbox[1]) {
				checkOne(1);
			}

			break;

		case R.id.charactercheckkBox3:

			if (!bCheckbox[2]) {
				checkOne(2);
			}

			break;

		case R.id.charactercheckkBox4:

			if (!bCheckbox[3]) {
				checkOne(3);
			}

			break;

		case R.id.charactercheckkBox5:

			if (!bCheckbox[4]) {
				checkOne(4);
			}

			break;

		case R.id.charactercheckkBox6:

			if (!bCheckbox[5]) {
				checkOne(5);
			}

			break;

		case R.id.charactercheckkBox7:

			if (!bCheckbox[6]) {
				checkOne(6);
			}

			break;

		case R.id.charactercheckkBox8:

			if (!bCheckbox[7]) {
				checkOne(7);
			}

			break;

		case R.id.charactercheckkBox9:

			if (!bCheckbox[8]) {
				checkOne(8);
			}

			break;

		case R.id.charactercheckkBox10:

			if (!bCheckbox[9]) {
				checkOne(9);
			}

			break;
			
		case R.id.charactercheckkBox11:

			if (!bCheckbox[10]) {
				checkOne(10);
			}

			break;

		case R.id.charactercheckkBox12:

			if (!bCheckbox[11]) {
				checkOne(11);
			}

			break;

		case R.id.charactercheckkBox13:

			if (!bCheckbox[12]) {
				checkOne(12);
			}

			break;

		case R.id.charactercheckkBox14:

			if (!bCheckbox[13]) {
				checkOne(13);
			}

			break;

		case R.id.charactercheckkBox15:

			if (!bCheckbox[14]) {
				checkOne(14);
			}

			break;

		case R.id.charactercheckkBox16:

			if (!bCheckbox[15]) {
				checkOne(15);
			}

			break;
			
			

		case R.id.btnNextStep4_character:

			// The break inside this branch leaves the switch, so nothing is saved and no screen
			// starts until a box is chosen.
			if (character == 0) {
				new AlertDialog.Builder(this)
						.setTitle("알림")
						.setMessage("하나의 항복에 체크표시를 해야 합니다")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();

				break;

			}

			Log.i("체질성향", String.valueOf(character));

			// The in-memory copy is set before the database write, so both hold the same value
			// once the next screen opens.
			data1.getMyInfo().setCharacter(character);

			MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
			myInfodbAdapter.open();
			myInfodbAdapter.updateOneColumnInt("character", character);
			myInfodbAdapter.close();
			
			AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
			appInfodbAdapter.open();
			appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Step4_character");			
			appInfodbAdapter.close();

			Intent intentNext = new Intent(this, Agreement.class);
			startActivity(intentNext);

			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

			break;

		case R.id.btnPrevStep4_character:

			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);

			break;

		}

	}

}
