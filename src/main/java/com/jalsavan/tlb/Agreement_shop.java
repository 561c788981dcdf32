/*
 * Shows a fixed consent text, built as an HTML string in code, in a WebView beside a hand-drawn
 * checkbox. Next may proceed only once the box is ticked. It has the same toggle and
 * warning-dialog flow as the other consent screen, but stores nothing in the database or the
 * singleton's MyInfo. After consent it passes the `product` string it was started with on to
 * `Input_Deliver_Info`, then finishes itself. Prev behaves like Back.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageButton;

//동의페이지 2
public class Agreement_shop extends Activity implements OnClickListener{

	/**
	 * Holds the same value as `View.INVISIBLE`.
	 */
	public static final int INVISIBLE = 0x00000004;
	
	/**
	 * Its image is swapped by hand in `onClick`; the real consent state lives in `bCheckbox1`.
	 */
	CheckBox chkBox1 = null;
	
	private	WebView webViewAgree;	
	
	/**
	 * Flipped on each checkbox click and starts false, so consent always needs an explicit click
	 * on this screen.
	 */
	private boolean	bCheckbox1 = false;
	
	/**
	 * Shared singleton.
	 */
	data data1 = data.getInstance();
	
	/**
	 * Window feature, layout and list registration follow the same order as the other consent
	 * screen, with the feature request placed before `setContentView`.
	 */
	public void onCreate(Bundle savedInstanceState) {	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.agreement_shop);
		data.actList.add(this);
		
		// The text uses `<br>` tags rather than newlines because it is rendered as HTML in the
		// WebView, not as plain text.
		StringBuffer sbAgreeExplain = new StringBuffer("개인정보보호를 위한 이용자 동의사항<br>(자세한 내용은 “개인정보취급방침”을 확인하시기 바랍니다)<br><br>수집하는 기본 개인정보 항목<br>" +
				" - 필수정보: 성명, 닉네임, 연락처, 주소<br>" +
				"- 선택정보: 주소, 개인정보의 수집 및 이용목적<br>" +
				" - 성명, 닉네임, 주소, 연락처: 회원제 서비스 이용에 따른 본인 식별 절차에 이용, 쇼핑 물품 배송에 대한 정확한 배송지의 확보<br>" +
				"- 그 외 선택항목 : 개인맞춤 서비스를 제공하기 위한 자료. 단, 이용자의 기본적 인권 침해의 우려가 있는 민감한 개인정보(인종 및 민족, 사상 및 신조, 출신지 및 본적지, 정치적 성향 및 범죄기록, 건강상태 및 성생활 등)는 수집하지 않습니다. " +
				"개인정보의 보유 및 이용기간 " +
				"귀하의 개인정보는 다음과 같이 개인정보의 수집목적 또는 제공받은 목적이 달성되면 파기됩니다. 단, 상법 등 관련법령의 규정에 의하여 다음과 같이 거래 관련 권리 의무 관계의 확인 등을 이유로 일정기간 보유하여야 할 필요가 있을 경우에는 일정기간 보유합니다.<br>" +
				"- 회원가입정보의 경우, 회원가입을 탈퇴하거나 회원에서 제명된 경우 등 일정한 사전에 보유목적, 기간 및 보유하는 개인정보 항목을 명시하여 동의를 구합니다.<br>" +
				"- 계약 또는 청약철회 등에 관한 기록 : 5년<br>" +
				"- 대금결제 및 재화등의 공급에 관한 기록 : 5년 <br>" +
				"- 소비자의 불만 또는 분쟁처리에 관한 기록 : 3년 " +
				"개인정보 제공 동의 거부 권리 및 동의 거부 따른 불이익 내용 또는 제한사항 귀하는 개인정보 제공 동의를 거부할 권리가 있으며, 동의 거부에 따른 불이익은 없습니다. 다만, 본원의 소식 및 다양한 안내 서비스를 받을 수 없습니다.<br>" +
				"- 공고일자 : 2013년 7월 26일 - 시행일자 : 2013년 8월 1일<br><br><br>" +
				"개인정보 제3자 제공관련<br>" +
				"① 개인정보를 제공받는 자 : 예시한의원, 샘플학회, (주)예시상사, (주) 샘플컴퍼니 <br>" +
				"② 개인정보를 제공받는 자의 개인정보 이용목적 : 건강 정보 안내를 위한 이메일, 전화 및 단문전송 서비스 제공 등 마케팅 자료로 활용<br>" +
				"③ 제공하는 개인정보의 항목 : 성명, 휴대전화번호, 이메일주소<br>" +
				"④ 개인정보를 제공받는 자의 개인정보 보유 및 이용기간 : 결제 종료 및 회원 탈퇴 시까지<br>");
		
		String strSub = sbAgreeExplain.toString();
		
		webViewAgree = (WebView)findViewById(R.id.webViewAgreeShop);

		// Wraps the text in minimal HTML with justified paragraphs; the body goes in as is.
		String Childstring = "<html><body><p align=\"justify\"><font size=4.5>" + strSub + "</font></p> </body></html>";

		WebSettings agreeSet = webViewAgree.getSettings();
		agreeSet.setDefaultTextEncodingName("UTF-8");

		// The UTF-8 charset in the MIME type plus the default encoding above keep the Korean text
		// readable. A null encoding means no base64 decoding.
		webViewAgree.loadData(Childstring, "text/html; charset=UTF-8", null);
		
		// This layout's checkbox has its own id, which the switch below matches.
		chkBox1 = (CheckBox)findViewById(R.id.agreementcheckkBox2);
		chkBox1.setText("동의합니다");
		chkBox1.setOnClickListener(this);
		
		ImageButton btnNext = (ImageButton)findViewById(R.id.btnNextagreementShop);
		btnNext.setOnClickListener(this);
		
		ImageButton btnPrev = (ImageButton)findViewById(R.id.btnPrevagreementShop);
		btnPrev.setOnClickListener(this);	
		
	}

	@Override	
	public void onClick(View v) {
		switch(v.getId()){			
			case R.id.agreementcheckkBox2 :
				// Chooses the image from the state before the flip, so an unticked box becomes
				// ticked and the reverse.
				if(bCheckbox1){
					chkBox1.setButtonDrawable(getResources().getDrawable(R.drawable.unchecked));					
				}else{
					chkBox1.setButtonDrawable(getResources().getDrawable(R.drawable.checked));
				}
				bCheckbox1 = !bCheckbox1;
				break;
			
			case R.id.btnPrevagreementShop :
				// Returns the way the Back key does, with a fade.
				onBackPressed();
		        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
				break;
				
			case R.id.btnNextagreementShop :
				
				// Without consent, a one-button dialog appears and navigation stops.
				if(!bCheckbox1)
				{
					new AlertDialog.Builder(Agreement_shop.this)
					.setTitle("알림")
					.setMessage("동의 항목에 체크하세요")
					.setPositiveButton("확인", new DialogInterface.OnClickListener(){
			            @Override
			            public void onClick(DialogInterface dialog, int which)
						{
			                dialog.dismiss();
			            }
			        })
					.show();
				}else
				{
					Intent intentNext = new Intent(this, Input_Deliver_Info.class);
					// Requires that this activity was started with extras. A missing `product` key
					// gives null, which is then passed on.
					intentNext.putExtra("product", getIntent().getExtras().getString("product"));
					startActivity(intentNext);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					// Finishing removes the consent screen from the back stack, so Back from the
					// delivery screen skips it.
					finish();
				}
				break;
		}
	}
}
