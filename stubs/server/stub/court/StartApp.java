/*
 * The start: does the phone's part and no more. It starts the stub court server on a data folder
 * (stubs/data, or the folder named by -Dcourt.data), points IP.IP and IP.LocalIP at it, launches
 * the app's launcher activity under Robolectric, waits for its server probe and prints the texts
 * that the screen shows. Run it with: mvn -q test -Dtest=StartApp
 */
package stub.court;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.alvanor.activity.IP;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		CourtServer server = CourtServer.start(new File(System.getProperty("court.data", "stubs/data")));
		try {
			IP.IP = server.url();
			IP.LocalIP = server.url();
			Context context = RuntimeEnvironment.getApplication();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			Activity activity = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			long end = System.currentTimeMillis() + 10000;
			while (!PreferenceManager.getDefaultSharedPreferences(context).contains("Global")
					&& System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			System.out.println("Server: " + server.url() + " (reached: "
					+ PreferenceManager.getDefaultSharedPreferences(context).getBoolean("Local", false) + ")");
			System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
			print(activity.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
