package org.alvanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import java.util.TimerTask;

import org.alvanor.activity.useapp2.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ViewSelectionTest extends AppTestBase {

	@Test
	public void startShowsTheMenuCopiesTheDatabaseAndFindsTheServer() throws Exception {
		ViewSelection app = startApp();

		String screen = texts(app.getWindow().getDecorView());
		for (String row : new String[] { "Court View", "Court-wise Cause List", "Messages", "Notices", "Stamp Report" }) {
			assertTrue(row, screen.contains(row));
		}
		assertTrue(screen.contains("High Court"));
		assertTrue(app.getDatabasePath("Court.db").length() > 0);
		assertTrue(prefs().getBoolean("Local", false));
	}

	@Test
	public void closingTheMenuStopsItsTimer() throws Exception {
		ActivityController<ViewSelection> menu = Robolectric.buildActivity(ViewSelection.class).setup();

		menu.pause().stop().destroy();

		assertThrows(IllegalStateException.class, () -> menu.get().mTimer.schedule(new TimerTask() {
			public void run() {
			}
		}, 60000));
	}

	@Test
	public void aConnectivityChangeProbesTheServerAgain() throws Exception {
		startApp();
		prefs().edit().putBoolean("Local", false).remove("Global").commit();

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		waitFor("the new probe", () -> prefs().contains("Global"));
		assertTrue(prefs().getBoolean("Local", false));
	}

	@Test
	public void theCourtScreensStayClosedWithoutAConnection() throws Exception {
		ViewSelection app = startApp();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		app.findViewById(R.id.relay_court_list).performClick();

		assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theCourtScreensStayClosedWhenNoServerAnswered() throws Exception {
		ViewSelection app = startApp();
		prefs().edit().putBoolean("Local", false).putBoolean("Global", false).commit();

		app.findViewById(R.id.btnCourtWiseList).performClick();

		assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
