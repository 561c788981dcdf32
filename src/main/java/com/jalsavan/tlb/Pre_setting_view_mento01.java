/*
 * Acts as the mentor view settings hub. On creation it records itself as the last opened screen in
 * the app info database, then sends clicks from four menu buttons and a row of action buttons to
 * one handler. The view-mentor button opens Pre_setting_view_mento03, the second menu only shows a
 * notice, and the third and fourth menus swap the highlighted menu image, close this screen and
 * open the community or webtoon screen. The four boolean flags track which menu is marked as
 * selected, starting with the first.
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

/** 멘토 보기 설정 선택 화면 */
public class Pre_setting_view_mento01 extends Activity implements View.OnClickListener {
	data data1 = data.getInstance();

	private boolean bCheckMenu1 = true;
	private boolean bCheckMenu2 = false;
	private boolean bCheckMenu3 = false;
	private boolean bCheckMenu4 = false;

	ImageButton ibMenu01 = null;
	ImageButton ibMenu02 = null;
	ImageButton ibMenu03 = null;
	ImageButton ibMenu04 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pre_setting_view_mento01);
		data1.actList.add(this);

		// Stores the launching intent on the shared singleton, replacing whatever intent was kept
		// there before.
		data1.intent_temp = getIntent();

		// 마지막으로 오픈한 화면 db 에 저장
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent",
				"com.jalsavan.tlb.Pre_setting_view_mento01");
		appInfodbAdapter.close();

		ibMenu01 = (ImageButton) findViewById(R.id.btnView01Menu01);
		ibMenu02 = (ImageButton) findViewById(R.id.btnView01Menu02);
		ibMenu03 = (ImageButton) findViewById(R.id.btnView01Menu03);
		ibMenu04 = (ImageButton) findViewById(R.id.btnView01Menu04);

		ibMenu01.setOnClickListener(this);
		ibMenu02.setOnClickListener(this);
		ibMenu03.setOnClickListener(this);
		ibMenu04.setOnClickListener(this);

		ImageButton btnViewMento = (ImageButton) findViewById(R.id.btnViewMento02);
		btnViewMento.setOnClickListener(this);
		ImageButton btnConnMento = (ImageButton) findViewById(R.id.btnConnMento02);
		btnConnMento.setOnClickListener(this);
		ImageButton btnCompleteResearch = (ImageButton) findViewById(R.id.btnCompleteResearch02);
		btnCompleteResearch.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnViewMento02:
			Intent intentNext = new Intent(this, Pre_setting_view_mento03.class);
			// The opened screen receives a callback extra of 0.
			intentNext.putExtra("callback", 0);
			startActivity(intentNext);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btnView01Menu02:
			// Because setCancelable is false, the back key and outside taps do not close this
			// notice; only the confirm button dismisses it.
			new AlertDialog.Builder(this).setTitle("알림").setMessage("세팅이 다 끝난 후 사용 가능합니다.")
					.setCancelable(false).setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
			break;
		case R.id.btnView01Menu03:
			// The guard skips the switch when this menu is already flagged as selected. With the
			// initial flags, where only the first menu is true, it passes on the first press.
			if (!bCheckMenu3) {
				ibMenu01.setImageResource(R.drawable.button_menu1_off);
				ibMenu02.setImageResource(R.drawable.button_menu2_off);
				ibMenu03.setImageResource(R.drawable.button_menu3_on);
				ibMenu04.setImageResource(R.drawable.button_menu4_off);
				bCheckMenu1 = false;
				bCheckMenu2 = false;
				bCheckMenu3 = true;
				bCheckMenu4 = false;
				// finish() runs before startActivity, so this screen leaves the back stack and
				// pressing back from the community screen does not return to it.
				finish();
				Intent intentTarget = new Intent(this, Menu_Community.class);
				startActivity(intentTarget);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			break;
		case R.id.btnView01Menu04:
			if (!bCheckMenu4) {
				ibMenu01.setImageResource(R.drawable.button_menu1_off);
				ibMenu02.setImageResource(R.drawable.button_menu2_off);
				ibMenu03.setImageResource(R.drawable.button_menu3_off);
				ibMenu04.setImageResource(R.drawable.button_menu4_on);
				bCheckMenu1 = false;
				bCheckMenu2 = false;
				bCheckMenu3 = false;
				bCheckMenu4 = true;
				// Follows the same steps as the third menu, but lights the fourth image and opens
				// the webtoon screen instead.
				finish();
				Intent intentTarget = new Intent(this, Menu_Webtoon.class);
				startActivity(intentTarget);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			break;
		}
	}
}
