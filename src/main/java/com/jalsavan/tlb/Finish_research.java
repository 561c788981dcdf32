/*
 * Final screen of the survey. It records itself as the last screen at level 2 and shows
 * server-supplied text with the user's nickname in a WebView. On next, it closes every screen
 * registered in the shared activity list, posts a 100-point award and opens the mentoring
 * connection setup. Registering in data.actList on create is what lets the next button close this
 * screen together with the earlier ones.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.PostData;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Finish_research extends Activity implements View.OnClickListener{
	
	data data1 = data.getInstance();
	private WebView webViewFinishResearch;
	private String localurl = "";
	private  StringBuffer prnContent = new StringBuffer("");
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_research);
        
        //actList -------------------------------------------------------
        data.actList.add(this);
        
        //db update (마지막인텐트값삽입) --------------------------------
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Finish_research");
		appInfodbAdapter.updateOneColumnInt("level", 2); // 멘토링 단계 1단계 업
		appInfodbAdapter.close();
		
		// Content entry 15 is a template; each %s in it is replaced with the nickname.
		String strSub = data1.getContentInfo()[15].getSub_value();
		String strSub_mod = strSub.replace("%s", data1.getMyInfo().getNickName());
		
        try {
        	webViewFinishResearch = (WebView)findViewById(R.id.webView_finishResearch);
            
        	prnContent.append("<html><body><HEAD><BASEFONT face= \"맑은 고딕\"></HEAD><table style=width:80%; border=0 cellSpacing=0 cellPadding=0 align=center>"
        			+strSub_mod+"</table></body></html>");
        	Log.i("finish_research", prnContent.toString());
            webViewFinishResearch.setBackgroundColor(0);
    		webViewFinishResearch.getSettings().setDefaultTextEncodingName("UTF-8");
    		// loadData expects the markup percent-encoded. URLEncoder writes spaces as +, so those
    		// are turned back into spaces to keep the text readable.
    		webViewFinishResearch.loadData(URLEncoder.encode(prnContent.toString(), "utf-8").replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

        ImageButton btnNext = (ImageButton)findViewById(R.id.btnNextfinish_research);
        btnNext.setOnClickListener(this);
        
        ImageButton btnPrev = (ImageButton)findViewById(R.id.btnPrevfinish_research);
        btnPrev.setOnClickListener(this);
    }
    private File getFile() {
		return new File(localurl);
	}
    
    public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.btnPrevfinish_research:
    		onBackPressed();
			overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;
    		break;
    		
    	case R.id.btnNextfinish_research:
    		
    		// Finishes every registered screen, this one included, then clears the list so it
    		// holds no finished activities.
    		for(int i=0; i<data.actList.size(); i++){
    			data.actList.get(i).finish();
    		}
    		data.actList.clear();
    		
    		// Builds a form-encoded body in which only the nickname is URI-encoded.
    		StringBuffer buffer = new StringBuffer();
    		buffer.append("method").append("=").append("insert").append("&");
    		buffer.append("point").append("=").append("100").append("&");
    		buffer.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName())).append("&");
    		buffer.append("phone").append("=").append(data1.getMyInfo().getPhone()).append("&");
    		buffer.append("detail").append("=").append("설문조사완료");
    		
    		PostData pd = new PostData();
    		pd.SendPostData(data1.getDomainURL()+"/jalsavan/upload_point.php", buffer.toString(), false);	
    		
    		// The next screen still opens even though this activity was finished above, because
    		// finish only takes effect after this handler returns.
    		Intent intentNext = new Intent(Finish_research.this, Pre_setting_conn_mento01.class);
			startActivity(intentNext);
			overridePendingTransition ( android.R.anim.fade_in , android.R.anim.fade_out) ;
    		
    		break;
    	}
    }
	
}
