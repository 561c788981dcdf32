/*
 * Shows a dimmed, title-less dialog whose seven radio buttons list city names for the region key
 * given at construction. Construction only stores the title, key and listener; onCreate inflates
 * the layout, finds the views, sets the title, fills and hides buttons by region, and gives all
 * seven buttons the same click listener. Keys are compared in lowercase, and an unknown key falls
 * through to the branch that fills every button.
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

public class SelectAriaDialog extends Dialog 
{
	/**
	 * Equals View.INVISIBLE, so a hidden button still takes up its place.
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
	 * The dim setup replaces all window attributes; the view lookup in setLayout has to precede
	 * every step that touches a view.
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
		
		setContentView(R.layout.selectariadialog);

		setLayout();

		// 제목 셋팅.
		setTitle(mTitle);

		// Content 설정.
		setContent(mAria);

		setClickListener(mRadioClickListener);
	}

	/**
	 * Stores the values until onCreate, since the content views are created only then.
	 */
	public SelectAriaDialog(Context context, String title, String aria, View.OnClickListener rClickListener) 
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mTitle = title;
		mAria = aria;
		this.mRadioClickListener = rClickListener;
	}

	/**
	 * Matches the String argument in onCreate ahead of Dialog's CharSequence overload and fills
	 * the custom title view.
	 */
	private void setTitle(String title) 
	{
		mTitleView.setText(title);
	}

	private void setContent(String aria) 
	{
		// getAria keeps the original casing because only this parameter is lowercased; null
		// throws.
		aria = aria.toLowerCase();
		
		// Six, four, one or seven buttons get names depending on the key; the rest become
		// invisible.
		if ( aria.equals("kyunggi") )
		{
			mRadio0.setText("부천");
			mRadio1.setText("분당");
			mRadio2.setText("수원");
			mRadio3.setText("안양");
			mRadio4.setText("인천");
			mRadio5.setText("일산");
			mRadio6.setVisibility(INVISIBLE);
		}
		else if ( aria.equals("kyungsang") )
		{
			mRadio0.setText("대구");
			mRadio1.setText("부산");
			mRadio2.setText("울산");
			mRadio3.setText("창원");
			
			mRadio4.setVisibility(INVISIBLE);
			mRadio5.setVisibility(INVISIBLE);
			mRadio6.setVisibility(INVISIBLE);
		}
		else if ( aria.equals("chungcheon") || aria.equals("jeonra") )
		{
			if ( aria.equals("chungcheon") )
			{
				mRadio0.setText("대전");
			}
			else
			{
				mRadio0.setText("광주");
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
			mRadio0.setText("잠실");
			mRadio1.setText("강남");
			mRadio2.setText("압구정");
			mRadio3.setText("명동");
			mRadio4.setText("목동");
			mRadio5.setText("홍대");
			mRadio6.setText("노원");
		}
	}

	/**
	 * All seven share one listener, including hidden ones, so it must identify the clicked view
	 * itself.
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
	 * Any id absent from selectariadialog leaves its field null.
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
