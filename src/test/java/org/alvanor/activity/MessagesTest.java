/*
 * Robolectric tests for the messages screen. Messages are downloaded into the database and listed
 * newest first, an older database is upgraded before it takes them, and with no server reachable
 * the stored messages are shown instead.
 */
package org.alvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;

import org.alvanor.activity.useapp2.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends AppTestBase {

	private static final String MESSAGES = "[{\"id\":\"1\",\"message\":\"Closed on 25-12-2026\",\"time\":\"2026-12-14 09:30:00\"},"
			+ "{\"id\":\"2\",\"message\":\"Fresh cases in Court 12\",\"time\":\"2026-12-15 16:05:00\"}]";

	private ListView openMessages(ViewSelection app) throws Exception {
		MessageShowActivity screen = open(app, app.findViewById(R.id.bt_MessageShow), MessageShowActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_message);
		// Waits until every adapter row has been laid out, so getChildAt is safe for each one.
		waitFor("the messages", () -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
		return list;
	}

	@Test
	public void theMessagesAreDownloadedAndListedNewestFirstAndOpenInADialog() throws Exception {
		write("messages.json", MESSAGES);
		ListView list = openMessages(startApp());

		assertEquals(2, list.getAdapter().getCount());
		// Rows are renumbered from 1 in display order, and the server time is shown as
		// day-month-year with a 12-hour clock.
		assertEquals("1\nFresh cases in Court 12\n15-12-2026 04:05 PM\n", texts(list.getChildAt(0)));
		assertEquals("2\nClosed on 25-12-2026\n14-12-2026 09:30 AM\n", texts(list.getChildAt(1)));

		list.performItemClick(list.getChildAt(1), 1, 0);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Closed on 25-12-2026"));
	}

	@Test
	public void aDatabaseOfAnEarlierVersionIsUpgradedAndTakesTheMessages() throws Exception {
		// Creates the database file before the app does, with ServerData in its older four-column
		// form and one row.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("Court.db");
		file.getParentFile().mkdirs();
		SQLiteDatabase earlier = SQLiteDatabase.openOrCreateDatabase(file, null);
		earlier.execSQL("CREATE TABLE ServerData (id INTEGER, message TEXT, server_time TEXT, insert_time TEXT)");
		earlier.execSQL("INSERT INTO ServerData VALUES (9, 'Old', '-', '-')");
		// Marks the file as version 2, so the app's helper opens it as an earlier version.
		earlier.setVersion(2);
		earlier.close();
		write("messages.json", MESSAGES);

		ListView list = openMessages(startApp());

		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(list.getChildAt(0)).contains("Fresh cases in Court 12"));
	}

	@Test
	public void withoutTheServerTheStoredMessagesAreListed() throws Exception {
		write("messages.json", MESSAGES);
		ViewSelection app = startApp();
		openMessages(app);
		// New content on the server must not show up, because the next opening has no server to
		// reach.
		write("messages.json", "[{\"id\":\"3\",\"message\":\"New\",\"time\":\"2026-12-16 10:00:00\"}]");
		// Clearing both reachability flags makes the screen read only the stored messages and show
		// a long toast.
		prefs().edit().putBoolean("Local", false).putBoolean("Global", false).commit();

		ListView list = openMessages(app);

		assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(list.getChildAt(0)).contains("Fresh cases in Court 12"));
	}
}
