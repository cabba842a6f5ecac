package org.alvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvanor.db.ComplainData;
import com.alvanor.db.DataBaseAdapter;
import com.alvanor.db.DataBaseHelper;

import java.util.Arrays;
import java.util.List;

import or.dan.bean.CauseListBean;
import or.dan.bean.HighCourtData;

import org.alvanor.activity.useapp2.R;
import org.alvanor.adapter.DownloadAccount;
import org.alvanor.adapter.MsgListAdapter;
import org.junit.Test;

public class PublicCallsTest extends AppTestBase {

	private static final String COUNSEL = "{\"id\":\"A101\",\"highCourtId\":\"LKO/1\",\"councelName\":\"A. Verma\","
			+ "\"phoneNumber\":\"\",\"emailId\":\"a@example.org\",\"expireDate\":\"2027-03-31\",\"startdate\":\"2026-04-01\"";

	private static void run(AsyncTask<Void, ?, ?> task) throws Exception {
		task.execute();
		waitFor("the task", () -> task.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void theCounselsAccountIsStoredInThePreferences() throws Exception {
		write("counsels.json", "[" + COUNSEL + "}, {\"id\":\"B2\",\"highCourtId\":\"LKO/2\"}]");
		ViewSelection app = startApp();

		run(new DownloadAccount(app, "A101"));

		assertEquals("LKO/1", prefs().getString("highCourtId", null));
		assertEquals("A. Verma", prefs().getString("councelName", null));
		assertEquals("N\\A", prefs().getString("phoneNumber", null));
		assertEquals("a@example.org", prefs().getString("emailId", null));
		assertEquals("2026-04-01", prefs().getString("startdate", null));
		assertEquals("2027-03-31", prefs().getString("expireDate", null));
		assertEquals("0", prefs().getString("amount", null));
	}

	@Test
	public void anAccountMissingARequiredFieldStoresNothing() throws Exception {
		write("counsels.json", "[{\"id\":\"B2\",\"highCourtId\":\"LKO/2\",\"councelName\":\"B\"}]");
		ViewSelection app = startApp();

		run(new DownloadAccount(app, "B2"));

		assertFalse(prefs().contains("highCourtId"));
		assertFalse(prefs().contains("councelName"));
	}

	@Test
	public void complaintsAreStoredListedAndReopened() throws Exception {
		ViewSelection app = startApp();
		DataBaseHelper db = DataBaseHelper.getInstance(app);
		db.addMessage(1, "Fan not working", "16-12-2026", 0, 0, 11);
		db.addMessageForServiceStaff("Roof leaks", "16-12-2026", 0, 0, 12, "lkogeneric");
		db.insertComplainData("No light", "17-12-2026", 13);
		db.updateComplainStatus(12, 1);

		assertEquals(3, db.get_complain_serialno());
		List<ComplainData> complaints = db.get_message_info();
		MsgListAdapter adapter = new MsgListAdapter(app, complaints);
		ListView parent = new ListView(app);
		assertEquals(3, adapter.getCount());
		assertEquals("1|Fan not working|16-12-2026|pending|", fields(adapter.getView(0, null, parent)));
		assertEquals("2|Roof leaks|16-12-2026|resolved|", fields(adapter.getView(1, null, parent)));
		assertEquals(13, complaints.get(2).getTokenId());

		adapter.getView(1, null, parent).findViewById(R.id.reOpen).performClick();
		run(new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null; // runs after the re-open task, on the same serial executor
			}
		});
		assertEquals(1, reopen(db, 12));
		assertEquals(0, reopen(db, 11));

		db.deleteComplaints();
		assertTrue(db.get_message_info().isEmpty());
	}

	private static String fields(View row) {
		StringBuilder out = new StringBuilder();
		for (int id : new int[] { R.id.tv_id, R.id.text, R.id.date, R.id.status }) {
			out.append(((TextView) row.findViewById(id)).getText()).append('|');
		}
		return out.toString();
	}

	private static int reopen(DataBaseHelper db, int tokenId) {
		Cursor c = db.getReadableDatabase().rawQuery("SELECT reopen FROM Complain_table WHERE tokenId=?",
				new String[] { String.valueOf(tokenId) });
		c.moveToFirst();
		int value = c.getInt(0);
		c.close();
		return value;
	}

	@Test
	public void theCauseListStoreAndTheCourtsDatesUseTheCopiedDatabase() throws Exception {
		ViewSelection app = startApp();
		DataBaseHelper db = DataBaseHelper.getInstance(app);
		db.addCauseListData(3, "1234", "WRIC", "WRIC 1234/2026", "Ram", "State", "16-12-2026", "10:00");

		List<CauseListDataBean> rows = db.getCauseListData();
		assertEquals(1, rows.size());
		assertEquals(3, rows.get(0).court_no);
		assertEquals("WRIC 1234/2026", rows.get(0).CaseNoFull);
		assertEquals("16-12-2026", rows.get(0).date_of_case);

		SQLiteDatabase sql = db.getWritableDatabase();
		for (String date : new String[] { "2026-12-17", "", "2026-12-15" }) {
			ContentValues values = new ContentValues();
			values.put("DOLDates", date);
			sql.insert("CourtDates", null, values);
		}
		ContentValues message = new ContentValues();
		message.put("msgid", "5");
		message.put("status", "unread");
		sql.insert("message", null, message);

		DataBaseAdapter adapter = new DataBaseAdapter();
		assertEquals(Arrays.asList("2026-12-15", "2026-12-17"), adapter.getDOLDates());
		adapter.updateStatusDB("5", "read");
		Cursor c = db.getReadableDatabase().rawQuery("SELECT status FROM message WHERE msgid=?", new String[] { "5" });
		c.moveToFirst();
		assertEquals("read", c.getString(0));
		c.close();
	}

	@Test
	public void aCourtDataRowShowsAndExpandsAndACaseTypeCodeGivesItsText() throws Exception {
		ViewSelection app = startApp();
		HighCourtData row = new HighCourtData();
		row.setCourtNo("cj");
		row.setCaseType("F ");
		row.setMsg1("Ram");
		row.setMsg2("State");
		row.setMsg3("After lunch");
		CourtDataAllAdapter adapter = new CourtDataAllAdapter(app);
		adapter.addFlights(Arrays.asList(row), true);
		adapter.setSelectedFlight(row);

		View view = adapter.getView(0, null, new ListView(app));

		assertEquals("CJ", ((TextView) view.findViewById(R.id.overview_station)).getText().toString());
		assertEquals("F", ((TextView) view.findViewById(R.id.overview_ed)).getText().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.overview_image).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.detail_layout).getVisibility());
		assertEquals("Ram ", ((TextView) view.findViewById(R.id.detail_station_name)).getText().toString());

		assertEquals("DAILY CASE", new CauseListBean("1", "c", "1", "a", "b", "x", "y", "d", "0").getCaseType());
		assertEquals("x", new CauseListBean("1", "c", "1", "a", "b", "x", "y", "x", "0").getCaseType());
	}
}
