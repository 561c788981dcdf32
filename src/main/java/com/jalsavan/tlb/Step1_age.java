/*
 * First onboarding step for age. It shows a wheel of ages 1 to 100 under text from content entry 3
 * and records this screen's class name as the app's last_intent. Any button press copies the wheel
 * value into the shared singleton's my-info object. Only Next also writes the age to the my-info
 * table and starts Step2_startday, while Prev goes back.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class Step1_age extends Activity implements View.OnClickListener {
	WheelView age;
	private int nAge;
	/**
	 * Used as a wheel index, not an age: index 39 carries the label "40 살", so the wheel opens at
	 * 40.
	 */
	private final int DEFAULT_AGE = 39;
	data data1;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.step1_age);
        data.actList.add(this);
        data1 =data.getInstance();
        
        //&&&&&&&&&&&&&&&&& 마지막 intent위치~~ &&&&&&&&&&&&&&&&
        AppInfoDbAdapter appInfodbAdapter=new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		// Runs on every creation of this screen, overwriting any stored last_intent with this
		// class name.
		appInfodbAdapter.updateOneColumnString("last_intent","com.jalsavan.tlb.Step1_age");
		appInfodbAdapter.close();
		
        String strMain = data1.getContentInfo()[3].getMain_value();
    	String strSub = data1.getContentInfo()[3].getSub_value();
    	TextView tvAge= (TextView) findViewById(R.id.textStep1_age);
    	SpannableStringBuilder sp = new SpannableStringBuilder("\n\n"+strMain+strSub);
		// Characters 0 to 7 cover the two leading newlines plus the first five characters of the
		// main text, so that text must be at least five characters long or setSpan throws.
		sp.setSpan(new ForegroundColorSpan(Color.RED), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvAge.setText(sp);
        
        String[] strAge = new String[100];
    	for(int i=0; i<100; i++)
    	{
    		// The label for index i is i+1, which gives a range of 1 to 100 and an index-plus-one
    		// mapping when read back.
    		strAge[i] = String.valueOf(i+1)+" 살";
    	}
    	age = (WheelView) findViewById(R.id.age);
    	ArrayWheelAdapter<String> ageAdapter =  new ArrayWheelAdapter<String>(this, strAge);
        age.setViewAdapter(ageAdapter);
        addChangingListener(age, "age");
        age.setCurrentItem(DEFAULT_AGE);
        
    	//&&&&&&&&&&&&&&&&&&&&&&& next button addListener 이벤트 등록 &&&&&&&&&&&&&&&&&
    	ImageButton btnNext;
		btnNext = (ImageButton) findViewById(R.id.btnNextStep1_age);
		btnNext.setOnClickListener(this);
		
		ImageButton btnPrev;
		btnPrev = (ImageButton) findViewById(R.id.btnPrevStep1_age);
		btnPrev.setOnClickListener(this);
        
    }
    
    private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
    }

	@Override
	public void onClick(View v) {
		// Read before the switch, so even Prev updates the in-memory age, though only Next
		// persists it. Example: index 39 gives age 40.
		nAge = age.getCurrentItem()+1;
		Log.i("age",String.valueOf(nAge));
		//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&& 사용자 정보 저장 &&&&&&&&&&&&&&&&&&&&&&&&&&&
		data1.getMyInfo().setAge(nAge);  
		
		
    	Intent intentNext ;
		switch(v.getId())
		{
		case R.id.btnPrevStep1_age:
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
			
		case R.id.btnNextStep1_age:
			//&&&&&&&&&&&&&&&&&&&&&&& ~> 다음 step2_startday로 넘어감 &&&&&&&&&&&&&&&&&&&&&&&&
			intentNext = new Intent(this, Step2_startday.class);
			//&&&&&&&&&&&&&&&&&&&&&&&&&&& DB저장 &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
			MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
			myInfodbAdapter.open();
			// Only the age column is written; other my-info columns keep their stored values.
			myInfodbAdapter.updateOneColumnInt("age",  nAge);
			myInfodbAdapter.close();
			
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
	}
    
}
