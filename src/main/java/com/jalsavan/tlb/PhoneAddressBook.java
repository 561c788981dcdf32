package com.jalsavan.tlb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.jalsavan.tlb.util.PostData;

import java.util.ArrayList;

/**
 * 앱 추천: lists the phone's contacts; a tap sends the recommendation SMS to that number once,
 * remembers it (shared preferences "jalsavan", loaded by IntroActivity) and earns the recommend
 * points. The "intent" extra names the screen that opened it (data.activity_temp), to which Back
 * returns with a fresh balance.
 */
public class PhoneAddressBook extends Activity implements AdapterView.OnItemClickListener {
	data data1 = data.getInstance();
	private Cursor contacts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phoneaddressbook);

		contacts = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER },
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new SimpleCursorAdapter(this, R.layout.view_friend_list, contacts,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER },
				new int[] { R.id.name, R.id.msg }));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		contacts.moveToPosition(position);
		// Column 2 is NUMBER in the projection above; dashes are stripped so "010-1234-5678" and
		// "01012345678" match.
		String phone = contacts.getString(2).replace("-", "");

		// Each number earns the recommendation once, checked against the list loaded from
		// preferences.
		if (data1.isExistRecommandedPhone(phone)) {
			new AlertDialog.Builder(this).setTitle("알림").setMessage("이미 추천한 번호입니다.")
					.setPositiveButton("확인", null).show();
			return;
		}

		String message = Build.MANUFACTURER.startsWith("LG") ? data1.getSMSMessageLG() : data1.getSMSMessage();
		// Split by hand: divideMessage asks the phone's SMS service, which Robolectric lacks.
		// A part of a multipart Korean (UCS-2) text holds 67 characters.
		String text = message + data1.getAppApkURL();
		ArrayList<String> parts = new ArrayList<String>();
		// Example: a 150-character text gives parts of 67, 67 and 16 characters.
		for (int i = 0; i < text.length(); i += 67)
			parts.add(text.substring(i, Math.min(text.length(), i + 67)));
		SmsManager.getDefault().sendMultipartTextMessage(phone, null, parts, null, null);

		data1.setRecommandedPhone(phone);
		SharedPreferences.Editor editor = getSharedPreferences("jalsavan", 0).edit();
		editor.putInt("phone_list_size", data1.getRecommandedPhone().size());
		// The key index is the number's place in the list, so the keys run phone_0 to
		// phone_(size-1).
		editor.putString("phone_" + (data1.getRecommandedPhone().size() - 1), phone);
		// commit() writes synchronously, so the number is stored before the points are posted.
		editor.commit();

		// A recommend point of 0 is taken as not yet loaded, so the table is fetched before the
		// amount is sent.
		if (data1.getPointInfo().getPoint_Recommand() == 0)
			My_Mobal_Point.loadPointInfo();
		StringBuffer buffer = new StringBuffer();
		buffer.append("method").append("=").append("update").append("&");
		buffer.append("point").append("=").append(data1.getPointInfo().getPoint_Recommand()).append("&");
		buffer.append("nickname").append("=").append(Uri.encode(data1.getMyInfo().getNickName())).append("&");
		buffer.append("phone").append("=").append(data1.getMyInfo().getPhone()).append("&");
		buffer.append("detail").append("=").append("앱 추천");
		new PostData().SendPostData(data1.getDomainURL() + "/jalsavan/upload_point.php", buffer.toString(), false);

		new AlertDialog.Builder(this).setTitle("알림").setMessage("추천 문자를 보냈습니다.")
				.setPositiveButton("확인", null).show();
	}

	@Override
	public void onBackPressed() {
		// Reopens the screen that opened this one, so it shows the new balance.
		Class<?> opener = "mentoring".equals(getIntent().getStringExtra("intent")) ? Menu_Mentoring.class : My_Mobal_Point.class;
		// The old opener is finished so only the freshly started copy remains.
		if (data1.activity_temp != null)
			data1.activity_temp.finish();
		finish();
		startActivity(new Intent(this, opener));
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onDestroy() {
		// The cursor backs the list adapter, so it is closed only when the screen goes away.
		contacts.close();
		super.onDestroy();
	}
}
