/*
 * Builds a hair-loss report from the answers held in the shared data singleton, shows it, and
 * picks the hospital button image for the user's area. onCreate stores level 2 and this screen's
 * name in the app info table, scores the inherit and condition flag strings into two percentages,
 * turns the status, speed and style codes into labels and estimates the age of the final stage.
 * The text is kept in the result field, and onClick reuses it. On a button press, a launch
 * carrying callback 1 simply moves on to Pre_setting_view_mento03. Any other launch posts the
 * answers to the server, finishes every registered activity, saves the result and then opens that
 * screen.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Pre_setting_view_mento02 extends Activity implements View.OnClickListener
{
	/**
	 * Shared singleton that every answer below is read from through getMyInfo().
	 */
	data appData = data.getInstance();
	/**
	 * Directory path set in onCreate; getFile and MakeLevelFile build on it, so they depend on
	 * onCreate having run.
	 */
	private String localurl = "";
	/**
	 * Report text built in onCreate; onClick sends it to the server and writes it to the database,
	 * so it is empty if onClick somehow runs first.
	 */
	private String result = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Android requires requestWindowFeature before setContentView; called after it, it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_setting_view_mento02);
		
		// Registering here lets the final click in onClick finish this screen together with the
		// earlier ones in the list.
		data.actList.add(Pre_setting_view_mento02.this);
		
		// Runs on every creation, so each time the screen is rebuilt the stored level is reset to
		// 2 and last_intent to this class.
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnInt("level", 2);
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Pre_setting_view_mento02");
		appInfodbAdapter.close();
		
		// Internal app storage directory "jalsavan", later used for the level2.txt marker.
		localurl = getFilesDir().getAbsolutePath() + File.separator + "jalsavan";

		
		// Points are summed, not counted: inheritance can reach 35 (20 + 15), nonInheritance 150
		// (85 from condition1, 45 from condition2, 20 from condition3).
		int inheritance = 0;
		int nonInheritance = 0;
		
		// The inherit string needs at least two characters; a shorter one throws
		// StringIndexOutOfBoundsException here or on the next check.
		String inherit = appData.getMyInfo().getInherit();
		if(inherit.charAt(0) == '1')
			inheritance += 20;
		if(inherit.charAt(1) == '1')
			inheritance += 15;
		
		// condition1 must be at least ten characters long; positions 6 to 8 are worth 5 and the
		// other seven are worth 10, for at most 85.
		if(appData.getMyInfo().getCondition1().charAt(0) == '1')
			nonInheritance += 10;
		if(appData.getMyInfo().getCondition1().charAt(1) == '1')
			nonInheritance += 10;
		if(appData.getMyInfo().getCondition1().charAt(2) == '1')
			nonInheritance += 10;
		if(appData.getMyInfo().getCondition1().charAt(3) == '1')
			nonInheritance += 10;
		if(appData.getMyInfo().getCondition1().charAt(4) == '1')
			nonInheritance += 10;
		if(appData.getMyInfo().getCondition1().charAt(5) == '1')
			nonInheritance += 10;
		if(appData.getMyInfo().getCondition1().charAt(6) == '1')
			nonInheritance += 5;
		if(appData.getMyInfo().getCondition1().charAt(7) == '1')
			nonInheritance += 5;
		if(appData.getMyInfo().getCondition1().charAt(8) == '1')
			nonInheritance += 5;
		if(appData.getMyInfo().getCondition1().charAt(9) == '1')
			nonInheritance += 10;
		
		// Positions 1 and 2 of condition2 are never scored, but the string still needs ten
		// characters because position 9 is read; the maximum here is 45.
		if(appData.getMyInfo().getCondition2().charAt(0) == '1')
			nonInheritance += 5;
		if(appData.getMyInfo().getCondition2().charAt(3) == '1')
			nonInheritance += 5;
		if(appData.getMyInfo().getCondition2().charAt(4) == '1')
			nonInheritance += 5;
		if(appData.getMyInfo().getCondition2().charAt(5) == '1')
			nonInheritance += 10;
		if(appData.getMyInfo().getCondition2().charAt(6) == '1')
			nonInheritance += 5;
		if(appData.getMyInfo().getCondition2().charAt(7) == '1')
			nonInheritance += 5;
		if(appData.getMyInfo().getCondition2().charAt(8) == '1')
			nonInheritance += 5;
		if(appData.getMyInfo().getCondition2().charAt(9) == '1')
			nonInheritance += 5;
		
		// A woman (sex other than 0) reads condition3 at 4, 6 and 7, a man (sex 0) at 2, 4 and 5,
		// the positions of mouth sores, drinking and red eyes in Step3_health3's lists.
		if(appData.getMyInfo().getSex() != 0)
		{
			// This branch reads up to index 7 and the other up to index 5, so condition3 must be
			// at least 8 or 6 characters long; either branch adds at most 20.
			if(appData.getMyInfo().getCondition3().charAt(4) == '1')
				nonInheritance += 5;
			if(appData.getMyInfo().getCondition3().charAt(6) == '1')
				nonInheritance += 5;
			if(appData.getMyInfo().getCondition3().charAt(7) == '1')
				nonInheritance += 10;
		}
		else
		{
			if(appData.getMyInfo().getCondition3().charAt(2) == '1')
				nonInheritance += 5;
			if(appData.getMyInfo().getCondition3().charAt(4) == '1')
				nonInheritance += 5;
			if(appData.getMyInfo().getCondition3().charAt(5) == '1')
				nonInheritance += 10;
		}
		
		// Integer division runs before the widening to double, so the share is truncated and
		// always ends in ".0"; with 20 inherited and 45 non-inherited points, 2000/65 gives 30.0,
		// and the remainder shown is 70.0. If both sums are zero the share is 0 and the rest 100.
		double persentInheritance = (inheritance*100)/Math.max(1, inheritance+nonInheritance);
		// The two shares always add up to 100; with both maxima, 3500/185 gives 18.0, leaving
		// 82.0.
		double persentNonInheritance = 100 - persentInheritance;
		
		// Codes 1 to 4 get a stage word that the sentence later completes with "탈모이며"; any other
		// code gets the last label, which ends its own sentence.
		int status = appData.getMyInfo().getStatus();
		String headState = "";
		if(status == 1)
			headState = "초기";
		else if(status == 2)
			headState = "초중기";
		else if(status == 3)
			headState = "중기";
		else if(status == 4)
			headState = "후기";
		else
			headState = "말기탈모입니다.";
		
		int speed = appData.getMyInfo().getSpeed();
		String headSpeed = "";
		// Only speed 1 gets the first label; every other value, including 0, falls to the second.
		if(speed == 1)
			headSpeed = "급성";
		else
			headSpeed = "만성";
		
		// The fifteen style codes collapse into eight labels (1–3, 4–6, 7–8 and 10–12 share one
		// each); a code outside 1–15 leaves headStyle empty, so that gap appears in the report.
		int style = appData.getMyInfo().getStyle();
		String headStyle = "";
		if(style == 1) 
			headStyle = "M자탈모";
		else if(style == 2) 
			headStyle = "M자탈모";
		else if(style == 3) 
			headStyle = "M자탈모";
		else if(style == 4) 
			headStyle = "정수리탈모";
		else if(style == 5) 
			headStyle = "정수리탈모";
		else if(style == 6) 
			headStyle = "정수리탈모";
		else if(style == 7) 
			headStyle = "앞머리탈모";
		else if(style == 8) 
			headStyle = "앞머리탈모";
		else if(style == 9) 
			headStyle = "앞머리+정수리";
		else if(style == 10) 
			headStyle = "정수리+M자 복합형";
		else if(style == 11) 
			headStyle = "정수리+M자 복합형";
		else if(style == 12) 
			headStyle = "정수리+M자 복합형";
		else if(style == 13) 
			headStyle = "원형탈모";
		else if(style == 14) 
			headStyle = "다발성 원형탈모";
		else if(style == 15) 
			headStyle = "사행성탈모";
		
		// 탈모 말기 예상 나이
		int realStartAge = appData.getMyInfo().getStartAge()-3;
		
		// The whole expression is int arithmetic and is truncated before widening; with status 2,
		// age 30 and start age 25 (so realStartAge 22), (3*8)/2 gives 12, and adding the age gives
		// 42.0. A status of 0 divides by zero, and status 5 gives a zero offset, so the estimate
		// equals the current age.
		double expectLastState = (5-status)*(appData.getMyInfo().getAge()-realStartAge)/status;
		// Adding the current age turns the predicted number of remaining years into an absolute
		// age; for example, 12 + 30 gives 42.0.
		expectLastState += appData.getMyInfo().getAge();
		
		TextView tvPre_setting_view_mento02 = (TextView)findViewById(R.id.textPre_setting_view_mento02);
		// Both percentages are doubles, so they print with a ".0", as in "30.0%".
		result = "\n\nRESULT!\n당신의 탈모는\n당신의 탈모유전요인 "+ persentInheritance + "%\n후천적 열성탈모요인 "+persentNonInheritance+"%\n에 의해 발생하였습니다\n\n또한, "+headStyle+"이며\n"
				+headSpeed + "으로 진행되고 있습니다\n\n당신은 현재 "+headState;
		
		// Status 5 skips the age estimate, because its label already closes the sentence, and gets
		// a shorter ending.
		if(status == 5)
		{
			result = result + "\n\n당신의 탈모도 노력하면 회복가능한\n탈모유형입니다\n\n당신의 탈모는 과연 왜 발생하였으며\n어떻게 관리해야할까요?";
		}
		else
		{
			result = result + "탈모이며\n이대로 방치할 경우\n약 " + expectLastState +"세에 탈모말기로\n접어들 것으로 예상됩니다\n\n";
			result = result + "당신의 탈모는 충분히 회복가능한\n탈모유형입니다\n\n당신의 탈모는 과연 왜 발생하였으며\n어떻게 관리해야할까요?";
		}
		tvPre_setting_view_mento02.setText(result);

		
		// 지역에 따른 추천 병원 버튼 이미지
		String aria = appData.getMyInfo().getAria();
		// Log.i rejects a null message, so the area must be non-null from this point on.
		Log.i("aria", aria);
		Button btnRecommand = (Button)findViewById(R.id.btnPre_setting_view_recommand);
		// The area keys are the ones Pre_setting_conn_mento02 stores; an unmatched or empty area
		// keeps the layout's default button background. A null area throws
		// in the Log call above.
		if(aria.equals("seoul,jamsil"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_jamsil));
		}else if(aria.equals("seoul,apgujeong"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_apagugeng));
		}else if(aria.equals("seoul,gangnam"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_gangnam));
		}else if(aria.equals("seoul,myungdong"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_myungdong));
		}else if(aria.equals("seoul,mokdong"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_mokdong));
		}else if(aria.equals("seoul,hongdae"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_hongdae));
		}else if(aria.equals("seoul,nowon"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_nowon));
		}else if(aria.equals("kyunggi,bucheon"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_bucheon));
		}else if(aria.equals("kyunggi,bundang"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_bundang));
		}else if(aria.equals("kyunggi,suwon"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_suwon));
		}else if(aria.equals("kyunggi,anyang"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_anyang));
		}else if(aria.equals("kyunggi,incheon"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_incheon));
		}else if(aria.equals("kyunggi,ilsan"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_ilsan));
		}else if(aria.equals("kyungsang,daegu"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_daegu));
		}else if(aria.equals("kyungsang,busan"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_busan));
		}else if(aria.equals("kyungsang,ulsan"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_ulsan));
		}else if(aria.equals("kyungsang,changwon"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_changwon));
		}else if(aria.equals("jeonra,gwangju"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_gwangju));
		}else if(aria.equals("chungcheon,daejeon"))
		{
			btnRecommand.setBackgroundDrawable(getResources().getDrawable(R.drawable.dr_daejeon));
		}
		// The listener is attached whatever the area, so the button works with the default
		// background too.
		btnRecommand.setOnClickListener(this);
	}
	///////////////////////// MakeLevelFile /////////////////////////////
	private File getFile()
	{
		// Wraps localurl, which is an empty path until onCreate sets it.
		return new File(localurl);
	}
	/**
	 * Creates the directory if needed and writes the text "level2 finish" to level2.txt inside it;
	 * any exception is printed and swallowed, so callers cannot tell whether the file was written.
	 */
	private void MakeLevelFile()
	{
		try{
			File file = getFile();
			// The result of mkdirs is not checked; if the directory cannot be made, the
			// FileOutputStream constructor throws and the catch below handles it.
			if(!file.exists())
				file.mkdirs();
			
			FileOutputStream fos = new FileOutputStream(localurl + "/level2.txt");
			String levelText = "level2 finish";
			fos.write(levelText.getBytes());
			fos.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	///////////////////////////////////////////////////////////////////
	@Override
	public void onClick(View v) 
	{
		// Only the recommend button is handled; other ids reach the default case and do nothing.
		switch(v.getId())
		{
			case R.id.btnPre_setting_view_recommand:
			{
				Intent intent = getIntent();
				if(intent.getExtras() != null)
				{
					// getInt returns 0 when the key is absent, so a launch with extras but no
					// callback takes the full upload path below.
					if(intent.getExtras().getInt("callback") == 1)
					{
						Intent intent2 = new Intent(Pre_setting_view_mento02.this, Pre_setting_view_mento03.class);
						intent2.putExtra("callback", 1);        
						startActivity(intent2);  
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						// Only this screen leaves the shared list here; the other registered
						// activities stay open and nothing is uploaded or saved.
						data.actList.remove(this);
						Pre_setting_view_mento02.this.finish();
						// Leaves the switch, so the upload, the database save and the second
						// startActivity are skipped.
						break;
					}
				}
				
				try{
			    		// 서버와 연결하는 부분!
				
					HttpURLConnection http = (HttpURLConnection)new URL(appData.getDomainURL()+"/jalsavan/upload_result.php").openConnection();
					// The form is written in the request body, so output must be enabled before
					// getOutputStream is called.
					http.setDefaultUseCaches(false);
					http.setDoInput(true);
					http.setDoOutput(true);
					http.setRequestMethod("POST");
					http.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				
					StringBuffer buffer = new StringBuffer();
					// The result text and the nickname are URL-encoded, so a '%', '&' or '=' in them
					// stays inside its field.
					buffer.append("result").append("=").append(Uri.encode(result)).append("&");
					buffer.append("nickname").append("=").append(Uri.encode(appData.getMyInfo().getNickName())).append("&");
					buffer.append("sex").append("=").append(appData.getMyInfo().getSex()).append("&");
					buffer.append("age").append("=").append(appData.getMyInfo().getAge()).append("&");
					buffer.append("startage").append("=").append(appData.getMyInfo().getStartAge()).append("&");
					buffer.append("inherit").append("=").append(appData.getMyInfo().getInherit()).append("&");
					buffer.append("speed").append("=").append(appData.getMyInfo().getSpeed()).append("&");
					buffer.append("status").append("=").append(appData.getMyInfo().getStatus()).append("&");
					buffer.append("style").append("=").append(appData.getMyInfo().getStyle()).append("&");
					buffer.append("condition1").append("=").append(appData.getMyInfo().getCondition1()).append("&");
					buffer.append("condition2").append("=").append(appData.getMyInfo().getCondition2()).append("&");
					buffer.append("condition3").append("=").append(appData.getMyInfo().getCondition3()).append("&");
					buffer.append("pattern1").append("=").append(appData.getMyInfo().getPattern1()).append("&");
					buffer.append("pattern2").append("=").append(appData.getMyInfo().getPattern2()).append("&");
					buffer.append("aria").append("=").append(appData.getMyInfo().getAria()).append("&");
					buffer.append("doctorname").append("=").append(appData.getMyInfo().getDoctorName()).append("&");
					buffer.append("phone").append("=").append(appData.getMyInfo().getPhone()).append("&");
					// The last field carries no trailing '&', so the body ends cleanly after
					// create_date.
					buffer.append("create_date").append("=").append(appData.getMyInfo().getCreateDate());
					
					// The writer and the reader are closed and the connection let go once the reply
					// is read.
					OutputStreamWriter outStream = new OutputStreamWriter(http.getOutputStream(), "utf-8");
					PrintWriter writer = new PrintWriter(outStream);
					writer.write(buffer.toString());
					writer.flush();
					writer.close();

					// getInputStream waits for the server's reply; an error status makes it throw
					// IOException, which the catch below prints.
					BufferedReader reader = new BufferedReader(new InputStreamReader(http.getInputStream(), "utf-8"));
					StringBuilder builder = new StringBuilder();
					String str;

					while ((str = reader.readLine()) != null) 
					{
						builder.append(str + "\n");
					}
					String myResult = builder.toString();
					// The reply is only logged and never checked, and both catch blocks fall
					// through, so the steps below run whether the upload succeeded or failed.
					Log.i("result", myResult);
					reader.close();
					http.disconnect();
					               
				} 
				catch (MalformedURLException e) 
				{
		          e.printStackTrace();
		            
		        } 
				catch (IOException e) 
				{
		        	e.printStackTrace();
		        } 
		        
				// 서버와 연결하는 부분끝!!!!!!!!!!!!!!
				
				for(int i=0; i<data.actList.size(); i++)
			    {
			    	// finish() does not stop the current method, so although this screen is in the
			    	// list, the save and the new activity below still run.
			    	data.actList.get(i).finish();
			    }
			    // Clearing the list drops the finished activities so the next screens start with
			    // an empty list.
			    data.actList.clear();
				
				// 결과 값을 DB에 저장한다.
				MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(this);
				// Saves the report shown on screen as the "result" column, so it is kept even if
				// the upload above failed.
				myInfodbAdapter.open();
				myInfodbAdapter.updateOneColumnString("result", result);
				myInfodbAdapter.close();

				// Intent
				Intent intent2 = new Intent(Pre_setting_view_mento02.this, Pre_setting_view_mento03.class);
				// Callback 0 tells the next screen that this path, which uploaded and closed every
				// registered activity, was taken.
				intent2.putExtra("callback", 0);
				startActivity(intent2);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				
			}break;
			// Any other clicked view does nothing.
			default:
				break;
		}
	}
}
