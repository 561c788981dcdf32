/*
 * Collects delivery details for a product order, prefilling nickname and phone from the app-wide
 * data singleton and the product from the launching intent's "product" extra. Next validates the
 * fields, shows a confirmation summary, and on OK posts the details as a form-encoded body to a
 * fixed server path. A completion alert then closes this screen and the stored previous activity
 * before opening the points page. onCreate must bind the text fields before onClick reads them.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.PostData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Input_Deliver_Info extends Activity implements View.OnClickListener {
	
	private final String PRODUCT_SHAMPOO = "발머스 M샴푸";
	/**
	 * The OK handler compares the product text against this exact string; any other product text
	 * is charged the shampoo point value.
	 */
	private final String PRODUCT_TONIC = "발머스 M토닉";
	
	EditText editText_NickName;
	EditText editText_Name;
	EditText editText_Phone;
	EditText editText_Product;
	EditText editText_Addr;
	/**
	 * Shared singleton supplying the saved user info, point prices, server base URL and the
	 * previous activity that goMobalPointPage closes.
	 */
	data appData = data.getInstance();
	
	/**
	 * Copied from the text fields on each Next click; the OK handler builds the request from these
	 * copies, not from the views.
	 */
	private String nickname = "";
	private String name = "";
	private String phone = "";
	private String product = "";
	private String addr = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 제목없는 Activity를 하기위해서 requestFeature()를 추가함.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		// The window feature request above has to happen before setContentView, or Android throws.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_deliver_info);
		
		editText_NickName = (EditText) findViewById(R.id.editText_NickName);
		editText_Name = (EditText) findViewById(R.id.editText_Name);
		editText_Phone = (EditText) findViewById(R.id.editText_Phone);
		editText_Product = (EditText) findViewById(R.id.editText_Product);
		editText_Addr = (EditText) findViewById(R.id.editText_Addr);
		
		editText_NickName.setText(appData.getMyInfo().getNickName());
		editText_Phone.setText(appData.getMyInfo().getPhone());
		// getExtras() is dereferenced without a check, so callers must start this activity with a
		// "product" extra.
		editText_Product.setText(getIntent().getExtras().getString("product"));
		
		ImageButton btnNext = (ImageButton) findViewById(R.id.btnNextInputDeliver);
		btnNext.setOnClickListener(this);
		
		ImageButton btnPrev = (ImageButton) findViewById(R.id.btnPrevInputDeliver);
		btnPrev.setOnClickListener(this);
	}
	
	/**
	 * The dialog is not cancelable, so its button is the only way out; it finishes this activity
	 * and opens the points page.
	 */
	public void showMessage() {
		AlertDialog.Builder alt = new AlertDialog.Builder(this);
		alt.setTitle("알림").setMessage("제품 신청이 완료되어 배송준비중입니다.").setCancelable(false)
		.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				finish();
				goMobalPointPage();
			}
		}).show();
	}
	
	/**
	 * URLEncoder turns spaces into '+' and non-ASCII text such as Korean into %XX bytes of its
	 * UTF-8 form. UTF-8 is a required charset on every Java platform, so the catch is only reached
	 * in theory.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	/**
	 * Closes the activity held in appData.activity_temp (the caller closes this one), so going
	 * back from the points page skips both screens.
	 */
	public void goMobalPointPage(){
		// activity_temp is dereferenced without a check, so the earlier screen must have stored it
		// before this runs.
		appData.activity_temp.finish();		
		Intent nextIntent = new Intent(Input_Deliver_Info.this, My_Mobal_Point.class);
		startActivity(nextIntent);
		overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnNextInputDeliver:
			nickname = editText_NickName.getText().toString();
			name = editText_Name.getText().toString();
			phone = editText_Phone.getText().toString();
			product = editText_Product.getText().toString();
			addr = editText_Addr.getText().toString();
			
			// The checks run in order and stop at the first empty field, showing one alert for it;
			// the product field is not checked.
			if(nickname == null || nickname.length() == 0){
				AlertDialog.Builder alt = new AlertDialog.Builder(this);
				alt.setTitle("알림").setMessage("닉네임을 입력하세요").setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();
			}else if(name == null || name.length() == 0){
				AlertDialog.Builder alt = new AlertDialog.Builder(this);
				alt.setTitle("알림").setMessage("성명을 입력하세요").setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();
			}else if(phone == null || phone.length() == 0){
				AlertDialog.Builder alt = new AlertDialog.Builder(this);
				alt.setTitle("알림").setMessage("연락처를 입력하세요").setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();
			}else if(addr == null || addr.length() == 0){
				AlertDialog.Builder alt = new AlertDialog.Builder(this);
				alt.setTitle("알림").setMessage("주소를 입력하세요").setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();
			}else{
				
				AlertDialog.Builder builderConfirm = new AlertDialog.Builder(this);
				builderConfirm.setTitle("입력하신 정보가 맞습니까?");

				// Summary of the entered delivery details
				final TextView tvInput = new TextView(this);
				// The summary shows four of the five fields; product is not listed.
				tvInput.setText( "\n  닉네임 => " + nickname +"\n\n"
								+"  성명 => " + name +"\n\n"
								+"  연락처 => " + phone + "\n\n"
								+"  주소 => " + addr + "\n\n");
				
				tvInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 20);
				builderConfirm.setView(tvInput);

				// Set up the buttons
				builderConfirm.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builderConfirm.setPositiveButton("OK", new DialogInterface.OnClickListener() { 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String point = "";
						// Example: if getPoint_Tonic gives 3000, point becomes "-3000", and
						// encoding leaves the hyphen unchanged.
						if( product.equals(PRODUCT_TONIC)){
							point = "-" + appData.getPointInfo().getPoint_Tonic();
						}else{
							point = "-" + appData.getPointInfo().getPoint_Shampoo();
						}
						
						
						// Builds a form-urlencoded body of key=value pairs joined by '&', with no
						// '&' after the last pair, e.g. "nickname=a&name=b&...&detail=...".
						StringBuffer buffer = new StringBuffer();
						buffer.append("nickname").append("=").append(encodeParam(nickname)).append("&");
						buffer.append("name").append("=").append(encodeParam(name)).append("&");
						buffer.append("phone").append("=").append(encodeParam(phone)).append("&");
						buffer.append("addr").append("=").append(encodeParam(addr)).append("&");
						buffer.append("productname").append("=").append(encodeParam(product)).append("&");
						buffer.append("point").append("=").append(encodeParam(point)).append("&");
						buffer.append("detail").append("=").append(encodeParam("포인트 구매 - " + product));

						PostData pd = new PostData();
						// Nothing is read back from this call, so showMessage runs as soon as it
						// returns.
						pd.SendPostData(appData.getDomainURL() +"/jalsavan/delivery/upload_deliver.php", buffer.toString(), false);
						dialog.dismiss();
						showMessage();
					}
				});

				builderConfirm.show();
			}
			
			break;
			
		case R.id.btnPrevInputDeliver:
			// The fade transition is set right after onBackPressed so that closing this screen
			// uses it.
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in , android.R.anim.fade_out);
			break;
		}
	}
}
