/*
 * Robolectric tests of earning and spending points. Ordering a product goes My_Mobal_Point →
 * Request_Product → Agreement_shop → Input_Deliver_Info. Each product button is shown only when
 * the balance covers its price, and a confirmed order is charged as a negative point entry.
 * Recommending the app from the address book sends an SMS, adds points, and keeps the recommended
 * numbers in the "jalsavan" preferences across starts. setUp starts the app and sets the nickname;
 * give credits the balance on the server before a screen is built.
 */
package com.jalsavan.tlb;

import static com.jalsavan.tlb.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {
	/**
	 * Nickname used both on the point screens and in order and point records.
	 */
	static final String NICK = "탈모탈출";

	/** The phone's address book: id, name, number (already in name order). */
	public static class Contacts extends ContentProvider {
		/**
		 * Each row is an id, a name and a number; the first number has dashes so the test can
		 * check that the SMS goes to the digits only.
		 */
		static final String[][] ROWS = { { "1", "김민수", "010-1111-2222" }, { "2", "박지영", "01033334444" } };

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor's columns are exactly the caller's projection. _ID and DISPLAY_NAME get
			// the row's id and name, and every other requested column gets the number.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : ROWS) {
				MatrixCursor.RowBuilder b = cursor.newRow();
				for (String column : projection)
					b.add(column.equals(Phone._ID) ? row[0] : column.equals(Phone.DISPLAY_NAME) ? row[1] : row[2]);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Only query is used; the other provider operations return null or 0.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		AppTestSupport.freshApp();
		// Each test starts after a full first start has registered the phone.
		AppTestSupport.startApp();
		data.getInstance().getMyInfo().setNickName(NICK); // as the questionnaire left it
	}

	private static void give(int points) {
		// The method=update call records a point change of the given size for this user, with
		// "test" as its detail.
		AppTestSupport.post("/jalsavan/upload_point.php",
				"method=update&point=" + points + "&nickname=" + NICK + "&phone=" + AppTestSupport.PHONE + "&detail=test");
	}

	private static void pressPositive() {
		// Presses OK on the newest dialog and runs whatever that press posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** My_Mobal_Point → Request_Product; returns the product screen. */
	private static Request_Product requestScreen(My_Mobal_Point point) {
		// The request button must start Request_Product before that screen is opened and returned.
		Intent request = AppTestSupport.click(point, R.id.btnMobalRequest);
		assertEquals(Request_Product.class.getName(), request.getComponent().getClassName());
		return AppTestSupport.open(request);
	}

	/** Request_Product's button → Agreement_shop (ticked) → Input_Deliver_Info. */
	private static Input_Deliver_Info deliveryScreen(Request_Product request, int button) {
		// Choosing a product finishes Request_Product and opens the agreement screen.
		Agreement_shop agree = AppTestSupport.open(AppTestSupport.click(request, button));
		assertTrue(request.isFinishing());
		// Going on before ticking the box starts nothing and shows an alert; only after
		// agreementcheckkBox2 is ticked does Next open the delivery form.
		assertNull(AppTestSupport.click(agree, R.id.btnNextagreementShop));
		assertEquals("동의 항목에 체크하세요", AppTestSupport.lastAlert());
		AppTestSupport.click(agree, R.id.agreementcheckkBox2);
		return AppTestSupport.open(AppTestSupport.click(agree, R.id.btnNextagreementShop));
	}

	/** Confirms the entered order and the completion alert; returns the screen then opened. */
	private static Intent confirmOrder(Input_Deliver_Info input) {
		// Next only brings up a confirmation dialog. Confirming it places the order and shows the
		// completion alert, and confirming that finishes the form and starts the screen that is
		// returned.
		assertNull(AppTestSupport.click(input, R.id.btnNextInputDeliver));
		pressPositive();
		assertEquals("제품 신청이 완료되어 배송준비중입니다.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		pressPositive();
		assertTrue(input.isFinishing());
		return shadowOf(input).getNextStartedActivity();
	}

	@Test
	public void offlineProductScreenOffersNothing() {
		// 400 points would cover the shampoo, but with no network neither product button is shown.
		give(400);
		My_Mobal_Point point = Robolectric.buildActivity(My_Mobal_Point.class).setup().get();
		Intent request = AppTestSupport.click(point, R.id.btnMobalRequest);
		AppTestSupport.offline(() -> {
			Request_Product product = AppTestSupport.open(request);
			assertEquals(View.INVISIBLE, product.findViewById(R.id.btnRequest01).getVisibility());
			assertEquals(View.INVISIBLE, product.findViewById(R.id.btnRequest02).getVisibility());
		});
	}

	@Test
	public void shampooOrderSpendsItsPriceAndPointScreenShowsTheRest() {
		give(400);
		My_Mobal_Point point = Robolectric.buildActivity(My_Mobal_Point.class).setup().get();
		assertEquals(NICK + "님의 현재 모발포인트 400 포인트", text(point, R.id.textViewMobal01));
		// Prices listed on the point screen: tonic 500, shampoo 300.
		assertTrue(text(point, R.id.textViewMobal02).contains("발머스 M토닉 500 포인트\n발머스 M샴푸 300 포인트"));

		// 400 buys the shampoo (300), not the tonic (500)
		Request_Product request = requestScreen(point);
		assertEquals(View.INVISIBLE, request.findViewById(R.id.btnRequest01).getVisibility());
		assertEquals(View.VISIBLE, request.findViewById(R.id.btnRequest02).getVisibility());
		assertTrue(text(request, R.id.textRequestProduct).endsWith("=> 발머스샴푸"));

		Input_Deliver_Info input = deliveryScreen(request, R.id.btnRequest02);
		// The form comes pre-filled with the chosen product.
		assertEquals("발머스 M샴푸", text(input, R.id.editText_Product));
		((EditText) input.findViewById(R.id.editText_Name)).setText("홍길동");
		((EditText) input.findViewById(R.id.editText_Addr)).setText("서울시 강남구 1 & 2");
		Intent back = confirmOrder(input);

		// Confirming the order also finishes the point screen that began the flow.
		assertTrue(point.isFinishing());
		// 400 − 300 = 100.
		assertEquals(100, AppTestSupport.balance());
		String order = AppTestSupport.post("/stub/orders", "");
		assertEquals("nickname=" + NICK + "&name=홍길동&phone=" + AppTestSupport.PHONE + "&addr=서울시 강남구 1 & 2"
				+ "&productname=발머스 M샴푸&point=-300&detail=포인트 구매 - 발머스 M샴푸", order);
		// The screen started after the order is a new point screen showing the reduced balance.
		My_Mobal_Point after = AppTestSupport.open(back);
		assertEquals(NICK + "님의 현재 모발포인트 100 포인트", text(after, R.id.textViewMobal01));
	}

	@Test
	public void tooFewPointsOfferNoProduct() {
		// 299 is one point short of the shampoo, the cheaper product, so no button is shown.
		give(299);
		Request_Product request = requestScreen(Robolectric.buildActivity(My_Mobal_Point.class).setup().get());
		assertEquals(View.INVISIBLE, request.findViewById(R.id.btnRequest01).getVisibility());
		assertEquals(View.INVISIBLE, request.findViewById(R.id.btnRequest02).getVisibility());
		assertTrue(text(request, R.id.textRequestProduct).endsWith("신청 가능 제품이 없습니다."));
	}

	@Test
	public void deliveryFormNamesFirstEmptyFieldThenChargesTonicPrice() {
		// 600 covers both products, so both buttons show.
		give(600);
		My_Mobal_Point point = Robolectric.buildActivity(My_Mobal_Point.class).setup().get();
		Request_Product request = requestScreen(point);
		assertEquals(View.VISIBLE, request.findViewById(R.id.btnRequest01).getVisibility());
		assertEquals(View.VISIBLE, request.findViewById(R.id.btnRequest02).getVisibility());
		Input_Deliver_Info input = deliveryScreen(request, R.id.btnRequest01);

		int[] fields = { R.id.editText_NickName, R.id.editText_Name, R.id.editText_Phone, R.id.editText_Addr };
		String[] alerts = { "닉네임을 입력하세요", "성명을 입력하세요", "연락처를 입력하세요", "주소를 입력하세요" };
		String[] values = { NICK, "김배송", AppTestSupport.PHONE, "부산시 해운대구" };
		// All four fields are emptied first.
		for (int id : fields)
			((EditText) input.findViewById(id)).setText("");
		// Each press names the first empty field in form order: nickname, name, phone, address.
		// The loop then fills just that field, so each round moves the alert one field further
		// until the form is complete.
		for (int i = 0; i < fields.length; i++) {
			assertNull(AppTestSupport.click(input, R.id.btnNextInputDeliver));
			assertEquals(alerts[i], AppTestSupport.lastAlert());
			((EditText) input.findViewById(fields[i])).setText(values[i]);
		}
		confirmOrder(input);

		// button 01 is the tonic: 500 points
		String order = AppTestSupport.post("/stub/orders", "");
		assertTrue(order, order.contains("&productname=발머스 M토닉&point=-500&"));
		// 600 − 500 = 100.
		assertEquals(100, AppTestSupport.balance());
	}

	@Test
	public void recommendingTwoContactsEarnsPointsAndIsRememberedAcrossStarts() {
		// The address book is read from the Contacts provider above, registered under the contacts
		// authority.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		My_Mobal_Point point = Robolectric.buildActivity(My_Mobal_Point.class).setup().get();
		Intent open = AppTestSupport.click(point, R.id.btnMobalRecommand);
		PhoneAddressBook book = AppTestSupport.open(open);
		ListView list = (ListView) book.findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("김민수", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// Each list row shows a contact's name and number as stored, dashes included.
		assertEquals("010-1111-2222", ((TextView) row.findViewById(R.id.msg)).getText().toString());

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Position 0 sends to 010-1111-2222 with the dashes removed. The text is the singleton's
		// SMS message followed by the app's download URL, which may be split into several parts.
		list.performItemClick(null, 0, 1);
		assertEquals("추천 문자를 보냈습니다.", AppTestSupport.lastAlert());
		assertEquals("01011112222", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(data.getInstance().getSMSMessage() + data.getInstance().getAppApkURL(),
				String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));
		// With the manufacturer set to LGE, the second contact gets the LG text instead.
		ShadowBuild.setManufacturer("LGE"); // LG phones get the short text
		list.performItemClick(null, 1, 2);
		assertEquals("01033334444", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
		assertEquals(data.getInstance().getSMSMessageLG() + data.getInstance().getAppApkURL(),
				String.join("", sms.getLastSentMultipartTextMessageParams().getParts()));
		// After the two recommendations the balance stands at 100.
		assertEquals(100, AppTestSupport.balance());

		// Back reopens the screen that opened the book, showing the new balance
		book.onBackPressed();
		assertTrue(point.isFinishing());
		My_Mobal_Point again = AppTestSupport.open(shadowOf(book).getNextStartedActivity());
		assertEquals(NICK + "님의 현재 모발포인트 100 포인트", text(again, R.id.textViewMobal01));

		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("jalsavan", 0);
		// Recommended numbers are stored as phone_0, phone_1 and so on, with phone_list_size
		// holding the count.
		assertEquals(2, prefs.getInt("phone_list_size", 0));
		assertEquals("01033334444", prefs.getString("phone_1", null));

		// the next start loads both numbers; recommending one of them again is refused
		data.instance = null;
		AppTestSupport.startApp();
		assertEquals("[01011112222, 01033334444]", data.getInstance().getRecommandedPhone().toString());
		sms.clearLastSentMultipartTextMessageParams();
		PhoneAddressBook book2 = AppTestSupport.open(open);
		((ListView) book2.findViewById(R.id.list)).performItemClick(null, 0, 1);
		assertEquals("이미 추천한 번호입니다.", AppTestSupport.lastAlert());
		assertNull(sms.getLastSentMultipartTextMessageParams());
		assertEquals(100, AppTestSupport.balance());
		assertEquals(2, prefs.getInt("phone_list_size", 0));
	}
}
