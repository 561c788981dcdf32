/*
 * Drives the app's questionnaire under Robolectric, screen by screen from Step1_sex to
 * Finish_research, by ticking check boxes found by their shown text, turning wheels and clicking
 * each Next button, then reads the stored answers back through myInfo(). The first test follows a
 * complete path, including a restart midway and the points credited when the clinic screen opens;
 * the second clicks Next with missing or bad answers and expects only an alert. Each step goes
 * through next(), which opens the Intent a click produced and checks its target and last_intent,
 * or alert(), which requires that no Intent was produced.
 */
package com.jalsavan.tlb;

import static com.jalsavan.tlb.AppTestSupport.lastIntent;
import static com.jalsavan.tlb.AppTestSupport.myInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalsavan.tlb.util.MyInfo;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
	/**
	 * The alert most screens show when Next is clicked with nothing ticked; alert() compares it
	 * with lastAlert() exactly, so it must match the app's text character for character.
	 */
	private static final String NO_TICK = "하나 이상의 체크표시가 있어야 합니다";

	@Before
	public void setUp() {
		// freshApp comes first so that the startApp below is a first run in every test, whatever
		// an earlier test stored.
		AppTestSupport.freshApp();
		// A first run sets up the profile row and the content rows.
		AppTestSupport.startApp();
	}

	@Test
	public void womanAnswersEveryQuestionAndReachesClinicMatch() {
		Activity a = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), Step1_sex.class));
		// Opening Step1_sex directly, not through startApp, still records it as last_intent;
		// next() makes the same check for each later screen.
		assertEquals("com.jalsavan.tlb.Step1_sex", lastIntent());
		a = next(tick(a, "여성입니다"), R.id.btnNextStep1_sex, Step1_nick.class);
		((EditText) a.findViewById(R.id.editTextNick)).setText("김모근");
		a = next(a, R.id.btnNextStep1_nick, Step1_age.class);
		// The wheel labels run one above the index: item 34 shows "35 살" and item 29 shows "30 살",
		// as asserted below, and the profile later holds 35 and 30.
		String age = wheel(a, R.id.age, 34);
		a = next(a, R.id.btnNextStep1_age, Step2_startday.class);
		String startAge = wheel(a, R.id.start_age, 29);
		a = next(a, R.id.btnNextStep1_startday, Step2_inherited.class);
		assertEquals("35 살|30 살", age + "|" + startAge);

		// leaving here: the next start reopens this screen, with the answers so far kept
		data.instance = null;
		// The restart's Intent is expected to reopen Step2_inherited, the screen last_intent named
		// when the flow was left.
		a = AppTestSupport.open(AppTestSupport.startApp());
		assertEquals(Step2_inherited.class, a.getClass());
		a = next(tick(a, "아버지쪽으로 유전력이 있습니다", "어머니쪽으로 유전력이 있습니다"), R.id.btnNextStep2_inherited,
				Step2_speed.class);
		tick(a, "최근에 급격하게 빠진다", "최근에 급격하게 빠진다"); // a click on the marked box moves the mark
		// After two clicks on the rapid box the slow box is the marked one, so the pair acts like
		// radio buttons; speed is then stored as 2.
		assertTrue(marked(a, "오랜 시간 서서히 빠진다") && !marked(a, "최근에 급격하게 빠진다"));
		a = next(a, R.id.btnNextStep2_speed, Step2_status.class);
		// The label holds a line break, and box() needs the whole text to match exactly, so the \n
		// must stay.
		a = next(tick(a, "이마라인이 올라가는 초기이며 두피가\n희끗희끗 보이기 시작한다"), R.id.btnNextStep2_status, Step2_style.class);
		a = next(tick(a, "정수리탈모 2단계"), R.id.btnNextStep2_style, Step3_health1.class);
		// Condition strings keep one digit per box in screen order, 1 for ticked: these three
		// boxes give 0100010001, ten digits.
		a = next(tick(a, "몸에 열이 많은 편이다", "두피가 자주 가렵다", "얼굴이 붉게 잘 달아오른다"), R.id.btnNextStep3_health1,
				Step3_health2.class);
		a = next(tick(a, "부정맥이 있다", "자주 피곤하다"), R.id.btnNextStep3_health2, Step3_health3.class);
		// a woman's list: nine questions, her own first
		a = next(tick(a, "출산한지 6개월 이내이다", "음주를 주 2회 이상 한다", "다이어트를 하는 중이다"), R.id.btnNextStep3_health3,
				Step4_pattern1.class);
		a = next(tick(a, "밤낮이 바뀐 생활을 하고 있습니다", "학업이나 취업준비로 공부중입니다"), R.id.btnNextStep4_pattern1,
				Step4_pattern2.class);
		a = next(tick(a, "가끔 운동을 합니다", "패스트푸드를 좋아합니다", "늦게 자거나 수면이 부족합니다"), R.id.btnNextStep4_pattern2,
				Step4_character.class);
		a = next(tick(a, "칭찬에 춤추는 고래입니다"), R.id.btnNextStep4_character, Agreement.class);
		// finish is kept apart from a so the end can check that both Finish_research and Agreement
		// are closing.
		Activity finish = next(tick(a, "동의합니다"), R.id.btnNextagreement, Finish_research.class);

		MyInfo me = myInfo();
		// Sex is 1 for this woman against 0 for the default man in the second test; 35 and 30 are
		// the wheel labels, not their indexes.
		assertEquals("1|김모근|35|30|110|2|3|5", me.getSex() + "|" + me.getNickName() + "|" + me.getAge() + "|"
				+ me.getStartAge() + "|" + me.getInherit() + "|" + me.getSpeed() + "|" + me.getStatus() + "|" + me.getStyle());
		assertEquals("0100010001|0100001000|010000101", me.getCondition1() + "|" + me.getCondition2() + "|" + me.getCondition3());
		assertEquals("00001010|010001010|5|1", me.getPattern1() + "|" + me.getPattern2() + "|" + me.getCharacter() + "|" + me.getAgree());

		// The balance is 0 until the clinic Next; that click alone adds 100, as asserted after it.
		assertEquals(0, AppTestSupport.balance());
		Intent clinic = AppTestSupport.click(finish, R.id.btnNextfinish_research);
		assertEquals(Pre_setting_conn_mento01.class.getName(), clinic.getComponent().getClassName());
		assertEquals(100, AppTestSupport.balance());
		assertTrue(finish.isFinishing() && a.isFinishing()); // the questionnaire screens are closed
	}

	@Test
	public void alertsStopTheFlowAndManGetsHisShortHealthList() {
		Activity a = AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), Step1_sex.class));
		// With no answer yet the man's box shows the checked drawable and the woman's does not, so
		// an untouched Next stores sex 0.
		assertTrue(marked(a, "남성입니다") && !marked(a, "여성입니다")); // a new user starts as a man
		a = next(a, R.id.btnNextStep1_sex, Step1_nick.class);
		alert(a, R.id.btnNextStep1_nick, "성명 혹은 닉네임을 입력하세요");
		// The refused empty nickname leaves the profile with the value "nickname" it held before.
		assertEquals("nickname", myInfo().getNickName());
		((EditText) a.findViewById(R.id.editTextNick)).setText("박");
		a = next(a, R.id.btnNextStep1_nick, Step1_age.class);
		wheel(a, R.id.age, 24);
		a = next(a, R.id.btnNextStep1_age, Step2_startday.class);
		alert(a, R.id.btnNextStep1_startday, "탈모 인지 나이가 현재 나이보다 많습니다."); // 40 > 25
		// The refused start age is not stored: startAge stays 0.
		assertEquals(0, myInfo().getStartAge());
		// Index 24 shows 25, equal to the age, which passes; both are 25 in the final profile.
		wheel(a, R.id.start_age, 24); // the same age passes
		a = next(a, R.id.btnNextStep1_startday, Step2_inherited.class);
		alert(a, R.id.btnNextStep2_inherited, NO_TICK);
		// Father ticked, then the "저만 탈모가 있습니다" box: the stored inherit is 001, so that box clears
		// the others, unlike the first test's 110 for two parent boxes.
		a = next(tick(a, "아버지쪽으로 유전력이 있습니다", "저만 탈모가 있습니다"), R.id.btnNextStep2_inherited, Step2_speed.class);
		alert(a, R.id.btnNextStep2_speed, NO_TICK);
		// Nothing is marked here at first (Next above gave NO_TICK): the first click marks the
		// slow box and the second moves the mark to the other, so speed is stored as 1, against 2
		// in the first test.
		tick(a, "오랜 시간 서서히 빠진다", "오랜 시간 서서히 빠진다");
		a = next(a, R.id.btnNextStep2_speed, Step2_status.class);
		// This screen shows its own alert text, not NO_TICK.
		alert(a, R.id.btnNextStep2_status, "체크표시를 하지 않으셨습니다");
		a = next(tick(a, "머리카락이 많이 빠지지만 육안으로는\n탈모라는 것을 알기 어렵다"), R.id.btnNextStep2_status, Step2_style.class);
		alert(a, R.id.btnNextStep2_style, NO_TICK);
		a = next(tick(a, "원형탈모"), R.id.btnNextStep2_style, Step3_health1.class);
		a = next(tick(a, "두피에 피지가 많다"), R.id.btnNextStep3_health1, Step3_health2.class);
		// health2 is kept so the test can come back to it after the next screen closes.
		Activity health2 = tick(a, "혈압이 높다");
		a = next(health2, R.id.btnNextStep3_health2, Step3_health3.class);
		// back from the next screen, nothing ticked any more: the alert stops Next again
		a.findViewById(R.id.btnPrevStep3_health3).performClick();
		assertTrue(a.isFinishing());
		// Clicking the ticked box again clears it, leaving nothing ticked on the reopened screen.
		alert(tick(health2, "혈압이 높다"), R.id.btnNextStep3_health2, NO_TICK);
		// Only this box stays ticked, so condition2 ends as 0000000001.
		a = next(tick(health2, "갑상선에 이상이 있다"), R.id.btnNextStep3_health2, Step3_health3.class);
		alert(a, R.id.btnNextStep3_health3, NO_TICK);
		// a man's list: seven questions, the last two boxes hidden
		assertEquals(View.INVISIBLE, a.findViewById(R.id.health3checkkBox8).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.health3checkkBox9).getVisibility());
		// The man's condition3 still has nine digits: these two boxes give 000010100, the woman's
		// same two texts land two places later (010000101) after her own questions, and the hidden
		// last two stay 0.
		a = next(tick(a, "음주를 주 2회 이상 한다", "다이어트를 하는 중이다"), R.id.btnNextStep3_health3, Step4_pattern1.class);
		alert(a, R.id.btnNextStep4_pattern1, NO_TICK);
		// "none of these" clears the other boxes
		a = next(tick(a, "책상에서 정신적인 노동을 합니다", "육체적으로 힘든 일을 합니다", "해당사항 없습니다"), R.id.btnNextStep4_pattern1,
				Step4_pattern2.class);
		alert(a, R.id.btnNextStep4_pattern2, NO_TICK);
		// Ticking "none" after another box leaves only "none" ticked, so pattern2 ends as
		// 000000001.
		Activity pattern2 = tick(a, "규칙적으로 운동을 합니다", "해당사항 없습니다");
		// The opened Step4_character is dropped; pattern2 stays usable behind it, as health2 did.
		next(pattern2, R.id.btnNextStep4_pattern2, Step4_character.class);
		// The second "none" click clears that box, so nothing is ticked and NO_TICK shows.
		alert(tick(pattern2, "해당사항 없습니다"), R.id.btnNextStep4_pattern2, NO_TICK); // back, nothing ticked
		a = next(tick(pattern2, "해당사항 없습니다"), R.id.btnNextStep4_pattern2, Step4_character.class);
		// The character screen has its own alert text.
		alert(a, R.id.btnNextStep4_character, "하나의 항복에 체크표시를 해야 합니다");
		a = next(tick(a, "감성적인 예술가 타입입니다", "나는 결정, 판단을 잘 하는 종결자입니다"), R.id.btnNextStep4_character, Agreement.class);
		// Two clicks on the agree box leave it clear, so the alert shows and agree stays 0.
		alert(tick(a, "동의합니다", "동의합니다"), R.id.btnNextagreement, "동의 항목에 체크하세요");
		assertEquals(0, myInfo().getAgree());

		MyInfo me = myInfo();
		assertEquals("0|박|25|25|001|1|1|13", me.getSex() + "|" + me.getNickName() + "|" + me.getAge() + "|"
				+ me.getStartAge() + "|" + me.getInherit() + "|" + me.getSpeed() + "|" + me.getStatus() + "|" + me.getStyle());
		assertEquals("0001000000|0000000001|000010100", me.getCondition1() + "|" + me.getCondition2() + "|" + me.getCondition3());
		assertEquals("00000001|000000001|16", me.getPattern1() + "|" + me.getPattern2() + "|" + me.getCharacter());
		next(tick(a, "동의합니다"), R.id.btnNextagreement, Finish_research.class);
	}

	/** Clicks a screen's Next button and opens the screen it starts, which records itself as last_intent. */
	private static Activity next(Activity from, int button, Class<? extends Activity> expected) {
		// click() returns the Intent the click started, or null when none started.
		Intent intent = AppTestSupport.click(from, button);
		assertNotNull("no screen after " + from.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		Activity to = AppTestSupport.open(intent);
		// Step4_character and Agreement write last_intent only on their Next click
		if (expected != Step4_character.class && expected != Agreement.class)
			assertEquals(expected.getName(), lastIntent());
		return to;
	}

	/** Clicks the visible check boxes that show these texts, in order. */
	private static Activity tick(Activity a, String... texts) {
		// Order matters: some clicks change other boxes (a second click clears, "none" clears the
		// rest, the speed pair moves the mark).
		for (String text : texts)
			box(a, text).performClick();
		return a;
	}

	private static CheckBox box(Activity a, String text) {
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches any view whose text contains the given text, ignoring case, so
		// the loop keeps only a shown CheckBox whose text is exactly equal.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v instanceof CheckBox && v.isShown() && ((CheckBox) v).getText().toString().equals(text))
				return (CheckBox) v;
		// fail() throws, so the return below is never reached.
		fail(a.getClass().getSimpleName() + " shows no box " + text);
		return null;
	}

	private static boolean marked(Activity a, String text) {
		// Judges a box by the drawable it shows, not isChecked(): drawables loaded from one
		// resource share a ConstantState, so == on the states holds only for the checked image.
		return box(a, text).getButtonDrawable().getConstantState()
				== a.getResources().getDrawable(R.drawable.checked).getConstantState();
	}

	/** Turns a wheel as a user would and returns the label it shows. */
	private static String wheel(Activity a, int id, int item) {
		WheelView wheel = (WheelView) a.findViewById(id);
		// An out-of-range or unchanged index is ignored by setCurrentItem, so the label read back
		// is the one the wheel actually shows.
		wheel.setCurrentItem(item);
		return wheel.getViewAdapter().getItemText(wheel.getCurrentItem());
	}

	/** Clicks a button that must only show this alert: no screen starts. */
	private static void alert(Activity a, int button, String message) {
		// A null Intent means the click started no screen; lastAlert() must then hold the given
		// message.
		assertNull(AppTestSupport.click(a, button));
		assertEquals(message, AppTestSupport.lastAlert());
	}
}
