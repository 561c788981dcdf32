/*
 * Shows a dimmed, title-less dialog with a title view and seven radio buttons whose labels and
 * visibility depend on the region key passed in. The constructor only stores the title, key and
 * click listener; onCreate then inflates the layout, looks up the views, fills the title and
 * buttons, and attaches one shared listener to all seven buttons. The key is matched
 * case-insensitively against four known values, and any other key takes a fallback that labels
 * every button.
 */
package com.jalsavan.tlb.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalsavan.tlb.R;

public class AlarmDialog extends Dialog 
{
	/**
	 * Same value as View.INVISIBLE, so hidden buttons keep their space in the layout.
	 */
	public static final int INVISIBLE = 4;

	private String mTitle;
	private String mAria;

	private TextView mTitleView;
	private RadioGroup mRadioGroup;
	private RadioButton mRadio0;
	private RadioButton mRadio1;
	private RadioButton mRadio2;
	private RadioButton mRadio3;
	private RadioButton mRadio4;
	private RadioButton mRadio5;
	private RadioButton mRadio6;

	private View.OnClickListener mRadioClickListener;
	

	/**
	 * Replaces the window attributes with a fresh LayoutParams that dims what is behind at 0.8,
	 * then builds the content; setLayout must run before setTitle, setContent and setClickListener
	 * or their view fields are still null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		/* Background Dim 정도 조절 */
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);
		
		setContentView(R.layout.alarmdialog);

		setLayout();

		// 제목 셋팅.
		setTitle(mTitle);

		// Content 설정.
		setContent(mAria);

		setClickListener(mRadioClickListener);
	}

	/**
	 * Views do not exist yet, so the values wait for onCreate; the theme gives a translucent
	 * window with no title bar.
	 */
	public AlarmDialog(Context context, String title, String aria, View.OnClickListener rClickListener) 
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mTitle = title;
		mAria = aria;
		this.mRadioClickListener = rClickListener;
	}

	/**
	 * Takes a String, so the call in onCreate resolves here and writes to the layout's title view
	 * rather than the window title.
	 */
	private void setTitle(String title) 
	{
		mTitleView.setText(title);
	}

	private void setContent(String aria) 
	{
		// Lowercases only the local copy, so getAria still returns the key as passed; a null key
		// throws here.
		aria = aria.toLowerCase();
		
		// The key decides how many buttons get labels: six, four, one, or all seven for any other
		// key; the rest are hidden, not removed.
		if ( aria.equals("kyunggi") )
		{
			mRadio0.setText("\u907a\ufffd\ucfc7");
			mRadio1.setText("\u907a\uafa8\ub5a6");
			mRadio2.setText("\ufffd\uc10f\uc35d");
			mRadio3.setText("\ufffd\ub349\ubf07");
			mRadio4.setText("\ufffd\uba84\ucfc7");
			mRadio5.setText("\ufffd\uc1f1\uad9b");
			mRadio6.setVisibility(INVISIBLE);
		}
		else if ( aria.equals("kyungsang") )
		{
			mRadio0.setText("\ufffd\ufffd\ub384");
			mRadio1.setText("\u907a\ufffd\uad9b");
			mRadio2.setText("\ufffd\uba84\uad9b");
			mRadio3.setText("\uf9e1\uc38c\uc35d");
			
			mRadio4.setVisibility(INVISIBLE);
			mRadio5.setVisibility(INVISIBLE);
			mRadio6.setVisibility(INVISIBLE);
		}
		else if ( aria.equals("chungcheon") || aria.equals("jeonra") )
		{
			if ( aria.equals("chungcheon") )
			{
				mRadio0.setText("\ufffd\ufffd\uc7fe");
			}
			else
			{
				mRadio0.setText("\u613f\ubb12\uff1c");
			}

			mRadio1.setVisibility(INVISIBLE);
			mRadio2.setVisibility(INVISIBLE);
			mRadio3.setVisibility(INVISIBLE);
			mRadio4.setVisibility(INVISIBLE);
			mRadio5.setVisibility(INVISIBLE);
			mRadio6.setVisibility(INVISIBLE);
		}
		else
		{
			mRadio0.setText("\ufffd\uc88e\ub58e");
			mRadio1.setText("\u5a9b\ubea3\uad93");
			mRadio2.setText("");
			mRadio3.setText("\uf9cf\ub085\ub8de");
			mRadio4.setText("\uf9cf\u2478\ub8de");
			mRadio5.setText("\ufffd\ub77e\ufffd");
			mRadio6.setText("\ufffd\uba84\uc35d");
		}
	}

	/**
	 * Hidden buttons get the listener too; it must tell buttons apart by the view handed to
	 * onClick.
	 */
	private void setClickListener(View.OnClickListener listener) 
	{
		mRadio0.setOnClickListener(listener);
		mRadio1.setOnClickListener(listener);
		mRadio2.setOnClickListener(listener);
		mRadio3.setOnClickListener(listener);
		mRadio4.setOnClickListener(listener);
		mRadio5.setOnClickListener(listener);
		mRadio6.setOnClickListener(listener);
	}
	
	public String getAria()
	{
		return mAria;
	}

	/**
	 * findViewById returns null for an id missing from the layout, which would make the later
	 * setters throw.
	 */
	private void setLayout() 
	{
		mTitleView = (TextView) findViewById(R.id.tv_title);
		mRadio0 = (RadioButton) findViewById(R.id.radio0);
		mRadio1 = (RadioButton) findViewById(R.id.radio1);
		mRadio2 = (RadioButton) findViewById(R.id.radio2);
		mRadio3 = (RadioButton) findViewById(R.id.radio3);
		mRadio4 = (RadioButton) findViewById(R.id.radio4);
		mRadio5 = (RadioButton) findViewById(R.id.radio5);
		mRadio6 = (RadioButton) findViewById(R.id.radio6);
	}
}
