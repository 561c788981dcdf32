/*
 * Robolectric tests of the app's start. A first start registers the phone and stores the profile.
 * It downloads the 23 content rows into ContentInfoDbAdapter and the data singleton, reads the
 * banner info and opens Introduce01. Later starts pick up a changed content row without moving the
 * visit count off day 1. Further tests cover a server restoring an earlier user while answering
 * slowly, and starts without network or line number. Between starts, data.instance is set to null
 * so the next start rebuilds the singleton from storage and the server.
 */
package com.jalsavan.tlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.jalsavan.tlb.util.ContentInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
	@Before
	public void setUp() {
		// Every test begins from the state freshApp leaves.
		AppTestSupport.freshApp();
	}

	@Test
	public void firstRunRegistersDownloadsContentAndOpensIntroduce01() {
		Intent next = AppTestSupport.startApp();

		assertEquals(Introduce01.class.getName(), next.getComponent().getClassName());
		// the phone, without its leading '+', is registered on the stand-in and stored locally
		assertEquals("yes", AppTestSupport.post("/stub/registered", "phone=" + AppTestSupport.PHONE));
		assertEquals(AppTestSupport.PHONE, AppTestSupport.myInfo().getPhone());
		// the profile's adapter opens again after a close, as a screen does across a pause
		MyInfoDbAdapter profile = new MyInfoDbAdapter(RuntimeEnvironment.getApplication()).open();
		profile.close();
		assertEquals(1, profile.open().getMyInfoCount());
		profile.close();

		// "version=NULL" asks for every content row; rows are separated by "##" and fields by '|'.
		String[] rows = AppTestSupport.post("/jalsavan/CheckVersion.php", "version=NULL").split("##");
		assertEquals(23, rows.length);
		ContentInfoDbAdapter contents = new ContentInfoDbAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor cursor = contents.fetchAllContentInfo();
		assertEquals(23, cursor.getCount());
		// Row i is stored at cursor position i with id i. Its fifth field, the sub text, is in
		// both the database and the singleton's content array.
		for (int i = 0; i < 23; i++) {
			String[] fields = rows[i].split("\\|");
			cursor.moveToPosition(i);
			assertEquals(i, cursor.getInt(0));
			assertEquals(fields[4], cursor.getString(4));
			assertEquals(fields[4], data.getInstance().getContentInfo()[i].getSub_value());
		}
		cursor.close();
		contents.close();

		// The banner reply, with its first character dropped, gives the site URL and the banner
		// image path as its first two "##" fields.
		String[] banner = AppTestSupport.post("/jalsavan/getBannerInfo.php", "").substring(1).split("##");
		assertEquals(banner[0], data.getInstance().getJalsavanURL());
		assertEquals(banner[1], data.getInstance().getBannerPath());

		// The screen the start opens is recorded as last_intent.
		assertEquals("com.jalsavan.tlb.Introduce01", AppTestSupport.lastIntent());
	}

	@Test
	public void introPagesLeadToTheQuestionnaire() {
		Introduce01 page1 = AppTestSupport.open(AppTestSupport.startApp());
		Introduce02 page2 = AppTestSupport.open(AppTestSupport.click(page1, R.id.btnNext));
		Introduce03 page3 = AppTestSupport.open(AppTestSupport.click(page2, R.id.btnNext2));

		String shown = ((TextView) page3.findViewById(R.id.textIntroduce3)).getText().toString();
		// The third intro page ends with the sub text of content row 0.
		assertTrue(shown.endsWith(data.getInstance().getContentInfo()[0].getSub_value()));
		Intent next = AppTestSupport.click(page3, R.id.btnNext3);
		assertEquals(Step1_sex.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void secondRunAppliesChangedRowAndKeepsVisitCount() {
		AppTestSupport.startApp();
		String oldSub = data.getInstance().getContentInfo()[3].getSub_value();
		// The server's row 3 gets version 9 and new main and sub texts after the first start has
		// stored the old ones.
		AppTestSupport.post("/stub/content", "id=3&version=9&main=새 질문&sub=바뀐 나이 질문입니다");

		data.instance = null;
		// The second start compares versions and applies the changed row, both in memory and in
		// the database.
		Intent next = AppTestSupport.startApp();

		assertEquals(Introduce01.class.getName(), next.getComponent().getClassName());
		assertNotEquals("바뀐 나이 질문입니다", oldSub);
		assertEquals("바뀐 나이 질문입니다", data.getInstance().getContentInfo()[3].getSub_value());
		assertEquals("새 질문", data.getInstance().getContentInfo()[3].getMain_value());
		ContentInfoDbAdapter contents = new ContentInfoDbAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor cursor = contents.fetchAllContentInfo();
		cursor.moveToPosition(3);
		// Column 2 holds the row's version.
		assertEquals("9", cursor.getString(2));
		assertEquals("바뀐 나이 질문입니다", cursor.getString(4));
		cursor.close();
		contents.close();

		// installed today: the visit count stays at day 1
		assertEquals(1, data.getInstance().getAppInfo().getVisitTime());
		assertEquals(1, AppTestSupport.appInfo().getVisitTime());
	}

	@Test
	public void slowServerStillOpensTheRestoredUsersScreen() {
		// The server holds a finished result for this phone, and each of its replies is delayed by
		// 1600 ms.
		AppTestSupport.post("/jalsavan/upload_result.php", "phone=" + AppTestSupport.PHONE + "&nickname=복원");
		AppTestSupport.post("/stub/delay", "ms=1600");

		Intent next = AppTestSupport.startApp();

		// The start still opens Pre_setting_view_mento04 for the user restored from the server.
		assertEquals(Pre_setting_view_mento04.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void noNetworkOrNoLineNumberStillOpensAScreen() {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// With no line number and no network, the start still reaches Introduce01 and stores no
		// content rows.
		shadowOf(tm).setLine1Number(null);
		AppTestSupport.offline(() -> {
			assertEquals(Introduce01.class.getName(), AppTestSupport.startApp().getComponent().getClassName());
			assertEquals(0, contentRows());
		});

		data.instance = null;
		// Back online, the next start downloads all 23 rows.
		AppTestSupport.startApp();
		assertEquals(23, contentRows());
		String sub = data.getInstance().getContentInfo()[3].getSub_value();

		// a registered user, offline, without a line number: the stored rows stay
		data.instance = null;
		// A third start offline keeps the stored rows and their texts unchanged.
		AppTestSupport.offline(() -> {
			assertEquals(Introduce01.class.getName(), AppTestSupport.startApp().getComponent().getClassName());
			assertEquals(23, contentRows());
			assertEquals(sub, data.getInstance().getContentInfo()[3].getSub_value());
		});
	}

	/**
	 * Counts the rows stored in the content database, closing the cursor and adapter before
	 * returning.
	 */
	private static int contentRows() {
		ContentInfoDbAdapter contents = new ContentInfoDbAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor cursor = contents.fetchAllContentInfo();
		int n = cursor.getCount();
		cursor.close();
		contents.close();
		return n;
	}
}
