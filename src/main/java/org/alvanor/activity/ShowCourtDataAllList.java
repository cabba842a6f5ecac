/*
 * Shows the entries of a court display board for one bench as a sorted list. onCreate reads the
 * counsel name and bench from the launching Intent and, when online, starts DownloadWebPageTask.
 * Its background step, GetData, fetches the board text, picks the URL and parser by bench, and
 * fills six parallel lists plus LastUpdateTime. Back on the UI thread, onPostExecute either closes
 * the screen with a toast or calls showData, which turns the lists into HighCourtData rows, sorts
 * them and binds them to a CourtViewAdapter. Tapping a row marks it selected and posts redraw and
 * scroll messages to mHandler.
 */
package org.alvanor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnezo.gpslogger.common.Utilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import or.dan.bean.HighCourtData;

import org.alvanor.activity.useapp2.R;
import org.alvanor.adapter.CourtViewAdapter;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShowCourtDataAllList extends Activity {
	private Context mContext;
	SharedPreferences pref;
	private TextView mTitle;
	private ImageButton mTitleButton;
	private TextView mStationCode;

	private TextView mTitleTrainNo;
	private TextView mEATime;
	private TextView mEDTime;

	private ListView mFlightListView;
	private CourtViewAdapter mFlightAdapter;
	private List<HighCourtData> mFlight;

	private View mErrorMessageView;
	private TextView mErrorMessageTextView;

	private View mStatusBarView;
	private View mStatusMessageView;
	private TextView mStatusMessageTextView;
	private TextView mRefreshTimeTextView;
	private TextView mTimeRangeTextView;
	private View mDismissView;
	/**
	 * GetData fills these parallel lists and showData reads them. Index i in each of the six lists
	 * belongs to the same board row, so every parse step adds to all six together.
	 */
	ArrayList<String> CourtNo = new ArrayList<String>();
	ArrayList<String> CaseNo = new ArrayList<String>();
	ArrayList<String> CaseType = new ArrayList<String>();
	ArrayList<String> Msg1 = new ArrayList<String>();
	ArrayList<String> Msg2 = new ArrayList<String>();
	ArrayList<String> Msg3 = new ArrayList<String>();
	/**
	 * LastUpdateTime stays a single space when no date is found, so the "Last Updated On:" label
	 * still has text after it.
	 */
	private String LastUpdateTime=" ",CouncelNameDisplay="";
	private String councelName;
	/**
	 * bench starts as the Intent extra. GetData replaces any value other than "ald" with "lko",
	 * and that value then selects the parser.
	 */
	private String DANRegID,bench;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_court_data_all);
		pref = PreferenceManager.getDefaultSharedPreferences(this);

		Intent sender = this.getIntent();
		councelName = sender.getExtras().getString("CouncelName");
		DANRegID = sender.getExtras().getString("DANRegID");
		bench = sender.getExtras().getString("Bench");
		// split yields an empty array only for a name made of commas alone, such as ","; the guard
		// then leaves the display name as "".
		String[] CouncelNameArray=councelName.split(",");
		if(CouncelNameArray.length>0)
		{
			CouncelNameDisplay=CouncelNameArray[0];
		}
		ImageView back = (ImageView) findViewById(R.id.backbtn);
		back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				finish();
			}
		});
		
		// This call must come after CouncelNameDisplay is set, because initializeViews writes it
		// into the title.
		initializeViews();
		System.out.println("in showstatuslist create");
		// When offline, no download starts and the screen stays open, showing the message panel
		// instead of the list.
		if (!InternetStatus.getInstance(this).isOnline(this)) {
			Utilities.HideProgress();
			Toast.makeText(this, "No Internet Connection Available", Toast.LENGTH_LONG)
					.show();
			mErrorMessageTextView
					.setText("Device is not connected to Internet. Please connect to internet and try again later.");
			showErrorMessageView();
		} else {
			DownloadWebPageTask task = new DownloadWebPageTask();
			task.execute();
		}

	}

	/**
	 * Runs on the UI thread after a successful GetData. It rebuilds mFlight from scratch on each
	 * call, pairing the six lists by index.
	 */
	private void showData() {
		mFlight = new ArrayList<HighCourtData>();
		for (int i = 0; i < CourtNo.size(); i++) {
			HighCourtData ts = new HighCourtData();

			ts.setCourtNo(CourtNo.get(i));

			// A case number of "0" is shown as "-".
			ts.setCaseNo(CaseNo.get(i).equals("0") ? "-" : CaseNo.get(i));
			ts.setCaseType(CaseType.get(i));
			ts.setMsg1(Msg1.get(i));
			ts.setMsg2(Msg2.get(i));
			ts.setMsg3(Msg3.get(i));
			
			mFlight.add(ts);
		}
		try {

			Collections.sort(mFlight, new Comparator<HighCourtData>() {

			    // The first argument is held in rhsString and the second in lhsString; a negative
			    // result puts the first one earlier. Trace: with first "03" and second "12",
			    // int1=12 and int2=3, so the result is -1 and "03" comes first; with the two
			    // swapped, int1=3 ≤ int2=12 gives 1. A non-blank first argument against a blank
			    // second keeps the initial -1.
			    public int compare(HighCourtData rhs, HighCourtData lhs) {
			    	

					  // "CJ" first, then court numbers ascending, blank court numbers last

					 String rhsString = rhs.getCourtNo();
					 String lhsString = lhs.getCourtNo();
					 int returnVal = -1;
					 
					Log.e("Sorting", "rhs="+rhs.getCourtNo()+"lhs="+lhs.getCourtNo());
					
					if(rhsString.equals(lhsString))
					{
						returnVal=0;
						Log.e("condition ","both equal");
					}
					else if(rhsString==null || rhsString.trim().equals(""))
					{
						returnVal=1;
						Log.e("rhs=0 push to top","");
					}
					else if(lhsString!=null && !lhsString.trim().equals("")){
					
					if(rhsString.equals("CJ")){
					     returnVal = -1;  
					}
					else if(lhsString.equals("CJ"))
					{
						returnVal=1;
						
					}else{
						// A court number that is not blank, not "CJ" and not an integer makes
						// parseInt throw. The outer catch prints the exception and the list is
						// still shown.
						int int1 = Integer.parseInt(lhsString);
					    int int2 = Integer.parseInt(rhsString);
					    returnVal = int1>int2 ? -1 : 1; 
					    Log.e("Value returned",returnVal+"");
					    if(int1<=int2)
					    {
					    	returnVal=1;
					    }
}

										
					}

					  return returnVal;
					 }

					

			   });

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Shows the newest date or timestamp that GetData found.
		mTitleTrainNo.setText("Last Updated On: "+LastUpdateTime);

		mFlightAdapter = new CourtViewAdapter(this);
		mFlightAdapter.addFlights(mFlight, true);
		mFlightAdapter.setOrientation(getResources().getConfiguration().orientation);

		mFlightListView
				.setOnItemClickListener(mFlightsListViewItemClickListener);
		mFlightListView.setAdapter(mFlightAdapter);

	}

	/**
	 * Runs on the background thread and appends to the parallel lists without clearing them.
	 * Returns true once parsing finishes. Returns false when the plain-text board has fewer than
	 * two comma-separated parts, or when any exception is thrown; in the exception cases it also
	 * calls finish.
	 */
	public boolean GetData(String councelName) {
		try {

			URL url;
			// "ald" uses the endpoint with the bench in the query. Any other value uses the lko
			// endpoint, and bench is overwritten to match.
			if(bench.equals("ald"))
			{
				url = new URL(org.alvanor.activity.IP.IP+"courtdataall/Data?b="+bench);
				
			}
			else{
				url = new URL(org.alvanor.activity.IP.IP+"courtView?bench=lko");
				bench="lko";
			}
			System.out.println("URL : " + url);
			URLConnection conn = url.openConnection();
			String inputLine, Data = "";
			try (BufferedReader rd = new BufferedReader(new InputStreamReader(
					conn.getInputStream()))) {
			// readLine strips line terminators, so a multi-line response is joined with no
			// separator between lines.
			while ((inputLine = rd.readLine()) != null) {
				Data += inputLine;
			}
			}
			System.out.println("Data : " + Data);
			
			
			
				if(bench.equalsIgnoreCase("lko"))
				{					
					
					// Expects an object holding an "arrayList" array. Each element must have every
					// key read below, because getString throws for a missing key, and that aborts
					// the whole parse.
					JSONObject rootArrayList=new JSONObject(Data);
					JSONArray root=rootArrayList.getJSONArray("arrayList");
					
					SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd" , Locale.ENGLISH );
					Date MaxDate = null,temp;	
					
					ArrayList stringarray=new ArrayList();	
					
					for (int i = 0; i < root.length(); i++) {
						
						JSONObject jsonObject=root.getJSONObject(i);
						String caseType=jsonObject.getString("caseType");						
						String caurtNo=jsonObject.getString("court");
						String highCourtBench=jsonObject.getString("highCourtBench");
						String id_only=jsonObject.getString("id");
						String itemString=jsonObject.getString("item");
						String party1=jsonObject.getString("party1");
						String party2=jsonObject.getString("party2");
						String time=jsonObject.getString("time");
						Log.e("time from api",time+"");
						String msg=jsonObject.getString("message");
						
						// MaxDate tracks the latest "yyyy-MM-dd" time across items, skipping "-".
						// The first dated item seeds MaxDate and is then compared with itself,
						// which changes nothing. Date.compareTo returns 1 only when temp is later.
						if(MaxDate==null && !time.equals("-"))
						{
							MaxDate=formatter.parse(time);
						}
						
						if(!time.equals("-"))
						{
							temp=formatter.parse(time);
							
							if(temp.compareTo(MaxDate)==1)
								MaxDate=temp;
						}
						
						
						CaseType.add(caseType);
						CaseNo.add(itemString);
						// A court number from 1 to 9 is zero-padded, so "7" becomes "07". "0" is
						// left unpadded and then stored as "CJ".
						caurtNo=Integer.parseInt(caurtNo)<10 && Integer.parseInt(caurtNo)!=0 ? "0"+caurtNo : caurtNo;
						CourtNo.add(caurtNo.equals("0") ? "CJ" : caurtNo); 
						// A party of "-", a single space or "" is stored as a single space. For
						// the message, the same placeholders become an empty string.
						Msg1.add((party1.equals("-") || party1.equals(" ") || party1.equals("") || party1==null) ? " " : party1);
						Msg2.add((party2.equals("-") || party2.equals(" ") || party2.equals("") || party2==null) ? " " : party2);
						Msg3.add((msg.equals("-") || msg.equals(" ") || msg.equals("")) ? "" : msg);
						
						
					}
					
					SimpleDateFormat formatter1 = new SimpleDateFormat( "dd-MM-yyyy" , Locale.ENGLISH );
					// The newest time is shown day-month-year with dashes. It stays " " when every
					// time was "-".
					LastUpdateTime = MaxDate==null ? " " : formatter1.format(MaxDate);
					Log.e("high court bench ","date="+LastUpdateTime);
					
					
				
				}
				else
				{
				// In the plain-text format, records come before the first comma and the update
				// time after it; anything after a second comma is ignored.
				String[] split = Data.split(",");
					System.out.println("Data count: " + split.length);

					if (split.length < 2) {
						return false;
					}

					System.out.println("Data 1: " + split[0]);
					System.out.println("Data 2: " + split[1]);
					String line1 = split[0];

					LastUpdateTime = split[1];
					// Reformats "dd/MM/yyyy hh:mm:ss" to the same fields joined by dashes. On a
					// parse error the raw text is kept.
					try {
						Date d = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss").parse(LastUpdateTime);
						LastUpdateTime = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").format(d);
						Log.e("log table time", "="+LastUpdateTime);
					} catch (Exception e) {
						Log.e("log table time", "=error="+e);
					}
					
					// Records are separated by "~", and fields within a record by "@@".
					String[] line = line1.split("~");
					System.out.println("Line Lenght : " + line.length);
					for (int i = 0; i < line.length; i++)
						System.out.println("Line: " + i + "  " + line[i]);

					for (int i = 0; i < line.length; i++) {

						System.out.println("line : " + line[i]);
						String[] lineSplit = line[i].split("@@");
						System.out.println("lineSplit : " + lineSplit.length);
						// Only records with exactly six fields are kept. Because split drops
						// trailing empty strings, "12@@@@A@@x@@y@@" gives five parts and is
						// skipped. The fields map in order to court, case number and case type,
						// then Msg3, Msg1 and Msg2.
						if (lineSplit.length == 6) {
							CourtNo.add(lineSplit[0]);
							CaseNo.add(lineSplit.length > 1 ? lineSplit[1] : " ");
							CaseType.add(lineSplit.length > 2 ? lineSplit[2]
									: " ");
							Msg3.add(lineSplit.length > 3 ? lineSplit[3] : " ");
							Msg1.add(lineSplit.length > 4 ? lineSplit[4] : " ");
							Msg2.add(lineSplit.length > 5 ? lineSplit[5] : " ");

						}

					}
				}
			
				
					
			
			return true;

		} catch (SocketException e) {
			System.out.println("Can not get Train running Status");
			this.finish();
		} catch (Exception e) {
			Utilities.HideProgress();
			System.out.println("Can not get Train running Status");
			e.printStackTrace();
			this.finish();
		}
		return false;
	}

	/**
	 * The result travels through resultURL rather than the returned string, which is always empty.
	 * doInBackground sets resultURL and onPostExecute reads it on the UI thread.
	 */
	private class DownloadWebPageTask extends
			AsyncTask<String, Void, String> {
		boolean resultURL = false;

		@Override
		protected String doInBackground(String... urls) {
			String response = "";
			resultURL = GetData(councelName);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// The loading text sits in the message panel, so the panel is hidden before either
			// outcome.
			hideErrorMessageView();

			if (resultURL == false) {
				System.out.println("Invalid data from server");
				Toast.makeText(mContext,
						"Currently no data from display board", Toast.LENGTH_LONG)
						.show();
				finish();
				
			}
				else
					showData();
		}

		@Override
		protected void onPreExecute() {
			mErrorMessageTextView
					.setText("Downloading data from server, please wait for a while...");
			// Reuses the error panel as a loading indicator, with its text set to black.
			showErrorMessageView();
			mErrorMessageTextView.setTextColor(Color.BLACK);

		}
	}

	/**
	 * The status bar is hidden in both states; only the list and the message panel swap places.
	 */
	private void showErrorMessageView() {
		mStatusBarView.clearAnimation();
		mStatusBarView.setVisibility(View.GONE);
		mFlightListView.setVisibility(View.GONE);
		mErrorMessageView.setVisibility(View.VISIBLE);
	}

	private void hideErrorMessageView() {
		mStatusBarView.clearAnimation();
		mStatusBarView.setVisibility(View.GONE);
		mFlightListView.setVisibility(View.VISIBLE);
		mErrorMessageView.setVisibility(View.GONE);

	}

	

	/**
	 * Opens ShowCourtDataAll when the title button is tapped.
	 */
	private View.OnClickListener mTitleButtonOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = new Intent(getApplicationContext(),
					ShowCourtDataAll.class);
			startActivity(intent);

			 
		}
	};

	private AdapterView.OnItemClickListener mFlightsListViewItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out.println("in list view click");
			mFlightAdapter.setSelectedFlight((HighCourtData) mFlightAdapter
					.getItem(position));
			// Both messages go to the main looper in order: 12 redraws the rows so the new
			// selection shows, then 10 scrolls to the tapped position.
			Message.obtain(mHandler, 12).sendToTarget();

			Message.obtain(mHandler, 10, position).sendToTarget();
		}
	};

	private void initializeViews() {

		
		mTitle = (TextView) findViewById(R.id.main_title);
		mTitleTrainNo = (TextView) findViewById(R.id.main_title_trainno);
		mTitleButton = (ImageButton) findViewById(R.id.title_text);

		mStationCode = (TextView) findViewById(R.id.ts_stn_code);
		mEATime = (TextView) findViewById(R.id.ts_ea_time);
		mEDTime = (TextView) findViewById(R.id.ts_ed_time);
		mFlightListView = (ListView) findViewById(R.id.flight_list);

		mErrorMessageView = findViewById(R.id.error_message_layout);
		mErrorMessageTextView = (TextView) findViewById(R.id.error_message_text);

		mStatusBarView = findViewById(R.id.status_bar);
		mStatusMessageView = findViewById(R.id.status_message_layout);
		mStatusMessageTextView = (TextView) findViewById(R.id.status_message_text);
		mRefreshTimeTextView = (TextView) findViewById(R.id.refresh_time_text);
		mTimeRangeTextView = (TextView) findViewById(R.id.time_range_text);
		mDismissView = findViewById(R.id.dismiss);
		

		mTitleButton.setOnClickListener(mTitleButtonOnClickListener);

		mStationCode.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueBold.ttf"));
		mEATime.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueBold.ttf"));
		mEDTime.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueBold.ttf"));
		mErrorMessageTextView.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueBold.ttf"));
		mStatusMessageTextView.setTypeface(Typeface.createFromAsset(
				getAssets(), "fonts/HelveticaNeueBold.ttf"));
		mRefreshTimeTextView.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueBold.ttf"));
		mTimeRangeTextView.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueBold.ttf"));
		mTitleTrainNo.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueBold.ttf"));
		mTitle.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeueBold.ttf"));
		// A name equal to "generic user", in any letter case, shows a fixed bench title; any other
		// name is shown as given. Both are uppercased.
		mTitle.setText((CouncelNameDisplay.equalsIgnoreCase("generic user") ? "highcourt Lucknow" : CouncelNameDisplay).toUpperCase());

	}

	/**
	 * Performs the same scroll as message 10 of mHandler, but can be called directly; negative
	 * positions do nothing.
	 */
	public void scrollToPosition(int position) {
		try {

			if (position >= 0) {
				// smoothScrollToPosition is looked up by reflection; failures are ignored
				Class[] args = { int.class };
				Method m = mFlightListView.getClass().getMethod(
						"smoothScrollToPosition", args);
				m.invoke(mFlightListView, position);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The no-argument constructor binds the handler to the looper of the thread that constructs
	 * the activity, the main thread, so the ListView may be touched here.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 10: { // scroll to the selected position
				int position = 0;
				// A message 10 that carries no position scrolls to the top row.
				if (msg.obj != null) {
					position = (Integer) msg.obj;
				}
				if (position >= 0) {
					try {

						Class[] args = { int.class };
						Method m = mFlightListView.getClass().getMethod(
								"smoothScrollToPosition", args);
						m.invoke(mFlightListView, position);
					} catch (Exception e) {
					}
				}
				break;
			}
			case 12: { // redraw the list
				mFlightListView.invalidateViews();
				break;
			}

			default: {
				break;
			}
			}
		}
	};

}
