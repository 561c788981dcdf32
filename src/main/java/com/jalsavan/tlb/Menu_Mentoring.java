/*
 * Builds the mentoring home screen and sends the user from it to other screens. onCreate records
 * this screen as the last intent in the app-info database, strips a leading non-digit from the
 * shared phone number, and posts phone and nickname to the point service. It then shows the reply,
 * the visit count and a downloaded banner, and builds one image button per recommendation flagged
 * in the solution string. Every button registers this activity as its listener, so onClick routes
 * by view id for the bottom tabs and the banner, and by tag for the generated buttons. The options
 * menu opens more screens or web pages, and onTouchEvent also opens it from a corner region.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.ImageDownloader;
import com.jalsavan.tlb.util.PostData;

public class Menu_Mentoring extends Activity implements View.OnClickListener{
	
	/**
	 * Shared singleton holding the user profile, app info, server URLs and the temp intent and
	 * activity slots this class writes.
	 */
	data data1 = data.getInstance();
	
	/**
	 * Both URLs are read once, when the activity object is constructed, so a later change in data1
	 * is not seen by this instance.
	 */
	private final String JALSAVAN_MALL_URL = data1.getJalsavanMallURL();
	private final String JALSAVAN_URL = data1.getJalsavanURL();
	
	private String m_Text = "";
	
	/**
	 * The four flags mark the selected bottom tab; tab one starts selected, and onClick has no
	 * case for btnMentoringMenu01, so tapping it does nothing.
	 */
	private boolean bCheckMenu1 = true;
	private boolean bCheckMenu2 = false;
	private boolean bCheckMenu3 = false;
	private boolean bCheckMenu4 = false;

	
	//하단 메뉴
	ImageButton ibMenu01=null;
	ImageButton ibMenu02=null;
	ImageButton ibMenu03=null;
	ImageButton ibMenu04=null;
	
	LinearLayout linear;
	// 설정한 버튼들을 생성하고 저장하기 위한 버튼 배열 
    ImageButton[] btnManagement = new ImageButton[10];

	public static final int INVISIBLE = 0x00000004;
	
	// 내 처방의 이미지 리소스들
	private int[] resbtnImage = { R.drawable.button_todays_homework,
								  R.drawable.button_tea,
								  R.drawable.button_manage_food,
								  R.drawable.button_massage,
								  R.drawable.button_exercise,
								  R.drawable.button_bath,
								  R.drawable.button_sleep_habit,
								  R.drawable.button_nosmoking,
								  R.drawable.button_help_medicine
								};
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// 타이틀바를 제거 합니다.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_mentoring);
		// Stores the launching intent in the shared singleton, where other code can reach it.
		data1.intent_temp = getIntent();
		
		//현재 인텐트 마지막 인텐트에 저장
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		
		// The adapter is opened, updated and closed in that order, so the database connection does
		// not stay open past this one write.
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Menu_Mentoring");
		
		appInfodbAdapter.close();

		
		//하단 메뉴 컨트롤
		ibMenu01 = (ImageButton)this.findViewById(R.id.btnMentoringMenu01);
		ibMenu02 = (ImageButton)this.findViewById(R.id.btnMentoringMenu02);
		ibMenu03 = (ImageButton)this.findViewById(R.id.btnMentoringMenu03);
		ibMenu04 = (ImageButton)this.findViewById(R.id.btnMentoringMenu04);
		
		//메뉴 클릭시 컨트롤
		ibMenu01.setOnClickListener(this);
		ibMenu02.setOnClickListener(this);
		ibMenu03.setOnClickListener(this);
		ibMenu04.setOnClickListener(this);
		
		
      //MP 서버에서 가져오는 부분
      StringBuffer sbRequestPoint = new StringBuffer("");
      
      String phone_tmp = data1.getMyInfo().getPhone();
      //+82 처리
		if(phone_tmp.charAt(0)<'0' || phone_tmp.charAt(0)>'9'){
			// Removes exactly one leading character when it is not a digit, e.g. "+821012345678"
			// becomes "821012345678"; the result is written back into the shared profile, so later
			// getPhone() calls also see it.
			data1.getMyInfo().setPhone(phone_tmp.substring(1,phone_tmp.length()));
		}
      
      //postdata 세팅
      sbRequestPoint.append("phone").append("=").append(data1.getMyInfo().getPhone()).append("&");
      // Gives a body like "phone=821012345678&nickname=..." in which only the nickname is
      // URI-encoded.
      sbRequestPoint.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName()));
      
      //MP 서버로 처리
      PostData pd = new PostData();
      // The returned string is used as the point value with no parsing or error check.
      String response = pd.SendPostData(data1.getDomainURL() + "/jalsavan/get_point.php", sbRequestPoint.toString(),false);
      
      Log.i("post data", data1.getMyInfo().getPhone() + "|" + data1.getMyInfo().getNickName());
      Log.i("point response", response);
      TextView tvPoint = (TextView)findViewById(R.id.textPoint);
      // Whatever text the server returned, even an error message, is placed as-is inside the point
      // label.
      tvPoint.setText("내 MP " + response + "모");
      
      //조언 날짜 처리
      TextView tvMentoring = (TextView)findViewById(R.id.textMentoring);
      // A visit time of 0 or 1 shows the first-visit message; otherwise the count goes into the
      // text, e.g. 5 gives the fifth-day message.
      if(data1.getAppInfo().getVisitTime() < 2){
    	  tvMentoring.setText("설정 후 첫번째 방문해주셨습니다");
      }else {
    	  tvMentoring.setText("설정 후 " + data1.getAppInfo().getVisitTime() + "일째 방문해주셨습니다");
      }

      //link banner
      ImageButton btnMentoringLinkbalmers = (ImageButton)findViewById(R.id.btnMentoringLinkbalmers);
      // Full banner address is the domain, a fixed image folder, then the banner path held in
      // data1.
      String URL = data1.getDomainURL() + "/jalsavan/link/img/" + data1.getBannerPath();
      // The banner image comes from the server path in data1's banner path, and tapping it opens
      // JALSAVAN_URL through onClick.
      ImageDownloader.download(URL, btnMentoringLinkbalmers);
      
      btnMentoringLinkbalmers.setOnClickListener(this);
      
      
      // 내 처방에 맞는 태그 붙이기...
      makeButton(data1.getAppInfo().getSolution());
	}
	
	// 관리하기 메뉴를 생성
	public boolean onCreateOptionsMenu(Menu menu){
		// Inflates the quick menu; returning true lets it be shown.
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.quick,menu);
		
		return true;
	}

    // 관리하기 버튼에서 무언가를 선택했을때의 반응
	public boolean onOptionsItemSelected(MenuItem item){
		// Stays true for handled items; the default case sets it false so unknown ids are reported
		// as not consumed.
		boolean flag = true;
		switch(item.getItemId())
		{
			case R.id.config :
				//설정 이미지를 클릭했을 때
				
				Intent nextIntent = new Intent(this,ConfigSetting.class);
				startActivity(nextIntent);
				
				//페이드 인아웃 전환
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;

			case R.id.point :
				nextIntent = new Intent(this,My_Mobal_Point.class);
				startActivity(nextIntent);
				
				//페이드 인아웃 전환
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;	
				
			case R.id.goJalsavan:
				// An ACTION_VIEW intent with a web URI lets the system pick an app, usually a
				// browser, to open the page.
				nextIntent = new Intent(Intent.ACTION_VIEW);    
				Uri uri = Uri.parse(JALSAVAN_URL);
				nextIntent.setData(uri);
				
				startActivity(nextIntent);
				
				//페이드 인아웃 전환
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
				
			case R.id.goJalsavanMall:
				nextIntent = new Intent(Intent.ACTION_VIEW);    
				uri = Uri.parse(JALSAVAN_MALL_URL);
				nextIntent.setData(uri);

				startActivity(nextIntent);
				
				//페이드 인아웃 전환
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				break;
				
			// 마이포랑 메뉴
			case R.id.GoMyMentoBlog:
				StringBuffer buffer = new StringBuffer();
				
				String temp = data1.getMyInfo().getAria();
				Log.i("saved aria", temp);
				
				int nIndex = temp.indexOf(",");
				// Keeps the text after the first comma, e.g. "Seoul,Gangnam" gives "Gangnam"; with
				// no comma indexOf returns -1, so substring(0) sends the whole value.
				String aria = temp.substring(nIndex+1, temp.length());
				
				Log.i("send aria", aria);
				
				buffer.append("aria").append("=").append(aria);
				
				// doctor blog 가져오기
				PostData pd = new PostData();
				// The blog address is cut from the reply below, so the server may put other text
				// in front of it.
				String response = pd.SendPostData(data1.getDomainURL()+"/jalsavan/get_doctor_blog.php", buffer.toString(),false);
				
				int nindex = response.indexOf("http");
				// A reply without a link, such as a failed request, opens nothing.
				if(nindex < 0)
					break;
				// Keeps everything from the first "http" to the end of the reply, dropping any
				// text before it.
				String blogUrl = response.substring(nindex, response.length());
				
				nextIntent = new Intent(Intent.ACTION_VIEW);    
				uri = Uri.parse(blogUrl);
				nextIntent.setData(uri);
				
				startActivity(nextIntent);
				
				//페이드 인아웃 전환
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
				break;
				
			//추천하기
			case R.id.RecommandApp:
				// This activity is stored in the shared singleton before PhoneAddressBook starts,
				// and the "intent" extra set to "mentoring" tells that screen which caller opened
				// it.
				data1.activity_temp = this;
				
				Intent smsIntent = new Intent(this,PhoneAddressBook.class);
				smsIntent.putExtra("intent", "mentoring");
				
				startActivity(smsIntent);
				
				//페이드 인아웃 전환
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
				break;
				
			default :
				// Unhandled ids return false so the framework can apply its own handling.
				flag =false;
				break;					
		}
		
		return flag;
	}
	
	
   // 내 처방에 맞는 태그 붙여주는 부분
   private void makeButton(String solution) 
   {
      // 추천해준 처방값이 몇번째 처방에 매치되는지 찾음...
      int temp[] = {-1,-1,-1,-1,-1,-1,-1,-1};
      // j counts the flagged positions and is also the next free slot in temp.
      int j=0;
      int i;
      for(i=0; i<solution.length(); i++)
      {
         if(solution.charAt(i) == '1')
         {
            // Stores the one-based position of each '1', e.g. solution "0101" puts 2 and 4 in
            // temp; position i+1 matches the index into resbtnImage, whose slot 0 is the fixed
            // first button.
            temp[j] = i+1;
            j++;
         }
      }
      
      int [] btnIndex = new int[j];
      // Copies only the j filled slots, so btnIndex carries no -1 placeholders; with no '1' in
      // solution it is empty and only the first button is built.
      System.arraycopy(temp, 0, btnIndex, 0, j);
      
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // setMargins takes pixels, and this one params object is shared by every generated button.
      params.setMargins(40, 20, 40, 0);
      
      linear = (LinearLayout)findViewById(R.id.linearSetting);
      
      i=0;
      // The button at slot 0 is added on every call with tag 0 and the first image, whatever
      // solution holds.
      btnManagement[i] = new ImageButton(this);
      btnManagement[i].setLayoutParams(params);
      btnManagement[i].setTag(0);
      btnManagement[i].setImageResource(resbtnImage[0]);
      btnManagement[i].setBackgroundResource(0);
      btnManagement[i].setScaleType(ImageView.ScaleType.FIT_XY);
      btnManagement[i].setAdjustViewBounds(true);
      btnManagement[i].setOnClickListener(this);
      
      linear.addView(btnManagement[i]);
      
      for(i=0 ; i < btnIndex.length ; i++)
      {
         btnManagement[i+1] = new ImageButton(this);
         btnManagement[i+1].setLayoutParams(params);
         // Slot i+1 is used because slot 0 is taken; the tag equals the image index, so onClick's
         // tag switch opens the screen matching the image shown, e.g. tag 4 shows the exercise
         // image and opens Exercise.
         btnManagement[i+1].setTag(btnIndex[i]);
         btnManagement[i+1].setImageResource(resbtnImage[btnIndex[i]]);
         btnManagement[i+1].setBackgroundResource(0);
         btnManagement[i+1].setScaleType(ImageView.ScaleType.FIT_XY);
         btnManagement[i+1].setAdjustViewBounds(true);
         btnManagement[i+1].setOnClickListener(this);

         linear.addView(btnManagement[i+1]);
      }
   }
	
//==============================================================================
   View.OnClickListener btnClicked = new View.OnClickListener()
   {

      // Reads the view tag as an integer; only tag 9 acts, opening JALSAVAN_URL with a fade
      // transition.
      public void onClick(View v) 
      {
         Object tag = v.getTag();
            
         switch(Integer.parseInt(tag.toString()))
         {
            case 9:
               Intent intentLinkbalmers = new Intent(Intent.ACTION_VIEW);    
               Uri uri = Uri.parse(JALSAVAN_URL);
               intentLinkbalmers.setData(uri);
               
               startActivity(intentLinkbalmers);
               
               //페이드 인아웃 전환
               overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
               break;   
         }
      }      
   };
//==============================================================================   
   @Override
   public void onClick(View v) {
	    
		// Generated recommendation buttons carry an integer tag; a view without one leaves
		// nIndexButton at -1.
		Object tag = v.getTag();
        
        // -1 matches no case in the tag switch below, so untagged views are handled by the id
        // switch alone.
        int nIndexButton = -1;
        
        if(tag != null)
        	nIndexButton = Integer.parseInt(tag.toString());
		
		// Both switches run on every click: the id switch handles tabs and the banner, then the
		// tag switch handles generated buttons.
		switch(v.getId()){
			//내 기록
			case R.id.btnMentoringMenu02:
				// Acts only when this tab is not already selected; it swaps the four tab images
				// and flags so the chosen one shows as on.
				if(bCheckMenu2 != true){
					
					ibMenu01.setImageResource(R.drawable.button_menu1_off);
					ibMenu02.setImageResource(R.drawable.button_menu2_on);
					ibMenu03.setImageResource(R.drawable.button_menu3_off);
					ibMenu04.setImageResource(R.drawable.button_menu4_off);
					
					bCheckMenu1 = false;
					bCheckMenu2 = true;
					bCheckMenu3 = false;
					bCheckMenu4 = false;
					
					// finish() takes this screen off the back stack, so Back from the next screen
					// does not return here.
					finish();
					
					Intent intentTarget = new Intent(this, Menu_Myrecord.class);
					startActivity(intentTarget);
					
					//페이드 인아웃 전환
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			
			break;
			
			//커뮤니티
			case R.id.btnMentoringMenu03:
				if(bCheckMenu3 != true){
					
					ibMenu01.setImageResource(R.drawable.button_menu1_off);
					ibMenu02.setImageResource(R.drawable.button_menu2_off);
					ibMenu03.setImageResource(R.drawable.button_menu3_on);
					ibMenu04.setImageResource(R.drawable.button_menu4_off);
					
					bCheckMenu1 = false;
					bCheckMenu2 = false;
					bCheckMenu3 = true;
					bCheckMenu4 = false;
					
					finish();
					
					Intent intentTarget = new Intent(this, Menu_Community.class);
					startActivity(intentTarget);
					
					//페이드 인아웃 전환
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			
			break;
			
			//웹툰
			case R.id.btnMentoringMenu04:
				if(bCheckMenu4 != true){
					
					ibMenu01.setImageResource(R.drawable.button_menu1_off);
					ibMenu02.setImageResource(R.drawable.button_menu2_off);
					ibMenu03.setImageResource(R.drawable.button_menu3_off);
					ibMenu04.setImageResource(R.drawable.button_menu4_on);
					
					bCheckMenu1 = false;
					bCheckMenu2 = false;
					bCheckMenu3 = false;
					bCheckMenu4 = true;
					
					finish();
					
					Intent intentTarget = new Intent(this, Menu_Webtoon.class);
					startActivity(intentTarget);
					
					//페이드 인아웃 전환
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			
			break;
			
			//링크 배너
			case R.id.btnMentoringLinkbalmers:
				
				Intent intentLinkbalmers = new Intent(Intent.ACTION_VIEW);    
				Uri uri = Uri.parse(JALSAVAN_URL);
				intentLinkbalmers.setData(uri);
				
				startActivity(intentLinkbalmers);
				
				//페이드 인아웃 전환
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

			break;
		}
		
		// Tags 0 to 8 open one screen each with "next" set to 0; 9 opens JALSAVAN_URL.
		switch(nIndexButton){
         
         case 0:


          Intent nextIntent = new Intent(Menu_Mentoring.this,Todays_homework.class);
          nextIntent.putExtra("next", 0);

          startActivity(nextIntent);

          //페이드 인아웃 전환
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

          // Only tag 0 closes this screen after starting the next one; tags 1 to 8 leave it on the
          // back stack.
          finish();
          break;
          
       case 1:
          nextIntent = new Intent(Menu_Mentoring.this,Tea.class);
          nextIntent.putExtra("next", 0);

          startActivity(nextIntent);

           //페이드 인아웃 전환
           overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         break;
       case 2:
          nextIntent = new Intent(Menu_Mentoring.this,Food_Management.class);
          nextIntent.putExtra("next", 0);

          startActivity(nextIntent);

          //페이드 인아웃 전환
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
          break;
       case 3:
          nextIntent = new Intent(Menu_Mentoring.this,Massage_Info.class);
          nextIntent.putExtra("next", 0);

          startActivity(nextIntent);

          //페이드 인아웃 전환
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
          break;
       case 4:
          nextIntent = new Intent(Menu_Mentoring.this,Exercise.class);
          nextIntent.putExtra("next", 0);

          startActivity(nextIntent);

           //페이드 인아웃 전환
           overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
     break;
       case 5:
          nextIntent = new Intent(Menu_Mentoring.this,Bath.class);
          nextIntent.putExtra("next", 0);

          startActivity(nextIntent);

           //페이드 인아웃 전환
           overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         break;
       case 6:
          nextIntent = new Intent(Menu_Mentoring.this,Sleep_habit.class);
          nextIntent.putExtra("next", 0);

          startActivity(nextIntent);

           //페이드 인아웃 전환
           overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
         break;
       case 7:
          nextIntent = new Intent(Menu_Mentoring.this,Stop_Smoking.class);
          nextIntent.putExtra("next", 0);

          startActivity(nextIntent);

          //페이드 인아웃 전환
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
          break;
       case 8:
          nextIntent = new Intent(Menu_Mentoring.this,Help_Medicine01.class);
          nextIntent.putExtra("next", 0);

          startActivity(nextIntent);

          //페이드 인아웃 전환
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
          break;
       case 9:
          Intent intentLinkbalmers = new Intent(Intent.ACTION_VIEW);    
          Uri uri = Uri.parse(JALSAVAN_URL);
          intentLinkbalmers.setData(uri);
          
          startActivity(intentLinkbalmers);
          
          //페이드 인아웃 전환
          overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
          break;   
      }		
	}
	
	/**
	 * 화면 오른쪽 위 영역을 터치하면 옵션 메뉴를 여는 부분
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// x , y 좌표값 얻어오기
	      int touchX = (int) event.getX() ;
	      int touchY = (int) event.getY() ;

	      // Coordinates are raw pixels relative to the view, and the framework only calls this for
	      // touches no child view consumed; e.g. x=700, y=100 opens the menu, while x=600 or y=150
	      // does not.
	      if(touchY > 55 && touchY < 144){
	    	  if(touchX > 625)
	    		  openOptionsMenu();
	    	  
	      }
			
	      // Returns true for every event, so all touches that reach here are treated as handled.
	      return true ;
	}

}
