/*
 * Lets the user pick a region and then a district, fetches a doctor name for that district from
 * the server, stores both, and opens Pre_setting_conn_mento03. A region button in onClick
 * highlights itself, swaps the map image and opens a SelectAriaDialog wired to RadioClickListener.
 * A radio tap there stores the radio index and calls getAriaName, which fills the shared fields
 * pageUrl, ariaName and getAria. The Next button then runs goNextPage, which reads those fields,
 * so a district must be chosen first. goNextPage posts the district slug to doctor.php, cuts the
 * doctor name out of the reply, saves the choice to the data singleton and MyInfoDbAdapter, and
 * starts the next screen with pageUrl as its "url" extra.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavan.tlb.popup.SelectAriaDialog;
import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;
import com.jalsavan.tlb.util.gsHttpConnect;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Pre_setting_conn_mento02 extends Activity implements OnClickListener {

	/**
	 * Singleton from data.getInstance(); it supplies the content text, the domain URL and the
	 * MyInfo record that goNextPage updates.
	 */
	data data1 = data.getInstance();
	/**
	 * Holds the value read from the dialog on a radio tap, then getAriaName overwrites it with a
	 * display label such as "서울(잠실)" when the index matches a case.
	 */
	private String getAria = "";
	/**
	 * Index of the radio tapped last, 0 to 6, matching the case numbers in getAriaName.
	 */
	private int getAriaIndex = 0;
	
	/**
	 * Built by getAriaName as domain + "/jalsavan/doctor.php?aria=" + district slug. It is reset
	 * at the start of each call, so slugs from earlier taps never pile up.
	 */
	String pageUrl = "";
	
	/**
	 * Each region case in onClick sets one of these five flags true and the other four false, in
	 * the order Seoul, Kyunggi, Kyungsang, Chungcheon, Jeonra; before any region press all five
	 * are false.
	 */
	private boolean bCheckiBtn1 = false;
	private boolean bCheckiBtn2 = false;
	private boolean bCheckiBtn3 = false;
	private boolean bCheckiBtn4 = false;
	private boolean bCheckiBtn5 = false;
	
	ImageButton iBtnSeoul = null;
	ImageButton iBtnKyunggi = null;
	ImageButton iBtnKyungsang = null;
	ImageButton iBtnChungcheon = null;
	ImageButton iBtnJeonra = null;
	
	
	ImageButton iBtnBlank = null;
	
	ImageView imageViewMap = null;
	
	private ScrollView scrollView_map;
	
	/**
	 * Region key and district slug joined by a comma, e.g. "seoul,jamsil". It stays null until
	 * getAriaName sets it, which is what the Next button tests, and goNextPage splits it at the
	 * comma.
	 */
	private String ariaName;
	
	
	/**
	 * Same value as View.INVISIBLE: the view is hidden but still takes its space in the layout.
	 */
	public static final int INVISIBLE = 4;
	
	/**
	 * Replaced on every region press; RadioClickListener reads from and dismisses whichever dialog
	 * is current.
	 */
	private SelectAriaDialog mSelectAriaDialog;
	
	
	
	public void onCreate(Bundle savedInstanceState) {
		
		
		// requestWindowFeature must run before setContentView, or Android throws, so it comes
		// first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  // Title Bar 없애기
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pre_setting_conn_mento02);
		
		
		// Adds this activity to the static list kept by data.
		data.actList.add(this);
		
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		// Records this class name under last_intent in the app info table each time the screen is
		// created.
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Pre_setting_conn_mento02");
		appInfodbAdapter.close();
		
		// Intro text for this screen comes from entry 16 of the content info array; two blank
		// lines are put in front of it below.
		String strSub = data1.getContentInfo()[16].getSub_value();
		
		TextView tvPre_setting_conn_mento02 = (TextView)findViewById(R.id.textPre_setting_conn_mento02);
		tvPre_setting_conn_mento02.setText("\n\n"+strSub);

        
        iBtnSeoul = (ImageButton)findViewById(R.id.iBtnSeoul);
		iBtnKyunggi = (ImageButton)findViewById(R.id.iBtnKyunggi);
		iBtnKyungsang = (ImageButton)findViewById(R.id.iBtnKyungsang);
		iBtnChungcheon = (ImageButton)findViewById(R.id.iBtnChungcheon);
		iBtnJeonra = (ImageButton)findViewById(R.id.iBtnJeonra);
		
		iBtnBlank = (ImageButton)findViewById(R.id.iBtnBlank);
		
		scrollView_map = (ScrollView) findViewById(R.id.imagescroll_map);
		imageViewMap = (ImageView) findViewById(R.id.imageViewMap);
		
		
		iBtnSeoul.setOnClickListener(this);
		iBtnKyunggi.setOnClickListener(this);
		iBtnKyungsang.setOnClickListener(this);
		iBtnChungcheon.setOnClickListener(this);
		iBtnJeonra.setOnClickListener(this);
		
	
		// The blank button and, further down, the Prev button are hidden but keep their place in
		// the layout.
		iBtnBlank.setVisibility(INVISIBLE);
		
		
		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNextPre_setting_conn_mento02);
		btnNext.setOnClickListener(this);
		
		ImageButton btnPrev = (ImageButton)findViewById(R.id.btnPrevPre_setting_conn_mento02);
		btnPrev.setVisibility(INVISIBLE);
		
	}

	    

	/**
	 * Every region case runs the same four steps: on image for the pressed button and off images
	 * for the other four, its flag set, the map image swapped, and a new SelectAriaDialog opened
	 * with the region title and key. Pressing a region alone records no district; that happens
	 * only when a radio in the dialog is tapped.
	 */
	@Override
	public void onClick(View v) {
    	
    	switch ( v.getId() ) {
    	
    	case R.id.iBtnSeoul:
    		
    		iBtnSeoul.setImageResource(R.drawable.button_seoul_on);
    		iBtnKyunggi.setImageResource(R.drawable.button_kyunggi_off);
    		iBtnKyungsang.setImageResource(R.drawable.button_kyungsang_off);
    		iBtnChungcheon.setImageResource(R.drawable.button_chungcheon_off);
    		iBtnJeonra.setImageResource(R.drawable.button_jeonra_off);
    		
    		bCheckiBtn1 = true;
    		bCheckiBtn2 = false;
    		bCheckiBtn3 = false;
    		bCheckiBtn4 = false;
    		bCheckiBtn5 = false;
    		
    		imageViewMap.setImageResource(R.drawable.map_seoul);
          	
    		// The key passed here ("seoul", "kyunggi", "kyungsang", "chungcheon", "jeonra") is the
    		// spelling getAriaName tests against.
    		mSelectAriaDialog = new SelectAriaDialog(
    				Pre_setting_conn_mento02.this, "서울지역",
    				"seoul", RadioClickListener); 
    		mSelectAriaDialog.show();
    		
    		break;
    		
    	case R.id.iBtnKyunggi:
    		
    		iBtnSeoul.setImageResource(R.drawable.button_seoul_off);
    		iBtnKyunggi.setImageResource(R.drawable.button_kyunggi_on);
    		iBtnKyungsang.setImageResource(R.drawable.button_kyungsang_off);
    		iBtnChungcheon.setImageResource(R.drawable.button_chungcheon_off);
    		iBtnJeonra.setImageResource(R.drawable.button_jeonra_off);
    		
    		bCheckiBtn1 = false;
    		bCheckiBtn2 = true;
    		bCheckiBtn3 = false;
    		bCheckiBtn4 = false;
    		bCheckiBtn5 = false;
    		
    		imageViewMap.setImageResource(R.drawable.map_kyunggi);
    		
    		mSelectAriaDialog = new SelectAriaDialog(
    				Pre_setting_conn_mento02.this, "경기/인천지역", 
    				"kyunggi", RadioClickListener); 
    		mSelectAriaDialog.show();
        	
    		break;
    		
    	case R.id.iBtnKyungsang:
    		
    		iBtnSeoul.setImageResource(R.drawable.button_seoul_off);
    		iBtnKyunggi.setImageResource(R.drawable.button_kyunggi_off);
    		iBtnKyungsang.setImageResource(R.drawable.button_kyungsang_on);
    		iBtnChungcheon.setImageResource(R.drawable.button_chungcheon_off);
    		iBtnJeonra.setImageResource(R.drawable.button_jeonra_off);
    		
    		bCheckiBtn1 = false;
    		bCheckiBtn2 = false;
    		bCheckiBtn3 = true;
    		bCheckiBtn4 = false;
    		bCheckiBtn5 = false;
    		
    		imageViewMap.setImageResource(R.drawable.map_kyungsang);
    		
    		mSelectAriaDialog = new SelectAriaDialog(
    				Pre_setting_conn_mento02.this, "경상지역",
    				"kyungsang", RadioClickListener); 
    		mSelectAriaDialog.show();
    		
    		break;
    		
    	case R.id.iBtnChungcheon:
    		
    		iBtnSeoul.setImageResource(R.drawable.button_seoul_off);
    		iBtnKyunggi.setImageResource(R.drawable.button_kyunggi_off);
    		iBtnKyungsang.setImageResource(R.drawable.button_kyungsang_off);
    		iBtnChungcheon.setImageResource(R.drawable.button_chungcheon_on);
    		iBtnJeonra.setImageResource(R.drawable.button_jeonra_off);
    		
    		bCheckiBtn1 = false;
    		bCheckiBtn2 = false;
    		bCheckiBtn3 = false;
    		bCheckiBtn4 = true;
    		bCheckiBtn5 = false;
    		
    		imageViewMap.setImageResource(R.drawable.map_chungcheng);
    		
    		mSelectAriaDialog = new SelectAriaDialog(
    				Pre_setting_conn_mento02.this, "충청지역", 
    				"chungcheon", RadioClickListener); 
    		mSelectAriaDialog.show();
    		
    		
    		break;
    		
    	case R.id.iBtnJeonra:
    		
    		iBtnSeoul.setImageResource(R.drawable.button_seoul_off);
    		iBtnKyunggi.setImageResource(R.drawable.button_kyunggi_off);
    		iBtnKyungsang.setImageResource(R.drawable.button_kyungsang_off);
    		iBtnChungcheon.setImageResource(R.drawable.button_chungcheon_off);
    		iBtnJeonra.setImageResource(R.drawable.button_jeonra_on);
    		
    		bCheckiBtn1 = false;
    		bCheckiBtn2 = false;
    		bCheckiBtn3 = false;
    		bCheckiBtn4 = false;
    		bCheckiBtn5 = true;
    		
    		imageViewMap.setImageResource(R.drawable.map_jengra);
    		
    		mSelectAriaDialog = new SelectAriaDialog(
    				Pre_setting_conn_mento02.this, "전라지역",
    				"jeonra", RadioClickListener); 
    		mSelectAriaDialog.show();
    		
    		break;


    	// Before a district is chosen ariaName is still null: Next only asks for one.
    	case R.id.btnNextPre_setting_conn_mento02:
    		
    		if (ariaName == null) {
    			Toast.makeText(getApplicationContext(), "지역을 선택하세요.", Toast.LENGTH_SHORT).show();
    			break;
    		}
    		// goNextPage works from pageUrl and ariaName as getAriaName last set them.
    		goNextPage(getAria,getAriaIndex);
    		
    		break;
    		
    	
	     }
     }  	
	
  /**
   * Turns a region key and radio index into a district slug, appending it to pageUrl and setting
   * ariaName and getAria. Seoul has cases 0–6, Kyunggi 0–5 and Kyungsang 0–3. An index with no
   * case leaves pageUrl ending in "?aria=" and keeps the earlier ariaName and getAria. Example:
   * ("kyunggi", 3) gives pageUrl ending "?aria=anyang" and ariaName "kyunggi,anyang".
   */
  public void getAriaName(String Aria, int getIndex) { 
	    
		pageUrl = data1.getDomainURL()+"/jalsavan/doctor.php?aria=";
		
		
		// equals is called on Aria, so a null key throws here.
		if (Aria.equals("seoul")) {
			
			switch (getIndex) {
			case 0:
				// 서울 -잠실
				pageUrl += "jamsil";
				ariaName = "seoul,jamsil";
				getAria = "서울(잠실)";
				break;
              
			case 1:
				// 서울 - 강남
				pageUrl += "gangnam";
				ariaName = "seoul,gangnam";
				getAria = "서울(강남)";
				break;
           
			case 2:
				//서울 - 압구정
				pageUrl += "apgujeong";
				ariaName = "seoul,apgujeong";
				getAria = "서울(압구정)";
				break;
				
			case 3:
				// 서울 - 명동
				pageUrl += "myungdong";
				ariaName = "seoul,myungdong";
				getAria = "서울(명동)";
				break;
              
			case 4:
				//서울 - 목동
				pageUrl += "mokdong";
				ariaName = "seoul,mokdong";
				getAria = "서울(목동)";
				break;
                	  
			case 5:
				//서울 - 홍대
				pageUrl += "hongdae";
				ariaName = "seoul,hongdae";
				getAria = "서울(홍대)";
				break;
               
			case 6:
				//서울 - 노원
				pageUrl += "nowon";
				ariaName = "seoul,nowon";
				getAria = "서울(노원)";
				break;
				
			}
	     		
		}   
		else if (Aria.equals("kyunggi")) {
			
			switch (getIndex) {
			case 0:
				// 경기 - 부천
				pageUrl += "bucheon";
				ariaName = "kyunggi,bucheon";
				getAria = "경기(부천)";
				break;
              
			case 1:
				// 경기 - 분당
				pageUrl += "bundang";
				ariaName = "kyunggi,bundang";
				getAria = "경기(분당)";
				break;
           
			case 2:
				//경기 - 수원
				pageUrl += "suwon";
				ariaName = "kyunggi,suwon";
				getAria = "경기(수원)";
				break;
				
			case 3:
				//경기 -안양
				pageUrl += "anyang";
				ariaName = "kyunggi,anyang";
				getAria = "경기(안양)";
				break;
              
			case 4:
				//경기 - 인천
				pageUrl += "incheon";
				ariaName = "kyunggi,incheon";
				getAria = "경기(인천)";
				break;
                	  
			case 5:
				//경기 - 일산
				pageUrl += "ilsan";
				ariaName = "kyunggi,ilsan";
				getAria = "경기(일산)";
				break;
     			
			}
            
		}
		else if (Aria.equals("kyungsang")) {
			
			switch (getIndex) {
			case 0:
				// 대구
				pageUrl += "daegu";
				ariaName = "kyungsang,daegu";
				getAria = "경상(대구)";
				break;
              
			case 1:
				// 부산
				pageUrl += "busan";
				ariaName = "kyungsang,busan";
				getAria = "경상(부산)";
				break;
           
			case 2:
				//울산
				pageUrl += "ulsan";
				ariaName = "kyungsang,ulsan";
				getAria = "경상(울산)";
				break;
				
			case 3:
				//창원
				pageUrl += "changwon";
				ariaName = "kyungsang,changwon";
				getAria = "경상(창원)";
				break;
     			
			}
	          	
		}
		else if (Aria.equals("chungcheon")) {
			
			// 대전
			pageUrl += "daejeon";
			ariaName = "chungcheon,daejeon";
			getAria = "충청(대전)";
        }
        else  { // 전라 - 광주
    		pageUrl += "gwangju";
    		ariaName = "jeonra,gwangju";
			getAria = "전라(광주)";
    						
         }

  }
		
	
    /**
     * Reads ariaName and pageUrl set by getAriaName. The POST goes to doctor.php without the query
     * string and carries the slug as a form field. On success, the doctor name is stored and the
     * next screen opens.
     */
    public void goNextPage (String Aria, int getIndex) {
    	
    	// Pre_setting_conn_mento 페이지로 가야함
		Log.i("request URL", pageUrl);
		
		// Set before the request, so MyInfo keeps the new region even when the request fails and
		// the method returns early.
		data1.getMyInfo().setAria(ariaName);
		
    	String postURL = data1.getDomainURL()+"/jalsavan/doctor.php";
    	String response = "";
    	gsHttpConnect com1 = new gsHttpConnect();
    	
    	// Takes the text after the first comma. For "seoul,jamsil", indexOf gives 5 and
    	// substring(6, 12) gives "jamsil", the same slug added to pageUrl.
    	int nIndexPost = ariaName.indexOf(",");
    	String aria_post = ariaName.substring(nIndexPost+1,(ariaName.length()));
    	Log.i("arianame", ariaName+", "+aria_post);
    	
    	Map<String, Object> params = new HashMap<String, Object>();
        // Sent as form field ariapost; the files map stays empty.
        params.put("ariapost", aria_post);
            
        Map<String, Object> files = new HashMap<String, Object>();
                        
        // If the request throws, the user is told and stays on this screen to try again.
        try {
        	response = com1.uploadAndRequest(new URL(postURL), params, files);
        	Log.d("reponse", response);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "서버에 연결할 수 없습니다.", Toast.LENGTH_SHORT).show();
			return;
		}
        Log.i("response", response);
        
        // The doctor name runs from the second character of the reply up to its first space. A
        // reply "xAbc rest" gives indexOf 4 and the name "Abc".
        int nIndex= response.indexOf(" ");
        String doctor_name = response.substring(1, nIndex);
                        
        Log.i("doctor_name", doctor_name);
        
        // Kept both in the in-memory MyInfo and, just below, in the MyInfoDbAdapter table together
        // with ariaName.
        data1.getMyInfo().setDoctorName(doctor_name);
        
        
        MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
        myInfodbAdapter.open();
        myInfodbAdapter.updateOneColumnString("aria", ariaName);
        myInfodbAdapter.updateOneColumnString("doctor_name", doctor_name);
        myInfodbAdapter.close();
        
    
        Intent intentNext = new Intent (Pre_setting_conn_mento02.this,
    				Pre_setting_conn_mento03.class);

    	// The next screen gets pageUrl, which includes the ?aria= query, unlike the POST target
    	// above.
    	intentNext.putExtra("url", pageUrl);
    	startActivity(intentNext);
    	// Called right after startActivity so the fade applies to this transition.
    	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
    	
    }
    
    /**
     * Handed to every SelectAriaDialog; its seven cases differ only in the index they store. Each
     * case reads the value from the dialog, dismisses it, scrolls the map view to its bottom, then
     * calls getAriaName, so ariaName and getAria are set before the toast is built.
     */
    private OnClickListener RadioClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case (R.id.radio0) : 

				getAriaIndex = 0;
				getAria = mSelectAriaDialog.getAria();
                mSelectAriaDialog.dismiss();
                
                scrollView_map.fullScroll(ScrollView.FOCUS_DOWN);
	            
                getAriaName(getAria,getAriaIndex);
                
                
                // After getAriaName, getAria holds the display label, e.g. "서울(잠실)", so the toast
                // repeats it. If the index had no case for that region, the raw value from the
                // dialog is shown instead.
                Toast.makeText(getApplicationContext(),
						getAria + " 지역을 선택하셨습니다.", Toast.LENGTH_SHORT).show();
	          
				break;
			case (R.id.radio1) : 
				
				getAriaIndex = 1;
				getAria = mSelectAriaDialog.getAria();
                mSelectAriaDialog.dismiss();
                
                scrollView_map.fullScroll(ScrollView.FOCUS_DOWN);
                
                getAriaName(getAria,getAriaIndex);
                
                Toast.makeText(getApplicationContext(),
						getAria + " 지역을 선택하셨습니다.", Toast.LENGTH_SHORT).show();
                
				break;
			case (R.id.radio2) : 

				getAriaIndex = 2;
				getAria = mSelectAriaDialog.getAria();
                mSelectAriaDialog.dismiss();
                
                scrollView_map.fullScroll(ScrollView.FOCUS_DOWN);
	            
                getAriaName(getAria,getAriaIndex);
                
                Toast.makeText(getApplicationContext(),
						getAria + " 지역을 선택하셨습니다.", Toast.LENGTH_SHORT).show();
                
				break;
				
			case (R.id.radio3) : 
				
				getAriaIndex = 3;
				getAria = mSelectAriaDialog.getAria();
                mSelectAriaDialog.dismiss();
                
                scrollView_map.fullScroll(ScrollView.FOCUS_DOWN);
                
                getAriaName(getAria,getAriaIndex);
                
                Toast.makeText(getApplicationContext(),
						getAria + " 지역을 선택하셨습니다.", Toast.LENGTH_SHORT).show();
	          
				break;
				
			case (R.id.radio4) : 
				
				getAriaIndex = 4;
				getAria = mSelectAriaDialog.getAria();
                mSelectAriaDialog.dismiss();
                
                scrollView_map.fullScroll(ScrollView.FOCUS_DOWN);
	           
                getAriaName(getAria,getAriaIndex);
                
                Toast.makeText(getApplicationContext(),
						getAria + " 지역을 선택하셨습니다.", Toast.LENGTH_SHORT).show();
                
				break;
				
			case (R.id.radio5) : 
				
				getAriaIndex = 5;
				getAria = mSelectAriaDialog.getAria();
                mSelectAriaDialog.dismiss();
               
                scrollView_map.fullScroll(ScrollView.FOCUS_DOWN);
                
                getAriaName(getAria,getAriaIndex);
                
                Toast.makeText(getApplicationContext(),
						getAria + " 지역을 선택하셨습니다.", Toast.LENGTH_SHORT).show();
	           
				break;
				
			case (R.id.radio6) : 
				
				getAriaIndex = 6;
				getAria = mSelectAriaDialog.getAria();
                mSelectAriaDialog.dismiss();
        
                scrollView_map.fullScroll(ScrollView.FOCUS_DOWN);
                
                getAriaName(getAria,getAriaIndex);
                
                Toast.makeText(getApplicationContext(),
						getAria + " 지역을 선택하셨습니다.", Toast.LENGTH_SHORT).show();
	            
				break;
				
	
			    }
		}
	};
}
