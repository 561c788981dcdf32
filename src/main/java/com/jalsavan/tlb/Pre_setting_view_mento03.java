/*
 * Turns the answers held on the shared data1.getMyInfo() record into an HTML report, shows it in a
 * WebView, and on the button press either returns to the caller or saves and uploads the result.
 * onCreate does all the work up front: it scores inherited and non-inherited flags into two
 * percentages, fills the seven-entry factor array, picks the highest factor and the style, status
 * and speed labels, then appends sections to two StringBuffers and loads them joined. onClick
 * relies on the fields onCreate left behind: factor, result1, result2 and FactorName. The int
 * extra "callback" decides both the button image and which branch onClick takes. The static
 * data.actList lets the saving branch finish every registered activity at once.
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
import com.jalsavan.tlb.util.MyInfoDbAdapter;
import com.jalsavan.tlb.util.PostData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Registers itself as the click listener for its one button, so onClick only has to switch on view
 * ids.
 */
public class Pre_setting_view_mento03 extends Activity implements View.OnClickListener
{
	/**
	 * Shared holder from data.getInstance(); its getMyInfo() record supplies every input read here
	 * and receives the factor array and the opinion text written back.
	 */
	private data data1 = data.getInstance();
	/**
	 * Looked up in onCreate after the report is built; loadData replaces whatever it showed
	 * before.
	 */
	private WebView webViewResult;
	private String result_total = "";
	/**
	 * result_buffer holds the head, the table start and the first five sections; result_buffer2
	 * holds only the mentoring section plus the closing table, body and html tags, so neither is a
	 * complete document by itself.
	 */
	private StringBuffer result_buffer, result_buffer2;
	/**
	 * HTML of result_buffer, stored in the result column and, once URL-encoded in onClick, sent as
	 * the result1 parameter.
	 */
	private String result1 = "";
	/**
	 * HTML of result_buffer2; becomes the opinion text and the doctor_opinion column, then is
	 * URL-encoded for the upload.
	 */
	private String result2 = "";
	/**
	 * Phrase chosen by the highest factor index; it is spliced into the first and fourth sections
	 * and, for styles 13 to 15, into the style label.
	 */
	String strFactor = "";
	/**
	 * Title chosen by the highest factor index; used in the fifth section heading and passed to
	 * the next screen as the FactorName extra.
	 */
	String FactorName = "";
	/**
	 * Long HTML body for the fifth section, with its <br> breaks already inside, chosen together
	 * with FactorName.
	 */
	String strFactor_detail = "";
	/**
	 * headstyle_factor is filled only for styles 13 to 15; headstyle is the style label shown in
	 * the second section and stays empty for a style outside 1 to 15.
	 */
	String headstyle_factor = "", headstyle="" ;
	/**
	 * headstyle_detail goes under the style line, headState is the status label and headSpeed the
	 * speed label; all start empty so an unmatched case prints nothing.
	 */
	String headstyle_detail = "", headState = "", headSpeed = "";
	/**
	 * Collects one HTML entry per selected lifestyle flag; every entry begins with the same
	 * <br><br><b> prefix, which the mentoring section cuts off.
	 */
	String selectPattern = "";
	/**
	 * Seven scores filled in onCreate and read again in onClick, so the values saved to both
	 * databases are the ones computed when the screen opened.
	 */
	private int[] factor;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_setting_view_mento03);
		
		// The activity is registered so that the saving path in onClick can finish the whole
		// questionnaire chain at once.
		data.actList.add(this);		// activity stack에 추가
		
		// Records this screen as last_intent on every open; the callback case near the end of
		// onCreate overwrites it, so the order of these two writes matters.
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(Pre_setting_view_mento03.this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Pre_setting_view_mento03");
		appInfodbAdapter.close();

		// Starts the document and opens the table that result_buffer2 later closes, so the two
		// buffers only form well-formed HTML when joined.
		result_buffer = new StringBuffer("<html><body><HEAD><meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"><BASEFONT face= \"\ub9d1\uc740 \uace0\ub515\"></HEAD><body>" +
		"<table border=0 cellpadding=0 cellspacing=0 " +
				"style=\"border:1px width:100% solid #CCCCCC;padding-top:8px;padding-bottom:8px;\">");
				
		// Starts empty; only the mentoring section is appended to it, after selectPattern is
		// complete.
		result_buffer2 = new StringBuffer("");
		
        // ------ 유전적 요인과 비유전적 요인의 인자 계산 ------
		int inheritance = 0, nonInheritance = 0;
  	  	// The inherit string needs at least two characters; its first flag counts 20 and its
  	  	// second 15, so inheritance ends as 0, 15, 20 or 35.
  	  	String inherit = data1.getMyInfo().getInherit();
  	  	if ( inherit.charAt(0) == '1' ) {
  	  		inheritance += 20;
  	  	}
  	  	if ( inherit.charAt(1) == '1' ) {
  	  		inheritance += 15;
  	  	}
  	  	// Only a '1' adds; any other character counts as unset. Condition1 needs ten characters:
  	  	// positions 0 to 5 and 9 add 10 each and positions 6 to 8 add 5 each, up to 85 in all.
  	  	if ( data1.getMyInfo().getCondition1().charAt(0) == '1' ) {
  	  		nonInheritance += 10;
  	  	}
  	  	if ( data1.getMyInfo().getCondition1().charAt(1) == '1' ) {
  	  		nonInheritance += 10;
  	  	}
  	  	if ( data1.getMyInfo().getCondition1().charAt(2) == '1' ) {
  	  		nonInheritance += 10;
  	  	}
  	  	if ( data1.getMyInfo().getCondition1().charAt(3) == '1' ) {
  	  		nonInheritance += 10;
  	  	}
  	  	if ( data1.getMyInfo().getCondition1().charAt(4) == '1' ) {
  	  		nonInheritance += 10;
  	  	}
  	  	if ( data1.getMyInfo().getCondition1().charAt(5) == '1' ) {
  	  		nonInheritance += 10;
  	  	}
  	  	if ( data1.getMyInfo().getCondition1().charAt(6) == '1' ) {
  	  		nonInheritance += 5;
  	  	}
  	  	if ( data1.getMyInfo().getCondition1().charAt(7) == '1' ) {
  	  		nonInheritance += 5;
  	  	}
  	  	if ( data1.getMyInfo().getCondition1().charAt(8) == '1' ) {
  	  		nonInheritance += 5;
  	  	}  	  	
  	  	if ( data1.getMyInfo().getCondition1().charAt(9) == '1' ) {
  	  		nonInheritance += 10;
  	  	}  	  	
   	  	// Condition2 positions 1 and 2 add nothing here although they feed the factor scores
   	  	// below; the eight scored positions give at most 45, and the string needs ten characters.
   	  	if ( data1.getMyInfo().getCondition2().charAt(0) == '1' ) {
  	  		nonInheritance += 5;
  	  	}
   	  	if ( data1.getMyInfo().getCondition2().charAt(3) == '1' ) {
  	  		nonInheritance += 5;
  	  	}   	
   	  	if ( data1.getMyInfo().getCondition2().charAt(4) == '1' ) {
  	  		nonInheritance += 5;
  	  	}    
   	  	if ( data1.getMyInfo().getCondition2().charAt(5) == '1' ) {
  	  		nonInheritance += 10;
  	  	}
   	  	if ( data1.getMyInfo().getCondition2().charAt(6) == '1' ) {
  	  		nonInheritance += 5;
  	  	}   	
   	  	if ( data1.getMyInfo().getCondition2().charAt(7) == '1' ) {
  	  		nonInheritance += 5;
  	  	}   	 
   	  	if ( data1.getMyInfo().getCondition2().charAt(8) == '1' ) {
  	  		nonInheritance += 5;
  	  	}  
   	  	if ( data1.getMyInfo().getCondition2().charAt(9) == '1' ) {
  	  		nonInheritance += 5;
  	  	}      	  	    	  	 	  	  
   	  	// A woman (any sex other than 0) reads 4, 6, 7 and a man (sex 0) 2, 4, 5, unlike the factor
   	  	// calculation below, which needs exactly 1 or 0.
   	  	if ( data1.getMyInfo().getSex() != 0 ) {
   	  		// Condition3 needs at least eight characters here; these three positions add up to 20.
   	  		if ( data1.getMyInfo().getCondition3().charAt(4) == '1' ) {
  	  			nonInheritance +=5;
  	  		}
   	  		if ( data1.getMyInfo().getCondition3().charAt(6) == '1' ) {
  	  			nonInheritance +=5;
  	  		}
   	  		if ( data1.getMyInfo().getCondition3().charAt(7) == '1' ) {
  	  			nonInheritance +=10;
  	  		}
   	  	} else {
   	  		// This branch scores positions 2, 4 and 5, also up to 20, so with condition1 and
   	  		// condition2 the non-inherited total tops out at 150 either way.
   	  		if ( data1.getMyInfo().getCondition3().charAt(2) == '1' ) {
  	  			nonInheritance +=5;
  	  		}  	
   	  		if ( data1.getMyInfo().getCondition3().charAt(4) == '1' ) {
  	  			nonInheritance +=5;
  	  		}    	  		
   	  		if ( data1.getMyInfo().getCondition3().charAt(5) == '1' ) {
  	  			nonInheritance +=10;
  	  		}   
   	  	}      	  	    	  		
  	  	
  	  	// The percentage is computed in int arithmetic and only then widened to double, so it is
  	  	// always a whole number. For example, inheritance 35 and nonInheritance 65 give 35*100/100
  	  	// = 35, shown as "35.0". If both totals are zero the share is 0 and the rest 100.
  	  	double persentInheritance = inheritance*100/Math.max(1, inheritance + nonInheritance);
  	  	// The two values always add to 100. With inheritance 20 and nonInheritance 25 the share is
  	  	// 2000/45 = 44 after truncation, so the report shows 44.0 and 56.0.
  	  	double persentNonInheritance = 100 - persentInheritance;
  	  	
  	  	// ------ 오늘 기준 현재 상태 인자 계산 ------
  	  	int status = data1.getMyInfo().getStatus();  
 		// Status 1 to 4 each get their own label; any other value, 5 included, takes the last
 		// string, and the status-5 branch of the third section adds no wording after it.
 		headState = status == 1 ? "\ucd08\uae30" : status == 2 ? "\ucd08\uc911\uae30" : status == 3 ? "\uc911\uae30" : status == 4 ? "\ud6c4\uae30" : "\ub9d0\uae30\ud0c8\ubaa8\uc785\ub2c8\ub2e4.";
      	// Only speed 1 selects the first label; every other value, 0 included, gets the second.
      	int speed = data1.getMyInfo().getSpeed();  	  	
  		headSpeed = speed == 1 ? "\uae09\uc131" : "\ub9cc\uc131";
 		
      	// ------ 현재상태, 탈모유형, 속도 계산 ------
  	  	int style = data1.getMyInfo().getStyle();  
  	  	// The start age is moved back three years before the estimate uses it.
  	  	int realStartAge = data1.getMyInfo().getStartAge()-3;
  	  	// All operands are int, so the division truncates before widening. With status 2, age 40
  	  	// and start age 33: realStartAge 30, (5-2)*(40-30)/2 = 15, plus 40 gives 55, shown as
  	  	// 55.0. Status 5 yields just the age, and the report does not print the value then.
  	  	double expectLastState = (5-status)*(data1.getMyInfo().getAge()-realStartAge)/status + data1.getMyInfo().getAge() ;
 	  	
		// 7개 탈모요인 계산
		factor = new int[7];
		for ( int i=0; i<7; i++ ) {
			factor[i] = 0;
		}
  	  	// Logs the raw flag strings so the factor scoring below can be checked against them.
  	  	Log.i("condition1", data1.getMyInfo().getCondition1());
  	  	Log.i("condition2", data1.getMyInfo().getCondition2());
  	  	Log.i("condition3", data1.getMyInfo().getCondition3());
		// Each flag adds fixed points to one or more of the seven scores; condition1 positions 1
		// to 5 add to no factor. Index 0 can reach 50: 10 each from condition1 positions 6, 7 and
		// 8, and 5 each from condition2 positions 0, 2, 7 and 8.
		if ( data1.getMyInfo().getCondition1().charAt(0) == '1' ) {
			factor[6] += 5;
		}
		if ( data1.getMyInfo().getCondition1().charAt(6) == '1' ) {
			factor[0] += 10;
			factor[6] += 5;
		}
		if ( data1.getMyInfo().getCondition1().charAt(7) == '1' ) {
			factor[0] += 10;
		}
		if ( data1.getMyInfo().getCondition1().charAt(8) == '1' ) {
			factor[0] += 10;
			factor[6] += 5;
		}
		if ( data1.getMyInfo().getCondition1().charAt(9) == '1' ) {
			factor[1] += 10;
			factor[4] += 4;
			factor[5] += 5;
		}
		// Condition2 positions 0 to 2 feed index 4 with 10 each, positions 3 to 5 feed index 5
		// with 10 each, and positions 6 to 9 all add to index 6, with 9 also adding 10 to index 1.
		if ( data1.getMyInfo().getCondition2().charAt(0) == '1' ) {
			factor[0] += 5;
			factor[4] += 10;
		}
		if ( data1.getMyInfo().getCondition2().charAt(1) == '1' ) {
			factor[4] += 10;
		}
		if ( data1.getMyInfo().getCondition2().charAt(2) == '1' ) {
			factor[0] += 5;
			factor[4] += 10;
		}
		if ( data1.getMyInfo().getCondition2().charAt(3) == '1' ) {
			factor[5] += 10;
		}
		if ( data1.getMyInfo().getCondition2().charAt(4) == '1' ) {
			factor[5] += 10;
		}
		if ( data1.getMyInfo().getCondition2().charAt(5) == '1' ) {
			factor[5] += 10;
		}
		if ( data1.getMyInfo().getCondition2().charAt(6) == '1' ) {
			factor[6] += 10;
		}
		if ( data1.getMyInfo().getCondition2().charAt(7) == '1' ) {
			factor[0] += 5;
			factor[6] += 10;
		}
		if ( data1.getMyInfo().getCondition2().charAt(8) == '1' ) {
			factor[0] += 5;
			factor[6] += 10;
		}
		if ( data1.getMyInfo().getCondition2().charAt(9) == '1' ) {
			factor[1] += 10;
			factor[6] += 5;
		}
		// Sex 1 reads condition3 positions 0 and 2 to 7 and never position 1; position 7 is the
		// highest read, so eight characters are needed.
		if ( data1.getMyInfo().getSex() == 1) {
		    if ( data1.getMyInfo().getCondition3().charAt(0) == '1' ) {
				factor[1] += 10;
				factor[3] += 5;
			}
			if ( data1.getMyInfo().getCondition3().charAt(2) == '1' ) {
				factor[2] += 10;
				factor[6] += 5;
			}
			if ( data1.getMyInfo().getCondition3().charAt(3) == '1' ) {
				factor[2] += 10;
			}
			if ( data1.getMyInfo().getCondition3().charAt(4) == '1' ) {
				factor[2] += 10;
			}
			if ( data1.getMyInfo().getCondition3().charAt(5) == '1' ) {
				factor[3] += 10;
			}
			if ( data1.getMyInfo().getCondition3().charAt(6) == '1' ) {
				factor[3] += 10;
				factor[4] += 5;
				factor[5] += 5;
			}
			if ( data1.getMyInfo().getCondition3().charAt(7) == '1' ) {
				factor[3] += 10;
				factor[5] += 5;
				factor[6] += 5;
			}			
		} else if ( data1.getMyInfo().getSex() == 0 ) {
		    if ( data1.getMyInfo().getCondition3().charAt(0) == '1' ) {
				factor[2] += 10;
				factor[6] += 5;
			}
			if ( data1.getMyInfo().getCondition3().charAt(1) == '1' ) {
				factor[2] += 10;
			}
			if ( data1.getMyInfo().getCondition3().charAt(2) == '1' ) {
				factor[2] += 10;
			}
			if ( data1.getMyInfo().getCondition3().charAt(3) == '1' ) {
				factor[3] += 10;
			}
			if ( data1.getMyInfo().getCondition3().charAt(4) == '1' ) {
				factor[3] += 10;
				factor[4] += 5;
				factor[5] += 5;
			}
			if ( data1.getMyInfo().getCondition3().charAt(5) == '1' ) {
				factor[3] += 10;
				factor[5] += 5;
				factor[6] += 5;
			}	
		}
		// The same scores go onto the shared record so onClick can read them back through
		// getFactor() for the upload.
		data1.getMyInfo().setFactor(factor);
		
		// Only a strictly larger score moves the choice, so ties keep the lowest index and
		// all-zero scores choose index 0. For {10, 15, 0, 15, 0, 5, 0} the result is 1, not 3.
		int nMaxIndex=0;
		int nMaxValue = factor[0];
		for ( int i=1; i<7; i++ ) {
			if ( nMaxValue < factor[i] ) {
				nMaxValue = factor[i];
				nMaxIndex = i;
			}
		}
		// Builds a log line such as "10, 15, 0, 15, 0, 5, 0, max index = 1".
		StringBuffer sbFactor = new StringBuffer("");
	    for ( int i=0; i<7; i++ ) {
	    	sbFactor.append(String.valueOf(factor[i]) + ", ");
	    }
	    sbFactor.append("max index = " + String.valueOf(nMaxIndex));
	    Log.i("factor", sbFactor.toString());
	    
	    // nMaxIndex is always 0 to 6, so exactly one case runs and FactorName, strFactor and
	    // strFactor_detail are always set before the HTML is built.
	    switch ( nMaxIndex )
		{
		case 0:
			FactorName = "\uc790\uc728\uc2e0\uacbd \uc2e4\uc870\ud615";
			strFactor = "\uc790\uc728\uc2e0\uacbd\uc2e4\uc870\uc5d0 \uc758\ud55c";
			strFactor_detail = "\uc790\uc728\uc2e0\uacbd \uc2e4\uc870\ud615 \uc5f4\uc131\ud0c8\ubaa8\ub294 \uacfc\ub3c4\ud55c \uc2a4\ud2b8\ub808\uc2a4\ub85c \uc778\ud574 \ube44\uad50\uc801 \ub2e8\uae30\uac04\uc5d0 \ud0c8\ubaa8\uac00 \ubc1c\uc0dd\ud558\ub294 \ud2b9\uc9d5\uc774\uc788\uc2b5\ub2c8\ub2e4.<br>" +
			"\ub300\uac8c \ubc1c\ubcd1 \uc804 \uc815\uc2e0\uc801\uc778 \uc2a4\ud2b8\ub808\uc2a4 \uc694\uc778\uc774 \uc9c0\uc18d\ub418\uc5c8\uc73c\uba70, \uadf8\uc640 \ud568\uaed8 \uc721\uccb4\uc801\uc73c\ub85c \uc26c\uc9c0 \ubabb\ud558\uace0 \ubb34\ub9ac\ud55c \uc0dd\ud65c\uc744 \uc9c0\uc18d\ud55c \uacbd\uc6b0\uac00 \ub9ce\uc2b5\ub2c8\ub2e4.<br>" +
			"\uc790\uc728\uc2e0\uacbd \uc2e4\uc870\ud615 \ud0c8\ubaa8\ub294 \ub300\uac1c\ub294 \uae09\uc131\uc778 \ub9cc\ud07c \uc81c\ub300\ub85c \uce58\ub8cc\ud558\uace0 \uad00\ub9ac\ud558\uba74 \ud68c\ubcf5 \ub610\ud55c \ube60\ub978 \ud3b8\uc785\ub2c8\ub2e4.<br><br>" +
			"\uc790\uc728\uc2e0\uacbd \uc2e4\uc870\ub294 \uc27d\uac8c \uc598\uae30\ud558\uba74 \uc2a4\ud2b8\ub808\uc2a4\uc5d0 \ub300\ud55c \uac10\uc218\uc131\uc774 \ub192\uc544\uc9c4 \uc0c1\ud0dc\ub77c\uace0 \ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4." +
			"<br>\uc790\uc728\uc2e0\uacbd \uc0c1\ud0dc\ub97c \ud68c\ubcf5\ud558\uae30 \uc704\ud574\uc11c\ub294 \uba3c\uc800 \uc804\uccb4\uc801\uc778 \ub300\uc0ac\uac00 \ud56d\uc9c4\ub41c \uc0c1\ud0dc\uc778\uc9c0 \uc800\ud558\ub41c \uc0c1\ud0dc\uc778\uc9c0\ubd80\ud130 \ud310\ub2e8\ud574\uc57c\ud569\ub2c8\ub2e4." +
			"<br>\ubab8\uc5d0 \uc5f4\uc774 \ub9ce\uc740 \ud3b8\uc774\uace0 \ub354\uc704\ub97c \ub9ce\uc774 \ud0c4\ub2e4\uba74 \ud56d\uc9c4\uc77c \uac00\ub2a5\uc131\uc774 \ub9ce\uace0, \ubc18\ub300\ub85c \ucd94\uc704\ub97c \ub9ce\uc774 \ud0c0\uace0 \ubb34\uae30\ub825\ud55c \uacbd\ud5a5\uc774\uba74 \uc800\ud558\uc77c \uac00\ub2a5\uc131\uc774 \ub192\uc2b5\ub2c8\ub2e4." +
			"<br>\uc790\uc728\uc2e0\uacbd\uc2e4\uc870\uac00 \uc88b\uc544\uc9c0\uba74 \ub300\uccb4\ub85c \uc218\uba74\uc0c1\ud0dc\uac00 \uc88b\uc544\uc9c0\uace0 \ub450\ud1b5\uc774\ub098 \uc0c1\uc5f4\uac10, \uc9dc\uc99d, \ubb34\uae30\ub825, \uc6b0\uc6b8\uac10 \ub4f1\uc774 \uc88b\uc544\uc9c0\uac8c \ub429\ub2c8\ub2e4.";
			break;
		case 1:
			FactorName = "\ud638\ub974\ubaac \ubd88\uade0\ud615";
			strFactor = "\ud638\ub974\ubaac \ubd88\uade0\ud615\uc73c\ub85c \uc778\ud55c";
			strFactor_detail = "\ud638\ub974\ubaac\ubd88\uade0\ud615 \uc5f4\uc131\ud0c8\ubaa8\ub294 \ub0a8\uc131\ubcf4\ub2e4\ub294 \uc5ec\uc131\uc5d0\uac8c \uc798 \ubc1c\uc0dd\ud569\ub2c8\ub2e4.<br>" +
			"\uc5ec\uc131\uc5d0\uac8c \ud2b9\ud788 \uac11\uc0c1\uc120\uc774\ub098 \uc790\uad81\uc9c8\ud658\uc758 \ubc1c\uc0dd\ube48\ub3c4\uac00 \ub192\uae30 \ub54c\ubb38\uc785\ub2c8\ub2e4.<br>" +
			"\ud0c8\ubaa8 \uc591\uc0c1\uc740 \uc8fc\ub85c \ubaa8\ubc1c\uac1c\uc218\uac00 \uac10\uc18c\ub418\ub294 \ube48\ubaa8\uc591\uc0c1\uc758\uc9c4\ud589\uc774 \ub9ce\uc73c\uba70 \uc815\uc218\ub9ac\ub098 \uc55e\uba38\ub9ac\uc5d0 \uc9d1\uc911\ub418\uae30\ub3c4 \ud558\uc9c0\ub9cc \uc606\uba38\ub9ac\ub098 \uc804\uccb4\uc801\uc73c\ub85c \uc231\uc774 \uc904\uc5b4\ub4dc\ub294\uacbd\uc6b0\ub3c4 \ub9ce\uc2b5\ub2c8\ub2e4.<br>" +
			"\ube48\ubaa8\ub85c \uc9c4\ud589\ub418\ub2e4 \ubcf4\ub2c8 \ud2b9\ud788 \ube48\ubaa8\uacf5\uc774 \uc798 \uc0dd\uae30\ub294 \ud2b9\uc9d5\uc774 \uc788\ub2e4.<br>" +
			"\ube48\ubaa8\uacf5\uc774 \uc624\ub798\ub41c \uacbd\uc6b0\uc5d0\ub294 \ubc1c\ubaa8\uac00 \uc5b4\ub824\uc6b8 \uc218 \uc788\uc73c\ubbc0\ub85c \uac00\uae09\uc801 \uc870\uae30\uc5d0 \uce58\ub8cc\ub97c \uc2dc\uc791\ud558\ub294 \uac83\uc774 \uc88b\uc2b5\ub2c8\ub2e4.<br><br>" +
			"\ud638\ub974\ubaac\ubd88\uade0\ud615 \ud0c8\ubaa8\ub294 \uc77c\ubc18\uc801\uc73c\ub85c \uc11c\uc11c\ud788 \uc9c4\ud589\ub418\ub294 \uc591\uc0c1\uc744 \ubcf4\uc774\uc9c0\ub9cc, \uc77c\ubd80 \uc0b0\ud6c4 \ud0c8\ubaa8\ub098 \uac31\ub144\uae30 \ud0c8\ubaa8\uc640 \uac19\uc740 \uacbd\uc6b0\uc5d0\ub294 \uae09\uc131\uc73c\ub85c \ubc1c\uc0dd\ud558\uae30\ub3c4 \ud569\ub2c8\ub2e4." +
			"<br>\uadf8\ub9ac\uace0 \ud0c8\ubaa8 \uc678\uc5d0 \ud53c\ub85c\uac10, \uc0c1\uc5f4\uac10, \ud55c\uc5f4\uc655\ub798, \uc0dd\ub9ac\ubd88\uc21c, \uc815\ub825 \uac10\ud1f4, \uc18c\ubcc0\uc774\uc0c1 \ub4f1\uc758 \ud638\ub974\ubaac \ubd80\uc870\ud654\ub85c \uc778\ud55c \uc99d\uc0c1\ub4e4\uc744 \uc790\uc8fc\ub3d9\ubc18\ud558\uac8c \ub429\ub2c8\ub2e4." +
			"<br>\ub300\uccb4\ub85c \ub9cc\uc131\uc801\uc778 \uacbd\uacfc\ub97c \ubcf4\uc774\uc9c0\ub9cc \uae30\uc9c8\uc801\uc778 \uc9c8\ud658\uc774\ub098 \uc99d\uc0c1\uc774 \uc2ec\ud558\uc9c0 \uc54a\uc740\uacbd\uc6b0 \uce58\ub8cc\uc608\ud6c4\uac00 \uc88b\uc2b5\ub2c8\ub2e4." +
			"<br>\uadf8\ub7ec\ub098 \uac11\uc0c1\uc120\uc774\ub098 \ub09c\uc18c\uc758 \uae30\uc9c8\uc801 \uc7a5\uc560\uac00 \uc2ec\ud55c \uacbd\uc6b0(\uac11\uc0c1\uc120\uc774\ub098 \ub09c\uc18c\uc758 \uc804\uc808\uc81c\uc220 \ub4f1)\uc640 \ube48\ubaa8\uacf5\uc774 \ub9ce\uc740 \uacbd\uc6b0\uc5d0\ub294 \uce58\ub8cc\uac00 \uc5b4\ub824\uc6b8 \uc218 \uc788\uc5b4 \uc8fc\uc758\uac00 \ud544\uc694\ud569\ub2c8\ub2e4.";
			break;
		case 2:
			FactorName = "\uba74\uc5ed\uae30\ub2a5 \uc800\ud558 \ud615";
			strFactor = "\uba74\uc5ed\uae30\ub2a5 \uc800\ud558\ub85c \uc778\ud55c";
			strFactor_detail = "\uba74\uc5ed\uae30\ub2a5\uc800\ud558 \ud0c8\ubaa8\ub294 \uc544\ud1a0\ud53c, \ube44\uc5fc, \uc54c\ub808\ub974\uae30, \ucc9c\uc2dd, \ud3b8\ub3c4\uc120\uc5fc, \uac01\uc885 \ud3d0\uc9c8\ud658, \uac11\uc0c1\uc120\uc9c8\ud658, \uae30\ud0c0 \ub9cc\uc131\uc801\uc778 \ud53c\ubd80\uc5fc \ub4f1\uc758 \uba74\uc5ed\uc9c8\ud658\uc744 \ub3d9\ubc18\ud558\ub294 \uacbd\uc6b0\uac00 \ub9ce\uc2b5\ub2c8\ub2e4.<br>" +
			"\uae09\uc131\uc73c\ub85c \ubc1c\uc0dd\ud560 \uacbd\uc6b0\uc5d0\ub294 \uc6d0\ud615 \ud0c8\ubaa8\ub85c \ub098\ud0c0\ub098\ub294 \uacbd\uc6b0\uac00 \ub9ce\uc73c\uba70, \uc7a5\uae30\uac04 \uc11c\uc11c\ud788 \uc9c4\ud589\ub41c \uacbd\uc6b0\uc5d0\ub294 \uc77c\ubc18\ud0c8\ubaa8 \ud2b9\ud788 \ube48\ubaa8 \uc591\uc0c1\uc758 \ud0c8\ubaa8\ub85c \ub098\ud0c0\ub098\uae30 \uc27d\uc2b5\ub2c8\ub2e4.<br>" +
			"\uac00\ubcbc\uc6b4 \ub2e8\ubc1c\uc131\uc758 \uc6d0\ud615\ud0c8\ubaa8\ub3c4 \uc0ac\ud589\uc131\ud0c8\ubaa8\ub098 \uc804\ub450\ud0c8\ubaa8\ub85c \uc545\ud654\ub420 \uac00\ub2a5\uc131\uc774 \ub192\uc73c\uba70, \ube48\ubaa8 \uc591\uc0c1\uc758 \ud0c8\ubaa8\ub85c \uc9c4\ud589\ub418\ub294 \uacbd\uc6b0\uc5d0\ub3c4 \ube48\ubaa8\uacf5\uc774 \uc798 \uc0dd\uae30\ub294 \ud2b9\uc9d5\uc774 \uc788\uc5b4 \uc8fc\uc758\uac00 \ud544\uc694\ud569\ub2c8\ub2e4.<br><br>" +
			"\uba74\uc5ed\ub825 \uc800\ud558\ub85c \uc778\ud574 \ud2b9\ud788 \ud658\uc808\uae30\uc5d0 \ud0c8\ubaa8\ub098 \uac74\uac15\uc774 \uc545\ud654\ub418\ub294 \uacbd\uc6b0\uac00 \ub9ce\uc2b5\ub2c8\ub2e4.<br>" +
			"\uac10\uae30\ub098 \ube44\uc5fc\uc5d0 \uc790\uc8fc \uac78\ub9ac\uace0, \uc798 \ub0ab\uc9c0 \uc54a\uc73c\uba70, \ud53c\uace4\ud560 \ub54c \ud3b8\ub3c4\uc120\uc774\ub098 \ub9bc\ud504\uc808\uc774 \ubd93\ub294 \uacbd\uc6b0\ub3c4 \ub9ce\uc2b5\ub2c8\ub2e4." +
			"<br>\uc74c\uc2dd\uc5d0 \ub300\ud55c \uc54c\ub808\ub974\uae30\ub098 \ud53c\ubd80\uacfc\ubbfc\ubc18\uc751\uc744 \ub3d9\ubc18\ud558\ub294 \uacbd\uc6b0\uac00 \uc7a6\uace0, \ud3c9\uc18c \ub300\ubcc0\uc774 \ubd88\uaddc\uce59\ud558\uac70\ub098 \uc88b\uc9c0 \ubabb\ud55c \uacbd\uc6b0\uac00 \ub9ce\uc2b5\ub2c8\ub2e4." +
			"\ub2e4\ub978 \uba74\uc5ed\uc9c8\ud658 \ud2b9\ud788 \uc544\ud1a0\ud53c\ud53c\ubd80\uc5fc\uc774\ub098 \uac11\uc0c1\uc120 \uc9c8\ud658 \ub4f1\uc744 \ub3d9\ubc18\ud558\ub294 \uacbd\uc6b0\uc5d0\ub294 \uc2ec\uac01\ud55c \ud0c8\ubaa8\uc0c1\ud0dc\ub97c \uc720\ubc1c\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
			break;
		case 3:
			FactorName = "\uac04\uae30\ub2a5 \uc800\ud558\ud615";
			strFactor = "\uac04\uae30\ub2a5 \uc800\ud558\ub85c \uc778\ud55c";
			strFactor_detail = "\uac04\uae30\ub2a5\uc800\ud558\ud615 \uc5f4\uc131\ud0c8\ubaa8\ub294 \ud3c9\uc18c\uc5d0 \uacfc\uc74c\uacfc \uacfc\ub85c\ub97c \ud558\ub294 \uc0ac\ub78c\uc5d0\uac8c \ub9ce\uc774 \ubc1c\uc0dd\ud569\ub2c8\ub2e4.<br>" +
			"\uc548\uad6c\uac74\uc870, \ub9cc\uc131\ud53c\ub85c \ub4f1\uc758 \uc99d\uc0c1\uc744 \ub3d9\ubc18\ud558\uba70 \ub450\ud53c\uc5f4\uacfc \ud568\uaed8 \ub4b7\ubaa9\uacfc \uc5b4\uae68\uac00 \ubee3\ubee3\ud55c \ub290\ub08c\uc744 \ubc1b\uc2b5\ub2c8\ub2e4.<br>" +
			"\uc74c\uc8fc, \ud761\uc5f0, \uc9c0\ub098\uce5c \uc721\ub958, \uc778\uc2a4\ud134\ud2b8, \uae30\ub984\uc9c4 \uc74c\uc2dd\ub4e4\uacfc \ub2e8\ub2f9\ub958\uac00 \uac00\ub4dd\ud55c \uac04\uc2dd\uac70\ub9ac\ub4e4, \uadf8\ub9ac\uace0 \ub108\ubb34 \ub2a6\uc740 \uc800\ub141\uc774\ub098 \ud68c\uc2dd\uc790\ub9ac, \uc57c\uc2dd \ub4f1\uc740 \uc778\uccb4\uc5d0 \uc5c4\uccad\ub09c \uc2a4\ud2b8\ub808\uc2a4\ub85c \uc791\uc6a9\ud569\ub2c8\ub2e4.<br>" +
			"\uc774\ub807\uac8c \uacfc\ud55c \uc74c\uc2dd\uc740 \uccb4\uc9c0\ubc29\uc744 \ub298\ub9ac\uace0, \ud608\uc561\uc744 \ud0c1\ud558\uac8c \ud558\uba70, \uacb0\uacfc\uc801\uc73c\ub85c \uc2ec\uc7a5\uc774\ub098 \uac04\uc758 \ubd80\ub2f4\uc744 \ub298\ub9ac\uace0 \uc804\uccb4\uc801\uc778 \uc7a5\ubd80\uae30\ub2a5\uc758 \uc800\ud558\ub97c \uc57c\uae30\ud569\ub2c8\ub2e4.<br><br>" +
			"\uac04\uae30\ub2a5\uc800\ud558\ud615 \uc5f4\uc131\ud0c8\ubaa8\ub294 \uac04\uae30\ub2a5\uc744 \uc815\uc0c1\uc73c\ub85c \ud68c\ubcf5\uc2dc\ucf1c\uc8fc\uba74\uc11c \uccb4\uc5f4\ubd88\uade0\ud615\uc744 \ud574\uc18c\ud558\ub294 \uce58\ub8cc\ub97c \ubcd1\ud589\ud558\uba74 \ud0c8\ubaa8\uc640 \ud568\uaed8 \uc548\uad6c\uac74\uc870\uc99d, \ub9cc\uc131\ud53c\ub85c \ub4f1\uc758 \uc99d\uc0c1\uc774 \uac19\uc774 \uc88b\uc544\uc9c8 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
			break;
		case 4:
			FactorName = "\uc2ec\uc7a5\uae30\ub2a5 \uc800\ud558\ud615";
			strFactor = "\uc2ec\uc7a5\uae30\ub2a5 \uc800\ud558\ub85c \uc778\ud55c";
			strFactor_detail = "\uc2ec\uc7a5\uc740 \ud608\uc561\uc73c\ub85c \ub4e4\uc5b4\uc628 \uc601\uc591\ubb3c\uc9c8\uacfc \uc0b0\uc18c\ub97c \uc804\uc2e0\uc73c\ub85c \uc6b4\ubc18\ud558\ub294 \uc5ed\ud560\uc744 \ud558\uae30 \ub54c\ubb38\uc5d0 \uc2ec\uc7a5\uae30\ub2a5\uc774 \ub5a8\uc5b4\uc9c0\uba74 \ud608\uc561\uacfc \uc601\uc591\uacf5\uae09\uc774 \uc6d0\ud65c\ud558\uc9c0 \ubabb\ud574 \ud0c8\ubaa8\uac00 \ubc1c\uc0dd\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.<br>" +
			"\uc2ec\uc7a5\uae30\ub2a5 \uc800\ud558\ud615 \ud0c8\ubaa8\ub294 \uac31\ub144\uae30\uc758 \ud658\uc790\uc5d0\uac8c \uc790\uc8fc \ubc1c\uc0dd\ud558\uc5ec \uc5bc\uad74\uc774 \ubd89\uc5b4\uc9c0\uac70\ub098 \uac00\uc2b4\uc774 \uacfc\ub3c4\ud558\uac8c \ub450\uadfc\uac70\ub9ac\ub294 \ub4f1\uc758 \uc99d\uc0c1\uc744 \ub3d9\ubc18 \ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.<br><br>" +
			"\uc2a4\ud2b8\ub808\uc2a4\ub97c \uad00\ub9ac\ud558\uace0 \uc2ec\uc7a5\uae30\ub2a5\uc744 \uc815\uc0c1\ud654\ud558\uba74 \ud0c8\ubaa8\ud574\ubc29\uacfc \ub3d9\uc2dc\uc5d0 \uac00\uc2b4\ud1b5\uc99d\uc774\ub098 \uc2ec\uc7a5\uc774\uc0c1\ub3c4 \uac19\uc774 \uc88b\uc544\uc9c8 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
			break;
		case 5:
			FactorName = "\ucdcc\uc7a5\uae30\ub2a5 \uc800\ud558 \ud615";
			strFactor = "\ucdcc\uc7a5\uae30\ub2a5 \uc800\ud558\ub85c \uc778\ud55c";
			strFactor_detail = "\uc2ec\ud55c \uccb4\uc5f4\uc740 \uc8fc\ub85c \uc704\uc640 \ucdcc\uc7a5\uc758 \uacfc\ubd80\ud558\ub85c \uc778\ud574 \uc0dd\uae30\ub294 \uacbd\uc6b0\uac00 \uac00\uc7a5 \ub9ce\uc2b5\ub2c8\ub2e4.<br>" +
			"\ub54c\ubb38\uc5d0 \ucd08\uae30\uc5d0\ub294 \uc704\uc640 \ucdcc\uc7a5\uc758 \uacfc\ud56d\uc9c4\ub41c \uc0c1\ud0dc\ub97c \uc9c4\uc815\uc2dc\ud0a4\uace0 \ub300\ubcc0\uc744 \uc798 \ud1b5\ud558\uac8c \ud558\ub294 \uac83\uc774 \uc911\uc694\ud569\ub2c8\ub2e4.<br>" +
			"\uc774\ub54c\ub294 \ubc18\ub4dc\uc2dc \uc2dd\uc0dd\ud65c\uad00\ub9ac\ub97c \ubcd1\ud589\ud574\uc57c \ud569\ub2c8\ub2e4.<br>" +
			"\uc721\uc2dd, \uacfc\uc2dd, \uc74c\uc8fc, \uace0\ub2e8\ubc31\uacfc \ud0c4\uc218\ud654\ubb3c \uc704\uc8fc\uc758 \uc2dd\uc0ac\ub294 \uc704\uc5f4\uc744 \uc99d\uac00\uc2dc\ud0a4\ubbc0\ub85c \uac00\uae09\uc801 \ud53c\ud558\ub294 \uac83\uc774 \uc88b\uc2b5\ub2c8\ub2e4.<br>" +
			"\ud3c9\uc18c \uc2dd\uc2b5\uad00\uc5d0 \ubb38\uc81c\uac00 \uc788\ub294 \uacbd\uc6b0\uac00 \ub9ce\uc73c\uba70, \ubab8\uc9d1\uc774 \uc88b\uc740 \ud3b8\uc774\uace0, \uc218\uba74\uc0c1\ud0dc\ub294 \uc591\ud638\ud55c \uacbd\uc6b0\uac00 \ub9ce\uc2b5\ub2c8\ub2e4.<br><br>" +
			"\ucdcc\uc7a5\uae30\ub2a5 \uc800\ud558\ud615 \uc5f4\uc131\ud0c8\ubaa8\ub294 \uc704\uc7a5\uacbd\uc774 \uc9c0\ub098\uac00\ub294 \uc55e\uba38\ub9ac\ubd80\uc704\uc758 \ud0c8\ubaa8\ub97c \ub3d9\ubc18\ud558\ub294 \uacbd\uc6b0\uac00 \ub9ce\uc2b5\ub2c8\ub2e4.";
			break;
		case 6:
			FactorName = "\ubd80\uc2e0\uae30\ub2a5 \uc800\ud558\ud615";
			strFactor = "\ubd80\uc2e0\uae30\ub2a5 \uc800\ud558\ub85c \uc778\ud55c";
			strFactor_detail = "\uc9c0\uc18d\ub41c \uc815\uc2e0\uc801 \uc2a4\ud2b8\ub808\uc2a4\uc640 \uc2e0\uccb4\uc801 \ud53c\ub85c\ub294 \ubd80\uc2e0\uae30\ub2a5\uc744 \uc800\ud558\uc2dc\ud0b5\ub2c8\ub2e4.<br>" +
			"\ubd80\uc2e0\uc758 \uac00\uc7a5 \uc911\uc694\ud55c \uc791\uc6a9\uc740 \uc778\uccb4\uc5d0 \uac00\ud574\uc9c0\ub294 \ubaa8\ub4e0 \uc885\ub958\uc758 \uc790\uadf9, \uc989 \uc2a4\ud2b8\ub808\uc2a4\uc5d0 \ub300\ucc98\ud558\ub294 \uac83\uc785\ub2c8\ub2e4.<br>" +
			"\ubd80\uc2e0\uae30\ub2a5\uc774 \uc800\ud558\ub41c \uacbd\uc6b0\uc5d0\ub294 \uc2a4\ud2b8\ub808\uc2a4 \uc800\ud56d\ub825\uc774 \ub5a8\uc5b4\uc9c0\uace0 \uc9c8\ubcd1\uc5d0 \ub178\ucd9c\ub418\uae30 \uc26c\uc6b4 \uc0c1\ud0dc\uac00 \ub418\uc5b4 \ubcf4\ub2e4 \ub9cc\uc131\uc801\uc774\uace0 \uc2ec\uac01\ud55c \uc9c8\ubcd1 \uc0c1\ud0dc\ub97c \ucd08\ub798\ud558\uac8c \ub429\ub2c8\ub2e4.<br><br>" +
			"\ubd80\uc2e0\uc740 \uc778\uccb4\uc758 \uc2a4\ud2b8\ub808\uc2a4 \uc885\uacb0\uc790\uc774\uba70 \ub3d9\uc2dc\uc5d0 \ud638\ub974\ubaac \ub300\uc7a5\uc774\uae30 \ub54c\ubb38\uc5d0 \ubd80\uc2e0\uc758 \uae30\ub2a5\uc800\ud558\ub294 \ud0c8\ubaa8\ubfd0\ub9cc \uc544\ub2c8\ub77c \uac01\uc885 \uc2a4\ud2b8\ub808\uc2a4\uc131 \uc9c8\ud658\uacfc \ud638\ub974\ubaac\uad00\ub828 \uc9c8\ud658\uc744 \uc77c\uc73c\ud0ac \uc218 \uc788\uc2b5\ub2c8\ub2e4.<br>" +
			"\uc774\ucc98\ub7fc \ubd80\uc2e0\uae30\ub2a5 \uc800\ud558\ud615 \uc5f4\uc131\ud0c8\ubaa8\ub294 \uc9c0\uc18d\ub41c \uacfc\ub85c\uc640 \uc218\uba74\ubd80\uc871 \ub4f1\uc73c\ub85c \ubd80\uc2e0\uae30\ub2a5\uc774 \uc800\ud558\ub41c \uc0c1\ud0dc\uc5d0\uc11c \uadf9\uc2ec\ud55c \uc2a4\ud2b8\ub808\uc2a4\uac00 \uac00\ud574\uc84c\uc744 \ub54c \ubc1c\uc0dd\ud558\uac8c \ub429\ub2c8\ub2e4.<br>" +
			"\uc77c\ubc18\uc801\uc73c\ub85c\ub294 \uba38\ub9ac\uac00 \ub728\uac70\uc6cc\uc9c0\uba74\uc11c \uae09\uc131 \ud0c8\ubaa8\ucc98\ub7fc \uc815\uc218\ub9ac\uac00 \uad11\ubc94\uc704\ud558\uac8c \ube60\uc9c0\ub294 \uacbd\uc6b0\uac00 \uac00\uc7a5 \ub9ce\uc2b5\ub2c8\ub2e4.<br>" +
			"\uadf8\ub7ec\ub098 \uba74\uc5ed\ub825\uc774 \uc800\ud558\ub41c \uacbd\uc6b0\uc5d0\ub294 \uc790\uac00 \uba74\uc5ed\uc9c8\ud658\uc778 \uc6d0\ud615 \ud0c8\ubaa8\ub85c \ub098\ud0c0\ub098\uae30\ub3c4 \ud569\ub2c8\ub2e4.";
			break;
		}
	    
	    // Styles come in groups of three sharing one label and detail; 13 to 15 build their text
	    // from the factor choice instead, and any other style leaves headstyle and
	    // headstyle_detail empty in the second section.
	    switch ( style )
		{
		case 1:
		case 2:
		case 3:
			headstyle = "M\uc790\ud0c8\ubaa8";
			headstyle_detail = "m\uc790 \ud0c8\ubaa8\ub294 \uc8fc\ub85c \uc2dd\uc2b5\uad00, \uc18c\ud654\uae30\uad00, \ub300\uc7a5\uae30\ub2a5\uacfc \ubc00\uc811\ud55c \uc0c1\uad00\uad00\uacc4\uac00 \uc788\uc2b5\ub2c8\ub2e4.<br>" +
					"\uc65c\ub0d0\ud558\uba74 \ud55c\uc758\ud559\uc801\uc73c\ub85c m\uc790\ud0c8\ubaa8\ubd80\uc704\ub294 \uc591\uba85\uacbd\uc774\ub77c \ud558\uc5ec \uc704\uc7a5\uacbd\uc774 \uc9c0\ub098\uac00\ub294 \uc790\ub9ac\uc774\uae30 \ub54c\ubb38\uc785\ub2c8\ub2e4.<br>" +
					"m\uc790 \ud0c8\ubaa8\ub294 \ud3c9\uc18c\uc5d0 \uc2dd\uc2b5\uad00\uc774 \uc88b\uc9c0 \uc54a\uac70\ub098 \uc18c\ud654\uc5d0 \ubb38\uc81c\uac00 \uc788\uac70\ub098 \uc124\uc0ac, \ubcc0\ube44 \ub4f1\uc758 \ubb38\uc81c\uac00 \uc788\uc744 \uac00\ub2a5\uc131\uc774 \ud07d\ub2c8\ub2e4.<br>" +
					"\ub610\ud55c \uc804\ub450\uc5fd\uc744 \ub9ce\uc774 \uc4f0\ub294 \ubd84\ub4e4\uc5d0\uac8c \uc8fc\ub85c \ub098\ud0c0\ub098\uae30 \ub54c\ubb38\uc5d0 \uc815\uc2e0\uc801\uc778 \uacfc\ub85c\ub098 \uc2a4\ud2b8\ub808\uc2a4\ub97c \uc798 \uad00\ub9ac\ud558\uc2dc\ub294 \uac83\uc774 \ud0c8\ubaa8\uc608\ubc29\uc5d0 \ub3c4\uc6c0\uc774 \ub429\ub2c8\ub2e4.";
			break;
		case 4:
		case 5:
		case 6:
			headstyle = "\uc815\uc218\ub9ac\ud0c8\ubaa8";
			headstyle_detail = "\uc815\uc218\ub9ac\ud0c8\ubaa8\uc758 90%\uc774\uc0c1\uc740 \ub450\ud53c\uc5f4\uac10\uc744 \ub290\ub07c\ub294 \uc5f4\uc131\ud0c8\ubaa8\uc785\ub2c8\ub2e4.<br>" +
					"\uadf8\ub9cc\ud07c \uc815\uc218\ub9ac\ub85c \uccb4\uc5f4\uc774 \ubab0\ub9ac\ub294 \uccb4\uc5f4\ubd88\uade0\ud615\uc774 \uc2ec\ud55c \ucf00\uc774\uc2a4\uc785\ub2c8\ub2e4.<br>" +
					"\uc0ac\uc5c5\uac00, \uc9c0\ub3c4\uc790, \uad50\uc0ac, \uc815\uce58\uac00 \ub4f1 \uc9c0\uce60\uc904 \ubaa8\ub974\ub294 \uc5f4\uc815\uc758 \uc18c\uc720\uc790\uc5d0\uac8c \uc8fc\ub85c \ub9ce\uc774 \ubc1c\uc0dd\ud569\ub2c8\ub2e4.<br>" +
					"\ub2e4\ub9cc, \uc778\uccb4 \uac74\uac15\uade0\ud615\uc774 \uae68\uc9c0\uba74 \ud0c8\ubaa8\uac00 \uc77c\uc5b4\ub0a8\uacfc \ub3d9\uc2dc\uc5d0 \ud3c9\uc18c\uc640 \ub2e4\ub974\uac8c \ub9cc\uc131\ud53c\ub85c, \uc815\ub825\uc800\ud558, \uc6b0\uc6b8\ubd88\ucf8c\uac10 \ub4f1\uc758 \uc99d\uc0c1\uc744 \uacaa\uac8c \ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
			break;
		case 7:
		case 8:
		case 9:
			headstyle = "\uc55e\uba38\ub9ac\ud0c8\ubaa8";
			headstyle_detail = "\uc55e\uba38\ub9ac \ud0c8\ubaa8\uac00 \uc2ec\ud574\uc9c0\uba74 \uc815\uc218\ub9ac\ud0c8\ubaa8\uc640 \ub9de\ubb3c\ub9ac\uba74\uc11c \uc55e\uba38\ub9ac\uc640 \uc815\uc218\ub9ac\uc804\uccb4\uac00 \ud0c8\ubaa8\ub418\ub294 \ud615\ud0dc\ub85c \uc9c4\ud589\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.<br>" +
					"\uc55e\uba38\ub9ac\ud0c8\ubaa8\ub294 \ub4dc\ubb3c\uac8c v\uc790 \ud615\ud0dc\ub85c \uc9c4\ud589\ub418\uae30\ub3c4 \ud569\ub2c8\ub2e4.";
			break;
		case 10:
		case 11:
		case 12:
			headstyle = "\uc815\uc218\ub9ac+M\uc790 \ubcf5\ud569\ud615";
			headstyle_detail = "\ubcf5\ud569\ud615 \ud0c8\ubaa8\ub294 m\uc790\ubd80\uc704\uc640 \uc815\uc218\ub9ac\ubd80\uc704\uc5d0 \ub3d9\uc2dc\uc5d0 \ud0c8\ubaa8\uac00 \uc77c\uc5b4\ub0a9\ub2c8\ub2e4.<br>" +
					"m\uc790 \ud0c8\ubaa8\ub294 \uc8fc\ub85c \uc2dd\uc2b5\uad00, \uc18c\ud654\uae30\uad00, \ub300\uc7a5\uae30\ub2a5\uacfc \ubc00\uc811\ud55c \uc0c1\uad00\uad00\uacc4\uac00 \uc788\uc2b5\ub2c8\ub2e4.<br>" +
					"\uc65c\ub0d0\ud558\uba74 \ud55c\uc758\ud559\uc801\uc73c\ub85c m\uc790\ud0c8\ubaa8\ubd80\uc704\ub294 \uc591\uba85\uacbd\uc774\ub77c \ud558\uc5ec \uc704\uc7a5\uacbd\uc774 \uc9c0\ub098\uac00\ub294 \uc790\ub9ac\uc774\uae30 \ub54c\ubb38\uc785\ub2c8\ub2e4.<br>" +
					"m\uc790 \ud0c8\ubaa8\ub294 \ud3c9\uc18c\uc5d0 \uc2dd\uc2b5\uad00\uc774 \uc88b\uc9c0 \uc54a\uac70\ub098 \uc18c\ud654\uc5d0 \ubb38\uc81c\uac00 \uc788\uac70\ub098 \uc124\uc0ac, \ubcc0\ube44 \ub4f1\uc758 \ubb38\uc81c\uac00 \uc788\uc744 \uac00\ub2a5\uc131\uc774 \ud07d\ub2c8\ub2e4.<br>" +
					"\ub610\ud55c \uc804\ub450\uc5fd\uc744 \ub9ce\uc774 \uc4f0\ub294 \ubd84\ub4e4\uc5d0\uac8c \uc8fc\ub85c \ub098\ud0c0\ub098\uae30 \ub54c\ubb38\uc5d0 \uc815\uc2e0\uc801\uc778 \uacfc\ub85c\ub098 \uc2a4\ud2b8\ub808\uc2a4\ub97c \uc798 \uad00\ub9ac\ud558\uc2dc\ub294 \uac83\uc774 \ud0c8\ubaa8\uc608\ubc29\uc5d0 \ub3c4\uc6c0\uc774 \ub429\ub2c8\ub2e4.<br>" +
					"\uc815\uc218\ub9ac\ud0c8\ubaa8\uc758 90%\uc774\uc0c1\uc740 \ub450\ud53c\uc5f4\uac10\uc744 \ub290\ub07c\ub294 \uc5f4\uc131\ud0c8\ubaa8\uc785\ub2c8\ub2e4.<br>" +
					"\uadf8\ub9cc\ud07c \uc815\uc218\ub9ac\ub85c \uccb4\uc5f4\uc774 \ubab0\ub9ac\ub294 \uccb4\uc5f4\ubd88\uade0\ud615\uc774 \uc2ec\ud55c \ucf00\uc774\uc2a4\uc785\ub2c8\ub2e4.<br>" +
					"\uc0ac\uc5c5\uac00, \uc9c0\ub3c4\uc790, \uad50\uc0ac, \uc815\uce58\uac00 \ub4f1 \uc9c0\uce60\uc904 \ubaa8\ub974\ub294 \uc5f4\uc815\uc758 \uc18c\uc720\uc790\uc5d0\uac8c \uc8fc\ub85c \ub9ce\uc774 \ubc1c\uc0dd\ud569\ub2c8\ub2e4.<br>" +
					"\ub2e4\ub9cc, \uc778\uccb4 \uac74\uac15\uade0\ud615\uc774 \uae68\uc9c0\uba74 \ud0c8\ubaa8\uac00 \uc77c\uc5b4\ub0a8\uacfc \ub3d9\uc2dc\uc5d0 \ud3c9\uc18c\uc640 \ub2e4\ub974\uac8c \ub9cc\uc131\ud53c\ub85c, \uc815\ub825\uc800\ud558, \uc6b0\uc6b8\ubd88\ucf8c\uac10 \ub4f1\uc758 \uc99d\uc0c1\uc744 \uacaa\uac8c \ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
			break;
		case 13:
		case 14:
		case 15:
			{
				// This style-only label survives only inside headstyle_factor; headstyle itself is
				// rebuilt after the inner switch.
				if ( style == 13 ) {
					headstyle = "\uc6d0\ud615\ud0c8\ubaa8";
				} else if ( style == 14 ) {
					headstyle = "\ub2e4\ubc1c\uc131 \uc6d0\ud615\ud0c8\ubaa8";
				} else if ( style == 15 ) {
					headstyle = "\uc0ac\ud589\uc131\ud0c8\ubaa8";
				}
				// The inner switch reuses nMaxIndex, so the sentence matches the factor already
				// chosen above; each sentence ends in a newline, which the WebView renders as
				// plain whitespace.
				switch ( nMaxIndex )
				{
				case 0:
					headstyle_factor = "\ub2f9\uc2e0\uc740 \uacfc\ub3c4\ud55c \uc815\uc2e0\uc801 \uc2a4\ud2b8\ub808\uc2a4\ub85c \uc778\ud55c \uc790\uc728\uc2e0\uacbd\uc2e4\uc870\ud615 " + headstyle + "\uc785\ub2c8\ub2e4.\n";
					break;
				case 1:
					headstyle_factor = "\ub2f9\uc2e0\uc740 \ud638\ub974\ubaac\ubd88\uade0\ud615\uc73c\ub85c \uc778\ud55c " + headstyle + "\uc785\ub2c8\ub2e4.\n";
					break;
				case 2:
					headstyle_factor = "\ub2f9\uc2e0\uc740 \uacfc\ub85c\ub098 \uc2a4\ud2b8\ub808\uc2a4\ub85c \uc778\ud55c \uba74\uc5ed\uae30\ub2a5\uc800\ud558\ud615 " + headstyle + "\uc785\ub2c8\ub2e4. \uba74\uc5ed\ub825\uc744 \ub192\uc5ec\uc8fc\uba74 \ud0c8\ubaa8\ud574\ubc29\uacfc \ub3d9\uc2dc\uc5d0 \uc7a6\uc740 \uc5fc\uc99d\uc131 \uc9c8\ud658, \uc794\ubcd1\uce58\ub808\uc5d0\uc11c\ub3c4 \ud574\ubc29\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n";
					break;
				case 3:
					headstyle_factor = "\ub2f9\uc2e0\uc740 \uacfc\ub85c\ub098 \uacfc\uc74c\uc73c\ub85c \uc778\ud55c \uac04\uae30\ub2a5\uc800\ud558\ud615 " + headstyle + "\uc785\ub2c8\ub2e4. \uc74c\uc8fc\ub7c9\uc744 \uc904\uc774\uace0 \uac04\uae30\ub2a5\uc744 \uc815\uc0c1\ud654\ud558\uba74 \ud0c8\ubaa8\ud574\ubc29\uacfc \ub3d9\uc2dc\uc5d0 \ub9cc\uc131\ud53c\ub85c, \uc548\uad6c\ud53c\ub85c \ub4f1\uc744 \uac1c\uc120\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n";
					break;
				case 4:
					headstyle_factor = "\ub2f9\uc2e0\uc740 \uc2a4\ud2b8\ub808\uc2a4\ub85c \uc778\ud55c \uc2ec\uc7a5\uae30\ub2a5 \uc800\ud558\ud615 " + headstyle + "\uc785\ub2c8\ub2e4. \uc2a4\ud2b8\ub808\uc2a4\ub97c \uad00\ub9ac\ud558\uace0 \uc2ec\uc7a5\uae30\ub2a5\uc744 \uc815\uc0c1\ud654\ud558\uba74 \ud0c8\ubaa8\ud574\ubc29\uacfc \ub3d9\uc2dc\uc5d0 \uac00\uc2b4\ud1b5\uc99d\uc774\ub098 \uc2ec\uc7a5\uc774\uc0c1\ub3c4 \uac19\uc774 \uc88b\uc544\uc9c8 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n";
					break;
				case 5:
					headstyle_factor = "\ub2f9\uc2e0\uc740 \uc798\ubabb\ub41c \uc2dd\uc2b5\uad00\uc774 \uc788\uac70\ub098 \uc57d\ud55c \uc18c\ud654\uae30\ub2a5\uc73c\ub85c \uc778\ud55c \ucdcc\uc7a5\uae30\ub2a5\uc800\ud558\ud615 " + headstyle + "\uc785\ub2c8\ub2e4. \uc2dd\uc2b5\uad00\uc744 \ubc14\ub85c \uc7a1\uace0 \uc18c\ud654\uae30\ub2a5\uc744 \uc815\uc0c1\ud654\ud558\uba74 \ud0c8\ubaa8\ud574\ubc29\uacfc \ub3d9\uc2dc\uc5d0 \uc18c\ud654\ubd88\ub7c9, \uc124\uc0ac, \ubcc0\ube44 \ub4f1\uc758 \uc99d\uc0c1\ub3c4 \uac1c\uc120\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n";
					break;
				case 6:
					headstyle_factor = "\ub2f9\uc2e0\uc740 \uacfc\ub85c\uc640 \uc2a4\ud2b8\ub808\uc2a4\uc5d0 \uc758\ud55c \ubd80\uc2e0\uae30\ub2a5\uc800\ud558\ud615 " + headstyle + "\uc785\ub2c8\ub2e4. \ubd80\uc2e0\uae30\ub2a5\uc744 \ud68c\ubcf5\ud558\uba74 \ud0c8\ubaa8\ud574\ubc29\uacfc \ub3d9\uc2dc\uc5d0 \ub9cc\uc131\ud53c\ub85c,\uc815\ub825\uac10\ud1f4, \ubd88\uba74, \uc6b0\uc6b8\uac10 \ub4f1\uc758 \uc99d\uc0c1\uc744 \ub2e4\uc2a4\ub9b4 \uc218 \uc788\uc2b5\ub2c8\ub2e4.\n";
					break;
				}
				// Order matters: headstyle_factor was built from the style-only label, and only
				// afterwards is headstyle replaced by strFactor plus a style suffix; reversing
				// these steps would change what headstyle_factor contains.
				headstyle_detail = headstyle_factor;
				headstyle = strFactor;
				// Styles 13 and 14 get their own suffix; the final branch covers 15, the only
				// other value that reaches this case.
				headstyle += style == 13 ? " \uc6d0\ud615\ud0c8\ubaa8" : style == 14 ? " \ub2e4\ubc1c\uc131 \uc6d0\ud615\ud0c8\ubaa8" : " \uc0ac\ud589\uc131\ud0c8\ubaa8";
			}
		}
	    
		// 환자선택항목 분석
		if ( data1.getMyInfo().getPattern1().charAt(0) == '1' ) {
			// Appends use +=, so each set flag adds its own entry in position order; this entry
			// also puts the nickname into the text.
			selectPattern += "<br><br><b>\u25a1 \ucc45\uc0c1\uc5d0\uc11c \uc815\uc2e0\uc801\uc778 \ub178\ub3d9\uc744 \ud569\ub2c8\ub2e4</b><br>";
        	selectPattern += " - " + data1.getMyInfo().getNickName() +
        	                 "\ub2d8\uc740 \uc815\uc2e0\uc801\uc778 \uc2a4\ud2b8\ub808\uc2a4\uc5d0 \uc758\ud55c \ub450\ud53c\uc5f4 \ubc1c\uc0dd\uc774 \uc758\uc2ec\ub429\ub2c8\ub2e4.<br>" +
        	                 " - \uc815\uc2e0\uc801\uc778 \uacfc\ub85c\ub098 \uc2a4\ud2b8\ub808\uc2a4\ub294 \ud0c8\ubaa8\uc758 \ud6c4\ucc9c\uc801\uc778 \uc694\uc778\uc73c\ub85c \uc791\uc6a9\ud558\ubbc0\ub85c \uc0dd\ud65c\uad00\ub9ac\ub97c \ud1b5\ud574 \uc2a4\ud2b8\ub808\uc2a4\ub97c \uad00\ub9ac\ud558\uc2dc\uae38 \ucd94\ucc9c\ub4dc\ub9bd\ub2c8\ub2e4.";
		}
		// Pattern1 positions 2 and 3 are never read; positions 0, 1, 4, 5 and 6 each add an entry
		// and position 7 resets.
		if ( data1.getMyInfo().getPattern1().charAt(1) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \uc721\uccb4\uc801\uc73c\ub85c \ud798\ub4e0 \uc77c\uc744 \ud569\ub2c8\ub2e4</b><br>";
			selectPattern += " - \uacfc\ub85c\ub294 \ubd80\uc2e0\uae30\ub2a5\uc744 \ub5a8\uc5b4\uc9c0\uac8c \ud558\uc5ec \uccb4\uc5f4\uc870\uc808\uc5d0 \ubb38\uc81c\ub97c \uc77c\uc73c\ud0b5\ub2c8\ub2e4.<br> - \ucda9\ubd84\ud55c \ud734\uc2dd\uc774 \ud544\uc694\ud569\ub2c8\ub2e4.";
		}
		if ( data1.getMyInfo().getPattern1().charAt(4) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \ubc24\ub0ae\uc774 \ubc14\ub010 \uc0dd\ud65c\uc744 \ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4</b><br>";
			selectPattern += " - \uc798\ubabb\ub41c \uc218\uba74\ud328\ud134\uacfc \uc218\uba74\ubd80\uc871\uc740 \ud0c8\ubaa8\uc758 \uac00\uc7a5 \ud070 \uc801\uc785\ub2c8\ub2e4.<br>" +
							 " - \uac00\uae09\uc801 \ubc2411\uc2dc\uc774\uc804\uc5d0 \uc7a0\ub4dc\uc2dc\uace0 7\uc2dc\uac04 \uc774\uc0c1\uc758 \uc218\uba74\uc2dc\uac04\uc744 \ubcf4\uc7a5\ud558\uc154\uc57c \ud0c8\ubaa8\ub97c \uc608\ubc29\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
		}
		if ( data1.getMyInfo().getPattern1().charAt(5) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \uc9d1\uc548\uc77c\uacfc \uc721\uc544\uc5d0 \uc804\ub144\ud558\uace0 \uc788\uc2b5\ub2c8\ub2e4</b><br>";
			selectPattern += " - \uc9d1\uc548\uc77c\uc774\ub098 \uc721\uc544\uc2a4\ud2b8\ub808\uc2a4\ub85c \uc778\ud574 \ud0c8\ubaa8\uac00 \uc720\ubc1c\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4.<br>" +
                             " - \uac00\ub054 \uc8fc\ubcc0\uc0ac\ub78c\ub4e4\uc758 \ub3c4\uc6c0\uc744 \ubc1b\uc73c\uc154\uc11c \uc2ec\uc2e0\uc758 \uc5b4\ub824\uc6c0\uc744 \uc904\uc774\uc2dc\ub294 \uac83\uc774  \ud544\uc694\ud558\uba70 \uc678\ucd9c\uc774\ub098 \uac1c\uc778\uc801 \uc2dc\uac04\uc744 \uac00\uc9c8 \uc218 \uc788\ub3c4\ub85d \ud574\ubcf4\uc2ed\uc2dc\uc624.";
		}
		if ( data1.getMyInfo().getPattern1().charAt(6) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \ud559\uc5c5\uc774\ub098 \ucde8\uc5c5\uc900\ube44\ub85c \uacf5\ubd80\uc911\uc785\ub2c8\ub2e4</b><br>";
			selectPattern += " - \ud559\uc5c5\uc774\ub098 \ucde8\uc5c5\uc900\ube44\ub85c \uc778\ud574 \uc2ec\uc801\uc778 \ubd80\ub2f4\uc774 \ub9ce\uc73c\uc2e0 \ub4ef \ubcf4\uc774\uba70 \ub1cc\ub97c \ub9ce\uc774 \uc4f0\uac8c \ub418\uba74 \ub450\ud53c\uc5f4\uc774 \uc2ec\ud574\uc838 \ud0c8\ubaa8\ub97c \uc720\ubc1c\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.<br>" +
			                 " - \uc911\uac04\uc911\uac04 \ud734\uc2dd\uc2dc\uac04\uc744 \uac00\uc9c0\uc2dc\uace0 \uc2a4\ud2b8\ub808\uc2a4\ub97c \ud480 \uc218 \uc788\ub294 \uc6b4\ub3d9\uc774\ub098 \uba85\uc0c1\uac19\uc740 \ucde8\ubbf8\ub97c \uac00\uc9c0\uc2dc\uba74 \ub3c4\uc6c0\uc774 \ub429\ub2c8\ub2e4.";
		}
		if ( data1.getMyInfo().getPattern1().charAt(7) == '1' ) {
			// Plain assignment, not +=: position 7 throws away every pattern1 entry built so far
			// and leaves this one. Pattern2 entries still append after it.
			selectPattern = "<br><br><b>\u25a1 \ud574\ub2f9\uc0ac\ud56d\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.";
		}

		
		// 환자선택항목 분석
		if ( data1.getMyInfo().getPattern2().charAt(0) == '1' ) {
			// Pattern2 needs nine characters, since position 8 is read last. Positions 0 to 2 each
			// add an entry independently of one another.
			selectPattern += "<br><br><b>\u25a1 \uaddc\uce59\uc801\uc73c\ub85c \uc6b4\ub3d9\uc744 \ud569\ub2c8\ub2e4</b><br>";
			selectPattern += " - \uaddc\uce59\uc801\uc778 \uc6b4\ub3d9\uc740 \ub450\ud53c\uc5f4\uc744 \ub5a8\uc5b4\ud2b8\ub824 \ud0c8\ubaa8\uc608\ubc29\uc5d0 \ub3c4\uc6c0\uc774 \ub429\ub2c8\ub2e4.<br> - " +
							 data1.getMyInfo().getNickName() + " \ub2d8\uc740 \uc774\ubbf8 \uc6b4\ub3d9\uc744 \ud558\uace0 \uacc4\uc2dc\ubbc0\ub85c \ub2e4\ub978 \uc0dd\ud65c\uad00\ub9ac\ub97c \uc870\uae08\ub9cc \ub354 \ud558\uc2dc\uba74 \uc27d\uac8c \ud0c8\ubaa8\uc5d0\uc11c \ubc97\uc5b4\ub098\uc2e4 \uc218 \uc788\uaca0\uc2b5\ub2c8\ub2e4.";
		}		
		if ( data1.getMyInfo().getPattern2().charAt(1) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \uac00\ub054 \uc6b4\ub3d9\uc744 \ud569\ub2c8\ub2e4</b><br>";
			selectPattern += " - \uac00\ub054 \uc6b4\ub3d9\uc744 \ud558\uc2dc\ub294 \ub370 \uc6b4\ub3d9\uc740 \uc8fc 3\ud68c \uc774\uc0c1 \ud68c\ub2f9 40\ubd84\uc774\uc0c1 \ud574\uc8fc\uc154\uc57c \ud6a8\uacfc\ub97c \ubcf4\uc2e4 \uc218 \uc788\uc2b5\ub2c8\ub2e4.<br> - \ud0c8\ubaa8\uc608\ubc29\uc744 \uc704\ud574\uc11c\ub294 \uc8fc\ub85c \ud558\uccb4\uc6b4\ub3d9\uc704\uc8fc\ub85c \ud558\uc2dc\uba74 \uc88b\uc2b5\ub2c8\ub2e4.<br> - \uc790\uc804\uac70, \ub2ec\ub9ac\uae30, \ub4f1\uc0b0\uc744 \ucd94\ucc9c\ub4dc\ub9bd\ub2c8\ub2e4.";
		}
		if ( data1.getMyInfo().getPattern2().charAt(2) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \uc804\ud600 \uc6b4\ub3d9\uc744 \ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4</b><br>";
			selectPattern += " - \ub450\ud53c\uc5f4\uc744 \ub0b4\ub9ac\uae30 \uc704\ud574\uc11c\ub294 \uaddc\uce59\uc801\uc778 \ud558\uccb4\uc6b4\ub3d9\uc774 \ud070 \ub3c4\uc6c0\uc774 \ub429\ub2c8\ub2e4.<br> - \uc804\ud600 \uc6b4\ub3d9\uc744 \ud558\uc9c0 \uc54a\uc73c\uc2dc\uba74 \uccb4\uc5f4\uc774 \uc0c1\uccb4\ub85c \ubab0\ub824 \ub450\ud53c\uc5f4\uc774 \uc2ec\ud574\uc9c0\uba70 \ud0c8\ubaa8\uac00 \uc545\ud654\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4." +
                             "<br> - \uc790\uc804\uac70, \ub2ec\ub9ac\uae30, \ub4f1\uc0b0\uc744 \ucd94\ucc9c\ub4dc\ub9bd\ub2c8\ub2e4.";
		}

		// 식습관 분석
		if ( data1.getMyInfo().getPattern2().charAt(3) == '1' ) {
			// Positions 3 to 7 each add one more entry; several can be set together and all of
			// them appear.
			selectPattern += "<br><br><b>\u25a1 \uac74\uac15\uc2dd \uc704\uc8fc\ub85c \uaddc\uce59\uc801\uc73c\ub85c \uc2dd\uc0ac\ud569\ub2c8\ub2e4</b><br>";
			selectPattern += " - \uc88b\uc740 \uc2dd\uc2b5\uad00\uc744 \uac00\uc9c0\uace0 \uacc4\uc2dc\ubbc0\ub85c \ub2e4\ub978 \uc0dd\ud65c\uad00\ub9ac\ub97c \uc870\uae08\ub9cc \ub354 \ud558\uc2dc\uba74 \uc27d\uac8c \ud0c8\ubaa8\uc5d0\uc11c \ubc97\uc5b4\ub098\uc2e4 \uc218 \uc788\uaca0\uc2b5\ub2c8\ub2e4.";
		}
		if ( data1.getMyInfo().getPattern2().charAt(4) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \uc8fc\ub85c \uc721\ub958\ub97c \uc990\uae41\ub2c8\ub2e4</b><br>";
			selectPattern += " - \uc721\ub958\ub294 \uc18c\ud654\uae30\uad00\uc5d0 \ubd80\ub2f4\uc744 \uc8fc\uace0 \ub300\uc7a5\uc5d0\uc11c \ubd80\ud328\ud558\uae30 \ub54c\ubb38\uc5d0 \uac00\uae09\uc801 \uc0bc\uac00\uc2dc\ub294 \uac83\uc774 \uc88b\uc2b5\ub2c8\ub2e4.<br> - \uc8fc\ub85c \uc57c\ucc44, \uace1\ub958, \uacfc\uc77c \uc704\uc8fc\uc758 \uc2dd\uc0ac\ub97c \ud558\uc2dc\ub294 \uac83\uc744 \ucd94\ucc9c\ub4dc\ub9bd\ub2c8\ub2e4.";
		}
		if ( data1.getMyInfo().getPattern2().charAt(5) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \ud328\uc2a4\ud2b8\ud478\ub4dc\ub97c \uc88b\uc544\ud569\ub2c8\ub2e4</b><br>";
			selectPattern += " - \ud328\uc2a4\ud2b8\ud478\ub4dc\ub294 \uace0\uc5f4\ub7c9\uc774\ubbc0\ub85c \uccb4\ub0b4\uc5d0\uc11c \uacfc\ub3c4\ud55c \uc5f4\ubc1c\uc0dd\uc744 \uc77c\uc73c\ud0ac \uc218 \uc788\uc2b5\ub2c8\ub2e4.<br> - \uc8fc\ub85c \uc57c\ucc44, \uace1\ub958, \uacfc\uc77c \uc704\uc8fc\uc758 \uc2dd\uc0ac\ub97c \ud558\uc2dc\ub294 \uac83\uc744 \ucd94\ucc9c\ub4dc\ub9bd\ub2c8\ub2e4.";
		}
		if ( data1.getMyInfo().getPattern2().charAt(6) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \uacfc\uc2dd,\uc57c\uc2dd,\uacfc\uc74c\uc744 \uc990\uae30\ub294 \ud3b8\uc785\ub2c8\ub2e4</b><br>";
			selectPattern += " - \uacfc\uc2dd, \uc57c\uc2dd, \uacfc\uc74c\uc740 \ucdcc\uc7a5\uae30\ub2a5\uc744 \ub5a8\uc5b4\uc9c0\uac8c \ud558\uace0 \ubc24\uc5d0\ub3c4 \uc7a5\ubd80\uac00 \uc274 \uc218 \uc5c6\uac8c \ub418\uc5b4 \uc804\uccb4\uc801\uc73c\ub85c \uc7a5\ubd80\uae30\ub2a5\uc774 \uc57d\ud574\uc9d1\ub2c8\ub2e4.<br>" + 
			                 " - \uc774\ub294 \ub9cc\uc131\ud53c\ub85c\ub97c \uc720\ubc1c\ud558\uba70 \ud0c8\ubaa8\uc5d0 \uc788\uc5b4\uc11c\ub294 \uae08\uae30\uc0ac\ud56d\uc785\ub2c8\ub2e4.<br>" + 
			                 " - \uc88b\uc740 \uc74c\uc2dd\uc744 \uc18c\uc2dd\ud558\uc2dc\uace0, \uc800\ub141 8\uc2dc \uc774\ud6c4\uc5d0\ub294 \uc544\ubb34\uac83\ub3c4 \uba39\uc9c0 \uc54a\ub294 \uac83\uc774 \uc88b\uc73c\uba70 \uc74c\uc8fc\ub7c9\uc740 \uc904\uc774\uc2dc\ub294 \uac83\uc744 \uad8c\ud574\ub4dc\ub9bd\ub2c8\ub2e4.";
		}
		if ( data1.getMyInfo().getPattern2().charAt(7) == '1' ) {
			selectPattern += "<br><br><b>\u25a1 \ub2a6\uac8c \uc790\uac70\ub098 \uc218\uba74\uc774 \ubd80\uc871\ud569\ub2c8\ub2e4</b><br>";
			// This is the same text pattern1 position 4 appends, so with both flags set it appears
			// twice.
			selectPattern += " - \uc798\ubabb\ub41c \uc218\uba74\ud328\ud134\uacfc \uc218\uba74\ubd80\uc871\uc740 \ud0c8\ubaa8\uc758 \uac00\uc7a5 \ud070 \uc801\uc785\ub2c8\ub2e4.<br>" +
							 " - \uac00\uae09\uc801 \ubc2411\uc2dc\uc774\uc804\uc5d0 \uc7a0\ub4dc\uc2dc\uace0 7\uc2dc\uac04 \uc774\uc0c1\uc758 \uc218\uba74\uc2dc\uac04\uc744 \ubcf4\uc7a5\ud558\uc154\uc57c \ud0c8\ubaa8\ub97c \uc608\ubc29\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.";
		}
		if ( data1.getMyInfo().getPattern2().charAt(8) == '1' ) {
			// The last check, and again an assignment: position 8 discards every entry from both
			// pattern strings. For pattern1 "10000000" and pattern2 "000000001" only this single
			// entry remains.
			selectPattern = "<br><br><b>\u25a1 \ud574\ub2f9\uc0ac\ud56d\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.";
		}
		// 검사결과 HTML 작성
		result_buffer.append("<tr bgcolor=#6ACAEE><td><font size=5><b>&nbsp;&nbsp;\ub0b4 \ud0c8\ubaa8\uc694\uc778 </b></font></td></tr>" +
		 "<tr><td height=5></td></tr>" +
		 "<tr><td bgcolor=#E0E0E0 height=1></td></tr>" +
		 "<tr><td height=5></td></tr>" +
		 "<tr bgcolor=#E6E6E6><td><p style=\"align:justify; margin-left:20; margin-right:20;\">\ub2f9\uc2e0\uc758 \ud0c8\ubaa8\ub294 \ud0c8\ubaa8\uc720\uc804\uc694\uc778 "+String.valueOf(persentInheritance)+"%, <br>" +
		 strFactor + " \ud6c4\ucc9c\uc801 \uc5f4\uc131\ud0c8\ubaa8\uc694\uc778 " + String.valueOf(persentNonInheritance) + "%\uc758 \uc601\ud5a5\uc744 \ubc1b\uc558\uc2b5\ub2c8\ub2e4<br>" + 
		 "</P></td></tr><tr><td height=40></td></tr>" 
		);		
		
		// Second section: headstyle and headSpeed form one sentence and headstyle_detail follows,
		// so for styles 13 to 15 it prints the factor-based label and sentence built above.
		result_buffer.append("<tr bgcolor=#6ACAEE><td><font size=5><b>&nbsp;&nbsp;\ub0b4 \ud0c8\ubaa8\uc720\ud615 \ubc0f \ud0c8\ubaa8\uc18d\ub3c4 </b></font></td></tr>" +
				 "<tr><td height=5></td></tr>" +
				 "<tr><td bgcolor=#E0E0E0 height=1></td></tr>" +
				 "<tr><td height=5></td></tr>" +
				 "<tr bgcolor=#E6E6E6><td><p style=\"align:justify; margin-left:20; margin-right:20;\">\ub610\ud55c, " + headstyle + "\uc774\uba70 " + 
						 headSpeed + "\uc73c\ub85c \uc9c4\ud589\ub418\uace0 \uc788\uc2b5\ub2c8\ub2e4.<br>" +
						 headstyle_detail + "<br></P></td></tr><tr><td height=40></td></tr>");
		
		// Third section leaves its paragraph open; the status branch below supplies the rest of
		// the row.
		result_buffer.append("<tr bgcolor=#6ACAEE><td><font size=5><b>&nbsp;&nbsp;\ub0b4 \ud0c8\ubaa8\uc9c4\ud589\uc0c1\ud669 </b></font></td></tr>" +
				 "<tr><td height=5></td></tr>" +
				 "<tr><td bgcolor=#E0E0E0 height=1></td></tr>" +
				 "<tr><td height=5></td></tr>" +
				 "<tr bgcolor=#E6E6E6><td><p style=\"align:justify; margin-left:20; margin-right:20;\">\ub2f9\uc2e0\uc740 \ud604\uc7ac " + headState );
		// Status 5 stops after the label; the estimated age is shown only for other statuses.
		if ( status == 5 ) {
			result_buffer.append("<br></td></tr><tr><td height=40></P></td></tr>" );
		} else {
			// String.valueOf on the double prints a trailing .0, for example 55.0.
			result_buffer.append("\ud0c8\ubaa8\uc774\uba70, \uc774\ub300\ub85c \ubc29\uce58\ud560 \uacbd\uc6b0 \uc57d "+ String.valueOf(expectLastState) + "\uc138\uc5d0 \ud0c8\ubaa8\ub9d0\uae30\ub85c \uc811\uc5b4\ub4e4 \uac83\uc73c\ub85c \uc608\uc0c1\ub429\ub2c8\ub2e4.<br></P></td></tr><tr><td height=40></td></tr>");
		}
		
		// Fourth section: status 5 inserts a blank where other statuses get an extra word, then
		// strFactor is repeated in the follow-up line.
		result_buffer.append("<tr bgcolor=#6ACAEE><td><font size=5><b>&nbsp;&nbsp;\ud68c\ubcf5\uac00\ub2a5 \uc5ec\ubd80 </b></font></td></tr>" +
		 "<tr><td height=5></td></tr>" +
		 "<tr><td bgcolor=#E0E0E0 height=1></td></tr>" +
		 "<tr><td height=5></td></tr>" +
		 "<tr bgcolor=#E6E6E6><td><p style=\"align:justify; margin-left:20; margin-right:20;\">\ub2f9\uc2e0\uc758 \ud0c8\ubaa8\ub294 " + (status == 5 ? " " : "\ucda9\ubd84\ud788 ") + "\ud68c\ubcf5\uac00\ub2a5\ud55c \ud0c8\ubaa8\uc720\ud615\uc785\ub2c8\ub2e4<br>" +
		 strFactor + " \uc5f4\uc131 \ud0c8\ubaa8\ub294 \uacfc\uc5f0 \uc65c \ubc1c\uc0dd\ud558\uc600\uc73c\uba70 \uc5b4\ub5bb\uac8c \uad00\ub9ac\ud574\uc57c \ud560\uae4c\uc694?<br>" +
		 "</P></td></tr><tr><td height=40></td></tr>");
		
		
		// Fifth section: FactorName in the heading and strFactor_detail as the body; this ends
		// result_buffer's part without closing the table.
		result_buffer.append("<tr bgcolor=#6ACAEE><td><font size=5><b>&nbsp;&nbsp;"+ FactorName +" \uc5f4\uc131\ud0c8\ubaa8\ub780 </b></font></td></tr>" +
		 "<tr><td height=5></td></tr>" +
		 "<tr><td bgcolor=#E0E0E0 height=1></td></tr>" +
		 "<tr><td height=5></td></tr>" +
		 "<tr bgcolor=#E6E6E6><td><p style=\"align:justify; margin-left:20; margin-right:20;\">"
		 + strFactor_detail + 
		 "</p></td></tr>" +
		 "<tr><td height=40></td></tr>"
		);
		
		// 생활관리 멘토링 (selectPattern 앞의 "<br><br>" 제거)
		result_buffer2.append("<tr bgcolor=#6ACAEE><td><font size=5><b>&nbsp;&nbsp;\ud0c8\ubaa8\uadf9\ubcf5\uc744 \uc704\ud55c \uc0dd\ud65c\uad00\ub9ac \uba58\ud1a0\ub9c1 </b></font></td></tr>" +
		 "<tr><td height=5></td></tr>" +
		 "<tr><td bgcolor=#E0E0E0 height=1></td></tr>" +
		 "<tr><td height=5></td></tr>" +
		 "<tr bgcolor=#E6E6E6><td><p style=\"align:justify; margin-left:20; margin-right:20;\">"
		 + selectPattern.substring(8, selectPattern.length()) +
		 "</p></td></tr><tr><td height=40></td></tr></table></body></html>");
	    
		// By here selectPattern must be non-empty: the mentoring section cut its first eight
		// characters, which fails on an empty string, so at least one pattern flag has to be set.
		// Every entry and both reset strings start with <br><br>, exactly those eight characters.
		result1 = result_buffer.toString();
		// result2 is the mentoring section alone, and that is what later becomes the opinion text.
		result2 = result_buffer2.toString();
		// Joining the two parts gives one document: the table opened in result_buffer is closed at
		// the end of result_buffer2.
		StringBuffer sbResultTotal = new StringBuffer(result1 + result2);
		
		Log.i("opinion html", result_total);
		Log.i("result1", result1);
		Log.i("result2", result2);
	   	try {
			webViewResult = (WebView)findViewById(R.id.webViewResult);
			// A fully transparent background lets the layout behind the WebView show through.
			webViewResult.setBackgroundColor(0x00000000);
			// loadData reads non-base64 data with its percent escapes decoded, so the HTML is
			// URL-encoded first. URLEncoder writes spaces as '+', and replaceAll turns them back
			// into spaces; a real '+' was already encoded as %2B and survives. "a b+c" becomes
			// "a+b%2Bc" and then "a b%2Bc".
			webViewResult.loadData(URLEncoder.encode(sbResultTotal.toString(), "utf-8").replaceAll("\\+", " "), "text/html; charset=UTF-8", null);
		} catch ( UnsupportedEncodingException e) { 
			// URLEncoder.encode declares this checked exception, but every Java platform must
			// support UTF-8, so the page is expected to load through the try body.
			e.printStackTrace();
		}

        // The same button serves both branches of onClick; only its image differs.
        ImageButton btnRecommand = (ImageButton)findViewById(R.id.btnPre_setting_view_recommand);
        btnRecommand.setOnClickListener(this);
        
        // getInt returns 0 when the key is missing, so only an explicit 1 selects callback mode;
        // the null test covers an intent with no extras at all.
        Intent intent = getIntent();
		if ( intent.getExtras() != null && intent.getExtras().getInt("callback") == 1 ) {
			btnRecommand.setImageResource(R.drawable.button_all_confirm);	// 확인 버튼으로 변경
			// In callback mode last_intent is overwritten with the mentoring menu, replacing the
			// value written at the start of onCreate.
			AppInfoDbAdapter appInfodbAdapter1 = new AppInfoDbAdapter(Pre_setting_view_mento03.this);
			appInfodbAdapter1.open();
			appInfodbAdapter1.updateOneColumnString("last_intent", "com.jalsavan.tlb.Menu_Mentoring");
			appInfodbAdapter1.close();
		}
	}
		
	/**
	 * Handles only the recommend button; any other view id matches no case and nothing happens.
	 */
	@Override
	public void onClick(View v)
	{
		switch ( v.getId() ) {
		case R.id.btnPre_setting_view_recommand:
			{
				// Repeats onCreate's extras test, so the action taken matches the button image
				// that was shown.
				Intent intent = getIntent();
				if ( intent.getExtras() != null && intent.getExtras().getInt("callback") == 1 ) {
					// 콜백으로 호출된 경우 이전 화면으로 돌아가기
					onBackPressed();
					// The fade pair applies to the transition that onBackPressed has just started.
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					// finish() follows onBackPressed() so the activity is surely closed after the
					// fade transition is set; the shared list lets go of it too.
					data.actList.remove(this);
					finish();
				} else {
					
					// update result factor to the local database
					MyInfoDbAdapter myInfodbAdapter = new MyInfoDbAdapter(Pre_setting_view_mento03.this);
					myInfodbAdapter.open();
					// Writes the field computed in onCreate, the same scores that were also passed
					// to setFactor.
					myInfodbAdapter.updateFactor(factor);
					myInfodbAdapter.updateOneColumnString("result", result1);
					myInfodbAdapter.updateOneColumnString("doctor_opinion", result2);
					myInfodbAdapter.close();
					
					// The factor scores also go to the app table, and last_intent is set to this
					// screen again.
					AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(Pre_setting_view_mento03.this);
					appInfodbAdapter.open();
					appInfodbAdapter.updateFactor(factor);
					appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Pre_setting_view_mento03");
					appInfodbAdapter.close();
					
					// The shared record's opinion is the unencoded mentoring HTML, set before the
					// encoding step below.
					data1.getMyInfo().setOpinion(result2);
					// activity stack 제거
					for ( int i=0; i<data.actList.size(); i++ ) {
						data.actList.get(i).finish();
					}
					data.actList.clear();
					
					try 
					{
						// Only the two HTML parts are URL-encoded here, the names where they are appended;
						// the other fields go as stored. After this step result1 and result2 hold the
						// encoded text, not the HTML.
						result1 = URLEncoder.encode(result1, "UTF-8");
						result2 = URLEncoder.encode(result2, "UTF-8");
					} catch ( Exception e )
					{
						e.printStackTrace();
					}
				   	// 서버 업로드용 post 파라미터
				   	StringBuffer buffer = new StringBuffer(); 
			        // Form body of key=value pairs joined by '&'; the two encoded HTML parts go
			        // first.
			        buffer.append("result1").append("=").append(result1).append("&");	
			        buffer.append("result2").append("=").append(result2).append("&");
			        // Uri.encode escapes a space as %20 rather than '+', unlike the URLEncoder
			        // used for result1 and result2.
			        buffer.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName())).append("&");
			        // Numeric fields append their decimal text directly.
			        buffer.append("sex").append("=").append(data1.getMyInfo().getSex()).append("&");
			        buffer.append("age").append("=").append(data1.getMyInfo().getAge()).append("&");
			        buffer.append("startage").append("=").append(data1.getMyInfo().getStartAge()).append("&");
			        buffer.append("inherit").append("=").append(data1.getMyInfo().getInherit()).append("&");
			        buffer.append("speed").append("=").append(data1.getMyInfo().getSpeed()).append("&");
			        buffer.append("status").append("=").append(data1.getMyInfo().getStatus()).append("&");
			        buffer.append("style").append("=").append(data1.getMyInfo().getStyle()).append("&");
			        // The flag strings are sent exactly as scored, so the server receives the same
			        // inputs the factors came from.
			        buffer.append("condition1").append("=").append(data1.getMyInfo().getCondition1()).append("&");
			        buffer.append("condition2").append("=").append(data1.getMyInfo().getCondition2()).append("&");
			        buffer.append("condition3").append("=").append(data1.getMyInfo().getCondition3()).append("&");
			        buffer.append("pattern1").append("=").append(data1.getMyInfo().getPattern1()).append("&");
			        buffer.append("pattern2").append("=").append(data1.getMyInfo().getPattern2()).append("&");
			        buffer.append("aria").append("=").append(data1.getMyInfo().getAria()).append("&");
			        buffer.append("doctorname").append("=").append(Uri.encode(data1.getMyInfo().getDoctorName())).append("&");
			        buffer.append("phone").append("=").append(data1.getMyInfo().getPhone()).append("&");
			        buffer.append("create_date").append("=").append(data1.getMyInfo().getCreateDate()).append("&");
			        // These read the scores back through getFactor(), which onCreate filled with
			        // setFactor(factor).
			        buffer.append("factor1").append("=").append(data1.getMyInfo().getFactor()[0]).append("&");
			        buffer.append("factor2").append("=").append(data1.getMyInfo().getFactor()[1]).append("&");
			        buffer.append("factor3").append("=").append(data1.getMyInfo().getFactor()[2]).append("&");
			        buffer.append("factor4").append("=").append(data1.getMyInfo().getFactor()[3]).append("&");
			        buffer.append("factor5").append("=").append(data1.getMyInfo().getFactor()[4]).append("&");
			        buffer.append("factor6").append("=").append(data1.getMyInfo().getFactor()[5]).append("&");
			        // The last pair has no trailing '&'.
			        buffer.append("factor7").append("=").append(data1.getMyInfo().getFactor()[6]);
			        
			        // Posts the body to upload_result.php under data1.getDomainURL(); the reply is
			        // only logged, and the flow continues whatever it contains.
			        PostData pd = new PostData();
					String response = pd.SendPostData(data1.getDomainURL() + "/jalsavan/upload_result.php", buffer.toString(), false);
					Log.i("response result", response);
					
					// The next screen gets FactorName as an extra; it starts even though every
					// activity in the old chain was just told to finish.
					Intent intentNext = new Intent(Pre_setting_view_mento03.this, Pre_setting_view_mento04.class);
					intentNext.putExtra("FactorName", FactorName);
					startActivity(intentNext);

					// Fades from this screen into the next one.
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
			
		}
	}
}
