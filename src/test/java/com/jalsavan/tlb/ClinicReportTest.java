/*
 * Runs the clinic and diagnosis part of the app through Robolectric: choosing a region and doctor,
 * the review and report screens, choosing care items, and restoring a profile from the server
 * after a reinstall. profile() writes a questionnaire's answers into My_Info and loads them into
 * the data singleton, which the report screens read. The tests then open screens by Intent and
 * compare their text, WebView content and saved rows. clinicRun walks once from
 * Pre_setting_conn_mento01 to SettingManagement and also checks the profile the server kept.
 */
package com.jalsavan.tlb;

import static com.jalsavan.tlb.AppTestSupport.appInfo;
import static com.jalsavan.tlb.AppTestSupport.myInfo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavan.tlb.util.MyInfo;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClinicReportTest {
	/**
	 * TOP_FACTOR is the name the screens give the leading factor in FACTORS.
	 */
	static final String NICK = "탈모탈출", TOP_FACTOR = "간기능 저하형";
	/** The same three answers (mouth sores, drinking, red eyes) in a man's and a woman's Step3_health3 list. */
	static final String MAN_HEALTH3 = "001011000", WOMAN_HEALTH3 = "000010110";
	/** Factor scores of the profile below: liver (index 3) leads. */
	static final int[] FACTORS = {0, 10, 10, 20, 9, 15, 15};
	/**
	 * The button images SettingManagement shows, indexed by care item 0 to 7, the same order as
	 * the characters of the solution string.
	 */
	static final int[] CARE_IMAGES = {R.drawable.button_tea, R.drawable.button_manage_food, R.drawable.button_massage,
			R.drawable.button_exercise, R.drawable.button_bath, R.drawable.button_sleep_habit,
			R.drawable.button_nosmoking, R.drawable.button_help_medicine};

	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Each test starts from a launched app with the data singleton and the server reset.
		AppTestSupport.freshApp();
		AppTestSupport.startApp();
	}

	@Test
	public void twoDistrictsMatchTheirDoctorsAndLeadThroughTheReportToSettingManagement() {
		// Both runs share one profile; the second run overwrites the region, doctor and solution
		// chosen by the first.
		profile(0, MAN_HEALTH3);
		// Jamsil, Seoul's first district, maps to this doctor; ticks 0 and 2 give solution
		// 10100000.
		clinicRun(R.id.iBtnSeoul, R.drawable.map_seoul, R.id.radio0, "잠실", "seoul,jamsil", "김태준", 0, 2);
		// Busan is the second entry in the Kyungsang list; ticks 3, 5 and 7 give 00010101.
		clinicRun(R.id.iBtnKyungsang, R.drawable.map_kyungsang, R.id.radio1, "부산", "kyungsang,busan", "권태민", 3, 5, 7);
	}

	@Test
	public void manAndWomanGivingTheSameAnswersScoreAlike() {
		// mouth sores and red eyes, in the man's list and in the woman's
		String[] man = reports(0, "001001000"), woman = reports(1, "000010010");
		// The same answers, each at its own list's positions, must give identical review and
		// report text.
		assertArrayEquals(man, woman);
		// inheritance 20 against 10 + 5 + 15 acquired points: 2000 / 50 = 40
		assertTrue(man[0], man[0].contains("탈모유전요인 40.0%\n후천적 열성탈모요인 60.0%"));
		// The report HTML carries the same split, joined with a <br>.
		assertTrue(man[1].contains("탈모유전요인 40.0%, <br>부신기능 저하로 인한 후천적 열성탈모요인 60.0%"));
	}

	@Test
	public void noFactorAtAllReadsAsWhollyAcquired() {
		// only the user has hair loss in the family, and no condition box is marked
		profile(0, "000000000", "inherit", "001", "health_condition1", "0000000000", "health_condition2", "0000000000",
				"aria", "seoul,jamsil");
		Activity review = AppTestSupport.open(new Intent(app, Pre_setting_view_mento02.class).putExtra("callback", 1));
		// With zero points on both sides the review still reads 0% inherited and 100% acquired.
		assertTrue(text(review, R.id.textPre_setting_view_mento02).contains("탈모유전요인 0.0%\n후천적 열성탈모요인 100.0%"));
		Activity report = AppTestSupport.open(new Intent(app, Pre_setting_view_mento03.class).putExtra("callback", 0));
		assertTrue(reportHtml(report).contains("탈모유전요인 0.0%, <br>"));
		assertTrue(reportHtml(report).contains("후천적 열성탈모요인 100.0%"));
	}

	@Test
	public void regionChoiceWantsADistrictAndAServerReply() {
		profile(0, MAN_HEALTH3);
		Activity conn02 = AppTestSupport.open(new Intent(app, Pre_setting_conn_mento02.class));
		// With no district chosen, Next opens nothing and a toast asks for a region.
		assertNull(AppTestSupport.click(conn02, R.id.btnNextPre_setting_conn_mento02));
		assertEquals("지역을 선택하세요.", ShadowToast.getTextOfLatestToast());
		AppTestSupport.click(conn02, R.id.iBtnSeoul);
		ShadowDialog.getLatestDialog().findViewById(R.id.radio0).performClick();
		// no server: the user is told and stays to try again
		AppTestSupport.offline(() -> assertNull(AppTestSupport.click(conn02, R.id.btnNextPre_setting_conn_mento02)));
		assertEquals("서버에 연결할 수 없습니다.", ShadowToast.getTextOfLatestToast());
		// Once back online, the same choice goes through and the doctor is stored.
		assertEquals(Pre_setting_conn_mento03.class.getName(),
				AppTestSupport.click(conn02, R.id.btnNextPre_setting_conn_mento02).getComponent().getClassName());
		assertEquals("김태준", myInfo().getDoctorName());

		// the doctor screen opened with other extras but no url shows the site's page
		Activity conn03 = AppTestSupport.open(new Intent(app, Pre_setting_conn_mento03.class).putExtra("callback", 1));
		// Without a url extra, the WebView falls back to the site address held in data.
		assertEquals(data.getInstance().getJalsavanURL(),
				shadowOf((WebView) conn03.findViewById(R.id.webView_doctor)).getLastLoadedUrl());
	}

	@Test
	public void reinstalledAppGetsItsProfileBackAndResumesAtCareChoice() {
		// The apostrophe in the nickname must survive the upload, storage and restore unchanged.
		profile(1, WOMAN_HEALTH3, "nickname", "O'Brien", "aria", "jeonra,gwangju", "doctor_name", "류재혁");
		Activity report = AppTestSupport.open(new Intent(app, Pre_setting_view_mento03.class).putExtra("callback", 0));
		// The recommend button saves the report to My_Info and sends the profile to the server,
		// which the restore below reads back.
		AppTestSupport.click(report, R.id.btnPre_setting_view_recommand);
		MyInfo uploaded = myInfo();

		// a new install: no local tables, no state
		assertTrue(app.deleteDatabase("INFORMATION"));
		data.instance = null;
		// IntroActivity finds this phone's profile on the server and resumes at the care choice
		// instead of the questionnaire.
		Intent next = AppTestSupport.startApp();

		assertEquals(Pre_setting_view_mento04.class.getName(), next.getComponent().getClassName());
		MyInfo restored = myInfo();
		// The profile must be restored both into My_Info and into the live singleton.
		for (MyInfo me : new MyInfo[] {restored, data.getInstance().getMyInfo()}) {
			assertEquals("O'Brien", me.getNickName());
			assertEquals(1, me.getSex());
			assertEquals(WOMAN_HEALTH3, me.getCondition3());
			assertEquals("jeonra,gwangju", me.getAria());
			assertEquals("류재혁", me.getDoctorName());
			assertEquals(uploaded.getResult(), me.getResult());
			assertEquals(uploaded.getOpinion(), me.getOpinion());
			assertEquals(uploaded.getCreateDate(), me.getCreateDate());
			assertArrayEquals(FACTORS, me.getFactor());
		}
		// The opinion text, which includes the nickname, comes back intact.
		assertTrue(restored.getOpinion().contains("O'Brien"));
		Activity choice = AppTestSupport.open(next);
		assertTrue(choice.findViewById(R.id.ViewMento04checkkBox8).isShown());
		// Resuming records the choice screen as the last screen.
		assertEquals("com.jalsavan.tlb.Pre_setting_view_mento04", appInfo().getLastIntent());
	}

	/** One pass from Pre_setting_conn_mento01 to SettingManagement, ticking the given care items. */
	private void clinicRun(int region, int map, int radio, String district, String aria, String doctor, int... ticks) {
		// Built directly with its own Intent, as the first screen of this flow.
		Activity conn01 = Robolectric.buildActivity(Pre_setting_conn_mento01.class,
				new Intent(app, Pre_setting_conn_mento01.class)).setup().get();
		Activity conn02 = AppTestSupport.open(AppTestSupport.click(conn01, R.id.btnConnMento01));
		// The region screen's text comes from entry 16 of the content list held in data.
		assertTrue(text(conn02, R.id.textPre_setting_conn_mento02)
				.contains(data.getInstance().getContentInfo()[16].getSub_value()));

		// a first choice (Jeonra lists only Gwangju), then the user changes their mind
		AppTestSupport.click(conn02, R.id.iBtnJeonra);
		// The district picker is a dialog with one radio button per district; radio buttons with
		// no district are INVISIBLE.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("광주", text(dialog.findViewById(R.id.radio0)));
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.radio1).getVisibility());
		dialog.findViewById(R.id.radio0).performClick();
		AppTestSupport.click(conn02, region);
		ImageView mapView = conn02.findViewById(R.id.imageViewMap);
		// The map image switches to the chosen region.
		assertEquals(map, shadowOf(mapView.getDrawable()).getCreatedFromResId());
		dialog = ShadowDialog.getLatestDialog();
		assertEquals(district, text(dialog.findViewById(radio)));
		dialog.findViewById(radio).performClick();
		// Picking a district confirms it by toast and closes the dialog.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("(" + district + ") 지역을 선택하셨습니다"));
		assertFalse(dialog.isShowing());

		Intent toConn03 = AppTestSupport.click(conn02, R.id.btnNextPre_setting_conn_mento02);
		// The url uses only the part after the comma, e.g. seoul,jamsil gives aria=jamsil.
		String key = aria.substring(aria.indexOf(',') + 1);
		assertEquals("http://app-server.example/jalsavan/doctor.php?aria=" + key, toConn03.getStringExtra("url"));
		// The choice is saved in My_Info, and the doctor's name also goes into the singleton.
		assertEquals(aria, myInfo().getAria());
		assertEquals(doctor, myInfo().getDoctorName());
		assertEquals(doctor, data.getInstance().getMyInfo().getDoctorName());

		Activity conn03 = AppTestSupport.open(toConn03);
		assertEquals(toConn03.getStringExtra("url"), shadowOf((WebView) conn03.findViewById(R.id.webView_doctor)).getLastLoadedUrl());
		Activity view01 = AppTestSupport.open(AppTestSupport.click(conn03, R.id.btnNextPre_setting_conn_mento03));
		Activity view03 = AppTestSupport.open(AppTestSupport.click(view01, R.id.btnViewMento02));
		String html = reportHtml(view03);
		// The report heading names the leading factor, liver, at index 3 with a score of 20 in
		// FACTORS.
		assertTrue(html.contains(TOP_FACTOR + " 열성탈모란"));

		Intent toView04 = AppTestSupport.click(view03, R.id.btnPre_setting_view_recommand);
		assertEquals(TOP_FACTOR, toView04.getStringExtra("FactorName"));
		MyInfo saved = myInfo();
		assertArrayEquals(FACTORS, saved.getFactor());
		// The report HTML is stored split into result and opinion, which join back into it.
		assertEquals(html, saved.getResult() + saved.getOpinion());
		assertTrue(saved.getOpinion().contains(NICK));
		// the stand-in keeps the whole profile for CheckMyInfo.php
		String[] kept = AppTestSupport.post("/jalsavan/CheckMyInfo.php", "phone=" + AppTestSupport.PHONE)
				.substring(2).split("\\|");
		// After a two-character prefix, the reply has 25 fields separated by '|'; fields 18 to 24
		// are the seven factor scores in order.
		assertEquals(25, kept.length);
		assertEquals(NICK, kept[0]);
		assertEquals(MAN_HEALTH3, kept[10]);
		assertEquals(aria, kept[13]);
		assertEquals(saved.getResult(), kept[14]);
		assertEquals(saved.getOpinion(), kept[15]);
		assertEquals(doctor, kept[16]);
		assertEquals("0|10|10|20|9|15|15", String.join("|", Arrays.copyOfRange(kept, 18, 25)));

		Activity view04 = AppTestSupport.open(toView04);
		assertTrue(text(view04, R.id.textPre_setting_view_mento04).contains(NICK + "님은 " + TOP_FACTOR + " 탈모입니다"));
		// With no care box ticked, Next is refused with an alert.
		assertNull(AppTestSupport.click(view04, R.id.btnNextViewMento04));
		assertEquals("하나 이상의 체크표시가 있어야 합니다", AppTestSupport.lastAlert());
		char[] solution = "00000000".toCharArray();
		for (int tick : ticks) {
			AppTestSupport.click(view04, new int[] {R.id.ViewMento04checkkBox1, R.id.ViewMento04checkkBox2,
					R.id.ViewMento04checkkBox3, R.id.ViewMento04checkkBox4, R.id.ViewMento04checkkBox5,
					R.id.ViewMento04checkkBox6, R.id.ViewMento04checkkBox7, R.id.ViewMento04checkkBox8}[tick]);
			// Tick k sets character k of the solution, so ticks 0 and 2 give 10100000.
			solution[tick] = '1';
		}
		Intent toSetting = AppTestSupport.click(view04, R.id.btnNextViewMento04);
		assertEquals(new String(solution), appInfo().getSolution());

		Activity setting = AppTestSupport.open(toSetting);
		ViewGroup buttons = setting.findViewById(R.id.linearSetting);
		// There is one button per chosen item, in item order, each tagged with its index and
		// showing its CARE_IMAGES picture.
		assertEquals(ticks.length, buttons.getChildCount());
		for (int i = 0; i < ticks.length; i++) {
			ImageView button = (ImageView) buttons.getChildAt(i);
			assertEquals(ticks[i], button.getTag());
			assertEquals(CARE_IMAGES[ticks[i]], shadowOf(button.getDrawable()).getCreatedFromResId());
		}
	}

	/** The review text (Pre_setting_view_mento02) and the report (Pre_setting_view_mento03) for one profile. */
	private String[] reports(int sex, String health3) {
		// A fixed region is set so that the report screens have one to show.
		profile(sex, health3, "aria", "seoul,jamsil");
		Activity review = AppTestSupport.open(new Intent(app, Pre_setting_view_mento02.class).putExtra("callback", 1));
		Activity report = AppTestSupport.open(new Intent(app, Pre_setting_view_mento03.class).putExtra("callback", 0));
		return new String[] {text(review, R.id.textPre_setting_view_mento02), reportHtml(report)};
	}

	/** The answers the questionnaire leaves in My_Info (extra column/value pairs on top), loaded into data. */
	private void profile(int sex, String health3, String... extra) {
		// The extra pairs are written after these answers, so an extra for the same column
		// replaces its answer.
		String[] answers = {"nickname", NICK, "sex", String.valueOf(sex), "age", "40", "startage", "33",
				"inherit", "100", "speed", "2", "status", "2", "style", "4", "health_condition1", "0000000001",
				"health_condition2", "0000001000", "health_condition3", health3, "pattern1", "10000000",
				"pattern2", "001000000", "character", "3", "agree", "1"};
		MyInfoDbAdapter db = new MyInfoDbAdapter(app).open();
		for (String[] pairs : new String[][] {answers, extra})
			for (int i = 0; i < pairs.length; i += 2)
				db.updateOneColumnString(pairs[i], pairs[i + 1]);
		// The screens read the profile from the singleton, so the stored row is loaded into it.
		data.getInstance().setMyInfo(db.getMyInfo());
		db.close();
	}

	private String reportHtml(Activity report) {
		// The WebView receives percent-encoded HTML; decoding it gives the text the assertions
		// search.
		String loaded = shadowOf((WebView) report.findViewById(R.id.webViewResult)).getLastLoadData().data;
		return URLDecoder.decode(loaded, StandardCharsets.UTF_8);
	}

	private static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
