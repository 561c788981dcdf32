/*
 * Drives the care-item setup screens through Robolectric and checks what they save to App_Info and
 * which daily alarms they leave in the shadow AlarmManager. Each test starts from a freshly
 * launched app. walkAllItems runs all eight SettingManagement items the way a user would, and the
 * first two tests start from that state. The other tests open single screens directly, passing the
 * extras SettingManagement would pass. alarms() is the shared reading of the alarm state: it
 * checks each alarm's type, interval and first trigger, and turns it into a sorted "receiver
 * hour:minute" string in Korean time.
 */
package com.jalsavan.tlb;

import static com.jalsavan.tlb.AppTestSupport.appInfo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfo;
import com.jalsavan.tlb.util.AppInfoDbAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CareSetupTest {
	/**
	 * The massage and medicine screens show this alert when two chosen hours coincide;
	 * missingChoicesAndDuplicateHoursAreRefused expects it from both screens.
	 */
	private static final String DUPLICATE = "중복된 알람 시간이 있습니다.";
	/** Massage 7시, 21시; sleep 22:30; medicine 8시, 13시, 19시: the alarms the walk below sets. */
	private static final List<String> WALK_ALARMS = List.of("AlarmReceiver_Massage 21:00", "AlarmReceiver_Massage 7:00",
			"AlarmReceiver_Medicine 13:00", "AlarmReceiver_Medicine 19:00", "AlarmReceiver_Medicine 8:00",
			"AlarmReceiver_Sleep 22:30");

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric shadows this service, so the tests can read and fire whatever the app scheduled
	 * without waiting for real time.
	 */
	private final AlarmManager alarmManager = app.getSystemService(AlarmManager.class);

	/**
	 * Resets the data singleton and the server, then lets IntroActivity open its next screen, so
	 * every test starts from a launched app.
	 */
	@Before
	public void setUp() {
		AppTestSupport.freshApp();
		AppTestSupport.startApp();
	}

	@Test
	public void eachChosenItemIsSetUpUntilFinishSettingAndItsAlarmsShowTheirAlerts() {
		walkAllItems();

		AppInfo saved = appInfo();
		assertEquals("com.jalsavan.tlb.Finish_setting", saved.getLastIntent());
		// Massage_Info's second box chose two sessions and the wheels were at items 6 and 20, so
		// hours 7 and 21 are saved; the unused third slot stays 0.
		assertEquals(2, saved.getMassageTime());
		assertEquals(1, saved.getMassageAlert());
		assertArrayEquals(new int[] { 7, 21, 0 }, saved.getMassageHH());
		assertEquals(1, saved.getSleepAlert());
		// The sleep wheels at items 21 and 30 give 22:30, since the hour is the item plus one.
		assertEquals(22, saved.getSleepTimeHH());
		assertEquals(30, saved.getSleepTimeMM());
		assertEquals(3, saved.getMedicineTime());
		// Three doses at wheel items 7, 12 and 18 store hours 8, 13 and 19; the two spare slots
		// stay 0.
		assertArrayEquals(new int[] { 8, 13, 19, 0, 0 }, saved.getMedicineHH());
		// The list is sorted as strings, which is why 21:00 comes before 7:00.
		assertEquals(WALK_ALARMS, alarms());

		// each alarm, when it goes off, opens its own screen and that shows its alert
		for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(shadowOf(alarmManager).getScheduledAlarms())) {
			// Firing delivers the alarm's PendingIntent; the receiver is expected to start a
			// screen on the application, which the next line reads back.
			shadowOf(alarmManager).fireAlarm(alarm);
			Intent started = shadowOf(app).getNextStartedActivity();
			// The started screen's short class name picks which alert text is expected.
			String receiver = started.getComponent().getShortClassName();
			AppTestSupport.open(started);
			String alert = AppTestSupport.lastAlert();
			String expected = receiver.endsWith("Massage") ? "설정하신 십선혈 마사지 시간입니다."
					: receiver.endsWith("Sleep") ? "설정하신 수면시간입니다." : "설정하신 약복용 시간입니다.";
			// The alert must be the fixed text followed by the time in parentheses ending in
			// seconds 00; \d+ accepts one- or two-digit hours and minutes, e.g. (21:0:00) or
			// (21:00:00).
			assertTrue(receiver + ": " + alert, alert.matches(Pattern.quote(expected) + "\\(\\d+:\\d+:00\\)"));
		}
	}

	@Test
	public void configSettingCancelsAndResetsTheSameAlarmsAndSetsTheItemsAgain() {
		walkAllItems();

		// After the walk all three boxes open ticked, so one click on each unticks massage, sleep
		// and medicine.
		Activity config = open(ConfigSetting.class);
		for (int id : new int[] { R.id.CheckConfig01, R.id.CheckConfig02, R.id.CheckConfig03 })
			AppTestSupport.click(config, id);
		AppTestSupport.click(config, R.id.btnConfigSetting);
		// Saving closes ConfigSetting and cancels every alarm; medicine is switched off by setting
		// its dose count to 0, not by an alert flag.
		assertTrue(config.isFinishing());
		assertEquals(List.of(), alarms());
		AppInfo saved = appInfo();
		assertEquals(0, saved.getMassageAlert());
		assertEquals(0, saved.getSleepAlert());
		assertEquals(0, saved.getMedicineTime());

		// reopened, the boxes show what was saved: saving as shown keeps them off
		AppTestSupport.click(open(ConfigSetting.class), R.id.btnConfigSetting);
		assertEquals(List.of(), alarms());
		// ticking all three brings back the same alarms
		config = open(ConfigSetting.class);
		// Re-ticking all three boxes switches every item back on.
		for (int id : new int[] { R.id.CheckConfig01, R.id.CheckConfig02, R.id.CheckConfig03 })
			AppTestSupport.click(config, id);
		AppTestSupport.click(config, R.id.btnConfigSetting);
		// The hours saved during the walk survive being switched off, so re-ticking rebuilds
		// exactly WALK_ALARMS and the dose count goes back to 3.
		assertEquals(WALK_ALARMS, alarms());
		saved = appInfo();
		assertEquals(1, saved.getMassageAlert());
		assertEquals(1, saved.getSleepAlert());
		assertEquals(3, saved.getMedicineTime());

		// "set again": the choice screen in init mode, then SettingManagement; its last item leads to the menu
		config = open(ConfigSetting.class);
		// btnConfigInit leads to Pre_setting_view_mento04, whose text is then the re-setup message
		// checked on the next line.
		Activity choice = AppTestSupport.open(expect(AppTestSupport.click(config, R.id.btnConfigInit), Pre_setting_view_mento04.class));
		assertEquals("\n솔루션을 다시 설정합니다.\n", ((TextView) choice.findViewById(R.id.textPre_setting_view_mento04)).getText().toString());
		// Ticking only the fifth box gives solution 00001000, so SettingManagement shows just the
		// Bath item.
		AppTestSupport.click(choice, R.id.ViewMento04checkkBox5);
		Intent setting = expect(AppTestSupport.click(choice, R.id.btnNextViewMento04), SettingManagement.class);
		// init=1 travels from the choice screen to SettingManagement and from there to the item
		// screen.
		assertEquals(1, setting.getIntExtra("init", 0));
		assertEquals("00001000", appInfo().getSolution());
		// Bath is the only item and therefore the last, so it gets next=1; with init set, its
		// button leads to Menu_Mentoring rather than to Finish_setting as in the walk.
		Intent bath = tapItem(AppTestSupport.open(setting), 0, Bath.class, 1);
		assertEquals(1, bath.getIntExtra("init", 0));
		expect(AppTestSupport.click(AppTestSupport.open(bath), R.id.btnNextBath), Menu_Mentoring.class);
	}

	@Test
	public void missingChoicesAndDuplicateHoursAreRefused() {
		// Only massage (index 2) and medicine (index 7) are chosen, so they become items 0 and 1
		// in SettingManagement.
		choose("00100001");
		SettingManagement setting = open(SettingManagement.class);
		// the other tabs wait until every item has been set
		assertNull(AppTestSupport.click(setting, R.id.btnSettingManageMenu02));
		assertEquals("아래 모든 항목 상세설정 먼저 해주세요", ShadowToast.getTextOfLatestToast());

		// Massage is the first of two items here, so it gets next=0. Pressing Next with no box
		// ticked is refused with an alert, and no screen opens.
		Activity info = AppTestSupport.open(tapItem(setting, 0, Massage_Info.class, 0));
		assertNull(AppTestSupport.click(info, R.id.btnNextMassageInfo));
		assertEquals("체크표시를 하지 않으셨습니다", AppTestSupport.lastAlert());
		// The third box opens Massage with three hour wheels.
		AppTestSupport.click(info, R.id.CheckBoxMassageInfo03);
		Activity massage = AppTestSupport.open(expect(AppTestSupport.click(info, R.id.btnNextMassageInfo), Massage.class));
		AppTestSupport.click(massage, R.id.MassagecheckkBox1);
		// Wheels 1 and 3, both at item 5 (hour 6), coincide, so saving is refused with DUPLICATE
		// and the screen stays open.
		wheel(massage, R.id.massage_time01, 5);
		wheel(massage, R.id.massage_time03, 5);
		AppTestSupport.click(massage, R.id.btnMassage);
		assertEquals(DUPLICATE, AppTestSupport.lastAlert());
		assertTrue(!massage.isFinishing());

		// two doses, the second left at the first one's hour
		Activity medicine01 = AppTestSupport.open(tapItem(setting, 1, Help_Medicine01.class, 1));
		AppTestSupport.click(medicine01, R.id.CheckBoxHelp_Medicine02);
		Activity medicine = AppTestSupport.open(AppTestSupport.click(medicine01, R.id.btnNextHelp_Medicine01));
		// Both dose wheels are left at their defaults, so the hours match and the save is refused
		// the same way.
		AppTestSupport.click(medicine, R.id.btnNextHelp_Medicine02);
		assertEquals(DUPLICATE, AppTestSupport.lastAlert());
		assertTrue(!medicine.isFinishing());

		// Neither refused save wrote anything: there is no alarm, no massage flag, and the hour
		// arrays are still all zero.
		assertEquals(List.of(), alarms());
		AppInfo saved = appInfo();
		assertEquals(0, saved.getMassageAlert());
		assertArrayEquals(new int[] { 0, 0, 0 }, saved.getMassageHH());
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0 }, saved.getMedicineHH());
	}

	@Test
	public void untickedAlarmsAreReleasedAndConfigWithoutHoursSetsNone() {
		// Sleep_habit opened from the menu (next=0): ticked it sets the alarm, unticked it releases it
		Intent fromMenu = new Intent(app, Sleep_habit.class).putExtra("next", 0);
		Activity sleep = AppTestSupport.open(fromMenu);
		// Item 20 gives 21:00.
		wheel(sleep, R.id.sleep_hour, 20);
		AppTestSupport.click(sleep, R.id.Sleep_habitcheckkBox1);
		// Opened from the menu, the save button closes the screen without starting another one.
		assertNull(AppTestSupport.click(sleep, R.id.btnSleep_habit));
		assertTrue(sleep.isFinishing());
		assertEquals(List.of("AlarmReceiver_Sleep 21:00"), alarms());
		sleep = AppTestSupport.open(fromMenu);
		// The wheel reopens at the saved hour and the box reopens ticked, so the next click
		// unticks it.
		assertEquals(20, ((WheelView) sleep.findViewById(R.id.sleep_hour)).getCurrentItem());
		AppTestSupport.click(sleep, R.id.Sleep_habitcheckkBox1);
		AppTestSupport.click(sleep, R.id.btnSleep_habit);
		assertEquals(List.of(), alarms());
		assertEquals(0, appInfo().getSleepAlert());

		// massage never set up: ticking its box in ConfigSetting is refused
		Activity config = open(ConfigSetting.class);
		// The massage box is ticked although no massage hours were ever saved; the save is refused
		// by toast and the flag stays 0.
		AppTestSupport.click(config, R.id.CheckConfig01);
		AppTestSupport.click(config, R.id.btnConfigSetting);
		assertEquals("마사지 알람 시간을 설정하시지 않으셨습니다. 알람 설정을 취소합니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), alarms());
		assertEquals(0, appInfo().getMassageAlert());
	}

	@Test
	public void fewerDosesOrSessionsAndAnUntickedBoxCancelTheEarlierAlarms() {
		// The screen is opened as SettingManagement would open it for three doses; wheel items 7,
		// 12 and 18 set 8:00, 13:00 and 19:00. No box is ticked, yet the medicine alarms are still
		// set.
		Activity medicine = AppTestSupport.open(new Intent(app, Help_Medicine02.class).putExtra("medicine", 3));
		wheel(medicine, R.id.medicine_time01, 7);
		wheel(medicine, R.id.medicine_time02, 12);
		wheel(medicine, R.id.medicine_time03, 18);
		AppTestSupport.click(medicine, R.id.btnNextHelp_Medicine02);
		// This intent is reused below to reopen Massage with two sessions.
		Intent twice = new Intent(app, Massage.class).putExtra("massage", 2);
		Activity massage = AppTestSupport.open(twice);
		// Items 6 and 20 give 7:00 and 21:00, and the ticked box makes the save set both alarms.
		wheel(massage, R.id.massage_time01, 6);
		wheel(massage, R.id.massage_time02, 20);
		AppTestSupport.click(massage, R.id.MassagecheckkBox1);
		AppTestSupport.click(massage, R.id.btnMassage);
		assertEquals(List.of("AlarmReceiver_Massage 21:00", "AlarmReceiver_Massage 7:00", "AlarmReceiver_Medicine 13:00",
				"AlarmReceiver_Medicine 19:00", "AlarmReceiver_Medicine 8:00"), alarms());

		// once a day each: only the first hour's alarms are left
		AppTestSupport.click(AppTestSupport.open(new Intent(app, Help_Medicine02.class).putExtra("medicine", 1)), R.id.btnNextHelp_Medicine02);
		// Reopened with one session, saving keeps only the first saved hour, 7:00, and cancels
		// 21:00; the medicine screen above did the same and kept only 8:00.
		AppTestSupport.click(AppTestSupport.open(new Intent(app, Massage.class).putExtra("massage", 1)), R.id.btnMassage);
		assertEquals(List.of("AlarmReceiver_Massage 7:00", "AlarmReceiver_Medicine 8:00"), alarms());
		// massage saved unticked: none of its alarms is left
		massage = AppTestSupport.open(twice);
		// The box reopens ticked from the last save, so this click unticks it. All massage alarms
		// are removed and only medicine's is left.
		AppTestSupport.click(massage, R.id.MassagecheckkBox1);
		AppTestSupport.click(massage, R.id.btnMassage);
		assertEquals(List.of("AlarmReceiver_Medicine 8:00"), alarms());
		assertEquals(0, appInfo().getMassageAlert());
	}

	@Test
	public void bedtimeRunsTo23AndMidnightAndTheDeviceTimeZoneStays() {
		// Moves the device time zone away from Korea; freshApp restores the host zone for the next
		// test.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		Intent fromMenu = new Intent(app, Sleep_habit.class).putExtra("next", 0);
		Activity sleep = AppTestSupport.open(fromMenu);
		// Opening the screen must leave the default time zone unchanged.
		assertEquals("Europe/Berlin", TimeZone.getDefault().getID());
		wheel(sleep, R.id.sleep_hour, 22);
		AppTestSupport.click(sleep, R.id.Sleep_habitcheckkBox1);
		AppTestSupport.click(sleep, R.id.btnSleep_habit);
		// Item 22 gives hour 23, and alarms() reads it in GMT+09:00, so the alarm stays at 23:00
		// Korean time even on a Berlin device.
		assertEquals(List.of("AlarmReceiver_Sleep 23:00"), alarms());
		assertEquals(23, appInfo().getSleepTimeHH());
		sleep = AppTestSupport.open(fromMenu);
		assertEquals(22, ((WheelView) sleep.findViewById(R.id.sleep_hour)).getCurrentItem());
		// the last item is midnight; ConfigSetting sets it again at the same time
		wheel(sleep, R.id.sleep_hour, 23);
		AppTestSupport.click(sleep, R.id.btnSleep_habit);
		// Item 23 wraps to hour 0 rather than 24.
		assertEquals(List.of("AlarmReceiver_Sleep 0:00"), alarms());
		// Saving ConfigSetting unchanged sets the sleep alarm again at the same 0:00.
		AppTestSupport.click(open(ConfigSetting.class), R.id.btnConfigSetting);
		assertEquals(List.of("AlarmReceiver_Sleep 0:00"), alarms());
		assertEquals("Europe/Berlin", TimeZone.getDefault().getID());
	}

	/** SettingManagement with all eight items: every screen set as the user would, the last one leading on. */
	private void walkAllItems() {
		// The nickname and factor scores go straight into the data singleton; Finish_setting must
		// show the nickname, and Tea's page is checked with these scores in place.
		data.getInstance().getMyInfo().setNickName("길동");
		data.getInstance().getMyInfo().setFactor(new int[] { 3, 5, 9, 1, 0, 2, 4 });
		choose("11111111");
		SettingManagement setting = open(SettingManagement.class);
		// With all eight items ticked there are eight buttons, indexed 0 to 7 in the order tea,
		// food, massage, exercise, bath, sleep, smoking, medicine.
		assertEquals(8, ((ViewGroup) setting.findViewById(R.id.linearSetting)).getChildCount());

		Tea tea = AppTestSupport.open(tapItem(setting, 0, Tea.class, 0));
		assertEquals("http://app-server.example/jalsavan/tea.php?case=03",
				shadowOf((WebView) tea.findViewById(R.id.webView_tea)).getLastLoadedUrl());
		back(tea, R.id.btnNextTea);
		back(AppTestSupport.open(tapItem(setting, 1, Food_Management.class, 0)), R.id.btnFoodManagement);

		Activity info = AppTestSupport.open(tapItem(setting, 2, Massage_Info.class, 0));
		AppTestSupport.click(info, R.id.CheckBoxMassageInfo02);
		// The second box means two sessions, passed on as massage=2.
		Intent toMassage = expect(AppTestSupport.click(info, R.id.btnNextMassageInfo), Massage.class);
		assertEquals(2, toMassage.getIntExtra("massage", 0));
		Activity massage = AppTestSupport.open(toMassage);
		wheel(massage, R.id.massage_time01, 6);
		wheel(massage, R.id.massage_time02, 20);
		AppTestSupport.click(massage, R.id.MassagecheckkBox1);
		back(massage, R.id.btnMassage);

		back(AppTestSupport.open(tapItem(setting, 3, Exercise.class, 0)), R.id.btnNextExercise);
		back(AppTestSupport.open(tapItem(setting, 4, Bath.class, 0)), R.id.btnNextBath);

		Activity sleep = AppTestSupport.open(tapItem(setting, 5, Sleep_habit.class, 0));
		wheel(sleep, R.id.sleep_hour, 21);
		wheel(sleep, R.id.sleep_min, 30);
		AppTestSupport.click(sleep, R.id.Sleep_habitcheckkBox1);
		back(sleep, R.id.btnSleep_habit);
		back(AppTestSupport.open(tapItem(setting, 6, Stop_Smoking.class, 0)), R.id.btnNextSmoking);

		// the last item: SettingManagement closes and the item leads on to Finish_setting
		Activity medicine01 = AppTestSupport.open(tapItem(setting, 7, Help_Medicine01.class, 1));
		assertTrue(setting.isFinishing());
		// The third box means three doses; the intent carries medicine=3 and next=1, so
		// Help_Medicine02 leads on to Finish_setting.
		AppTestSupport.click(medicine01, R.id.CheckBoxHelp_Medicine03);
		Intent toMedicine = expect(AppTestSupport.click(medicine01, R.id.btnNextHelp_Medicine01), Help_Medicine02.class);
		assertEquals(3, toMedicine.getIntExtra("medicine", 0));
		assertEquals(1, toMedicine.getIntExtra("next", 0));
		Activity medicine = AppTestSupport.open(toMedicine);
		wheel(medicine, R.id.medicine_time01, 7);
		wheel(medicine, R.id.medicine_time02, 12);
		wheel(medicine, R.id.medicine_time03, 18);
		Activity finish = AppTestSupport.open(expect(AppTestSupport.click(medicine, R.id.btnNextHelp_Medicine02), Finish_setting.class));
		String text = ((TextView) finish.findViewById(R.id.textFinishSetting)).getText().toString();
		assertTrue(text, text.contains("길동"));
	}

	/** The solution as Pre_setting_view_mento04 leaves it: in data and in App_Info. */
	private void choose(String solution) {
		// Writes both the singleton and the stored column, so the two agree whichever one a screen
		// reads.
		data.getInstance().getAppInfo().setSolution(solution);
		AppInfoDbAdapter db = new AppInfoDbAdapter(app).open();
		db.updateOneColumnString("solution", solution);
		db.close();
	}

	/** Taps SettingManagement's k-th item button; checks the screen it opens and its "next". */
	private static Intent tapItem(Activity setting, int k, Class<?> screen, int next) {
		((ViewGroup) setting.findViewById(R.id.linearSetting)).getChildAt(k).performClick();
		// Runs the click's pending main-looper work before reading which activity was started.
		ShadowLooper.idleMainLooper();
		Intent intent = expect(shadowOf(setting).getNextStartedActivity(), screen);
		// The default of -1 makes a missing next extra fail the test instead of passing as 0.
		assertEquals(next, intent.getIntExtra("next", -1));
		return intent;
	}

	/** A non-last item's button closes it back to SettingManagement, opening nothing. */
	private static void back(Activity item, int button) {
		// null means the button started no activity.
		assertNull(AppTestSupport.click(item, button));
		assertTrue(item.isFinishing());
	}

	/**
	 * As these tests use it, hour wheels map item n to hour n+1 (with 23 wrapping to 0), and the
	 * minute wheel maps item n to minute n.
	 */
	private static void wheel(Activity screen, int id, int item) {
		((WheelView) screen.findViewById(id)).setCurrentItem(item);
	}

	/**
	 * A null intent throws on getComponent, so a click that opened nothing fails the test here.
	 */
	private static Intent expect(Intent intent, Class<?> screen) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * A plain Intent with no extras, as the menu would send.
	 */
	private <T extends Activity> T open(Class<T> screen) {
		return AppTestSupport.open(new Intent(app, screen));
	}

	/** The scheduled alarms as "receiver hour:minute" (Korean time), checked to repeat daily from the next such time. */
	private List<String> alarms() {
		List<String> list = new ArrayList<>();
		long now = System.currentTimeMillis();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
			// Each alarm must wake the device on wall-clock time and repeat every 24 hours.
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			assertEquals(86400000L, alarm.getIntervalMs());
			// The first trigger lies within the next day, with a minute of slack for a time that
			// passed while the test ran.
			assertTrue(alarm.getTriggerAtMs() > now - 60000 && alarm.getTriggerAtMs() <= now + 86400000L);
			// Times are read in Korean time whatever the device zone is; the bedtime test moves
			// that zone to Berlin.
			Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+09:00"));
			at.setTimeInMillis(alarm.getTriggerAtMs());
			Intent target = shadowOf(alarm.operation).getSavedIntent();
			// substring(1) drops the leading dot of the short class name. Minutes are zero-padded
			// and hours are not, e.g. AlarmReceiver_Sleep 0:00.
			list.add(target.getComponent().getShortClassName().substring(1) + " " + at.get(Calendar.HOUR_OF_DAY) + ":"
					+ String.format("%02d", at.get(Calendar.MINUTE)));
		}
		// Sorting means the expected lists need not follow the order in which the alarms were
		// scheduled.
		Collections.sort(list);
		return list;
	}
}
