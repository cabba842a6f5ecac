/*
 * Robolectric tests for the court-wise cause list, started from the launcher menu. Each test
 * writes causelist.json, and board.json when it needs one, into the data folder served by the test
 * server, then picks a court from the list. The helpers share the screen, the court fragment and
 * its case list as fields. openCourt must run first, because choose, text and status read the
 * fields it sets.
 */
package or.dan.fragemnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import org.alvanor.activity.AppTestBase;
import org.alvanor.activity.CourtWiseCauseList;
import org.alvanor.activity.ViewSelection;
import org.alvanor.activity.useapp2.R;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CourtWiseCauseListTest extends AppTestBase {

	/**
	 * Every case is for court 3 with party two "State" and council "A. Verma". Only the serial,
	 * case number, type, first party, repeat value and date vary.
	 */
	private static final String CASE = "{\"court\":\"3\",\"sNo\":\"%s\",\"caseNo\":\"%s\",\"caseType\":\"%s\","
			+ "\"party1\":\"%s\",\"party2\":\"State\",\"councilName\":\"A. Verma\",\"resadv\":\"\",\"repeat\":%d,\"date\":\"%s\"}";

	private static String cause(String sNo, String caseNo, String type, String party, int repeat, String date) {
		return String.format(CASE, sNo, caseNo, type, party, repeat, date);
	}

	private ActivityController<CourtWiseCauseList> controller;
	private CourtWiseCauseList screen;
	private CourtWiseListView_frag court;
	private ListView cases;

	/** Opens the cause list from the menu and waits for its courts. */
	private ListView openCourts() throws Exception {
		// Writes a default board only when the test has not written one. The default puts WRIC
		// 1/2026 in hearing in court 3.
		if (!new File(data, "board.json").exists()) {
			write("board.json", "[{\"court\":\"3\",\"item\":\"1\",\"caseNo\":\"WRIC 1/2026\",\"caseType\":\"F\","
					+ "\"highCourtBench\":\"lko\",\"id\":\"1\",\"party1\":\"-\",\"party2\":\"-\",\"time\":\"2026-12-16\",\"message\":\"-\"}]");
		}
		ViewSelection app = startApp();
		controller = openController(app, app.findViewById(R.id.btnCourtWiseList), CourtWiseCauseList.class);
		screen = controller.get();
		ListView courts = (ListView) screen.findViewById(android.R.id.list);
		// Waits until more than four court rows are laid out, so the clicks at positions 3 and 4
		// find a child view.
		waitFor("the courts", () -> courts.getChildCount() > 4);
		assertEquals("CJ", courts.getItemAtPosition(0));
		return courts;
	}

	/** Opens the cause list, by default with WRIC 1/2026 in hearing, and picks the court at the given position. */
	private void openCourt(int position) throws Exception {
		ListView courts = openCourts();
		// The list position is the court number, with CJ at 0, so position 3 opens court 3.
		courts.performItemClick(courts.getChildAt(position), position, position);
		waitForCourt();
	}

	private void waitForCourt() throws Exception {
		waitFor("the court's screen", () -> screen.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CourtWiseListView_frag);
		court = (CourtWiseListView_frag) screen.getSupportFragmentManager().findFragmentById(R.id.container);
		cases = (ListView) court.getView().findViewById(R.id.lv_courtVise_listView);
		// Done once the progress dialog is gone and either cases have arrived or a toast has been
		// shown, for example when the board cannot be read.
		waitFor("the downloads", () -> !court.progress.isShowing() && (!court.courtViewArray.isEmpty() || ShadowToast.shownToastCount() > 0));
	}

	private void choose(int spinner, int position) throws Exception {
		((Spinner) court.getView().findViewById(spinner)).setSelection(position);
		// Done once rows are laid out or the empty message is shown.
		waitFor("the new list", () -> cases.getChildCount() > 0 || court.TvErrorMessage.isShown());
	}

	private String text(int row, int id) {
		return ((TextView) cases.getChildAt(row).findViewById(id)).getText().toString();
	}

	private int status(int row) {
		// Identifies the status colour by the drawable resource that the row's background was
		// created from.
		return shadowOf(cases.getChildAt(row).findViewById(R.id.overview_image).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aChosenCourtListsItsCasesByDateAndTypeAndMarksTheOneInHearing() throws Exception {
		// Three cases fall on the first date: two of type F and one of type A. The fourth, of type
		// F, falls on the later date. WRIC 2/2026 comes first in the file but has serial 2.
		write("causelist.json", "[" + cause("2", "WRIC 2/2026", "F", "Kamla", 2, "2026-12-16") + ","
				+ cause("1", "WRIC 1/2026", "F", "Ram", 0, "2026-12-16") + ","
				+ cause("3", "MISC 3/2026", "A", "Gopal", 0, "2026-12-16") + ","
				+ cause("1", "CRLA 4/2024", "F", "Harish", 0, "2026-12-17") + "]");
		openCourt(3);

		Spinner dates = (Spinner) court.getView().findViewById(R.id.spinner_date);
		// Dates come out as day-month-year, one entry per distinct date, in order.
		assertEquals(2, dates.getCount());
		assertEquals("16-12-2026", dates.getItemAtPosition(0));
		assertEquals("17-12-2026", dates.getItemAtPosition(1));
		assertTrue(texts(court.getView()).contains(" Cause List for Court 3"));

		// Type position 1 shows only the A case. It is yellow because it is neither in hearing nor
		// repeated.
		choose(R.id.spCourtList, 1);
		assertEquals(1, cases.getAdapter().getCount());
		assertEquals("MISC 3/2026", text(0, R.id.overview_ed));
		assertEquals(R.drawable.yellowstatus, status(0));

		// Type position 0 lists the F cases by serial. WRIC 1/2026 is green because the board has
		// it in hearing, and WRIC 2/2026 is red because its repeat value is 2.
		choose(R.id.spCourtList, 0);
		assertEquals(2, cases.getAdapter().getCount());
		assertEquals("1", text(0, R.id.overview_station));
		assertEquals("WRIC 1/2026", text(0, R.id.overview_ed));
		assertEquals(R.drawable.greenstatus, status(0));
		assertEquals("WRIC 2/2026", text(1, R.id.overview_ed));
		assertEquals(R.drawable.redstatus, status(1));

		cases.performItemClick(cases.getChildAt(1), 1, 1);
		waitFor("the open case", () -> cases.getChildAt(1).findViewById(R.id.detail_layout).isShown());
		// The detail line joins party one with the council name in brackets.
		assertEquals("Kamla [A. Verma]", text(1, R.id.detail_station_name));
		// Rebinding the rows must keep the opened row open.
		cases.invalidateViews();
		waitFor("the rows bound again", () -> !cases.isLayoutRequested());
		assertTrue(cases.getChildAt(1).findViewById(R.id.detail_layout).isShown());

		choose(R.id.spinner_date, 1);
		assertEquals(1, cases.getAdapter().getCount());
		assertEquals("CRLA 4/2024", text(0, R.id.overview_ed));

		// The back button finishes the whole activity, not just the fragment.
		court.getView().findViewById(R.id.backbtn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theChosenCourtComesBackWhenTheScreenIsMadeAgain() throws Exception {
		write("causelist.json", "[" + cause("1", "WRIC 1/2026", "F", "Ram", 0, "2026-12-16") + "]");
		openCourt(3);

		// Recreating the activity must bring back court 3 and its cases without picking the court
		// again.
		controller.recreate();
		screen = controller.get();
		waitForCourt();

		assertTrue(texts(court.getView()).contains(" Cause List for Court 3"));
		assertEquals(1, cases.getAdapter().getCount());
		assertEquals("WRIC 1/2026", text(0, R.id.overview_ed));
	}

	@Test
	public void leavingTheCourtBeforeItsDownloadsEndIsSafe() throws Exception {
		ListView courts = openCourts();
		// Each request is now held until release, so both downloads are still pending when the
		// screen is left.
		holdRequests(200);
		courts.performItemClick(courts.getChildAt(3), 3, 3);
		waitFor("both downloads", () -> heldRequests.get() == 2);

		screen.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.backbtn).performClick();
		// The activity is destroyed before the held answers are released.
		controller.pause().stop().destroy();
		release.countDown();

		// Passes if both background tasks end after the activity has gone without throwing.
		waitFor("the downloads' end", () -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		assertTrue(screen.isDestroyed());
	}

	@Test
	public void withoutTheDisplayBoardTheCasesAreStillListedAndItSaysSo() throws Exception {
		// An unreadable board leads to a long toast. The cases are still listed, all yellow
		// because none is known to be in hearing.
		write("board.json", "not a board");
		write("causelist.json", "[" + cause("1", "WRIC 1/2026", "F", "Ram", 0, "2026-12-16") + "]");
		openCourt(3);

		assertEquals("Currently no data from display board", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertEquals(1, cases.getAdapter().getCount());
		assertEquals(R.drawable.yellowstatus, status(0));
	}

	@Test
	public void aDateAndTypeWithoutCasesShowTheEmptyMessage() throws Exception {
		write("causelist.json", "[" + cause("1", "WRIC 1/2026", "F", "Ram", 0, "2026-12-16") + "]");
		openCourt(3);

		// Type position 2 has no case on the first date, so the list is hidden and the message is
		// shown.
		choose(R.id.spCourtList, 2);

		assertEquals(View.GONE, cases.getVisibility());
		assertEquals("No Cause List in here!\nTry changing Date or Case type", court.TvErrorMessage.getText().toString());
	}

	@Test
	public void aCourtWithoutCasesShowsTheEmptyMessage() throws Exception {
		write("causelist.json", "[" + cause("1", "WRIC 1/2026", "F", "Ram", 0, "2026-12-16") + "]");
		// Court 4 gets nothing from a list whose cases are all for court 3, so there are no dates
		// to choose from.
		openCourt(4);

		assertEquals(0, ((Spinner) court.getView().findViewById(R.id.spinner_date)).getCount());
		assertEquals("No Cause List in here!\nTry changing Date or Case type", court.TvErrorMessage.getText().toString());
		assertTrue(court.TvErrorMessage.isShown());
	}
}
