package com.jalsavan.tlb;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.jalsavan.tlb.util.AppInfo;
import com.jalsavan.tlb.util.AppInfoDbAdapter;
import com.jalsavan.tlb.util.MyInfo;
import com.jalsavan.tlb.util.MyInfoDbAdapter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the tests share: a fresh app and stand-in, the phone's number, driving screens. */
final class AppTestSupport {
	/**
	 * Digits only. freshApp gives the device this number with a leading "+", while requests to the
	 * server send it bare.
	 */
	static final String PHONE = "01012345678";

	private AppTestSupport() {
	}

	/** A new process: data forgotten, the stand-in back to its data files, the phone's number set. */
	static void freshApp() {
		// Dropping the singleton makes the next getInstance build it again, as after a process
		// restart, so no test sees another's state.
		data.instance = null;
		// Resets the server's data for each test. An unreachable server fails the test here, not
		// somewhere later.
		post("/stub/reset", "");
		// The device's time zone is the JVM's default here; a test may set it: each starts from the host's.
		TimeZone.setDefault(null);
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// Set before any screen starts, so the app reads this number from the first activity on.
		shadowOf(tm).setLine1Number("+" + PHONE);
	}

	/** Runs steps with no network (every request fails), then routes requests to the stand-in again. */
	static void offline(Runnable steps) {
		String port = System.getProperty("http.proxyPort");
		// Requests reach app-server.example only through the proxy that this property names. With
		// port 1, every connection fails.
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		try {
			steps.run();
		} finally {
			// Restored in finally, so a failing step does not leave later tests offline.
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Posts a form body to the stand-in as the app would, and returns its reply. */
	static String post(String path, String body) {
		try {
			// The same host the app's URLs use, reached through the configured proxy.
			HttpURLConnection conn = (HttpURLConnection) new URL("http://app-server.example" + path).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
			// An HTTP error status makes this throw, which ends as an AssertionError below.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			in.transferTo(reply);
			return reply.toString(StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure fails the calling test, with the path as the message.
			throw new AssertionError(path, e);
		}
	}

	static int balance() {
		// The reply must be a bare integer, or parseInt throws.
		return Integer.parseInt(post("/jalsavan/get_point.php", "phone=" + PHONE + "&nickname=x"));
	}

	/** Runs IntroActivity as the launcher does and returns the screen it opens after its delay. */
	static Intent startApp() {
		// setup() runs create, start and resume, as the launcher would.
		Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// Polls until a start is recorded or 10 s pass. The intro opens its next screen only after
		// a delay, so the looper is idled and the thread slept in turns.
		long end = System.currentTimeMillis() + 10000;
		Intent next;
		while ((next = shadowOf(intro).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// After the deadline with nothing started, the test fails here.
		assertNotNull("IntroActivity opened no screen", next);
		return next;
	}

	/** Starts the activity that an Intent names, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			// Works only for an explicit Intent. The class is taken from its component, so the
			// Intent the app built is replayed as is.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// The Intent is passed on, so the activity sees its extras.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks a view and returns the screen that the click started. */
	static Intent click(Activity activity, int id) {
		View view = activity.findViewById(id);
		// The message names the id's resource entry, so a missing view is named in the failure.
		assertNotNull(activity.getResources().getResourceEntryName(id), view);
		view.performClick();
		// Lets handlers that the click posted run before the started screen is read.
		ShadowLooper.idleMainLooper();
		// Null when the click started nothing. Reading consumes the recorded start.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The My_Info row as the app stored it. */
	static MyInfo myInfo() {
		// Opened and closed on each call, so every read sees what the app last wrote.
		MyInfoDbAdapter db = new MyInfoDbAdapter(RuntimeEnvironment.getApplication()).open();
		MyInfo info = db.getMyInfo();
		db.close();
		return info;
	}

	/** The App_Info row as the app stored it. */
	static AppInfo appInfo() {
		AppInfoDbAdapter db = new AppInfoDbAdapter(RuntimeEnvironment.getApplication()).open();
		AppInfo info = db.getAppInfo();
		db.close();
		return info;
	}

	static String lastIntent() {
		return appInfo().getLastIntent();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The message of the alert shown last, or null; the alert is then dismissed. */
	static String lastAlert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null too when the latest alert was already dismissed, so a test can check that no alert
		// came up.
		if (dialog == null || !dialog.isShowing())
			return null;
		String message = shadowOf(dialog).getMessage().toString();
		// Dismissed, so a later call returns null rather than this message again.
		dialog.dismiss();
		return message;
	}
}
