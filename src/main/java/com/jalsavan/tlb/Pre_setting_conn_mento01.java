/*
 * Screen with a bottom menu and buttons for connecting to a mentor. onCreate adds the screen to
 * data's actList, keeps its launching Intent in data.intent_temp and records it as last_intent in
 * App_Info. It then wires seven buttons to one onClick. The connect button opens
 * Pre_setting_conn_mento02 on top. The second tab only shows a notice, while the third and fourth
 * tabs finish this screen and open the community or webtoon tab.
 */
package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.jalsavan.tlb.util.AppInfoDbAdapter;

/** 멘토 연결 설정 선택 화면 (설문 완료 후 첫 화면) */
public class Pre_setting_conn_mento01 extends Activity implements View.OnClickListener {
	data data1 = data.getInstance();

	ImageButton ibMenu01 = null;
	ImageButton ibMenu02 = null;
	ImageButton ibMenu03 = null;
	ImageButton ibMenu04 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_setting_conn_mento01);
		data1.actList.add(this);

		data1.intent_temp = getIntent();

		// 마지막으로 오픈한 화면 db 에 저장
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		// The update has no WHERE clause, so every App_Info row gets this name. When no row exists
		// yet, it changes nothing.
		appInfodbAdapter.updateOneColumnString("last_intent",
				"com.jalsavan.tlb.Pre_setting_conn_mento01");
		appInfodbAdapter.close();

		ibMenu01 = (ImageButton) findViewById(R.id.btnConn01Menu01);
		ibMenu02 = (ImageButton) findViewById(R.id.btnConn01Menu02);
		ibMenu03 = (ImageButton) findViewById(R.id.btnConn01Menu03);
		ibMenu04 = (ImageButton) findViewById(R.id.btnConn01Menu04);

		ibMenu01.setOnClickListener(this);
		ibMenu02.setOnClickListener(this);
		ibMenu03.setOnClickListener(this);
		ibMenu04.setOnClickListener(this);

		ImageButton btnViewMento = (ImageButton) findViewById(R.id.btnViewMento01);
		btnViewMento.setOnClickListener(this);
		ImageButton btnConnMento = (ImageButton) findViewById(R.id.btnConnMento01);
		btnConnMento.setOnClickListener(this);
		ImageButton btnCompleteResearch = (ImageButton) findViewById(R.id.btnCompleteResearch01);
		btnCompleteResearch.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConnMento01:
			Intent intentNext = new Intent(this, Pre_setting_conn_mento02.class);
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btnConn01Menu02:
			// setCancelable(false) means Back and touches outside don't close the notice; only 확인
			// does, and the screen stays where it is.
			new AlertDialog.Builder(this).setTitle("알림").setMessage("세팅이 다 끝난 후 사용 가능합니다.")
					.setCancelable(false).setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
			break;
		case R.id.btnConn01Menu03:
			// The tab images are swapped to mark the chosen tab before finish(). The screen is
			// then removed, so Back from the new tab does not return here.
			ibMenu01.setImageResource(R.drawable.button_menu1_off);
			ibMenu03.setImageResource(R.drawable.button_menu3_on);
			finish();
			startActivity(new Intent(this, Menu_Community.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btnConn01Menu04:
			ibMenu01.setImageResource(R.drawable.button_menu1_off);
			ibMenu04.setImageResource(R.drawable.button_menu4_on);
			finish();
			startActivity(new Intent(this, Menu_Webtoon.class));
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		}
	}
}
