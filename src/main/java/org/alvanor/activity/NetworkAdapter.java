/*
 * Probes whether the local server and a public web address can be reached, on a background thread.
 * It records the results as the "Local" and "Global" booleans in default shared preferences, which
 * MessageShowActivity reads. Each probe only opens a connection, and any IOException stores false.
 */
package org.alvanor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

class NetworkAdapter extends AsyncTask<Void, Void, Void> {
SharedPreferences prf;
Context con;

public NetworkAdapter(Context context) {
	con=context;
	prf=PreferenceManager.getDefaultSharedPreferences(con);
}
	@Override
	protected Void doInBackground(Void... params) {
		URL LocalURL = null,GlobalURL=null;
		try {
			
			LocalURL = new URL(IP.LocalIP+"advocateNotice");
			GlobalURL=new URL("https://www.google.co.in/?gws_rd=ssl");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		
		URLConnection urlconn;
		  
		/*
		 * Check whether the local server is reachable
		 */
		try {
			urlconn=LocalURL.openConnection();
			// Each probe allows 1500 ms to connect, so the two sequential probes can take about 3
			// seconds plus name lookup when both hosts are unreachable.
			urlconn.setReadTimeout(1500);
			urlconn.setConnectTimeout(1500);
			urlconn.connect();
			((HttpURLConnection) urlconn).disconnect();
			// commit writes the flag synchronously on this background thread, so it is stored
			// before the next probe starts.
			prf.edit().putBoolean("Local", true).commit();
			Log.e("LocalTrue", "True");
		} catch (IOException e) { 
			prf.edit().putBoolean("Local", false).commit();
			Log.e("LocalFlase", "False");
			e.printStackTrace();
		}
		
		
		
		/*
		 * Check whether the internet is reachable
		 */
		try {
			urlconn=GlobalURL.openConnection();
			urlconn.setReadTimeout(1500);
			urlconn.setConnectTimeout(1500);
			urlconn.connect();
			((HttpURLConnection) urlconn).disconnect();
			prf.edit().putBoolean("Global", true).commit();
			Log.e("GlobalTrue", "True");
		} catch (IOException e) { 
			prf.edit().putBoolean("Global", false).commit();
			Log.e("GlobalFlase", "Flase");
			e.printStackTrace();
		}
		

		
			// No result is passed on; callers read the flags from preferences.
			return null;
	}
}
