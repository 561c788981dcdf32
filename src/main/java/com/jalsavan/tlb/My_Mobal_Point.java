/*
 * Shows the user's 모발포인트 balance and point table, and leads to product requests or to the contacts
 * screen for recommending the app. onCreate posts the nickname and phone twice: once to
 * get_point.php for the balance, and once through loadPointInfo to point_info.php for the table.
 * Both requests finish before the screen is drawn. loadPointInfo is static, so PhoneAddressBook
 * can refill the shared PointInfo when its recommend value is still 0. The screen stores itself in
 * data.activity_temp so that the screens it opens can finish it.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalsavan.tlb.util.PointInfo;
import com.jalsavan.tlb.util.PostData;

import java.util.StringTokenizer;

/** 내 모발포인트(MP): 잔액과 포인트 표, 제품 신청과 앱 추천으로 가는 화면 */
public class My_Mobal_Point extends Activity implements View.OnClickListener {
	data data1 = data.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_mobal_point);

		// Input_Deliver_Info and PhoneAddressBook close this screen through activity_temp.
		data1.activity_temp = this;

		// The nickname is URI-encoded because it may hold Korean text or reserved characters,
		// while the phone goes in as is. For example, nickname "a b" with phone 0101234 gives
		// nickname=a%20b&phone=0101234.
		StringBuffer buffer = new StringBuffer();
		buffer.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName())).append("&");
		buffer.append("phone").append("=").append(data1.getMyInfo().getPhone());

		PostData pd = new PostData();
		// The reply goes into the text whole, with its lines joined without a separator because
		// keepLines is false. A failed request gives "", and the text then shows no number.
		String response = pd.SendPostData(data1.getDomainURL() + "/jalsavan/get_point.php", buffer.toString(), false);
		TextView tvPoint = (TextView) findViewById(R.id.textViewMobal01);
		tvPoint.setText(data1.getMyInfo().getNickName() + "님의 현재 모발포인트 " + response + " 포인트");

		// Refreshes the shared PointInfo before it is read. If the reply has fewer than 8 fields,
		// the values PointInfo already held are shown.
		loadPointInfo();
		PointInfo pointInfo = data1.getPointInfo();
		TextView tvTable = (TextView) findViewById(R.id.textViewMobal02);
		tvTable.setText("앱 추천 +" + pointInfo.getPoint_Recommand() + "\n오늘의 과제 읽기 +" + pointInfo.getPoint_Read()
				+ "\n글쓰기 +" + pointInfo.getPoint_Write() + "\n댓글 +" + pointInfo.getPoint_Reply()
				+ "\n\n발머스 M토닉 " + pointInfo.getPoint_Tonic() + " 포인트\n발머스 M샴푸 " + pointInfo.getPoint_Shampoo() + " 포인트");

		ImageButton btnRequest = (ImageButton) findViewById(R.id.btnMobalRequest);
		btnRequest.setOnClickListener(this);
		ImageButton btnRecommand = (ImageButton) findViewById(R.id.btnMobalRecommand);
		btnRecommand.setOnClickListener(this);
	}

	/**
	 * Reads the point table "recommand|read|write|reply|shampoo|tonic|img1|img2" from the server
	 * into data's PointInfo and product image paths.
	 */
	static void loadPointInfo() {
		data data1 = data.getInstance();
		StringBuffer buffer = new StringBuffer();
		buffer.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName())).append("&");
		buffer.append("phone").append("=").append(data1.getMyInfo().getPhone());
		String response = new PostData().SendPostData(data1.getDomainURL() + "/jalsavan/point_info.php", buffer.toString(), false);

		// StringTokenizer drops empty fields, so an empty reply (the "" from a failed request) has
		// zero tokens and returns here with nothing changed.
		StringTokenizer stk = new StringTokenizer(response, "|");
		if (stk.countTokens() < 8)
			return;
		PointInfo pointInfo = data1.getPointInfo();
		// Tokens are taken strictly in order, and any token after the eighth is left unread.
		pointInfo.setPoint_Recommand(Integer.parseInt(stk.nextToken()));
		pointInfo.setPoint_Read(Integer.parseInt(stk.nextToken()));
		pointInfo.setPoint_write(Integer.parseInt(stk.nextToken()));
		pointInfo.setPoint_Reply(Integer.parseInt(stk.nextToken()));
		pointInfo.setPoint_Shampoo(Integer.parseInt(stk.nextToken()));
		pointInfo.setPoint_tonic(Integer.parseInt(stk.nextToken()));
		data1.setImgPath1(stk.nextToken());
		data1.setImgPath2(stk.nextToken());
	}

	/**
	 * Both buttons open a new screen on top without finishing this one. PhoneAddressBook gets
	 * "mobal_point", so its Back reopens My_Mobal_Point.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMobalRequest:
			startActivity(new Intent(this, Request_Product.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btnMobalRecommand:
			Intent smsIntent = new Intent(this, PhoneAddressBook.class);
			smsIntent.putExtra("intent", "mobal_point");
			startActivity(smsIntent);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
	}
}
