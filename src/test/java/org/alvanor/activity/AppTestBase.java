package org.alvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvanor.db.DataBaseHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.court.CourtServer;

/**
 * Starts the stub court server on a data folder of the test's own, points the app at it and
 * clears the statics that would carry one test's state into the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected File data;
	protected CourtServer server;
	private HttpServer held;
	/** Counted down to let the held requests of {@link #holdRequests} be answered. */
	protected final CountDownLatch release = new CountDownLatch(1);
	protected final AtomicInteger heldRequests = new AtomicInteger();

	@Before
	public void startServer() throws Exception {
		data = folder.newFolder("data");
		new File(data, "notices").mkdir();
		server = CourtServer.start(data);
		IP.IP = server.url();
		IP.LocalIP = server.url();
		Field instance = DataBaseHelper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
		NoticeActivity.notices = null;
		NoticeActivity.noticeThread = null;
	}

	@After
	public void stopServer() {
		server.stop();
		if (held != null) {
			release.countDown();
			held.stop(0);
		}
	}

	/** Points the app at a server that holds each request until release, then answers with the status alone. */
	protected void holdRequests(int status) throws Exception {
		held = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		held.setExecutor(Executors.newCachedThreadPool());
		held.createContext("/", exchange -> {
			heldRequests.incrementAndGet();
			try {
				release.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		held.start();
		IP.IP = IP.LocalIP = "http://127.0.0.1:" + held.getAddress().getPort() + CourtServer.ROOT;
	}

	protected void write(String name, String json) throws Exception {
		Files.write(new File(data, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	protected static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until the condition holds, for at most 15 seconds. */
	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for a second, long enough for a download from the stub server to end. */
	protected static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}

	/** Starts the launcher screen and waits for its server probe. */
	protected static ViewSelection startApp() throws InterruptedException {
		ViewSelection app = Robolectric.buildActivity(ViewSelection.class).setup().get();
		waitFor("the server probe", () -> prefs().contains("Global"));
		return app;
	}

	/** Taps a view and starts the screen that the tap asked for, which must be of the given type. */
	protected static <T extends Activity> T open(Activity from, View tapped, Class<T> type) {
		return openController(from, tapped, type).get();
	}

	protected static <T extends Activity> ActivityController<T> openController(Activity from, View tapped, Class<T> type) {
		tapped.performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The texts of the shown views under the given one, a line each. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.isShown() && view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
