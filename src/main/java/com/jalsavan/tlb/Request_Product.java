/*
 * Shows how many hair points the user has and which products they can claim with them, then opens
 * the agreement screen for the chosen product. On creation it posts the nickname and phone number
 * to get_point.php and parses the reply as the point total. It compares that total with the tonic
 * and shampoo prices held in shared data, so that only affordable request buttons stay visible.
 * Tapping a button sends the product name to Agreement_shop and closes this screen.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavan.tlb.util.ImageDownloader;
import com.jalsavan.tlb.util.PostData;

public class Request_Product extends Activity implements View.OnClickListener {
	/**
	 * Same value as View.INVISIBLE, so a hidden button keeps its layout space.
	 */
	final static private int INVISIBLE = 0x00000004;	//4

	final private String PRODUCT_SHAMPOO = "발머스 M샴푸";
	final private String PRODUCT_TONIC = "발머스 M토닉";
	private String Selected_Product = "";	//구매할 상품 종류 전달
	
	data data1 = data.getInstance();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_product);
		
		int point = 0;
		
//==== 포인트 불러옴
		StringBuffer buffer = new StringBuffer();
		// The nickname is URL-encoded, but the phone number is appended as it is.
		buffer.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName())).append("&");
		buffer.append("phone").append("=").append(data1.getMyInfo().getPhone());
		
		PostData pd = new PostData();
		// The reply is the point total as text. It is shown unparsed in the message below.
		String response = pd.SendPostData(data1.getDomainURL()+"/jalsavan/get_point.php", buffer.toString(), false);
		Log.i("point",response);
		
		// A reply that is not a plain integer, such as an empty or error reply, counts as 0 points.
		try {
			point = Integer.parseInt(response);
		} catch (NumberFormatException e) {
		}
		
		
		//신청 버튼
		ImageButton btnRequest01 = (ImageButton)findViewById(R.id.btnRequest01);
		btnRequest01.setOnClickListener(this);
		ImageButton btnRequest02 = (ImageButton)findViewById(R.id.btnRequest02);
		btnRequest02.setOnClickListener(this);
		
		// Shows the raw reply, so a non-numeric reply appears as it is while point stays 0.
		StringBuffer sbRequestProduct = new StringBuffer(
				data1.getMyInfo().getNickName()+ "님의 현재 모발포인트"
				+"\n => "+response
				+" 포인트"	
				+"\n신청 가능 제품");
		
		
		Log.i("발머스토닉",	String.valueOf(data1.getPointInfo().getPoint_Tonic()));
		Log.i("발머스Shampoo",	String.valueOf(data1.getPointInfo().getPoint_Shampoo()));

		int priceTonic = data1.getPointInfo().getPoint_Tonic();
		int priceShampoo = data1.getPointInfo().getPoint_Shampoo();
		
		int standardPrice = 0;
		// standardPrice is the cheaper of the two prices. Below it, neither product can be
		// claimed.
		if(priceTonic>priceShampoo) {
			standardPrice = priceShampoo;
		}else {
			standardPrice = priceTonic;
		}
		
		//더적은 포인트가 현재 포인트보다 크면 없다고 출력
		if(point<standardPrice) {
			sbRequestProduct.append("이 없습니다.");
			
			// Both buttons are hidden when point is below both prices.
			btnRequest01.setVisibility(INVISIBLE);
			btnRequest02.setVisibility(INVISIBLE);
			
		} else if(point>= priceTonic) {
			if( point>= priceShampoo) {
				sbRequestProduct.append("\n => 발머스토닉, 발머스샴푸");

			} else {
				sbRequestProduct.append("\n => 발머스토닉");
				// For example, with tonic 300, shampoo 500 and point 400, only the tonic stays
				// available and the shampoo button is hidden.
				btnRequest02.setVisibility(INVISIBLE);
			} 
			
		} else if(point>= priceShampoo ) {
			if( point>= priceTonic) {
				sbRequestProduct.append("\n => 발머스토닉, 발머스샴푸");

			} else {
				sbRequestProduct.append("\n => 발머스샴푸");
				// This branch is reached only when point is below the tonic price, so the tonic
				// button is hidden.
				btnRequest01.setVisibility(INVISIBLE);
			} 
		}
		
		
		TextView tvRequestProduct = (TextView) findViewById(R.id.textRequestProduct);	//데이터 받을 TextView 초기화
		
		final int START_HIGHLIGHT = 0; // 시작 위치 (0부터 시작)
		// Underlines the first 15 characters, so the message must be at least 15 characters long
		// or setSpan throws.
		final int END_HIGHLIGHT = START_HIGHLIGHT + 15; // 끝 위치 (포함하지 않음)
		SpannableStringBuilder sp1 = new SpannableStringBuilder(sbRequestProduct.toString()); 
		UnderlineSpan us1 = new UnderlineSpan();
		sp1.setSpan(us1,START_HIGHLIGHT, END_HIGHLIGHT, 0);
		tvRequestProduct.setText(sp1);
		
		

		
		//이미지 다운로드
		String URL = data1.getDomainURL() + "/jalsavan/event/img/" + data1.getImgPath2();
		ImageView imageView_product = (ImageView) findViewById(R.id.imageView_product);
		
		// The image file name comes from the shared data's second image path under the event image
		// folder.
		ImageDownloader.download(URL, imageView_product);
		
	}	
	
	//신청버튼 컨트롤
	@Override
	public void onClick(View v) {
		switch(v.getId())	{
		case R.id.btnRequest01:
			// btnRequest01 is the tonic button and btnRequest02 is the shampoo button, matching
			// the visibility rules above.
			Selected_Product = PRODUCT_TONIC;
			
			Intent i = new Intent(Request_Product.this,	Agreement_shop.class);
			i.putExtra("product",	Selected_Product);
			startActivity(i);
			overridePendingTransition(android.R.anim.fade_in,	android.R.anim.fade_out);
			// Finishing here means going back from the agreement screen skips this screen.
			finish();
			break;	
		case R.id.btnRequest02:
			Selected_Product = PRODUCT_SHAMPOO;
			
			i = new Intent(Request_Product.this,	Agreement_shop.class);
			i.putExtra("product",	Selected_Product);
			startActivity(i);
			overridePendingTransition(android.R.anim.fade_in,	android.R.anim.fade_out);
			finish();
			break;	
		}
	}



}
