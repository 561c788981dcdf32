/*
 * Onboarding screen for the nickname. It records itself as last_intent, shows text from content
 * entry 2 and reads a name from a text field. Next rejects an empty field with an alert dialog and
 * stays on the screen. Otherwise it stores the name in the shared my-info object and in the
 * my-info table, then starts Step1_age. Touches that no view consumes hide the soft keyboard.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

public class Step1_nick extends Activity implements View.OnClickListener {
	TextView tvNick;
	EditText edTextNick;
	data data1;
	private String name;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step1_nick);
        data.actList.add(this);
        //&&&&&&&&&&&&&&&&& 마지막 intent위치~~ &&&&&&&&&&&&&&&&
        AppInfoDbAdapter appInfodbAdapter=new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent","com.jalsavan.tlb.Step1_nick");
		appInfodbAdapter.close();

		data1 =data.getInstance();
        
        String strMain = data1.getContentInfo()[2].getMain_value();
    	String strSub = data1.getContentInfo()[2].getSub_value();
    	tvNick = (TextView) findViewById(R.id.textStep1_nick);
    	
    	SpannableStringBuilder sp = new SpannableStringBuilder("\n\n\n"+strMain+"\n"+strSub);
		// Characters 0 to 10 cover the three leading newlines plus the first seven characters of
		// the main text; a shorter main text would make setSpan throw.
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvNick.setText(sp);
		
		//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& 사용자의 입력을 받아오기 위해~~~ &&&&&&&&&&&&&&&&
    	edTextNick = (EditText) findViewById(R.id.editTextNick);
    	

    	//&&&&&&&&&&&&&&&&&&&&&&& next button addListener 등록 &&&&&&&&&&&&&&&&&
    	ImageButton btnNext;
		btnNext = (ImageButton) findViewById(R.id.btnNextStep1_nick);
		btnNext.setOnClickListener(this);
		
		ImageButton btnPrev;
		btnPrev = (ImageButton) findViewById(R.id.btnPrevStep1_nick);
		btnPrev.setOnClickListener(this);
    }
    
    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& 키보드 없애기 &&&&&&&&&&&&&&&&&&&&&&&&&&&&
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
        // space dismisses the keyboard; returning true claims the down event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(edTextNick.getWindowToken(), 0); 
            return true;
        }
        return false;
    }

    
	@Override
	public void onClick(View v) {
		
		Intent intentNext ;
		AlertDialog.Builder builder;
		
		
		switch(v.getId())
		{
			
		case R.id.btnPrevStep1_nick:
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btnNextStep1_nick:
			//&&&&&&&&&&&&&&&&&&&&&& 닉네임 값 저장 &&&&&&&&&&&&&&&&&&
	
			name = edTextNick.getText().toString();
			intentNext = new Intent(this, Step1_age.class);
			// Only an empty string is rejected; input made only of spaces passes and is saved as
			// typed.
			if(name==null || name.length()==0)
			{
				builder = new AlertDialog.Builder(this);
				builder.setTitle("알림").setMessage("성명 혹은 닉네임을 입력하세요").setPositiveButton("확인",new DialogInterface.OnClickListener(){  //OnClickListener를 달아주고  
		         	public void onClick(DialogInterface dialog, int which) 
		         	{  
		         		// Closing the dialog leaves the user on this screen to type a name;
		         		// nothing is saved or started.
		         		dialog.dismiss(); //다이얼로그를 닫는다  
		         	}  
		         }).show();
			}
			else
			{
				//&&&&&&&&&&&&&&&&&&&&&&&& 사용자 정보 저장 &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
				data1.getMyInfo().setNickName(name);  
				// Memory is updated before the database, so later screens that read the singleton
				// see the name without reloading it.
				MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
				myInfodbAdapter.open();
				myInfodbAdapter.updateOneColumnString("nickname", name);
				myInfodbAdapter.close();
				
				startActivity(intentNext);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
			}
			break;

		}
	}

}
