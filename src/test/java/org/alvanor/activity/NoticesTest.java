/*
 * Robolectric tests for the notices screen. Text notices come from noticeMessages.json, and image
 * notices come from files in the data folder's notices directory, whose last-modified time acts as
 * the change time. Images are saved under external storage by date and folder, and each folder
 * becomes one row. The tests check downloading, read marks, updates by id, retries, deletion and
 * row recycling. listNotice, noticeThread and the screen's dialog are shared with the activity
 * through statics and fields. AppTestBase resets the statics before each test.
 */
package org.alvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvanor.db.DataBaseHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.alvanor.activity.useapp2.R;
import org.alvanor.adapter.Notice;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NoticesTest extends AppTestBase {

	private NoticeActivity screen;
	private ListView list;

	/** Puts image notices on the server, changed at the given time (yyyy-MM-dd HH:mm). */
	private void notices(String changed, String... names) throws Exception {
		// Parsed in the JVM's default time zone, so the saved folder date and the stored time
		// follow that zone.
		long time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(changed).getTime();
		for (String name : names) {
			File file = new File(data, "notices/" + name);
			// The content does not need to be a real image. The folder name is taken from the
			// middle part of the file name, for example holiday in notice_holiday_1.png.
			write("notices/" + name, "image " + name);
			file.setLastModified(time);
		}
	}

	/** Opens the notices from the menu's text and, on the permission request, grants it as the user does. */
	private void openNotices(ViewSelection app) throws Exception {
		screen = open(app, app.findViewById(R.id.btnNotice), NoticeActivity.class);
		list = (ListView) screen.findViewById(R.id.lv_notice);
		// Answers the permission request only when the screen made one. Once granted, later
		// openings skip it.
		if (shadowOf(screen).getLastRequestedPermission() != null) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			screen.onRequestPermissionsResult(1234, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					new int[] { PackageManager.PERMISSION_GRANTED });
		}
	}

	/** Opens the notices once, with one image notice changed at the given time, and waits for its download. */
	private ViewSelection openedOnceWith(String changed, String name) throws Exception {
		notices(changed, name);
		ViewSelection app = startApp();
		openNotices(app);
		waitForNotices(1);
		// Joining the download thread makes sure its files and preferences are written before the
		// next step.
		NoticeActivity.noticeThread.join();
		return app;
	}

	private void waitForNotices(int count) throws Exception {
		// Waits until the list is visible, the adapter has the expected count and every row has
		// been laid out.
		waitFor(count + " notices", () -> list.isShown() && list.getAdapter().getCount() == count && list.getChildCount() == count);
	}

	/** The row of the text notice with that text, or of the image notice of that folder. */
	private int rowWith(String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			Notice notice = NoticeActivity.listNotice.get(i);
			// Text notices are matched by their message. Image notices have flag 1 and a name of
			// the form "date folder", so they are matched on the folder after the space.
			if (text.equals(notice.getMessage()) || notice.getFlag() == 1 && notice.getNameanddate().endsWith(" " + text)) {
				return i;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	private int status(int row) {
		return shadowOf(list.getChildAt(row).findViewById(R.id.notice_status_icon).getBackground()).getCreatedFromResId();
	}

	private static ArrayList<Notice> stored() {
		// Reads the notices straight from a new helper on the app's database, without going
		// through the screen's list.
		return new DataBaseHelper(RuntimeEnvironment.getApplication()).getAllNoticeList();
	}

	@Test
	public void noticesAreDownloadedListedOpenedAndMarkedRead() throws Exception {
		// One text notice and three images in two folders give three rows: the text and one row
		// per folder.
		write("noticeMessages.json", "[{\"id\":7,\"message\":\"Court 5 will not sit\",\"court\":\"5\"}]");
		notices("2026-12-10 10:00", "notice_holiday_1.png", "notice_holiday_2.png", "notice_roster_1.png");
		openNotices(startApp());

		waitForNotices(3);
		// Images are saved under the date of their change time, then under their folder.
		File holiday = new File(Environment.getExternalStorageDirectory(), "noticeImage/10-12-2026/holiday");
		assertTrue(new File(holiday, "notice_holiday_1.png").isFile());
		assertTrue(new File(holiday, "notice_holiday_2.png").isFile());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "noticeImage/10-12-2026/roster/notice_roster_1.png").isFile());
		// The latest change time is stored as day-month-year and time, and later openings compare
		// against it.
		assertEquals("10-12-2026 10:00:00", prefs().getString("noticeLastModified", null));
		NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Download complete", shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));

		int text = rowWith("Court 5 will not sit");
		assertEquals(R.drawable.unreadicon, status(text));
		// Opening a text notice shows it in a dialog and turns its icon from unread to green.
		list.performItemClick(list.getChildAt(text), text, 0);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Court 5 will not sit"));
		waitForNotices(3);
		assertEquals(R.drawable.greenstatus, status(rowWith("Court 5 will not sit")));

		int image = rowWith("holiday");
		assertEquals(R.drawable.unreadicon, status(image));
		list.performItemClick(list.getChildAt(image), image, 0);
		ViewPager pager = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.view_pager);
		// The holiday row opens a pager with one page for each of its two files.
		assertEquals(2, pager.getAdapter().getCount());
		waitForNotices(3);
		assertEquals(R.drawable.greenstatus, status(rowWith("holiday")));
	}

	@Test
	public void aKnownNoticeIdIsUpdatedAndUnchangedFilesAreNotFetchedAgain() throws Exception {
		write("noticeMessages.json", "[{\"id\":7,\"message\":\"Court 5 will not sit\",\"court\":\"5\"}]");
		notices("2026-12-10 10:00", "notice_roster_1.png");
		ViewSelection app = startApp();
		openNotices(app);
		waitForNotices(2);
		File roster = new File(Environment.getExternalStorageDirectory(), "noticeImage/10-12-2026/roster");
		// Deleting the local copy shows whether the next opening fetches it again.
		assertTrue(new File(roster, "notice_roster_1.png").delete());

		// The same id with new text must update the stored notice, not add a second one.
		write("noticeMessages.json", "[{\"id\":7,\"message\":\"Court 5 sits at 2 PM\",\"court\":\"5\"}]");
		openNotices(app);
		// The dialog closing marks the end of the second check.
		waitFor("the second check", () -> !screen.dialog.isShowing());

		// The change time has not moved, so the deleted file is not fetched again.
		assertFalse(new File(roster, "notice_roster_1.png").exists());
		int texts = 0;
		for (Notice notice : stored()) {
			// Flag 2 marks text notices. Exactly one must remain, holding the new text.
			if (notice.getFlag() == 2) {
				texts++;
				assertEquals("Court 5 sits at 2 PM", notice.getMessage());
			}
		}
		assertEquals(1, texts);
	}

	@Test
	public void aChangeInTheAfternoonBringsItsNewNotices() throws Exception {
		ViewSelection app = openedOnceWith("2026-12-10 09:00", "notice_roster_1.png");

		// A later change on the same day must still start a download and move the stored change
		// time forward.
		notices("2026-12-10 14:00", "notice_holiday_1.png");
		openNotices(app);
		waitFor("the new notice", () -> NoticeActivity.noticeThread != null && !NoticeActivity.noticeThread.isAlive() && list.isShown()
				&& list.getAdapter().getCount() == 2);

		assertTrue(new File(Environment.getExternalStorageDirectory(), "noticeImage/10-12-2026/holiday/notice_holiday_1.png").isFile());
		assertEquals("10-12-2026 14:00:00", prefs().getString("noticeLastModified", null));
	}

	@Test
	public void aNoticeThatFailedToComeDownIsFetchedAtTheNextOpening() throws Exception {
		notices("2026-12-10 10:00", "notice_roster_1.png");
		File missing = new File(data, "notices/notice_holiday_1.png");
		// A directory with the image's name and the same change time makes that one download fail,
		// while the roster image still comes down.
		missing.mkdir();
		missing.setLastModified(new File(data, "notices/notice_roster_1.png").lastModified());
		ViewSelection app = startApp();
		openNotices(app);
		waitFor("the first download", () -> NoticeActivity.noticeThread != null && !NoticeActivity.noticeThread.isAlive());
		File holiday = new File(Environment.getExternalStorageDirectory(), "noticeImage/10-12-2026/holiday/notice_holiday_1.png");
		assertFalse(holiday.exists());

		// The real file now has the same change time as before, yet the next opening must fetch it
		// because it was never saved.
		missing.delete();
		notices("2026-12-10 10:00", "notice_holiday_1.png");
		openNotices(app);
		waitFor("the second download", () -> holiday.isFile());
	}

	@Test
	public void aFailedCheckAfterASuccessfulOneStartsNoDownload() throws Exception {
		ViewSelection app = openedOnceWith("2026-12-10 10:00", "notice_roster_1.png");
		Thread first = NoticeActivity.noticeThread;

		// A notice list that cannot be read makes the check fail.
		write("noticeMessages.json", "not a list");
		openNotices(app);
		waitFor("the failed check", () -> !screen.dialog.isShowing());

		// After the failed check no new download thread is started, and the list from the earlier
		// success stays on screen.
		assertSame(first, NoticeActivity.noticeThread);
		assertTrue(list.isShown());
	}

	@Test
	public void anImageNoticeWithoutFilesShowsNoOtherRowsText() throws Exception {
		write("noticeMessages.json", "[{\"id\":7,\"message\":\"Court 5 will not sit\",\"court\":\"5\"}]");
		// An empty folder under a date gives an image notice that has no files.
		new File(Environment.getExternalStorageDirectory(), "noticeImage/10-12-2026/empty").mkdirs();
		ViewSelection app = startApp();
		openNotices(app);
		// The first opening only stores the text notice. The second one lists both notices.
		waitFor("the text notice stored", () -> !screen.dialog.isShowing());
		openNotices(app);
		waitForNotices(2);

		// Binding the empty image notice into the text notice's view must clear the start date,
		// not leave the text notice's value behind.
		View recycled = list.getAdapter().getView(rowWith("empty"), list.getChildAt(rowWith("Court 5 will not sit")), list);

		assertEquals("", ((TextView) recycled.findViewById(R.id.tv_startdate)).getText().toString());
	}

	@Test
	public void theDeleteButtonRemovesEachKindOfNoticeAfterConfirmation() throws Exception {
		write("noticeMessages.json", "[{\"id\":7,\"message\":\"Court 5 will not sit\",\"court\":\"5\"}]");
		notices("2026-12-10 10:00", "notice_roster_1.png");
		openNotices(startApp());
		waitForNotices(2);

		list.getChildAt(rowWith("Court 5 will not sit")).findViewById(R.id.btn_lay_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are You Sure You Want To Delete Selected Message/Notice", shadowOf(confirm).getMessage());
		// Confirming deletes the text notice, leaving only the roster image notice.
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForNotices(1);
		assertEquals("10-12-2026 roster", NoticeActivity.listNotice.get(0).getNameanddate());

		list.getChildAt(0).findViewById(R.id.btn_lay_delete).performClick();
		// Deleting the image notice also removes its folder from external storage. The list is
		// then hidden and the empty message is shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the empty list", () -> !list.isShown());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "noticeImage/10-12-2026/roster").exists());
		assertEquals("No notice to display", texts(screen.findViewById(R.id.tv_Message)).trim());
	}
}
