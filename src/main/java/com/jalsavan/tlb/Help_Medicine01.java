/*
 * Lets the user pick how many times a day medicine is taken, from one to five, and hands that
 * count to the screen that sets the hours. onCreate marks the count stored in the shared app info,
 * and the five checkboxes act as a single-choice group. Each click routes through checkOne, which
 * keeps the boolean array, the drawables and MedicineTime in step. Next writes the count back to
 * app info and starts Help_Medicine02 with it.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

public class Help_Medicine01 extends Activity implements View.OnClickListener
{

	data data1 = data.getInstance();

	/**
	 * Holds the chosen count, equal to the checked index plus one; onCreate sets it from the
	 * stored choice.
	 */
	private int MedicineTime;
	boolean[] bCheckbox = new boolean[5];
	CheckBox[] chkBox = new CheckBox[5];
	int[] resChkBox = { R.id.CheckBoxHelp_Medicine01,
						R.id.CheckBoxHelp_Medicine02,
						R.id.CheckBoxHelp_Medicine03,
						R.id.CheckBoxHelp_Medicine04,
						R.id.CheckBoxHelp_Medicine05
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help_medicine01);

		MedicineTime = 0;

		// 내용
		String strSub = data1.getContentInfo()[20].getSub_value();
		TextView tvHelpMedicine = (TextView)findViewById(R.id.textHelp_Medicine01);
		tvHelpMedicine.setText("\n\n\n\n" + strSub);

		for (int i = 0; i < 5; i++)
		{
			chkBox[i] = (CheckBox)findViewById(resChkBox[i]);
			chkBox[i].setOnClickListener(this);
			// Every box starts unchecked; the stored choice is applied just below.
			bCheckbox[i] = false;
		}

		chkBox[0].setText("1일 1회");
		chkBox[1].setText("1일 2회");
		chkBox[2].setText("1일 3회");
		chkBox[3].setText("1일 4회");
		chkBox[4].setText("1일 5회");

		// 저장된 복용 횟수(1~5)를 선택 상태로 표시
		int indexChk = Math.max(data1.getAppInfo().getMedicineTime() - 1, 0);
		// A stored count of 0 is clamped to index 0, so the first box is shown as selected. A
		// stored 3 gives index 2 and MedicineTime 3.
		bCheckbox[indexChk] = true;
		chkBox[indexChk].setButtonDrawable(getResources().getDrawable(R.drawable.checked));

		MedicineTime = indexChk + 1;
		
		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNextHelp_Medicine01);
		btnNext.setOnClickListener(this);

	}

	/**
	 * Selects exactly one box. The chosen index gets the checked drawable and true, and every
	 * other index gets the unchecked drawable and false. MedicineTime becomes the index plus one,
	 * so selectIndex 3 gives 4.
	 */
	public void checkOne(int selectIndex)
	{
		for (int i = 0; i < 5; i++)
		{
			if (i == selectIndex)
			{
				chkBox[i].setButtonDrawable(getResources().getDrawable(R.drawable.checked));
				bCheckbox[i] = true;
				MedicineTime = i + 1;
			}
			else
			{
				chkBox[i].setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
				bCheckbox[i] = false;
			}
		}
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.CheckBoxHelp_Medicine01 :
				// Clicking the box that is already checked does nothing, so the choice can never
				// be cleared to none.
				if (!bCheckbox[0]) checkOne(0);

				break;
			case R.id.CheckBoxHelp_Medicine02 :
				if (!bCheckbox[1]) checkOne(1);

				break;

			case R.id.CheckBoxHelp_Medicine03 :
				if (!bCheckbox[2]) checkOne(2);

				break;

			case R.id.CheckBoxHelp_Medicine04 :
				if (!bCheckbox[3]) checkOne(3);

				break;

			case R.id.CheckBoxHelp_Medicine05 :
				if (!bCheckbox[4]) checkOne(4);

				break;

			case R.id.btnNextHelp_Medicine01 :

				if (MedicineTime == 0)
				{
					new AlertDialog.Builder(this).setTitle("알림").setMessage("체크표시를 하지 않으셨습니다").setPositiveButton("확인",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
								}
							}).show();
					break;
				}

				data1.getAppInfo().setMedicineTime(MedicineTime);
				Log.i("약복용횟수", String.valueOf(MedicineTime));

				Intent intentNext = new Intent(this, Help_Medicine02.class);

				Intent intent = getIntent();
				int nNext = 0;
				if (intent.getExtras() != null)
				{
					nNext = intent.getExtras().getInt("next");
				}

				// init is forwarded only when it is set, while next is always forwarded (0 when
				// absent). This lets Help_Medicine02 apply the same exit rule.
				if (getIntent().getExtras() != null && getIntent().getExtras().getInt("init") == 1)
				{
					intentNext.putExtra("init", 1);
				}
				intentNext.putExtra("next", nNext);
				intentNext.putExtra("medicine", MedicineTime);

				this.startActivity(intentNext);
				this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				this.finish();

			break;

			default :
				break;
		}
	}
}
