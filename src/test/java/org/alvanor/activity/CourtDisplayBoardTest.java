/*
 * Robolectric tests for the display board screen and its legend, opened from the launcher menu.
 * Each test writes board.json from the row template, opens the board and checks the rows' order
 * and text, the expanded detail view, the share and e-mail intents, and what happens with no
 * connection or an unreadable board.
 */
package org.alvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.alvanor.activity.useapp2.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CourtDisplayBoardTest extends AppTestBase {

	/**
	 * The case number is "C " followed by the court, and every row has id 1.
	 */
	private static final String ROW = "{\"court\":\"%s\",\"item\":\"%s\",\"caseNo\":\"C %s\",\"caseType\":\"%s\","
			+ "\"highCourtBench\":\"%s\",\"id\":\"1\",\"party1\":\"%s\",\"party2\":\"%s\",\"time\":\"%s\",\"message\":\"%s\"}";

	private static String row(String court, String item, String type, String bench, String party1, String party2,
			String time, String message) {
		return String.format(ROW, court, item, court, type, bench, party1, party2, time, message);
	}

	private ShowCourtDataAllList openBoard() throws Exception {
		ViewSelection app = startApp();
		ShowCourtDataAllList board = open(app, app.findViewById(R.id.relay_court_list), ShowCourtDataAllList.class);
		ListView list = (ListView) board.findViewById(R.id.flight_list);
		waitFor("the board", () -> list.getAdapter() != null || board.isFinishing());
		return board;
	}

	private static String courtOf(ListView list, int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.overview_station)).getText().toString();
	}

	@Test
	public void theBoardListsTheBenchsCourtsInOrderUnderTheLatestDate() throws Exception {
		// Four of the rows are for the lko bench and are given out of court order. One of them has
		// court 0 and no date. The fifth row belongs to another bench and has the latest date of
		// all.
		write("board.json", "[" + row("12", "7", "D", "lko", "A", "B", "2026-12-15", "-") + ","
				+ row("9", "4", "F ", "lko", "-", "-", "2026-12-16", "-") + ","
				+ row("0", "0", "-", "lko", "-", "-", "-", "-") + ","
				+ row("10", "2", "A", "lko", "-", "-", "2026-12-14", "-") + ","
				+ row("3", "1", "F", "ald", "-", "-", "2026-12-20", "-") + "]");

		ShowCourtDataAllList board = openBoard();
		ListView list = (ListView) board.findViewById(R.id.flight_list);

		assertEquals("HIGHCOURT LUCKNOW", ((TextView) board.findViewById(R.id.main_title)).getText().toString());
		// The update date is the latest among this bench's rows only, so the other bench's later
		// date is ignored.
		assertEquals("Last Updated On: 16-12-2026",
				((TextView) board.findViewById(R.id.main_title_trainno)).getText().toString());
		// The other bench's row is dropped. The remaining rows are sorted by court number: 0 is
		// shown as CJ and single digits are padded to two.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("CJ", courtOf(list, 0));
		assertEquals("09", courtOf(list, 1));
		assertEquals("10", courtOf(list, 2));
		assertEquals("12", courtOf(list, 3));
		assertEquals("---", ((TextView) list.getChildAt(0).findViewById(R.id.overview_ea)).getText().toString());
		// Item and type are joined with a dash, and the type's trailing space is trimmed away.
		assertEquals("4-F", ((TextView) list.getChildAt(1).findViewById(R.id.overview_ea)).getText().toString());
	}

	@Test
	public void aTappedRowShowsItsPartiesAndMessageAndSharesThem() throws Exception {
		write("board.json", "[" + row("5", "3", "F", "lko", "Ram Kumar", "State", "2026-12-16", "After lunch") + ","
				+ row("7", "1", "F", "lko", "-", "-", "2026-12-16", "-") + "]");
		ShowCourtDataAllList board = openBoard();
		ListView list = (ListView) board.findViewById(R.id.flight_list);

		list.performItemClick(list.getChildAt(0), 0, 0);
		waitFor("the open row", () -> list.getChildAt(0).findViewById(R.id.detail_layout).isShown());
		// Rebinding must keep the tapped row expanded.
		list.invalidateViews();
		waitFor("the rows bound again", () -> !list.isLayoutRequested());
		assertTrue(list.getChildAt(0).findViewById(R.id.detail_layout).isShown());

		View row = list.getChildAt(0);
		assertEquals("Ram Kumar", ((TextView) row.findViewById(R.id.detail_station_name)).getText().toString());
		assertEquals("State", ((TextView) row.findViewById(R.id.detail_ea_date)).getText().toString());
		assertEquals("After lunch", ((TextView) row.findViewById(R.id.detail_sa)).getText().toString());

		row.findViewById(R.id.detail_share_short_button).performClick();
		// createChooser wraps the real intent, so the test reads it back from EXTRA_INTENT.
		Intent share = shadowOf(board).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		// The short share puts court, item, type, both parties and the message on one line, with
		// the court padded as in the list.
		assertEquals("Court No: 05, Case No: 3, Case Type: F, Messages: Ram Kumar, State, After lunch",
				share.getStringExtra(Intent.EXTRA_TEXT));

		row.findViewById(R.id.detail_share_long_button).performClick();
		Intent email = shadowOf(board).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		// The e-mail body has the same fields, one per line.
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("Court No: 05\nCase No: 3\n"));

		// Reusing the expanded row's view for a row that is not open must reset the message's top
		// margin to 0.
		View recycled = list.getAdapter().getView(1, row, list);
		assertEquals(0, ((LinearLayout.LayoutParams) recycled.findViewById(R.id.detail_sa).getLayoutParams()).topMargin);
	}

	@Test
	public void openedWithoutAConnectionTheBoardSaysSoAndStaysUp() throws Exception {
		write("board.json", "[" + row("5", "3", "F", "lko", "-", "-", "2026-12-16", "-") + "]");
		ViewSelection app = startApp();
		app.findViewById(R.id.relay_court_list).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// The network is removed after the tap but before the board screen is built.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		ShowCourtDataAllList board = Robolectric.buildActivity(ShowCourtDataAllList.class, intent).setup().get();
		// No download is expected, so the looper is simply run for a second.
		settle();

		assertFalse(board.isFinishing());
		assertTrue(board.findViewById(R.id.error_message_text).isShown());
		assertEquals("Device is not connected to Internet. Please connect to internet and try again later.",
				((TextView) board.findViewById(R.id.error_message_text)).getText().toString());
		assertNull(((ListView) board.findViewById(R.id.flight_list)).getAdapter());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void theTitleButtonOpensTheCaseTypeLegend() throws Exception {
		ShowCourtDataAllList board = openBoard();

		ShowCourtDataAll legend = open(board, board.findViewById(R.id.title_text), ShowCourtDataAll.class);

		String html = shadowOf((WebView) legend.findViewById(R.id.webview)).getLastLoadData().data;
		assertTrue(html.contains("<tr><td>D</td><td>DAILY CAUSES LIST</td></tr>"));
	}

	@Test
	public void aBoardThatCantBeReadClosesTheScreen() throws Exception {
		// A court value that is not a number makes the board unreadable. The screen then closes
		// with a long toast and no adapter.
		write("board.json", "[" + row("x", "1", "F", "lko", "-", "-", "-", "-") + "]");
		ShowCourtDataAllList board = openBoard();

		assertTrue(board.isFinishing());
		assertNull(((ListView) board.findViewById(R.id.flight_list)).getAdapter());
		assertEquals("Currently no data from display board", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}
}
