/*
 * Onboarding screen for sex, where two image-styled checkboxes act as a mutually exclusive pair: 0
 * means the men box and 1 the women box. The initial flags come from the shared singleton's
 * my-info sex when the activity object is constructed. onCreate records last_intent, shows content
 * entry 1 and paints the boxes to match. Next stores the choice in memory and in the my-info
 * table, reloads my-info from the table into the singleton, then starts Step1_nick.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

public class Step1_sex extends Activity implements View.OnClickListener {
	
	/**
	 * Field initializers run at construction, before onCreate, so the singleton and its my-info
	 * object must already exist by then.
	 */
	data data1 =data.getInstance();
	/**
	 * A stored sex other than 0 or 1 leaves both flags false, and onCreate then changes neither
	 * box's drawable.
	 */
	private boolean bCheckMan =  (data1.getMyInfo().getSex()==0); 
	private boolean bCheckWomen = (data1.getMyInfo().getSex()==1); 
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step1_sex);
        data.actList.add(this);
        
        //&&&&&&&&&&&&&&&&& 마지막 intent위치~~ &&&&&&&&&&&&&&&&
        AppInfoDbAdapter appInfodbAdapter=new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent","com.jalsavan.tlb.Step1_sex");
		appInfodbAdapter.close();

		
		//&&&&&&&&&&&&&&&&&&&&&&&&&&&& Load Content String &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
        String strMain = data1.getContentInfo()[1].getMain_value();
        String strSub = data1.getContentInfo()[1].getSub_value();
    	TextView tvSex= (TextView) findViewById(R.id.textStep1_sex);
		SpannableStringBuilder sp = new SpannableStringBuilder("\n\n"+strMain+"\n"+strSub);
		// Characters 0 to 7 cover the two leading newlines plus the first five characters of the
		// main text.
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvSex.setText(sp);
		
    	//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& Check Box Option &&&&&&&&&&&&&&&&&&&&&&&&&
        CheckBox cb;
       
        cb =(CheckBox)findViewById(R.id.chkMen);
    	cb.setText("남성입니다");
    	cb.setOnClickListener(this);
    	
    	cb =(CheckBox)findViewById(R.id.chkWomen);
    	cb.setText("여성입니다");
    	cb.setOnClickListener(this);
		//&&&&&&&&&&&&&&&&&&&&&& 현재 상태 가져와서 화면 상태 설정 &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    	
		if(bCheckMan)
		{
			((CheckBox)findViewById(R.id.chkMen)).setButtonDrawable(getResources().getDrawable(R.drawable.checked));
			((CheckBox)findViewById(R.id.chkWomen)).setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
		}
		else if(bCheckWomen)
		{
			((CheckBox)findViewById(R.id.chkMen)).setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
			((CheckBox)findViewById(R.id.chkWomen)).setButtonDrawable(getResources().getDrawable(R.drawable.checked));
		}
		
		
		
		//&&&&&&&&&&&&&&&&&&&&&&& next button addListener 등록 &&&&&&&&&&&&&&&&&
		ImageButton btnNext;
		btnNext = (ImageButton) findViewById(R.id.btnNextStep1_sex);
		btnNext.setOnClickListener(this);
		
		ImageButton btnPrev;
		btnPrev = (ImageButton) findViewById(R.id.btnPrevStep1_sex);
		btnPrev.setOnClickListener(this);

    }
    
	@Override
	public void onClick(View v) {
		
		CheckBox cbMen;
		CheckBox cbWomen;
		// Looked up again on every click because the boxes are not kept in fields.
		cbMen = (CheckBox)findViewById(R.id.chkMen);
		cbWomen = (CheckBox)findViewById(R.id.chkWomen);
		Intent intentNext ;
		
		switch(v.getId())
		{
		// Each tap flips the pair, so after any tap exactly one flag is true, even when the tapped
		// box was already the selected one.
		case R.id.chkMen:
			//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& 남성을 누르면 남성 선택을 뒤집고 여성은 반대로 설정 &&&&&&&&&&&&&&&&&&&&&&&&&&&&&
			if(bCheckMan)
			{
				cbMen.setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
				cbWomen.setButtonDrawable(getResources().getDrawable(R.drawable.checked));
				bCheckMan=false;
				bCheckWomen=true;
			}
			else
			{
				cbMen.setButtonDrawable(getResources().getDrawable(R.drawable.checked));
				cbWomen.setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
				bCheckMan=true;
				bCheckWomen=false;
			}
			break;
		case R.id.chkWomen:
			//&&&&&&&&&&&&&&&&&&&&&&&&&&&& 여성을 누르면 여성 선택을 뒤집고 남성은 반대로 설정 &&&&&&&&&&&&&&&&&&&&&&
			if(bCheckWomen)
			{
				cbMen.setButtonDrawable(getResources().getDrawable(R.drawable.checked));
				cbWomen.setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
				bCheckMan=true;
				bCheckWomen=false;
			}
			else
			{
				cbMen.setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));
				cbWomen.setButtonDrawable(getResources().getDrawable(R.drawable.checked));
				bCheckMan=false;
				bCheckWomen=true;
			}
			break;
			
		case R.id.btnPrevStep1_sex:
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btnNextStep1_sex:
			// If neither flag was ever set, the check below stores 1, since only bCheckMan leads
			// to 0.
			intentNext = new Intent(this, Step1_nick.class);
			
			//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& 여기서 사용자 성별정보 변수에 저장 &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
			if(bCheckMan)
			{
				data1.getMyInfo().setSex(0);
			}
			else
			{
				data1.getMyInfo().setSex(1);
			}
			MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
			myInfodbAdapter.open();
			myInfodbAdapter.updateOneColumnInt("sex", data1.getMyInfo().getSex());
			// Reads the whole row back and replaces the in-memory object. The update must run
			// first and the adapter must still be open, so these lines cannot move after close or
			// before the update.
			data1.setMyInfo(myInfodbAdapter.getMyInfo());
			Log.i("myInfo",data1.getMyInfo().printAllValue());
			myInfodbAdapter.close();
			
			//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& ==> 다음 step1_nick으로 넘어감 &&&&&&&&&&&&&&&&&&&&&&&&&
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;

		}
	}

}
