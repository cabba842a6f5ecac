/*
 * Shows a council's stamp tokens as a numbered list, each with a colored status, loaded from a
 * server as JSON. onCreate reads the caller's extras and fills the council spinner. Each spinner
 * selection starts a DownloadList task, which builds the request URL, reads the body on a pool
 * thread, parses it into StampData items and hands them to a new StampListAdapter on the list
 * view. The activity fields dialog and listDownloader are shared with the task: each new task
 * replaces both, and onDestroy dismisses the dialog and cancels the last task.
 */
package org.alvanor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.alvanor.activity.useapp2.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StampView extends Activity {
	StampListAdapter st;
	Spinner spinner_Council;
	ListView tokenListView;
	/**
	 * Spinner entries. Index 0 is always "All"; index 1, when present, is the first
	 * comma-separated part of the counsel name.
	 */
	ArrayList list;
	DownloadList listDownloader;
	Context mContext;
	ProgressDialog dialog;
	String councelName, councilId;
	SharedPreferences pref;
	/**
	 * True when the caller passed the extra flag as "0". The spinner then holds only "All", and
	 * the counsel-name check in onCreate is skipped.
	 */
	boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent sender = getIntent();

		councelName = sender.getExtras().getString("CouncelName");
		councilId="";
		mContext = this;
		pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		// getExtras() must be non-null and must carry "flag", because equals is called on the
		// returned string.
		flag = sender.getExtras().getString("flag").equals("0");
		// Without the "0" flag, a null counsel name shows a toast and calls finish(). finish()
		// only schedules the close, so the rest of onCreate still runs.
		if (!flag) {
			if (councelName == null || councilId == null
					|| councilId.equals("highCourtId")) {
				Toast.makeText(mContext,
						"Network Not Available please try again",
						Toast.LENGTH_LONG).show();
				finish();
			}

		}
		setContentView(R.layout.activity_stamp_view);
		spinner_Council = (Spinner) findViewById(R.id.spinner_council);
		tokenListView = (ListView) findViewById(R.id.listStamp);
		ImageView back = (ImageView) findViewById(R.id.backbtn);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The spinner is filled before its listener is set. Android still reports the initial
		// selection, position 0, once the spinner is laid out, and that starts the first download
		// of "All".
		addItemsOnSpinnerCouncil();
		
		Log.e("Local", "" + pref.getBoolean("Local", false));
		spinner_Council
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// The previous task is cancelled first, so only the newest selection's
						// download goes on to fill the list.
						if (listDownloader != null)
							listDownloader.cancel(true);
						taskInvoke(position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog belongs to the last DownloadList created. Dismissing it here keeps a showing
		// dialog from outliving the activity window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (listDownloader != null)
			listDownloader.cancel(true);

	}

	void taskInvoke(int position) {
		
		// Each call builds a fresh task, because an AsyncTask runs only once. The "Local"
		// preference picks which base address getData uses.
		listDownloader = new DownloadList(pref.getBoolean("Local", false),
				mContext);
	
		// Position 0 sends the spinner text "All", which getData turns into councilID=all. Any
		// other position sends councilId, the value set in onCreate.
		if (position == 0) {
			listDownloader.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					list.get(position).toString());
		} else {
			listDownloader.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR,
					councilId);
		}
	}

	// add items into spinner dynamically
	public void addItemsOnSpinnerCouncil() {
		// Rebuilt on each call and kept in the field, so taskInvoke can read the "All" entry at
		// index 0.
		list = new ArrayList();
		list.add("All");
		if (!flag) {
			Log.e("Council==", councelName);
			if (councelName != null && !councelName.equals("")) {
				// Only the part before the first comma is shown: "A, B" gives "A", and a name
				// without commas is used whole.
				String council = councelName.split(",")[0];
				Log.e("council", council);
				list.add(council);
			}
		}
		ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.spinner_text,
				list);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_Council.setAdapter(dataAdapter);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check
		// if we are connected
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Binds StampData items to rows of the stampviewlist layout. A null list gives zero rows,
	 * which is how a failed download shows as an empty list.
	 */
	class StampListAdapter extends BaseAdapter {

		ArrayList<StampData> list;
		Context context;
		LayoutInflater inflater;

		public StampListAdapter(ArrayList<StampData> list, Context con) {
			this.context = con;
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public StampData getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder mViewHolder;

			// Rows are recycled. A new view gets a holder stored in its tag, and a reused view
			// hands that holder back, so findViewById runs once per inflated row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.stampviewlist, parent,
						false);
				mViewHolder = new MyViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (MyViewHolder) convertView.getTag();
			}
			StampData st = list.get(position);
			String status = "";
			// Status codes 0, 1 and 2 map to Unchecked, Passed and Defect with their colors. Any
			// other code leaves the text empty and keeps whatever colors the recycled row had.
			switch (st.getStatus()) {
			case 0:
				status = "Unchecked";
				mViewHolder.status.setTextColor(Color.GRAY);
				mViewHolder.stamp.setTextColor(Color.WHITE);
				break;
			case 1:
				status = "Passed";
				mViewHolder.status.setTextColor(0xFF1B5E20);
				mViewHolder.stamp.setTextColor(Color.WHITE);
				break;
			case 2:
				status = "Defect";
				mViewHolder.status.setTextColor(Color.BLUE);
				mViewHolder.stamp.setTextColor(Color.WHITE);
				break;
			}
			// The serial number is one-based, so position 0 shows "1".
			mViewHolder.setTexts(Integer.toString(position + 1), st.getToken(),
					status);
			return convertView;
		}

		class MyViewHolder {
			public TextView sno, stamp, status;

			public MyViewHolder(View item) {
				sno = (TextView) item.findViewById(R.id.tv_Sno);
				stamp = (TextView) item.findViewById(R.id.tv_StampNo);
				status = (TextView) item.findViewById(R.id.tv_Status);
			}

			public void setTexts(String no, String stampNo, String stringStatus) {
				sno.setText(no);
				stamp.setText(stampNo);
				status.setText(stringStatus);
			}
		}
	}

	class DownloadList extends AsyncTask<String, Void, ArrayList<StampData>> {
		boolean local;
		SharedPreferences pref;

		public DownloadList(boolean local, Context con) {
			// The constructor replaces the activity's shared dialog field, so onDestroy and
			// onPostExecute act on the dialog of the most recent task.
			dialog = new ProgressDialog(mContext);
			this.local = local;
			Log.e("Construct", "Excute");
		}

		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Downloading...");
			dialog.show();
		};

		@SuppressWarnings("null")
		private String getData(String council) {
			String param = "";
			// Any casing of "all" becomes the literal all. Other values are appended as given,
			// without URL encoding; for example, "x" gives councilID=x.
			if (council.equalsIgnoreCase("all")) {
				param = "councilID="+"all";
			} else {
				param = "councilID="+council;
			}

			HttpURLConnection yc = null;
			try {
				String url = "";
				// The "Local" preference chooses between the two base addresses in IP;
				// "stampView?" and the parameter are appended to either.
				if (local)
					url = IP.LocalIP + "stampView?" + param;
				else
					url = IP.IP + "stampView?" + param;
				Log.v("stamp url",url);
				URL stampURL;

				stampURL = new URL(url);
				yc = (HttpURLConnection) stampURL.openConnection();
				// Connecting may take up to 7 s and each read up to 16 s. A timeout throws, lands
				// in the generic catch, and the method then returns null.
				yc.setConnectTimeout(7000);
				yc.setReadTimeout(16000);
				// The toasts are shown on the main thread, since this runs in the background.
				if (yc.getResponseCode() == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
					runOnUiThread(new Runnable() {
						public void run() {
					Toast.makeText(mContext, "Please try again",
							Toast.LENGTH_LONG).show();
						}
					});
				}
				if (yc.getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE) {
					runOnUiThread(new Runnable() {
						public void run() {
					Toast.makeText(mContext, "Cannot connect to server",
							Toast.LENGTH_LONG).show();
						}
					});
				}
				
				String inputLine;
				System.out.println("After Login");
				BufferedReader in = new BufferedReader(new InputStreamReader(
						yc.getInputStream()));
				String s = "";
				// Lines are joined without separators, which JSON parsing tolerates. A cancel
				// stops the loop early, and the partial text is then discarded by the check below.
				while ((inputLine = in.readLine()) != null && !isCancelled()) {
					s += inputLine;
				}
				System.out.println("After Input");
				Log.e("AfterLogin", s);
				in.close();
				if (s != null && s.length() > 0 && !isCancelled()) {
					return s;
				}

			} catch (FileNotFoundException e) {
				// getInputStream throws FileNotFoundException on a 404 or 410 reply. The empty
				// string returned here is treated as no data, because doInBackground needs more
				// than three characters.
				return "";
			} catch (Exception exx) {
				exx.printStackTrace();
			} finally {
				// Closes the response stream, and with it the reader, on every path.
				if (yc != null)
					yc.disconnect();
			}
			// Reached after other exceptions, an empty body or a cancel.
			return null;
		}

		@Override
		protected ArrayList<StampData> doInBackground(String... params) {
			String output = getData(params[0]);
			ArrayList<StampData> list = new ArrayList();
			// Bodies of three characters or fewer, including the empty string from a missing
			// resource, skip parsing. The null return then shows as an empty list in the adapter.
			if (output != null && output.length() > 3 && !isCancelled()) {
				try {
					// The expected shape is an object whose "stampView" array holds objects with
					// an int "status" and a string "token". One missing key throws JSONException,
					// so the whole response yields null rather than a partial list.
					JSONObject json = new JSONObject(output);
					JSONArray stampViewList = json.getJSONArray("stampView");
					for (int i = 0; i < stampViewList.length(); i++) {
						JSONObject jsonobject = stampViewList.getJSONObject(i);
						int status = jsonobject.getInt("status");
						String token = jsonobject.getString("token");
						StampData st = new StampData(status, token);
						list.add(st);
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;

		}

		@Override
		protected void onPostExecute(ArrayList<StampData> result) {
			super.onPostExecute(result);
			Log.e("Post", "Excute");
			dialog.dismiss();
			// A cancelled task leaves the current adapter in place. Otherwise the list is replaced
			// even by a null result, which shows as empty.
			if (!isCancelled()) {
				st = new StampListAdapter(result, mContext);
				tokenListView.setAdapter(st);
			}
		}
		
	}
}
