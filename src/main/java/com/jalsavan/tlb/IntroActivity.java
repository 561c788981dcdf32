/*
 * Runs the splash-screen startup, which fills the shared data singleton and then forwards to the
 * next screen. onCreate works through its steps on the main thread in a fixed order: it measures
 * the screen, copies the recommended-phone list, and loads the user's profile from the local
 * database or, on first run, from the server by device phone number. It then works out from the
 * days since the create date and a date file whether today's suggestion is shown, synchronizes the
 * content table with the server by version, and fetches the banner fields. Only after that does it
 * start a thread whose run() waits, hides the loading dialog and opens the stored last screen. The
 * params, files and response fields are reused by each server request.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.Window;

import com.jalsavan.tlb.util.AppInfo;
import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.ContentInfo;
import com.jalsavan.tlb.util.ContentInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;
import com.jalsavan.tlb.util.PostData;
import com.jalsavan.tlb.util.gsHttpConnect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class IntroActivity extends Activity implements Runnable{
   
	String goFirstPage; 
	/**
	 * Process-wide singleton shared with the other screens; the results computed here are stored
	 * on it for later screens to read.
	 */
	data data1 = data.getInstance();
	/**
	 * Form fields and file parts for gsHttpConnect.uploadAndRequest; both are replaced with fresh
	 * maps before each request, and files is left empty in this class.
	 */
	Map<String, Object> params = null;
	Map<String, Object> files = null;
	gsHttpConnect httpConnect = new gsHttpConnect();
	/**
	 * Holds the latest reply; it is reset to "" before the later requests, so a failed call leaves
	 * it empty rather than holding the previous reply.
	 */
	private String  response = "";
	/**
	 * Device number as used for the profile, with a leading non-digit character removed;
	 * phoneNum_tmp holds the raw value read from TelephonyManager.
	 */
	private String phoneNum = "";
	private String phoneNum_tmp = "";
	/**
	 * Handle on the "jalsavan" preferences file, which is read and written here for the
	 * recommended-phone list, the temp_update flag and curVisitTime.
	 */
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor sharedEditor;

	private MyInfoDbAdapter myInfodbAdapter;
	private AppInfoDbAdapter appInfodbAdapter;
	private ContentInfoDbAdapter contentInfodbAdapter;
	
	/**
	 * Folder on external storage where date.txt is looked up when deciding whether to show today's
	 * suggestion.
	 */
	private String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"Jalsavan/check";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intro);
        
        // Permits all operations on this thread so the blocking HTTP requests later in onCreate
        // can run directly on the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        
        
        // The loading dialog stays up through all of the setup below until run() hides it after
        // its delay.
        CDialog.showLoading(this);      
    	    	  		
    		
        sharedPref = this.getSharedPreferences("jalsavan", 0);
        sharedEditor = sharedPref.edit();
        
        Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Converts pixels to density-independent pixels as dp = px / (dpi / 160); for example,
		// 1080 px at 480 dpi gives 1080 / 3 = 360 dp, truncated to int when stored.
		float dpHeight = display.getHeight() / (metrics.densityDpi / 160f);
		float dpWidth = display.getWidth() / (metrics.densityDpi / 160f);
		data1.setWidth((int)dpWidth);
		data1.setHeight((int)dpHeight);
		
	    // 추천폰 특별처리를 위한 추천폰 리스트 
	     int size=sharedPref.getInt("phone_list_size",0);
	   	 for(int i=0;i<size;i++)
	   	 {       
	   		// Keys phone_0 to phone_(size-1) are read, and a missing key is skipped, so the list
	   		// can end up shorter than phone_list_size.
	   		if(sharedPref.getString("phone_"+i,null)!=null)
	   			data1.setRecommandedPhone(sharedPref.getString("phone_"+i,null));
	   	 }
	   	 
	   	 for(int i=0;i<size;i++)
	   		 Log.i("recommand phone list", data1.getRecommandedPhone(i));
		   				
		 SharedPreferences  sp = getPreferences(0);
		 SharedPreferences.Editor mEdit1 = sp.edit();
		 
		 // This copy goes to the activity's own preferences under "phone_size", not to the shared
		 // "jalsavan" file it was read from.
		 mEdit1.putInt("phone_size", data1.getRecommandedPhone().size());
		 for(int i=0;i<data1.getRecommandedPhone().size();i++)
		 {
			// Each slot is removed and then rewritten; keys above the new size that remain from an
			// earlier, longer list are left as they are.
			mEdit1.remove("phone_"+i);
			mEdit1.putString("phone_"+i, data1.getRecommandedPhone(i));			 			
	     }      	    
		 mEdit1.commit();
	   		
       /********************* DB생성 *******************/
       myInfodbAdapter = new MyInfoDbAdapter(this);
       // The three adapters are opened together; myInfodbAdapter is closed after the profile step,
       // and the other two after the visit and content steps.
       myInfodbAdapter.open();
       appInfodbAdapter = new AppInfoDbAdapter(this);
       appInfodbAdapter.open();
       contentInfodbAdapter = new ContentInfoDbAdapter(this);
       contentInfodbAdapter.open();
      
       // A count above zero means the profile was stored on an earlier run; zero means a first run
       // on this install, so the profile is looked up on the server by phone number.
       int nCnt = myInfodbAdapter.getMyInfoCount();
       // MyInfo 보유중
       
       if (nCnt > 0) {
    	   data1.setMyInfo(myInfodbAdapter.getMyInfo());
    	   Log.i("myInfo", data1.getMyInfo().printAllValue());
    	   String result_encode = "";
    	   try{ 
    		   // URLEncoder turns spaces into '+', while the nickname below goes through
    		   // Uri.encode, which uses %20; the phone is sent unencoded. If encoding throws,
    		   // result is sent as an empty value.
    		   result_encode = URLEncoder.encode(data1.getMyInfo().getResult(), "UTF-8");
    		   }
    	   catch (Exception e){
    	     e.printStackTrace();
    	   }
    	   int temp_update=sharedPref.getInt("temp_update",0);
    	   
    	   // The upload only happens when the flag is 1; the flag is cleared afterwards.
    	   if(temp_update==1)
    	   {
	    	   StringBuffer buffer = new StringBuffer();
			   buffer.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName())).append("&");
			   buffer.append("phone").append("=").append(data1.getMyInfo().getPhone()).append("&");
			   buffer.append("result").append("=").append(result_encode);
			   PostData pd = new PostData();
			   String url = data1.getDomainURL()+"/jalsavan/update_point.php";
			   
			   // Posts the form body nickname=...&phone=...&result=... to update_point.php; the
			   // return value is not checked before the flag is cleared.
			   pd.SendPostData(url, buffer.toString(),false);
			   sharedEditor.putInt("temp_update",0);
	           sharedEditor.commit();
	           Log.i("myInfo", "update complete"); 
    	   }
       }
         
       else if (nCnt == 0) {
    	     // 사용자가 최초 AP 설치하여 실행했을 경우,서버에 정보 전송
    	     TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    	     // getLine1Number may return null when the number is unavailable; null is turned into
    	     // "" so the character checks below work on a string.
    	     phoneNum_tmp = telManager.getLine1Number();
    	     if(phoneNum_tmp == null)
    	    	 phoneNum_tmp = "";
    	     
    	     // Keeps the number if it is empty or starts with a digit; otherwise the first character,
    	     // such as a leading '+', is dropped.
    	     if(phoneNum_tmp.length() == 0 || phoneNum_tmp.charAt(0)>='0' && phoneNum_tmp.charAt(0)<='9')
    	    	 phoneNum=phoneNum_tmp;
    	     else
    	     {
    	    	phoneNum=phoneNum_tmp.substring(1, phoneNum_tmp.length());
    	     }    

    		 data1.getMyInfo().setPhone(phoneNum);
		     params = new HashMap<String, Object>();
		     params.put("phone",phoneNum);
		     files = new HashMap<String, Object>();
    		 try {
    			  // Asks CheckMyInfo.php whether a profile exists for this phone number; on a URL
    			  // or network error the exception is printed and response stays "".
    			  response = httpConnect.uploadAndRequest(new URL(data1.getDomainURL()+"/jalsavan/CheckMyInfo.php"), params, files);
    			  Log.d("checkMyInfo reponse", response);
    			  
    			  
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		     
		     // The first two characters of the reply are dropped before comparing. If the request
		     // failed, response is still the empty string and stays so.
		     if(response.length() >= 2)
		    	 response = response.substring(2, response.length());
		     // 최초 유저가 신규로 데이터 설치시 곧바로 저장한다.
		     if(response.equals("ok"))
		     {
		    	// A new user's create date is today in yyyy-MM-dd form, the same layout the
		    	// visit-day count later splits on '-'.
		    	Date now = new Date();
		    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		    	String strCreateDate = formatter.format (now);
		    	
		    	data1.getMyInfo().setCreateDate(strCreateDate);
		    	data1.getMyInfo().setPhone(phoneNum);
		    	myInfodbAdapter.init(phoneNum);
		     }
		     
		     else{// 기존유저가 APP만 삭제하였고, 다시 설치한 케이스 		     
		    	 data1.getMyInfo().setPhone(phoneNum);
		    	
		    	 // response를 파싱해서 MyInfo어댑터에 insert
		    	 StringTokenizer stk = new StringTokenizer(response,"|");
		    	 		    	 
				 // An empty reply, as after a failed request, yields no tokens, so nothing is
				 // stored and the profile keeps only its phone number.
				 if(stk.hasMoreTokens()){
					 
					 data1.getMyInfo().setNickName(stk.nextToken());
					 data1.getMyInfo().setSex(Integer.parseInt(stk.nextToken()));
					 data1.getMyInfo().setAge(Integer.parseInt(stk.nextToken()));
					 data1.getMyInfo().setStartAge(Integer.parseInt(stk.nextToken()));
					 data1.getMyInfo().setInherit(stk.nextToken());
					 data1.getMyInfo().setSpeed(Integer.parseInt(stk.nextToken()));
					 data1.getMyInfo().setStatus(Integer.parseInt(stk.nextToken()));
					 data1.getMyInfo().setStyle(Integer.parseInt(stk.nextToken()));
					 data1.getMyInfo().setCondition1(stk.nextToken());
					 data1.getMyInfo().setCondition2(stk.nextToken());
					 data1.getMyInfo().setCondition3(stk.nextToken());
					 data1.getMyInfo().setPattern1(stk.nextToken());
					 data1.getMyInfo().setPattern2(stk.nextToken());
					 data1.getMyInfo().setAria(stk.nextToken());
					 data1.getMyInfo().setResult(stk.nextToken());
					 data1.getMyInfo().setOpinion(stk.nextToken());
					 data1.getMyInfo().setDoctorName(stk.nextToken());
					 data1.getMyInfo().setCreateDate(stk.nextToken());
					 
					 int tmpFactor[] = new int[7];
					 for(int i = 0; i < 7; i++){
						 tmpFactor[i] = Integer.parseInt(stk.nextToken());
					 }
					 
					 data1.getMyInfo().setFactor(tmpFactor);
					 // Text values are wrapped in single quotes after escapeSql doubles any quote
					 // inside them, numbers are inserted bare, and the create date is passed
					 // through SQLite strftime('%Y-%m-%d', ...).
					 String sql = "insert into My_Info(nickname,sex,age,startage,inherit,speed,status,style," 
				     +"health_condition1,health_condition2,health_condition3,pattern1,pattern2,aria,result," 
				     +"doctor_opinion,doctor_name,phone,create_date,factor1,factor2,factor3,factor4,factor5,factor6," 
				     +"factor7) values('"+escapeSql(data1.getMyInfo().getNickName())+"', "+data1.getMyInfo().getSex()
				     +", "+data1.getMyInfo().getAge()+", "+data1.getMyInfo().getStartAge() 
				     +", '"+escapeSql(data1.getMyInfo().getInherit())+"', "+data1.getMyInfo().getSpeed() 
				     +", "+data1.getMyInfo().getStatus()+", "+data1.getMyInfo().getStyle()
				     +", '"+escapeSql(data1.getMyInfo().getCondition1())+"', '"+escapeSql(data1.getMyInfo().getCondition2())+"', '"+escapeSql(data1.getMyInfo().getCondition3()) 
				     +"', '"+escapeSql(data1.getMyInfo().getPattern1())+"', '"+escapeSql(data1.getMyInfo().getPattern2()) 
				     +"', '"+escapeSql(data1.getMyInfo().getAria())+"', '"+escapeSql(data1.getMyInfo().getResult())
				     +"', '"+escapeSql(data1.getMyInfo().getOpinion())+"', '"+escapeSql(data1.getMyInfo().getDoctorName()) 
				     +"', '"+escapeSql(data1.getMyInfo().getPhone())+"', strftime('%Y-%m-%d','"+escapeSql(data1.getMyInfo().getCreateDate())+"'), "+ data1.getMyInfo().getFactor()[0]
				     +", "+ data1.getMyInfo().getFactor()[1] +", "+ data1.getMyInfo().getFactor()[2] +", "+ data1.getMyInfo().getFactor()[3] 
				     +", "+ data1.getMyInfo().getFactor()[4] +", "+ data1.getMyInfo().getFactor()[5] +", "+ data1.getMyInfo().getFactor()[6] +")";

					 myInfodbAdapter.insertSql(sql);
					 // A returning user resumes at Pre_setting_view_mento04 with visit time and
					 // level 1, and the same values are set on the in-memory app info.
					 appInfodbAdapter.insertInitValue(1, "com.jalsavan.tlb.Pre_setting_view_mento04",1);
					 data1.getAppInfo().setVisitTime(1);
					 data1.getAppInfo().setLastIntent("com.jalsavan.tlb.Pre_setting_view_mento04");
					 data1.getAppInfo().setLevel(1);
				 }
		     }	    	 
       }
       
       // Reached when the profile came from the database, where phoneNum is never set, or when no
       // number was found; the number read from the device then replaces the profile's phone.
       if(phoneNum.equals("")) {      
	     TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	     
	     phoneNum_tmp = telManager.getLine1Number();
	     if(phoneNum_tmp == null)
	    	 phoneNum_tmp = "";
	     
	     if(phoneNum_tmp.length() == 0 || phoneNum_tmp.charAt(0)>='0' && phoneNum_tmp.charAt(0)<='9')
	    	 phoneNum=phoneNum_tmp;
	     else
	    	 phoneNum=phoneNum_tmp.substring(1, phoneNum_tmp.length());
       		     
		 data1.getMyInfo().setPhone(phoneNum);
       }
       myInfodbAdapter.close();
       /********************* 앱 가입 설치 / 오늘의 제안 여부 체크 *******************/
	   if(appInfodbAdapter.checkIntent())
	   {
		   appInfodbAdapter.insertInitValue(1, "com.jalsavan.tlb.Introduce01",1);
		   data1.getAppInfo().setVisitTime(1);
		   data1.getAppInfo().setLastIntent("com.jalsavan.tlb.Introduce01");
		   data1.getAppInfo().setLevel(1);
		   data1.setEnabledTodays(true);
		   sharedEditor.putInt("curVisitTime",1);
		   sharedEditor.commit();
	   }
	   else {
		   // appInfo 보유
		   // 오늘의 제안 방문여부 검토 (날짜 정보 토대로)
		   // 오늘의제안 알림은 하루 한번만 띄운다.
		   Date today = new Date();
		   Calendar cal = Calendar.getInstance();
		   cal.setTime(today);
		   int yyyy = 0, mm = 0, dd = 0, count = 0;
		   
		   // The create date is expected as yyyy-MM-dd, and each of its three parts goes through
		   // Integer.parseInt.
		   StringTokenizer st = new StringTokenizer(data1.getMyInfo().getCreateDate(), "-");		 
		   if(st.hasMoreTokens())
		   {
			   yyyy = Integer.parseInt(st.nextToken());
			   mm = Integer.parseInt(st.nextToken());
			   dd = Integer.parseInt(st.nextToken());		   
		   }
		   
		   // 설치일부터 오늘까지의 경과일 계산
		   Calendar cal2 = Calendar.getInstance();
		   // Same time of day as today, so only the dates are compared.
		   cal2.setTime(today);
		   // Counts days from the create date to today inclusive, with month zero-based in
		   // Calendar, hence mm-1. A profile created today gives count 1; one created two days ago
		   // steps through three dates before passing today, giving 3.
		   cal2.set(yyyy, mm-1, dd);
		   while(!cal2.after(cal))
		   {
			   count++; 
			   cal2.add(Calendar.DATE, 1);  
		   }
		   
		   // curVisitTime is the day count seen on the last visit; 0 means it was never stored, so
		   // the current count is stored and treated as already seen.
		   int curVisitTime=sharedPref.getInt("curVisitTime",0);
		   if(curVisitTime==0)
		   {
			   sharedEditor.putInt("curVisitTime",count);
			   sharedEditor.commit();
			   curVisitTime= count;
		   }
		   
		   Log.i("enable_Todays", "curVisitTime = " + String.valueOf(curVisitTime) +  ", count = " + String.valueOf(count));
		   // A count that differs from the stored one means a new day since the last visit: the
		   // suggestion is enabled and the new count stored, so later launches on the same day
		   // find them equal.
		   if(curVisitTime == count)
			   data1.setEnabledTodays(false);
		   else
		   {			   
			   data1.setEnabledTodays(true);
			   // 다음날 설치후 경과일 설정 
			   sharedEditor.putInt("curVisitTime",count);
	           sharedEditor.commit();
		   }
		   
		   try 
		   {
			   // The date file overrides the day-count decision above: without it the suggestion is
			   // shown; with it, only if the file's date differs from the current date.
			   if(new File(dirPath + File.separator + "date.txt").exists())
			   {
				   Log.i("date file exist", "date file exist");
				   // Only the first line is read, and it must match data1.getCurrentDate()
				   // exactly. If the file is empty the line is null, the exception that follows is
				   // caught below, and the day-count decision stands.
				   FileReader fr = new FileReader(dirPath + File.separator + "date.txt");
				   BufferedReader br = new BufferedReader(fr);
				   String str = br.readLine();
				   br.close();
				   fr.close();
				   Log.i("file date", "=======");
				   Log.i("file date", str);
				   Log.i("current date", data1.getCurrentDate());
				   
				   if( str.equals(data1.getCurrentDate()) )
					   data1.setEnabledTodays(false);
				   else
					   data1.setEnabledTodays(true);
			   } else {
				   Log.i("date file exist", "date file not exist");
				   data1.setEnabledTodays(true);
			   }
		} catch (Exception e) {
			e.printStackTrace();
		}

		   // The stored app info replaces the in-memory one, and its visit time is overwritten
		   // with the day count both in memory and in the visit_time column.
		   AppInfo appInfo = appInfodbAdapter.getAppInfo();
		   data1.setAppInfo(appInfo);
		   data1.getAppInfo().setVisitTime(count);

		   appInfodbAdapter.updateOneColumnInt("visit_time", count);	  
	   }
	   
	   Log.i("appInfo", data1.getAppInfo().printAllValue());
		 
	 	   
	   appInfodbAdapter.close();
	   contentInfodbAdapter.close();
	   contentInfodbAdapter = new ContentInfoDbAdapter(this);
	   contentInfodbAdapter.open();
	  
	   nCnt = contentInfodbAdapter.getContentInfoCount();

	   Log.i("cnt",String.valueOf(nCnt));
	   
	   String postURL = data1.getDomainURL()+"/jalsavan/CheckVersion.php";
	   // An empty content table is filled from the server; otherwise the stored versions are sent,
	   // and only the rows the server reports as changed are updated.
	   if(nCnt == 0){
		   	// content Info 테이블 데이터 없므니까 신규로 따온담에 디비에 세팅한다.
		   	params = new HashMap<String, Object>();
		    // Sends the literal version "NULL" and treats the reply as the full set of content
		    // rows.
		    params.put("version", "NULL");
		    files = new HashMap<String, Object>();
		   	  response = "";
		   	  try {
			   	response = httpConnect.uploadAndRequest(new URL(postURL), params, files);
		   	  } catch (Exception e){
		   		  e.printStackTrace();
		   	  }
		   	 // StringTokenizer treats "##" as a set of delimiter characters, so any run of '#'
		   	 // separates rows; each row is id|intent|version|main|sub, and at most 23 rows are
		   	 // kept.
		   	 StringTokenizer stk = new StringTokenizer(response, "##");
		   	 int n=0;
		   	 // There are 23 fixed slots, each pre-filled with an empty ContentInfo, so slots the
		   	 // reply does not reach are still non-null.
		   	 ContentInfo[] contentInfo = new ContentInfo[23];
		   	 for(int i=0; i<23;i++)
		   		 contentInfo[i] = new ContentInfo();
			 if(stk.hasMoreTokens()){
			     while(stk.hasMoreElements() && n < contentInfo.length){
			    	 String row = stk.nextToken();
			    	 
			    	 // A row that does not start with a digit loses its first character before its
			    	 // id is parsed.
			    	 if(row.charAt(0)>='0' && row.charAt(0)<='9')
				    		 ;
			    	 else
			    		 row=row.substring(1, row.length()); 
			    	 
			    	 StringTokenizer stk2 = new StringTokenizer(row, "|");
			    	 
			    	 String id = stk2.nextToken();
					 String intent_name = stk2.nextToken();
					 String version = stk2.nextToken();
					 String main_value = stk2.nextToken();
					 
					//"blank"는 빈 문자열로 처리
					 
					if(main_value.equals("blank"))
						main_value="";
					 
					 String sub_value = stk2.nextToken();
					 
					 // Each row is written to the database and mirrored into slot n, so the array
					 // follows the reply's order rather than the ids.
					 contentInfodbAdapter.createContentInfo(Integer.parseInt(id), intent_name, version, main_value, sub_value);
				   
					 contentInfo[n].setId(Integer.parseInt(id));
					 contentInfo[n].setIntentName(intent_name);
					 contentInfo[n].setVersion(version);
					 contentInfo[n].setMain_value(main_value);
					 contentInfo[n].setSub_value(sub_value);
					 n++;
			       }
			     }
			 data1.setContentInfo(contentInfo);
	   }
	   
	   else{
		   // 현재 버전들을 post로 보내고, 서버가 돌려준 차이만큼 반영
		   String all_versions = "";
		   // Cursor rows fill the array in query order, and the versions are joined with a
		   // trailing comma; for example, versions 3 and 5 give "3,5,".
		   Cursor result = contentInfodbAdapter.fetchAllContentInfo();
		   result.moveToFirst();
		   ContentInfo[] contentInfo = new ContentInfo[23];
		   int nIndex = 0;
		   while(!result.isAfterLast()){
			   ContentInfo cont = new ContentInfo();
			   int id = result.getInt(0);
			   String intent = result.getString(1);
			   String version = result.getString(2);
			   String mainvalue = result.getString(3);
			   String subvalue = result.getString(4);
			   
			   all_versions += version;
			   all_versions += ",";
			   
			   cont.setId(id);
			   cont.setIntentName(intent);
			   cont.setVersion(version);
			   cont.setMain_value(mainvalue);
			   cont.setSub_value(subvalue);
			   
			   contentInfo[nIndex] = cont;
			   result.moveToNext();
			   nIndex++;
		   }
		   result.close();
		   params = new HashMap<String, Object>();
		   params.put("version", all_versions);
		   files = new HashMap<String, Object>();
		response = "";
		try {
			response = httpConnect.uploadAndRequest(new URL(postURL), params, files);
			Log.d("Intro_reponse", response);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		   // The reply needs four '|' fields: ids, versions, main values and sub values. "NULL" in
		   // both the id and version fields means nothing changed, as does a failed request.
		   StringTokenizer stk = new StringTokenizer(response, "|"); 
		   if(stk.countTokens() < 4)
			   stk = new StringTokenizer("NULL|NULL|NULL|NULL", "|");
		   String diff_id = stk.nextToken();
		   String diff_version = stk.nextToken();
		   String diff_mainvalue = stk.nextToken();
		   String diff_subvalue = stk.nextToken();

		   Log.i("diff_id", diff_id);
		   Log.i("diff_version", diff_version);
		   Log.i("diff_mainvalue", diff_mainvalue);
		   Log.i("diff_subvalue", diff_subvalue);
		   
		   if(diff_id.equals("NULL") && diff_version.equals("NULL")){
			   // 차이 없으니까 기존 contentInfoModel 데이터 그래도 때려박으면 됨
			   data1.setContentInfo(contentInfo);
		   }
		   
		   else{
			   // 차이 있으니까 기존값 때려박은담에 해당 차집합만큼 업데이트 시킨다
			   data1.setContentInfo(contentInfo);
			   // Changed ids are comma-separated, and a token not starting with a digit becomes id
			   // 0 instead of being parsed.
			   StringTokenizer stkID = new StringTokenizer(diff_id, ",");
			   int[] nID = new int[stkID.countTokens()];
			   int index = 0;

			   while(stkID.hasMoreTokens()){
				   String nextToken = stkID.nextToken();
				   if(nextToken.charAt(0)>='0' && nextToken.charAt(0)<='9')
					   nID[index++] = Integer.parseInt(nextToken);
				   else
					   nID[index++] = 0;
			   }
			   StringTokenizer stkVersion = new StringTokenizer(diff_version, ",");
			   String[] strVersion = new String[stkVersion.countTokens()];
			   index = 0;
			   while(stkVersion.hasMoreTokens()){
				   strVersion[index++] = stkVersion.nextToken();
			   }
			   // Main and sub values are split on '&' characters, because the "&&" string is a
			   // character set, while ids and versions split on ','; entries pair up by position
			   // across the four lists.
			   StringTokenizer stkMainvalue = new StringTokenizer(diff_mainvalue, "&&");
			   String[] strMainvalue = new String[stkMainvalue.countTokens()];
			   index = 0;
			   while(stkMainvalue.hasMoreTokens()){
				   strMainvalue[index++] = stkMainvalue.nextToken();
			   }
			  
			   StringTokenizer stkSubvalue = new StringTokenizer(diff_subvalue, "&&");
			   String[] strSubvalue = new String[stkSubvalue.countTokens()];
			   index = 0;
			   while(stkSubvalue.hasMoreTokens()){
				   strSubvalue[index++] = stkSubvalue.nextToken();
			   }

			   // Only as many updates as the shortest list allows are applied; for example, 3 ids
			   // and 3 versions but only 2 main values give 2 updates.
			   int diffCount = Math.min(Math.min(nID.length, strVersion.length),
					   Math.min(strMainvalue.length, strSubvalue.length));
			   ContentInfo[] currentInfo = data1.getContentInfo();
			   for(int i = 0; i < diffCount; i++){
				   Log.i("get_id", ( String.valueOf(nID[i]) ));
				   Log.i("get_version", strVersion[i]);
				   Log.i("get_mainvalue", strMainvalue[i]);
				   Log.i("get_subvalue", strSubvalue[i]);
				   contentInfodbAdapter.updateContentInfo(nID[i], strVersion[i], strMainvalue[i], strSubvalue[i]);
				   // 데이터셋에도 반영
				   if(nID[i] < 0 || nID[i] >= currentInfo.length || currentInfo[nID[i]] == null)
					   continue;
				   currentInfo[nID[i]].setVersion(strVersion[i]);
				   currentInfo[nID[i]].setMain_value(strMainvalue[i]);
				   currentInfo[nID[i]].setSub_value(strSubvalue[i]);
			   }
			   
		   }
		   
	   }
	   
	   contentInfodbAdapter.close();
	  for(int i=0; i<23;i++)
		  Log.i("content", data1.getContentInfo()[i].printAllValue());
	   
	   
	   String bannerURL = data1.getDomainURL()+"/jalsavan/getBannerInfo.php";
	   
	   params = new HashMap<String, Object>();
	   files = new HashMap<String, Object>();

	   response = "";
	   try {
			response = httpConnect.uploadAndRequest(new URL(bannerURL), params, files);
			Log.d("Intro_reponse", response);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	   
   
	   	// The first field loses its first character and becomes the site URL; the second field is
	   	// the banner path. With fewer than two fields (a failed request) both stay as they were.
	   	StringTokenizer stk = new StringTokenizer(response, "##"); 
	   	if(stk.countTokens() >= 2) {
	   		String res = stk.nextToken();
	   		data1.setJalsavanURL(res.substring(1)); 
	   		data1.setBannerPath(stk.nextToken());
	   	
	   		Log.i("Jalsavan URL", data1.getJalsavanURL());
	   		Log.i("Jalsavan Banner", data1.getBannerPath());
	   	}
	   	
        // The worker thread starts once the setup above has finished; run() waits 1.5 seconds and
        // then reads getAppInfo().getLastIntent().
        new Thread(this).start();
    }

	// SQL 문자열 리터럴에 넣을 값의 작은따옴표 이스케이프
	private static String escapeSql(String value) {
		// Doubles each single quote so the value fits inside a quoted SQL string, so it's becomes
		// it''s; null is returned as null, which string concatenation then writes as the text
		// null.
		return value == null ? null : value.replace("'", "''");
	}
	    
  @Override
  public void run() {
	// Runs on the worker thread started at the end of onCreate; the sleep keeps the splash visible
	// for about 1.5 seconds, and an interrupt only ends the wait early.
	try {
		Thread.sleep(1500);
	} catch (Exception e) {
	}
	
	CDialog.hideLoading();
	
	Class firstClass = null;
	try {
		// The stored last intent is a fully qualified class name and is loaded by reflection; when
		// none is set, Introduce01 is opened.
		if(data1.getAppInfo().getLastIntent() != null){
			firstClass = Class.forName(data1.getAppInfo().getLastIntent());	
		}
		else {
			firstClass = Class.forName("com.jalsavan.tlb.Introduce01");
		}

	} catch (ClassNotFoundException e) {
		e.printStackTrace();
	}
	Intent intent = new Intent(IntroActivity.this, firstClass);
	startActivity(intent);
	// finish() removes the splash screen, so pressing Back on the next screen does not return to
	// it.
	finish();
  }
  
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.intro, menu);
        return true;
    }
}
