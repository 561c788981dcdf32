/*
 * Setup-complete screen. It stores itself as the last screen, shows content entry 22 with the
 * nickname filled in, and offers four menu tabs plus a button for today's tasks. The four boolean
 * flags track which tab is marked selected. Tab 1 starts selected, so tapping it does nothing;
 * tapping any other tab highlights that tab, finishes this screen and opens its activity. The
 * today's tasks button opens its screen without finishing this one.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;

public class Finish_setting extends Activity implements View.OnClickListener{
	
	data data1 = data.getInstance();
	/**
	 * Only one of the four flags is true at a time, because each tab handler sets all four.
	 */
	private boolean bCheckMenu1 = true;
	private boolean bCheckMenu2 = false;
	private boolean bCheckMenu3 = false;
	private boolean bCheckMenu4 = false;
	ImageButton ibMenu01 = null;
	ImageButton ibMenu02 = null;
	ImageButton ibMenu03 = null;
	ImageButton ibMenu04 = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_setting);
        
        //db update (마지막인텐트값삽입) --------------------------------
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Finish_setting");
		appInfodbAdapter.close();
		
		String strSub = data1.getContentInfo()[22].getSub_value();
		String strSub_mod = strSub.replace("%s", data1.getMyInfo().getNickName());
		
		TextView tvFinishSetting = (TextView)findViewById(R.id.textFinishSetting);
		// Two leading newlines push the text down inside the view.
		tvFinishSetting.setText("\n\n" + strSub_mod);        		
        
		ibMenu01 = (ImageButton)findViewById(R.id.btnFinishSettingMenu01);
        ibMenu02 = (ImageButton)findViewById(R.id.btnFinishSettingMenu02);
        ibMenu03 = (ImageButton)findViewById(R.id.btnFinishSettingMenu03);
        ibMenu04 = (ImageButton)findViewById(R.id.btnFinishSettingMenu04);
        ibMenu01.setOnClickListener(this);
        ibMenu02.setOnClickListener(this);
        ibMenu03.setOnClickListener(this);
        ibMenu04.setOnClickListener(this);
        
        ImageButton btnViewTodays = (ImageButton)findViewById(R.id.btnViewTodays);
        btnViewTodays.setOnClickListener(this);
    }
    
    public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.btnFinishSettingMenu01:
    		// bCheckMenu1 starts true, so this branch runs only after another tab's handler has
    		// cleared it.
    		if(!bCheckMenu1){
    			ibMenu01.setImageResource(R.drawable.button_menu1_on);
    			ibMenu02.setImageResource(R.drawable.button_menu2_off);
    			ibMenu03.setImageResource(R.drawable.button_menu3_off);
    			ibMenu04.setImageResource(R.drawable.button_menu4_off);
    			
        		bCheckMenu1 = true;
        		bCheckMenu2 = false;
        		bCheckMenu3 = false;
        		bCheckMenu4 = false;
        		
        		// finish is requested before the target starts. The new activity still opens,
        		// because finish only takes effect after this handler returns.
        		finish();
        		Intent intentTarget = new Intent(Finish_setting.this, Menu_Mentoring.class);
        		startActivity(intentTarget);
        		overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;        		
        	}
    		break;
    	case R.id.btnFinishSettingMenu02:
    		// Follows the same pattern as tab 1: update the images and flags, close this screen
    		// and open the record menu.
    		if(!bCheckMenu2){
    			ibMenu01.setImageResource(R.drawable.button_menu1_off);
    			ibMenu02.setImageResource(R.drawable.button_menu2_on);
    			ibMenu03.setImageResource(R.drawable.button_menu3_off);
    			ibMenu04.setImageResource(R.drawable.button_menu4_off);
    			
    			bCheckMenu1 = false;
        		bCheckMenu2 = true;
        		bCheckMenu3 = false;
        		bCheckMenu4 = false;

        		finish();
        		Intent intentTarget = new Intent(Finish_setting.this, Menu_Myrecord.class);
        		startActivity(intentTarget);
        		overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;       
        	}
    		break;
    	case R.id.btnFinishSettingMenu03:
    		// Highlights tab 3, closes this screen and opens the community menu.
    		if(!bCheckMenu3){
    			ibMenu01.setImageResource(R.drawable.button_menu1_off);
    			ibMenu02.setImageResource(R.drawable.button_menu2_off);
    			ibMenu03.setImageResource(R.drawable.button_menu3_on);
    			ibMenu04.setImageResource(R.drawable.button_menu4_off);
    			
    			bCheckMenu1 = false;
        		bCheckMenu2 = false;
        		bCheckMenu3 = true;
        		bCheckMenu4 = false;

        		finish();
        		Intent intentTarget = new Intent(Finish_setting.this, Menu_Community.class);
        		startActivity(intentTarget);
        		overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;        		
        	}
    		break;
    	case R.id.btnFinishSettingMenu04:
    		// Highlights tab 4, closes this screen and opens the webtoon menu.
    		if(!bCheckMenu4){
    			ibMenu01.setImageResource(R.drawable.button_menu1_off);
    			ibMenu02.setImageResource(R.drawable.button_menu2_off);
    			ibMenu03.setImageResource(R.drawable.button_menu3_off);
    			ibMenu04.setImageResource(R.drawable.button_menu4_on);
    			
    			bCheckMenu1 = false;
        		bCheckMenu2 = false;
        		bCheckMenu3 = false;
        		bCheckMenu4 = true;

        		finish();
        		Intent intentTarget = new Intent(Finish_setting.this, Menu_Webtoon.class);
        		startActivity(intentTarget);
        		overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out);       
        	}
    		break;
    	case R.id.btnViewTodays:
    		// Opens today's tasks on top and leaves this screen in the back stack, so pressing
    		// back returns here.
    		Intent intentNext = new Intent(Finish_setting.this, Todays_homework.class);
    		startActivity(intentNext);
			overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;
			break;
    	}
    }
    
}
