/*
 * Shows a consent text in a WebView and lets the user go on only after ticking a checkbox. The
 * text is entry 14 of the content info array in the shared `data` singleton. The checkbox state is
 * kept in `bCheckbox1` rather than read from the widget. On Next with the box ticked, `agree` = 1
 * is written in three steps: first to the singleton's MyInfo, then to the `agree` column through
 * `MyInfoDbAdapter`, and this class name goes into `last_intent` through `AppInfoDbAdapter`. Then
 * `Finish_research` starts.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

//동의페이지
public class Agreement extends Activity implements OnClickListener{

	/**
	 * The box's image is swapped by hand in `onClick`; its own checked state is not what decides
	 * whether Next may proceed.
	 */
	CheckBox chkBox1 = null;
	
	private	WebView webViewAgree;
	
	/**
	 * Flipped on every checkbox click and starts false, so a fresh screen always needs one click
	 * before Next will proceed.
	 */
	private boolean bCheckbox1 = false;
	
	/**
	 * Only ever set to 1, on the Next path.
	 */
	private int agree;
	
	data data1 = data.getInstance();
	
	public void onCreate(Bundle savedInstanceState) {				
		// Must come before `setContentView`, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement);
		// Registers this screen in the static activity list kept by `data`.
		data.actList.add(this);

		// Needs the content info array to have at least 15 entries, or this index throws.
		String strSub = data1.getContentInfo()[14].getSub_value();


		webViewAgree = (WebView)findViewById(R.id.webViewAgree);

		// `strSub` is inserted unescaped, so any HTML it contains is rendered as markup.
		String Childstring = "<html><body><p align=\"justify\"><font size=4.5>" + strSub + "</font></p> </body></html>";

		Log.i("webview str", strSub);


		//webview의 백그라운드를 Transparent로 설정한다.
		webViewAgree.setBackgroundColor(Color.TRANSPARENT);

		WebSettings agreeSet = webViewAgree.getSettings();
		agreeSet.setDefaultTextEncodingName("UTF-8");

		// The charset in the MIME type and the default encoding set above are both UTF-8, so
		// Korean text displays. A null encoding means the data is not base64-decoded.
		webViewAgree.loadData(Childstring, "text/html; charset=UTF-8", null);


		chkBox1 = (CheckBox)findViewById(R.id.agreementcheckkBox1);
		chkBox1.setText("동의합니다");
		chkBox1.setOnClickListener(this);
		
		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNextagreement);
		btnNext.setOnClickListener(this);
		
		ImageButton btnPrev = (ImageButton)findViewById(R.id.btnPrevagreement);
		btnPrev.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){			
			case R.id.agreementcheckkBox1 :
				// The image is picked from the old state before the flip below, e.g. false shows
				// "checked" and then becomes true.
				if(bCheckbox1){
					chkBox1.setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));					
				}else{
					chkBox1.setButtonDrawable(getResources().getDrawable(R.drawable.checked));
				}
				bCheckbox1 = !bCheckbox1;
				break;
			
			case R.id.btnPrevagreement :
				// Leaves this screen the same way the system Back key does, then applies a fade.
				onBackPressed();
		        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
				break;
			case R.id.btnNextagreement :
				// With the box unticked, only a dialog appears and the user stays on this screen.
				if(!bCheckbox1)
				{
					new AlertDialog.Builder(Agreement.this)
					.setTitle("알림")
					.setMessage("동의 항목에 체크하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener(){
			            @Override
			            public void onClick(DialogInterface dialog, int which)
						{
			                dialog.dismiss();
			            }
			        })
					.show();
				}else
				{
					agree = 1;
					Log.i("정보이용동의", String.valueOf(agree));

					// The singleton is updated first, so screens reading MyInfo from memory see
					// the consent without reloading the database.
					data1.getMyInfo().setAgree(agree);		// MyInfo update

					// Each adapter is opened and closed around its single column update.
					MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
					myInfodbAdapter.open();
					myInfodbAdapter.updateOneColumnInt("agree", agree);
					myInfodbAdapter.close();

					AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
					appInfodbAdapter.open();
					// Stores this activity's fully qualified class name in the `last_intent`
					// column.
					appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Agreement");
					appInfodbAdapter.close();

					// This screen is not finished here, so Back from the next screen returns to
					// it.
					Intent intentNext = new Intent(this, Finish_research.class);
					startActivity(intentNext);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
				break;
		}
	}
}
