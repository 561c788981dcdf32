/*
 * Robolectric tests of the screens a user sees once setup is done. These are the daily tip and its
 * read points, the care buttons, the banner and options menu, the tab bar, and the review of the
 * stored result. Each test starts from AppTestSupport.freshApp(). finishedUser then writes a full
 * profile and the app-info columns solution and last_intent, and restarts the app. A restart
 * clears the data singleton, so the next start reads everything back from storage. tap and
 * AppTestSupport.click drive a view and return the next started activity, which
 * AppTestSupport.open then brings up, so screens are walked in the order the app opens them.
 */
package com.jalsavan.tlb;

import static com.jalsavan.tlb.AppTestSupport.lastIntent;
import static com.jalsavan.tlb.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DailyUseTest {
	/**
	 * Screens behind the care buttons, in the order they appear under linearSetting. Index 0 is
	 * the homework button, which is always shown. Indexes 1 to 8 follow the eight digits of the
	 * solution string, so digit k maps to CARE[k + 1].
	 */
	private static final Class<?>[] CARE = { Todays_homework.class, Tea.class, Food_Management.class, Massage_Info.class,
			Exercise.class, Bath.class, Sleep_habit.class, Stop_Smoking.class, Help_Medicine01.class };
	/**
	 * Drawable resource of each care button, parallel to CARE.
	 */
	private static final int[] CARE_IMAGE = { R.drawable.button_todays_homework, R.drawable.button_tea,
			R.drawable.button_manage_food, R.drawable.button_massage, R.drawable.button_exercise, R.drawable.button_bath,
			R.drawable.button_sleep_habit, R.drawable.button_nosmoking, R.drawable.button_help_medicine };
	/**
	 * Tab screens, indexed like the rows and columns of BARS.
	 */
	private static final Class<?>[] TABS = { Menu_Mentoring.class, Menu_Myrecord.class, Menu_Community.class, Menu_Webtoon.class };
	/**
	 * BARS[s][t] is the button on tab screen s's own bar that opens tab t, so BARS[s][s] is the
	 * button of the tab already shown.
	 */
	private static final int[][] BARS = {
			{ R.id.btnMentoringMenu01, R.id.btnMentoringMenu02, R.id.btnMentoringMenu03, R.id.btnMentoringMenu04 },
			{ R.id.btnMyRecordMenu01, R.id.btnMyRecordMenu02, R.id.btnMyRecordMenu03, R.id.btnMyRecordMenu04 },
			{ R.id.btnCommunityMenu01, R.id.btnCommunityMenu02, R.id.btnCommunityMenu03, R.id.btnCommunityMenu04 },
			{ R.id.btnWebtoonMenu01, R.id.btnWebtoonMenu02, R.id.btnWebtoonMenu03, R.id.btnWebtoonMenu04 } };
	/**
	 * Written into the profile's result column; the review test checks that it is still there
	 * afterwards.
	 */
	private static final String STORED_RESULT = "저장된 결과";

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Every test begins from the state freshApp leaves.
		AppTestSupport.freshApp();
	}

	/**
	 * A user who went through the questionnaire, the clinic match (kyungsang,daegu) and the care
	 * setup, left at lastIntent; returns the screen the next start opens.
	 */
	private Intent finishedUser(String solution, String lastIntent) {
		// A first start runs before the writes below, so they change the profile and app-info rows
		// that start left behind.
		AppTestSupport.startApp();
		// Column and value pairs, read two at a time by the loop below; aria's district, daegu,
		// picks the clinic and blog checked later.
		String[] profile = { "nickname", "민수", "sex", "0", "age", "35", "startage", "30", "inherit", "10", "speed", "2",
				"status", "2", "style", "4", "health_condition1", "1110000000", "health_condition2", "1000010000",
				"health_condition3", "000000", "pattern1", "10000000", "pattern2", "100000000", "aria", "kyungsang,daegu",
				"result", STORED_RESULT, "doctor_opinion", "의견", "doctor_name", "신유찬" };
		MyInfoDbAdapter myInfo = new MyInfoDbAdapter(app).open();
		for (int i = 0; i < profile.length; i += 2)
			myInfo.updateOneColumnString(profile[i], profile[i + 1]);
		myInfo.close();
		AppInfoDbAdapter appInfo = new AppInfoDbAdapter(app).open();
		// One digit per care item, '1' meaning chosen; last_intent names the screen the next start
		// reopens.
		appInfo.updateOneColumnString("solution", solution);
		appInfo.updateOneColumnString("last_intent", lastIntent);
		appInfo.close();
		return restart();
	}

	private static Intent restart() {
		// Clearing the singleton makes the next start rebuild it from the databases rather than
		// reuse the state already in memory.
		data.instance = null;
		return AppTestSupport.startApp();
	}

	private static Intent tap(Activity activity, View view) {
		// Idling the main looper runs whatever the click posted, so a screen started through a
		// posted step is already recorded when it is read back; null means nothing was started.
		view.performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String page(Activity activity, int id) {
		// The page is read back as last handed to loadData and URL-decoded as UTF-8, so Korean
		// text can be searched for directly.
		return URLDecoder.decode(shadowOf((WebView) activity.findViewById(id)).getLastLoadData().data, StandardCharsets.UTF_8);
	}

	private static void assertOpens(Class<?> target, Intent intent) {
		assertEquals(target.getName(), intent.getComponent().getClassName());
	}

	private static String tipTitle(int index) throws Exception {
		// Tips come from tips.txt in the directory named by the stub.data property, with blank
		// lines and '#' lines dropped; the index counts only the tips that remain.
		List<String> tips = Files.readAllLines(Paths.get(System.getProperty("stub.data"), "tips.txt")).stream()
				.filter(l -> !l.isBlank() && !l.startsWith("#")).collect(Collectors.toList());
		// The title is the field before the first '|'.
		return tips.get(index).split("\\|")[0];
	}

	/** The date daysAgo days back: yyyyMMdd as in date.txt, or the given pattern. */
	private static String date(int daysAgo, String... pattern) {
		// daysAgo is subtracted from today, so date(1) is yesterday even across a month boundary.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -daysAgo);
		return new SimpleDateFormat(pattern.length > 0 ? pattern[0] : "yyyyMMdd").format(cal.getTime());
	}

	/** Today's tip from Menu_Mentoring's homework button (its first one), read to the end. */
	private Menu_Mentoring readTip(Activity from, View homework, int tip) throws Exception {
		// The homework page must show the title of the expected tip before Read Complete is
		// pressed, and that press opens a fresh Menu_Mentoring, which is returned.
		Todays_homework todays = AppTestSupport.open(tap(from, homework));
		assertTrue(page(todays, R.id.webView_tea).contains(tipTitle(tip)));
		return AppTestSupport.open(AppTestSupport.click(todays, R.id.btnReadComplete));
	}

	private static View homework(Activity menu) {
		// The homework button is always the first child of the care row.
		return ((LinearLayout) menu.findViewById(R.id.linearSetting)).getChildAt(0);
	}

	@Test
	public void twoDaysOfTipsEarnTheReadPointsOnceADay() throws Exception {
		// Solution "01001000" picks a single care item; the start reopens Finish_setting, whose
		// btnViewTodays leads to the first tip.
		Activity finish = AppTestSupport.open(finishedUser("01001000", "com.jalsavan.tlb.Finish_setting"));
		// A starting balance of 100 points, so each read adds visibly to a known figure.
		AppTestSupport.post("/jalsavan/upload_point.php", "point=100&phone=" + AppTestSupport.PHONE);
		// The file holds the yyyyMMdd of the last day a tip was read and earned points.
		File dateFile = new File(Environment.getExternalStorageDirectory(), "Jalsavan/check/date.txt");

		// day 1: the first tip; reading it earns 30 points and marks the day
		Menu_Mentoring menu = readTip(finish, finish.findViewById(R.id.btnViewTodays), 0);
		// 100 plus 30 for the first read of the day gives 130.
		assertEquals(130, AppTestSupport.balance());
		assertEquals("내 MP 130모", text(menu, R.id.textPoint));
		assertEquals("설정 후 첫번째 방문해주셨습니다", text(menu, R.id.textMentoring));
		assertEquals(date(0), Files.readString(dateFile.toPath()));

		// later that day the app starts on Menu_Mentoring: the same tip again, no points
		menu = AppTestSupport.open(restart());
		menu = readTip(menu, homework(menu), 0);
		assertEquals(130, AppTestSupport.balance());
		assertEquals("내 MP 130모", text(menu, R.id.textPoint));

		// the next day: installed and last read yesterday
		MyInfoDbAdapter myInfo = new MyInfoDbAdapter(app).open();
		// Backdating both the install date and the last read by one day makes the next start count
		// as the second day.
		myInfo.updateOneColumnString("create_date", date(1, "yyyy-MM-dd"));
		myInfo.close();
		Files.writeString(dateFile.toPath(), date(1));
		menu = AppTestSupport.open(restart());
		assertEquals("설정 후 2일째 방문해주셨습니다", text(menu, R.id.textMentoring));
		// The visit day is also kept in the "jalsavan" preferences as curVisitTime.
		assertEquals(2, app.getSharedPreferences("jalsavan", 0).getInt("curVisitTime", 0));
		// On the new day the next tip, index 1, is shown, and reading it adds 30 again: 130 + 30 =
		// 160.
		menu = readTip(menu, homework(menu), 1);
		assertEquals(160, AppTestSupport.balance());
		assertEquals("내 MP 160모", text(menu, R.id.textPoint));
		// The read rewrites the file with today's date, so a further read today would earn
		// nothing.
		assertEquals(date(0), Files.readString(dateFile.toPath()));
	}

	@Test
	public void careButtonsBannerAndOptionsMenuOpenTheirTargets() throws Exception {
		// All eight digits set, so the care row holds the homework button plus all eight items.
		Menu_Mentoring menu = AppTestSupport.open(finishedUser("11111111", "com.jalsavan.tlb.Menu_Mentoring"));

		// the banner shows getBannerInfo's image and links to its site
		ImageButton banner = menu.findViewById(R.id.btnMentoringLinkbalmers);
		// The banner image arrives later than the screen; the loop waits up to five seconds,
		// idling the looper every 50 ms, until the drawable differs from the one first shown.
		Drawable placeholder = banner.getDrawable();
		for (long end = System.currentTimeMillis() + 5000; banner.getDrawable() == placeholder && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// The loaded bitmap is 16 pixels wide.
		assertEquals(16, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
		// The banner reply, with its first character dropped, holds the site URL before the first
		// "##".
		String site = AppTestSupport.post("/jalsavan/getBannerInfo.php", "").substring(1).split("##")[0];
		Intent link = tap(menu, banner);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(site, link.getDataString());

		// options menu: the browser for the site, the mall and the blog of the user's district
		int[] browse = { R.id.goJalsavan, R.id.goJalsavanMall, R.id.GoMyMentoBlog };
		// The blog URL ends in daegu, the district from the profile's aria column.
		String[] url = { site, "http://shop.example", "http://blog.example/daegu" };
		for (int i = 0; i < browse.length; i++) {
			shadowOf(menu).clickMenuItem(browse[i]);
			Intent view = shadowOf(menu).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(url[i], view.getDataString());
		}
		shadowOf(menu).clickMenuItem(R.id.config);
		assertOpens(ConfigSetting.class, shadowOf(menu).getNextStartedActivity());
		shadowOf(menu).clickMenuItem(R.id.point);
		assertOpens(My_Mobal_Point.class, shadowOf(menu).getNextStartedActivity());
		shadowOf(menu).clickMenuItem(R.id.RecommandApp);
		Intent recommend = shadowOf(menu).getNextStartedActivity();
		assertOpens(PhoneAddressBook.class, recommend);
		assertEquals("mentoring", recommend.getStringExtra("intent"));
		// Before opening the address book, the menu records itself in the data singleton's
		// activity_temp.
		assertEquals(menu, data.getInstance().activity_temp);

		// the homework button, then one per chosen item with its image; the items open on top of
		// Menu_Mentoring, the homework replaces it
		LinearLayout care = menu.findViewById(R.id.linearSetting);
		// Nine children: the homework button plus one per chosen item.
		assertEquals(9, care.getChildCount());
		// Walked from the last button down because tapping the homework button, index 0, finishes
		// Menu_Mentoring; the items open on top while it stays alive.
		for (int i = 8; i >= 0; i--) {
			ImageButton button = (ImageButton) care.getChildAt(i);
			assertEquals(CARE_IMAGE[i], shadowOf(button.getDrawable()).getCreatedFromResId());
			Intent next = tap(menu, button);
			assertOpens(CARE[i], next);
			assertEquals(i == 0, menu.isFinishing());
			// Each started screen is actually opened, so its own start-up code runs too.
			AppTestSupport.open(next);
		}

		// a sparse choice: only its items, in order, each with its own image and screen
		AppInfoDbAdapter appInfo = new AppInfoDbAdapter(app).open();
		// "00100101" sets digits 2, 5 and 7, which map to CARE indexes 3, 6 and 8; with the
		// homework button that gives { 0, 3, 6, 8 }.
		appInfo.updateOneColumnString("solution", "00100101");
		appInfo.updateOneColumnString("last_intent", "com.jalsavan.tlb.Menu_Mentoring");
		appInfo.close();
		menu = AppTestSupport.open(restart());
		care = menu.findViewById(R.id.linearSetting);
		int[] chosen = { 0, 3, 6, 8 };
		assertEquals(chosen.length, care.getChildCount());
		// Backwards again, so the homework tap, which finishes the menu, comes last.
		for (int i = chosen.length - 1; i >= 0; i--) {
			assertEquals(CARE_IMAGE[chosen[i]], shadowOf(((ImageButton) care.getChildAt(i)).getDrawable()).getCreatedFromResId());
			assertOpens(CARE[chosen[i]], tap(menu, care.getChildAt(i)));
		}
	}

	@Test
	public void offlineBlogMenuAndTipOpenNothingAndCrashNot() {
		// One chosen item, reopening straight onto Menu_Mentoring.
		Menu_Mentoring menu = AppTestSupport.open(finishedUser("01000000", "com.jalsavan.tlb.Menu_Mentoring"));
		AppTestSupport.offline(() -> {
			// With no network the blog menu item starts nothing, and the homework screen still
			// opens and stays up.
			shadowOf(menu).clickMenuItem(R.id.GoMyMentoBlog);
			assertNull(shadowOf(menu).getNextStartedActivity());
			Todays_homework todays = AppTestSupport.open(tap(menu, homework(menu)));
			assertFalse(todays.isFinishing());
		});
	}

	@Test
	public void eachTabOpensFromTheTabBarAndComesBack() {
		Activity screen = AppTestSupport.open(finishedUser("01000000", "com.jalsavan.tlb.Menu_Mentoring"));
		// every ordered pair of tabs once: 0→1→0→2→0→3→1→2→1→3→2→3→0
		int[] walk = { 0, 1, 0, 2, 0, 3, 1, 2, 1, 3, 2, 3, 0 };
		// The walk covers each of the twelve ordered pairs of different tabs exactly once.
		for (int step = 1; step < walk.length; step++) {
			int from = walk[step - 1], to = walk[step];
			// The current tab's own button starts nothing and leaves the screen up.
			assertNull(AppTestSupport.click(screen, BARS[from][from]));
			assertFalse(screen.isFinishing());
			Intent next = AppTestSupport.click(screen, BARS[from][to]);
			assertOpens(TABS[to], next);
			// Any other tab button replaces the screen.
			assertTrue(screen.isFinishing());
			screen = AppTestSupport.open(next);
			// Each tab that opens is recorded as last_intent.
			assertEquals(TABS[to].getName(), lastIntent());
		}
	}

	@Test
	public void resultReviewShowsTheStoredResultWithTheDistrictsClinic() {
		Activity menu = AppTestSupport.open(finishedUser("01000000", "com.jalsavan.tlb.Menu_Mentoring"));
		// The second mentoring-bar button opens the record tab.
		Activity record = AppTestSupport.open(AppTestSupport.click(menu, R.id.btnMentoringMenu02));

		Intent review = AppTestSupport.click(record, R.id.btnViewMyHeadResult);
		// Both the review and the report below are opened with callback 1.
		assertEquals(1, review.getIntExtra("callback", 0));
		Activity result = AppTestSupport.open(review);
		// inherit 20 against 45 acquired points (man: health_condition3 read at 2, 4, 5)
		String shown = text(result, R.id.textPre_setting_view_mento02);
		assertTrue(shown, shown.contains("탈모유전요인 30.0%") && shown.contains("열성탈모요인 70.0%"));
		assertTrue(shown.contains("정수리탈모이며\n만성") && shown.contains("약 47.0세"));
		View clinic = result.findViewById(R.id.btnPre_setting_view_recommand);
		// The clinic button shows the image for the profile's district, daegu.
		assertEquals(R.drawable.dr_daegu, shadowOf(clinic.getBackground()).getCreatedFromResId());

		Intent report = AppTestSupport.click(result, R.id.btnPre_setting_view_recommand);
		assertEquals(1, report.getIntExtra("callback", 0));
		// Opening the report finishes the short result screen.
		assertTrue(result.isFinishing());
		Activity full = AppTestSupport.open(report);
		String html = page(full, R.id.webViewResult);
		assertTrue(html.contains("30.0%") && html.contains("70.0%") && html.contains("민수"));
		ImageButton confirm = full.findViewById(R.id.btnPre_setting_view_recommand);
		assertEquals(R.drawable.button_all_confirm, shadowOf(confirm.getDrawable()).getCreatedFromResId());
		// Viewing the result and the report does not change last_intent, which stays on the
		// mentoring tab.
		assertEquals(Menu_Mentoring.class.getName(), lastIntent());

		// "all confirm" goes back to the record tab; nothing is saved or uploaded
		assertNull(AppTestSupport.click(full, R.id.btnPre_setting_view_recommand));
		assertTrue(full.isFinishing());
		assertFalse(record.isFinishing());
		MyInfoDbAdapter myInfo = new MyInfoDbAdapter(app).open();
		// The stored result is left as finishedUser wrote it.
		assertEquals(STORED_RESULT, myInfo.getMyInfo().getResult());
		myInfo.close();
		// The server's reply for this phone stays "  ok".
		assertEquals("  ok", AppTestSupport.post("/jalsavan/CheckMyInfo.php", "phone=" + AppTestSupport.PHONE));
	}
}
