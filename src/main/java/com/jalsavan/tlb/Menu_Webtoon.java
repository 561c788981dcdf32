package com.jalsavan.tlb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.jalsavan.tlb.util.AppInfoDbAdapter;

/** 웹툰 탭 */
public class Menu_Webtoon extends Activity implements View.OnClickListener {
	// 하단 메뉴: 멘토링, 내 기록, 커뮤니티, 웹툰 (이 화면은 4번째)
	private final Class<?>[] menuTarget = { Menu_Mentoring.class, Menu_Myrecord.class, Menu_Community.class, Menu_Webtoon.class };
	/**
	 * menuId[i] is the button that opens menuTarget[i], so both arrays must keep the same order
	 * and length.
	 */
	private final int[] menuId = { R.id.btnWebtoonMenu01, R.id.btnWebtoonMenu02, R.id.btnWebtoonMenu03, R.id.btnWebtoonMenu04 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_webtoon);

		// 마지막으로 오픈한 화면 db 에 저장
		AppInfoDbAdapter appInfodbAdapter = new AppInfoDbAdapter(this);
		appInfodbAdapter.open();
		appInfodbAdapter.updateOneColumnString("last_intent", "com.jalsavan.tlb.Menu_Webtoon");
		appInfodbAdapter.close();

		for (int i = 0; i < menuId.length; i++)
			((ImageButton) findViewById(menuId[i])).setOnClickListener(this);
	}

	public void onClick(View v) {
		// A tap on the current tab is ignored; another tab replaces this screen.
		for (int i = 0; i < menuId.length; i++) {
			if (v.getId() == menuId[i] && menuTarget[i] != Menu_Webtoon.class) {
				// finish() comes before startActivity so tab screens replace one another instead
				// of piling up behind Back.
				finish();
				startActivity(new Intent(this, menuTarget[i]));
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
	}
}
