/*
 * Fetches today's reading item by POST, shows it as HTML in a WebView, and on Read Complete awards
 * points when the item is enabled. onCreate sends nickname and phone, plus the stored page index
 * when the item is not enabled, and splits the reply into title, content and index. It saves the
 * index in this activity's private preferences, gives each image half the device width, and loads
 * the page. The button handler posts the point update, writes the current date to a file on
 * external storage, clears the enabled flag and opens Menu_Mentoring.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.jalsavan.tlb.util.PostData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.StringTokenizer;

public class Todays_homework extends Activity implements View.OnClickListener{
	
	data					data1 = data.getInstance();
	
	private SharedPreferences	sharedPref;
	private SharedPreferences.Editor sharedEditor;
	private WebView 	mWebView;
	/**
	 * Directory for date.txt, which the button handler rewrites with the date of each
	 * point-earning read.
	 */
	private String		dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Jalsavan/check";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.todays_homework);

		sharedPref = getPreferences(Context.MODE_PRIVATE);
		sharedEditor = sharedPref.edit();

		setLayout();
        mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
        mWebView.setBackgroundColor(0);
        
        // Reads as 0 until a reply has stored an index.
        int nIndex = sharedPref.getInt("index_todays", 0);
        
        StringBuffer buffer = new StringBuffer();
		// The page index is sent only while today's item is not enabled.
		if (!data1.getEnabledTodays()) {
			buffer.append("page").append("=").append(String.valueOf(nIndex)).append("&");
		}
		// The nickname is URI-encoded, while the phone value is appended as it is.
		buffer.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName())).append("&");
		buffer.append("phone").append("=").append(data1.getMyInfo().getPhone());

		PostData pd = new PostData();
		String response = pd.SendPostData(data1.getDomainURL()+"/jalsavan/request_todays.php", buffer.toString(), true);
		
		Log.i("todays response", response);
		
		StringTokenizer stkContent = new StringTokenizer(response, "|");
		
		String title = "";
		String	cont = "";
		String	index = "";
		if (stkContent.hasMoreTokens()) {
			title = stkContent.nextToken();
			// Expects the reply as "title|content|index"; missing parts stay empty.
			if (stkContent.hasMoreTokens())
				cont = stkContent.nextToken();
			if (stkContent.hasMoreTokens())
				index = stkContent.nextToken();
		}

		// If the reply carries no index, such as an empty reply, the stored index stays.
		try {
			sharedEditor.putInt("index_todays", Integer.parseInt(index.trim()));
		} catch (NumberFormatException e) {
		}
		sharedEditor.commit();
		
		// 기기에 따라 이미지 width 사이즈 조절
		StringBuffer sbWidth = new StringBuffer("<img width=" + String.valueOf(data1.getWidth()/2) + " " );
		Log.i("web image size", sbWidth.toString());
		
		// Every "<img " gets a width attribute, so a device width of 1080 yields "<img width=540
		// ".
		cont = cont.replaceAll("<img ", sbWidth.toString());
		
		StringBuffer sbTodays = new StringBuffer("<html><body><HEAD>"
				+ "<meta http-equiv=Content-Type content=\"text/html;charset=UTF-8\">"
				+ "<BASEFONT face= \"맑은 고딕\">"
				+ "</HEAD>"
				+ "<br><br><table style=\"width:80%;margin:auto;\" border=0 cellSpacing=0 cellPadding=0 align=center>"
				+ "<tr><td align=center><font size=5>" + title + "</font></td></tr>"
				+ "<br><br>"
				+ "<tr><td align=justify>" + cont + "</td></tr></table></body></html>");

		
		Log.i("opinion html", sbTodays.toString());
		
		try {
			// URLEncoder turns spaces into "+", which loadData would show literally, so they are
			// turned back into spaces before loading.
			mWebView.loadData(URLEncoder.encode(sbTodays.toString(), "utf-8").replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	    
	    ImageButton btnReadComplete = (ImageButton)findViewById(R.id.btnReadComplete);
		btnReadComplete.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnReadComplete:
		{
			// Points and the date file are produced only while the item is enabled. The flag is
			// set false below, so a later pass through this button skips them.
			if (data1.getEnabledTodays()) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("method").append("=").append("update").append("&");
				buffer.append("point").append("=").append("30").append("&");
				buffer.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName())).append("&");
				buffer.append("phone").append("=").append(data1.getMyInfo().getPhone()).append("&");
				buffer.append("detail").append("=").append("오늘의 과제 읽음");
				
				PostData pd = new PostData();
				pd.SendPostData(data1.getDomainURL()+"/jalsavan/upload_point.php", buffer.toString(), false);
				
				try {
					File fdir = new File(dirPath);
					
					if (!fdir.exists()){
						fdir.mkdirs();
					}

					Log.i("current date", data1.getCurrentDate());
					
					// Each write replaces the whole file with only the current date string. Any
					// failure is printed and does not stop the navigation that follows.
					FileOutputStream fos = new FileOutputStream(dirPath + File.separator +"date.txt");
					fos.write((data1.getCurrentDate()).getBytes());
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}	

			}
			data1.setEnabledTodays(false);
			Intent intentNext = new Intent(this, Menu_Mentoring.class);
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			finish();
			break;
		}
		default:
			break;
		}		
	}

	private void setLayout() {
		// Looks up the WebView by the webView_tea id, so the todays_homework layout must contain a
		// view with that id.
		mWebView = (WebView) findViewById(R.id.webView_tea);
	}

}
