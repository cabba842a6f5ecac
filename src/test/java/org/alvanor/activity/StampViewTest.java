package org.alvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.Spinner;

import org.alvanor.activity.useapp2.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StampViewTest extends AppTestBase {

	private StampView openStamps() throws Exception {
		ViewSelection app = startApp();
		StampView stamps = open(app, app.findViewById(R.id.btnLogout), StampView.class);
		ListView list = (ListView) stamps.findViewById(R.id.listStamp);
		waitFor("the stamps", () -> list.getAdapter() != null);
		return stamps;
	}

	@Test
	public void theStampsOfAllCouncilsAreListedWithTheirStatus() throws Exception {
		write("stamps.json", "[{\"councilID\":\"A1\",\"status\":0,\"token\":\"ST-41\"},"
				+ "{\"councilID\":\"A1\",\"status\":1,\"token\":\"ST-42\"},"
				+ "{\"councilID\":\"B2\",\"status\":2,\"token\":\"ST-43\"}]");

		StampView stamps = openStamps();

		assertEquals("All", ((Spinner) stamps.findViewById(R.id.spinner_council)).getSelectedItem());
		ListView list = (ListView) stamps.findViewById(R.id.listStamp);
		assertEquals(3, list.getChildCount());
		assertEquals("1\nST-41\nUnchecked\n", texts(list.getChildAt(0)));
		assertEquals("2\nST-42\nPassed\n", texts(list.getChildAt(1)));
		assertEquals("3\nST-43\nDefect\n", texts(list.getChildAt(2)));
	}

	@Test
	public void aFailedDownloadLeavesTheScreenUpWithoutRows() throws Exception {
		write("stamps.json", "not a list");

		StampView stamps = openStamps();

		assertFalse(stamps.isFinishing());
		assertEquals(0, ((ListView) stamps.findViewById(R.id.listStamp)).getAdapter().getCount());
	}

	@Test
	public void aBusyServerIsReportedOnTheScreen() throws Exception {
		holdRequests(503);
		release.countDown();

		StampView stamps = openStamps();

		assertEquals("Cannot connect to server", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) stamps.findViewById(R.id.listStamp)).getAdapter().getCount());
	}
}
