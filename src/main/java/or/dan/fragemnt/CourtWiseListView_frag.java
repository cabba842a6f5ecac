/*
 * Shows the cause list for one chosen court: it downloads the list as JSON, filters it with a date
 * spinner and a case-type spinner, and marks entries that also appear in a separately downloaded
 * list of running cases. onCreateView starts two background tasks. CauseListDownloadTask fetches
 * the list for the court index into highCourtArray and dateList, then fills the date spinner and
 * attaches both spinner listeners. CurrentCaseList fetches court, case and type triples into three
 * parallel lists, which showData turns into courtViewArray. Each spinner selection runs
 * filterbyItems over highCourtArray and passes the result to setListViewAdapter, which removes
 * duplicates, marks running cases and orders entries by sNo.
 */
package or.dan.fragemnt;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valnezo.gpslogger.common.Utilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import or.dan.bean.HighCourtData;

import org.alvanor.activity.IP;
import org.alvanor.activity.useapp2.R;
import org.alvanor.adapter.CourtWiseAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourtWiseListView_frag extends Fragment {

	/**
	 * CourtNo, CaseNo and CaseType are filled together by GetData, so one index describes one
	 * running case; showData relies on the three lists having equal length.
	 */
	ArrayList<String> CourtNo = new ArrayList<String>();
	ArrayList<String> CaseNo = new ArrayList<String>();
	ArrayList<String> CaseType = new ArrayList<String>();
	private String LastUpdateTime = " ";
	/**
	 * highCourtArray holds the whole downloaded cause list; courtViewArray holds running cases and
	 * is only appended to, never cleared.
	 */
	ArrayList<HighCourtData> highCourtArray = new ArrayList<HighCourtData>();
	ArrayList<HighCourtData> courtViewArray = new ArrayList<HighCourtData>();
	Spinner sp, spDateCauselist;
	ListView lvCauseList;
	/**
	 * The subset for the current spinner selection; it stays null until the first filter runs.
	 */
	List<HighCourtData> filteredCourtArray;
	/**
	 * Holds dd-MM-yyyy strings, one per distinct date seen in downloads; the date spinner shows
	 * this list.
	 */
	ArrayList<String>  dateList =new ArrayList<String>();
	private String bench;
	CourtWiseAdapter adapter;
	ProgressDialog progress;
	TextView TvErrorMessage, title;
	/**
	 * On a row tap, records the tapped item in the adapter, then posts message 12 to redraw and
	 * message 10 with the position to scroll; both go through mHandler, so they run in the order
	 * they were sent.
	 */
	private AdapterView.OnItemClickListener mFlightsListViewItemClickListener = new AdapterView.OnItemClickListener() {

		
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			System.out.println("in list view click");
			adapter.setSelectedFlight((HighCourtData) adapter.getItem(position));
			Message.obtain(mHandler, 12).sendToTarget();
			   Message.obtain(mHandler, 10,position).sendToTarget();
		}
	
	};
	/**
	 * Built with no looper argument, so it is bound to the looper of the thread that creates the
	 * fragment.
	 */
	private final Handler mHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 12:
				lvCauseList.invalidateViews();
				break;
			case 10:
				int section = 0;
				if (msg.obj != null)
					section = (Integer) msg.obj;
				// A row position is never negative, so any tap passes this check; with a null obj
				// the list scrolls to row 0.
				if (section >= 0) {
					try {
						// The method is looked up by reflection; if the lookup or the call fails,
						// the exception is ignored and the list simply does not scroll.
						Method method = lvCauseList.getClass().getMethod("smoothScrollToPosition",
								new Class[] { int.class });
						method.invoke(lvCauseList, new Object[] { section });
					} catch (Exception e) {
					}
				}

				break;
			default:
				break;
			}
		}
	};
	/**
	 * caseTypeskey labels the case-type spinner and caseTypeValue gives the code at the same
	 * index, so both arrays must keep the same length and order; for example, position 2, "Daily",
	 * filters on "D".
	 */
	String[] caseTypeskey = {"Fresh", "Application", "Daily","Additional", 
			"BackLog", "Supplementary", "Correction Application"};
	String[] caseTypeValue = {"F", "A", "D","E", 
			"B", "S", "C"};
	String selectedItem;
	int position;
	/**
	 * Used when the system makes the fragment again; onCreateView then takes the court from the
	 * arguments.
	 */
	public CourtWiseListView_frag() {
	}
	/**
	 * The values are stored in the arguments bundle as well as in fields, because onCreateView
	 * reads them from the arguments, which the system keeps when it rebuilds the fragment.
	 */
	public CourtWiseListView_frag(String SelectedItem,int i) {
		selectedItem=SelectedItem;
		position=i;
		Bundle args = new Bundle();
		args.putString("selectedItem", SelectedItem);
		args.putInt("position", i);
		setArguments(args);
		Log.e("Selected item", "Selected ietm="+selectedItem);
	}
 private void setActionBar()
 {
	 ActionBar mActionBar = getActivity().getActionBar();
	 mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	 
	 View mCustomView = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_causelist, null);
	 title = (TextView) mCustomView.findViewById(R.id.title);
	 spDateCauselist=(Spinner)mCustomView.findViewById(R.id.spinner_date);
	 title.setText(" Cause List for "+selectedItem);
	 mActionBar.setCustomView(mCustomView);
	
		
 }
 /**
  * Runs on the main thread after each download. An empty dateList hides the list and shows the
  * message instead. The listeners are attached only here, after dateList is filled, so the first
  * selection filters real data.
  */
 private void setSpDateCauselist()
	{
		ArrayAdapter<String> spDateAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_courtview_text, dateList);
		Log.e("size of date", "List="+dateList.size());
		if(dateList.isEmpty()){
			lvCauseList.setVisibility(View.GONE);
		TvErrorMessage.setVisibility(View.VISIBLE);
		TvErrorMessage.setText("No Cause List in here!\nTry changing Date or Case type");
		}
		
		spDateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spDateCauselist.setAdapter(spDateAdapter);
		
		
		setListeners();

	}
	private View initViewUI(LayoutInflater inflater, ViewGroup container)
	{
		// sp must be found before setCaseTypeSpinnerAdapter runs, since that method calls
		// sp.setAdapter.
		View rootView = inflater.inflate(R.layout.fragment_court_wise_list, container, false);
		sp=(Spinner) rootView.findViewById(R.id.spCourtList);
		setCaseTypeSpinnerAdapter();
		spDateCauselist=(Spinner)rootView.findViewById(R.id.spinner_date);
		
		title = (TextView) rootView.findViewById(R.id.title);
		title.setText(" Cause List for "+selectedItem);
		lvCauseList=(ListView) rootView.findViewById(R.id.lv_courtVise_listView);
		TvErrorMessage=(TextView) rootView.findViewById(R.id.tv_error_message);
		return rootView;
	}
	
public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		selectedItem = getArguments().getString("selectedItem");
		position = getArguments().getInt("position");
		
		getActivity().getActionBar().hide();
		
		View rootView =initViewUI(inflater, container);
		
		progress = new ProgressDialog(getActivity());
		// This download runs on the thread pool, so it does not wait behind CurrentCaseList, which
		// execute() places on the serial executor; the two tasks run side by side and either may
		// finish first.
		new CauseListDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedItem.toLowerCase());
		// showData only appends data, so if the cause list is shown before this task ends, no row
		// is marked as running until another selection rebuilds the list.
		new CurrentCaseList().execute();
		ImageView backbtn=(ImageView) rootView.findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return rootView;

	}
void setCaseTypeSpinnerAdapter()
{
	
	ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_courtwise_text,caseTypeskey);
	adapter.setDropDownViewResource(R.layout.spinner_courtwise_dropdown_resource);
	sp.setAdapter(adapter);
}
/**
 * Callers pass filteredCourtArray itself, so the first sort orders that same list by item number
 * before it is copied below.
 */
private void setListViewAdapter(List<HighCourtData> list) {

	try {

		Collections.sort(list, new Comparator<HighCourtData>() {
			
			// The first argument arrives as rhs; returning -1 when lhs, the second argument, has
			// the larger item number puts the smaller number first, so items 5, 2, 9 become 2, 5,
			// 9.
			public int compare(HighCourtData rhs, HighCourtData lhs) {
				return lhs.getItemNo() == rhs.getItemNo() ? 0 : lhs.getItemNo() > rhs.getItemNo() ? -1 : 1;
			}
		});
	} catch (Exception e) {
		e.printStackTrace();
	}
	
	// Copying through a HashSet drops duplicates as judged by HighCourtData's equals and hashCode,
	// and it loses the order, so the list is sorted again below.
	Set<HighCourtData> s=new HashSet<HighCourtData>();
	s.addAll(filteredCourtArray);
	filteredCourtArray=new ArrayList<HighCourtData>();
	filteredCourtArray.addAll(s);
	
	// Any entry whose case number matches a running case gets repeat set to 101. This takes one
	// comparison per pair of running case and filtered entry, and nothing here clears an earlier
	// mark.
	for (int i = 0; i < courtViewArray.size(); i++) {
		for (int j = 0; j < filteredCourtArray.size(); j++) {
			Log.e("case type all from cou", "wise="+filteredCourtArray.get(j).getCaseNo());
			if(courtViewArray.get(i).getCaseNo().equals(filteredCourtArray.get(j).getCaseNo())) {
				filteredCourtArray.get(j).setRepeat(101);
				Log.e("match case", "="+courtViewArray.get(i).getCaseNo()+"=="+filteredCourtArray.get(j).getCaseNo());
			}
		}
	}
	Collections.sort(filteredCourtArray, new Comparator<HighCourtData>() {
		@Override
		public int compare(HighCourtData o1, HighCourtData o2) {
			// sNo is parsed as an int on every comparison, so a non-numeric sNo throws
			// NumberFormatException here, outside the try above.
			if(Integer.parseInt(o1.getSno())>Integer.parseInt(o2.getSno()))
				return 1;
			if(Integer.parseInt(o1.getSno())<Integer.parseInt(o2.getSno()))
				return -1;
			return 0;
		}
	});
	// A new adapter is made on every call, so the field always names the list's current adapter,
	// which the row-click listener reads.
	adapter = new CourtWiseAdapter(getActivity());

	adapter.clearFlights();
	adapter.addFlights(filteredCourtArray, true);

	lvCauseList.setAdapter(adapter);
	lvCauseList.setOnItemClickListener(mFlightsListViewItemClickListener);
}
void setListeners()
{
	sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,long arg3) {
			
			// With no dates yet there is nothing to filter, so the download starts again; when it
			// finishes it runs setSpDateCauselist, which attaches these listeners again. Meanwhile
			// the check below uses whatever filteredCourtArray already held, which is null on the
			// first run.
			if(!dateList.isEmpty()){
				String spDate =spDateCauselist.getSelectedItem().toString();
				filteredCourtArray =filterbyItems(spDate,caseTypeValue[position]);
				
			}else{
				// A fresh dialog is made because the new task's onPreExecute shows it and its
				// onPostExecute dismisses it.
				progress = new ProgressDialog(getActivity());
				new CauseListDownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedItem.toLowerCase());
				
			}
			if(filteredCourtArray != null && !filteredCourtArray.isEmpty()){
				lvCauseList.setVisibility(View.VISIBLE);
				TvErrorMessage.setVisibility(View.GONE);
				setListViewAdapter(filteredCourtArray);
			}else{
				lvCauseList.setVisibility(View.GONE);
				TvErrorMessage.setVisibility(View.VISIBLE);
				TvErrorMessage.setText("No Cause List in here!\nTry changing Date or Case type");
			}
		
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	});
	
	spDateCauselist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Both spinners are read, so changing the date keeps the chosen case type, just as the
			// case-type listener keeps the chosen date.
			filteredCourtArray = filterbyItems(spDateCauselist.getSelectedItem().toString(),caseTypeValue[sp.getSelectedItemPosition()]);
			if(filteredCourtArray != null && !filteredCourtArray.isEmpty()){
				lvCauseList.setVisibility(View.VISIBLE);
				TvErrorMessage.setVisibility(View.GONE);
				setListViewAdapter(filteredCourtArray);}
			else{
				lvCauseList.setVisibility(View.GONE);
				TvErrorMessage.setVisibility(View.VISIBLE);
				TvErrorMessage.setText("No Cause List in here!\nTry changing Date or Case type");
				}
			}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	});
	
}
/**
 * Keeps entries whose date and type both equal the arguments exactly, so date must use the
 * dd-MM-yyyy form that insertValue stores. It also assigns filteredCourtArray, so the field and
 * the returned list are the same object.
 */
private List<HighCourtData> filterbyItems(String date,String type) {
	Log.e("date", "date="+date+" ,type="+type);
	filteredCourtArray=new ArrayList<HighCourtData>();
	if(!highCourtArray.isEmpty()){
		for (int i = 0; i < highCourtArray.size(); i++) {
			if(highCourtArray.get(i).getDate().equals(date)&& highCourtArray.get(i).getType().equals(type))
			filteredCourtArray.add(highCourtArray.get(i));
			
		}
	}
	return filteredCourtArray;
}
	/**
	 * Runs on CurrentCaseList's background thread and appends to the three parallel lists. It
	 * returns true after a full parse and false when the download or parse fails, or when a comma
	 * reply has fewer than two parts.
	 */
	public boolean GetData() {
		SharedPreferences pref1 =getActivity().getSharedPreferences("AllahbadCourt", Context.MODE_PRIVATE);
		bench =pref1.getString("bench", "");
		try {
			
			// bench is set to lko to match the request, which selects the JSON branch below.
			URL url = new URL(IP.IP+"courtView?bench=lko");
			bench="lko";
			System.out.println("URL : " + url);
			URLConnection conn = url.openConnection();
			String Data = "";
			// Lines are joined with no separator; JSON parsing does not need the line breaks.
			try (BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
			String inputLine;
			while ((inputLine = rd.readLine()) != null) {
				Data += inputLine;
			}
			}
			
			System.out.println("Data : " + Data);
			if(bench.equalsIgnoreCase("lko")){
				JSONObject rootArrayList =new JSONObject(Data);
				JSONArray root=rootArrayList.getJSONArray("arrayList");
				for (int i = 0; i < root.length(); i++) {
					JSONObject jsonObject =root.getJSONObject(i);
					String caseType =jsonObject.getString("caseType");
					String caurtNo=jsonObject.getString("court");
					String itemString =jsonObject.getString("caseNo");
					CaseType.add(caseType);
					CaseNo.add(itemString);
					// Court numbers 1 to 9 get a leading zero and 0 becomes CJ: "7" gives "07",
					// "0" gives "CJ" and "12" stays "12". A non-numeric court throws, which ends
					// the loop and leaves the rows added so far in the lists.
					if (Integer.parseInt(caurtNo) < 10
							&& Integer.parseInt(caurtNo) != 0)
						caurtNo = "0" + caurtNo;
					CourtNo.add(caurtNo.equals("0") ? "CJ" : caurtNo);
				}
				
			}else{
			// In the comma reply, the first part holds records separated by ~ and the second part
			// is a timestamp.
			String[] split = Data.split(",");
			System.out.println("Data count: " + split.length);
			if (split.length < 2) {
				return false;
			} else {
				System.out.println("Data 1: " + split[0]);
				System.out.println("Data 2: " + split[1]);
				String line1 = split[0];
				LastUpdateTime = split[1];
				try {
					// The timestamp is rewritten with dashes in place of slashes, keeping the
					// field order; if parsing fails, LastUpdateTime keeps the raw text.
					Date d = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss")
							.parse(LastUpdateTime);
					LastUpdateTime=new SimpleDateFormat("dd-MM-yyyy hh:mm:ss").format(d);
					Log.e("log table time", "="+LastUpdateTime);
				} catch (Exception e1) {
					Log.e("log table time", "=error="+e1);
				}
				String[] line = line1.split("~");

				System.out.println("Line Lenght : " + line.length);
				for (int i = 0; i < line.length; i++) {
					System.out.println("Line: " + i + "  " + line[i]);
				}

				for (int i = 0; i < line.length; i++) {
					System.out.println("line : " + line[i]);
					String[] lineSplit = line[i].split("@@");
					System.out.println("lineSplit : " + lineSplit.length);
					// Only records with exactly six @@-separated fields are kept, and the first
					// three give court, case number and type, so the length checks inside always
					// pass.
					if (lineSplit.length == 6) {

						CourtNo.add(lineSplit[0]);
						CaseNo.add(lineSplit.length > 1 ? lineSplit[1] : " ");
						
						CaseType.add(lineSplit.length > 2 ? lineSplit[2] : " ");
						
			
					}
					
				}
			}
			}
			return true;
		}
		catch (SocketException e) {
			System.out.println("Can not get Train running Status");
		} catch (Exception e) {
			Utilities.HideProgress();
			System.out.println("Can not get Train running Status");
			e.printStackTrace();
		}

		return false;

	}
	/**
	 * Builds one HighCourtData for each index of the parallel lists and appends it to
	 * courtViewArray; it runs on the main thread after GetData succeeds.
	 */
	public void showData() {

		for (int i = 0; i < CourtNo.size(); i++) {
			HighCourtData ts = new HighCourtData();
			ts.setCourtNo(CourtNo.get(i));
			ts.setCaseNo(CaseNo.get(i));
			ts.setCaseType(CaseType.get(i));
			courtViewArray.add(ts);
			Log.e("runnin case of court is", "="+CourtNo.get(i)+"\n"+CaseNo.get(i)+"\n"+CaseType.get(i));
		}

		

	}

	/**
	 * Runs GetData off the main thread and passes its result to onPostExecute through resultURL;
	 * the string the task returns is always empty.
	 */
	private class CurrentCaseList extends AsyncTask<String, Void, String> {
		boolean resultURL=false;

		
		protected String doInBackground(String... urls) {
			String response = "";
			resultURL = GetData();

		
			return response;
		}

		
		protected void onPostExecute(String result) {
			// The screen may have been left while the download ran.
			if (getActivity() == null)
				return;
			// Failure is shown as a toast. On success the running cases are stored, but the shown
			// list is not rebuilt here.
			if (!resultURL) {
				System.out.println("Invalid data from server");
				Toast.makeText(getActivity(), "Currently no data from display board", Toast.LENGTH_LONG).show();
			} 
			else {
				showData();
			}
			
		}

		@Override
		protected void onPreExecute() {
			
		}
	}
	/**
	 * Must be created on the main thread while the fragment is attached, because the constructor
	 * calls getActivity and onPreExecute shows progress, which the caller must create first.
	 */
	class CauseListDownloadTask extends AsyncTask<String, Void, Void>
	{
		SharedPreferences prefs,pref;
		String benchName;

		CauseListDownloadTask() {
			prefs = getActivity().getSharedPreferences("AllahbadCourt", Context.MODE_PRIVATE);
			benchName = prefs.getString("bench", "");
		}
		
		/**
		 * Spaces in the URL become %20. Reading times out after 10 seconds and connecting after
		 * 15. The status code is only logged, and getInputStream throws IOException for error
		 * statuses, which doInBackground catches.
		 */
		private String GET(String myurl) throws IOException {
			InputStream is = null;
			
			Log.e("URL end addr", myurl);
			try {
				URL url = new URL(myurl.replace(" ", "%20"));
				Log.e("formatted string URL", ""+url.toString());
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(10000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				int response = conn.getResponseCode();
				Log.e("response", "The response is: " + response);
				is = conn.getInputStream();

				String contentAsString = readIt(is);
				Log.e("Output data", "output String="+contentAsString);
				return contentAsString;
			} finally {
				if (is != null) {
					is.close();
				}
			}
		}
		// Reads an InputStream and converts it to a String.
		public String readIt(InputStream stream) throws IOException, UnsupportedEncodingException {
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
			 String line = null;
			String result = "";
			while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
			stream.close();
			return result;
		}
		/**
		 * Replaces highCourtArray, and dateList with a copy that keeps the earlier dates, so dates
		 * from earlier downloads stay in the date spinner; a date already present is skipped. Both
		 * are filled as new lists and set at the end, so the lists that the screen shows are not
		 * changed from this thread.
		 */
		void insertValue(String post) throws JSONException {
			ArrayList<HighCourtData> highCourtArray= new ArrayList<HighCourtData>();
			// dateList starts as a copy of the current list, so dates build up across downloads,
			// while highCourtArray starts empty and replaces the old list.
			ArrayList<String> dateList = new ArrayList<String>(CourtWiseListView_frag.this.dateList);

			JSONArray json = new JSONArray(post);
			if (json.length() == 0) {
				Log.e("json", "json length is 0");

			}
			for (int i = 0; i < json.length(); i++) {
				JSONObject obj_json = (JSONObject) json.get(i);
				Log.e("courtNo", "" + i);
				String caseNo = obj_json.getString("caseNo");
				Log.e("caseNo", caseNo);
				String SNo=obj_json.getString("sNo");
				Log.e("sNo", SNo);
				String Party1 =obj_json.getString("party1");
				Log.e("Party1", Party1);
				String Party2 =obj_json.getString("party2");
				Log.e("Party2", Party2);
				String Party1_Ad=obj_json.getString("councilName");
				// A blank or empty advocate name becomes an empty string; otherwise it is wrapped
				// for HTML display, so party "A" with advocate "B" becomes "A
				// <small>[B]</small>".
				Party1_Ad=( !(Party1_Ad.equals(" ")) &&  !(Party1_Ad.equals(""))&& Party1_Ad!=null)? "  <small>["+Party1_Ad+"]</small>":"";
				String Party2_Ad=obj_json.getString("resadv");
				Party2_Ad=( !(Party2_Ad.equals(" ")) &&  !(Party2_Ad.equals(""))&& Party2_Ad!=null)? "  <small>["+Party2_Ad+"]</small>":"";
				// sNo is read twice: as text, which the sort parses, and as an int for the item
				// number; getInt throws JSONException when the value is not numeric, which drops
				// the whole download.
				int itemNo = obj_json.getInt("sNo");
				String CaseType = obj_json.getString("caseType");
				int repeat = obj_json.getInt("repeat");
				String date = obj_json.getString("date");
				Log.e("date formate", "="+date);
				Date d = null;
				// Server dates in yyyy-MM-dd form are rewritten as dd-MM-yyyy, the form the date
				// spinner shows and filterbyItems compares.
				try {
					d = new SimpleDateFormat("yyyy-MM-dd",
							Locale.ENGLISH).parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				date = new SimpleDateFormat("dd-MM-yyyy",
						Locale.ENGLISH).format(d);
				if(!dateList.contains(date))
				dateList.add(date);
			
			HighCourtData hcd =new HighCourtData(); 
			
			
				// The court number here is the 1-based position in the reply, not a value sent by
				// the server.
				hcd.setCourtNo((i+1)+"");
				hcd.setCaseNo(caseNo);
				// The displayed case type joins the item number and the type code; item 12 with
				// type "F" gives "12F".
				hcd.setCaseType(itemNo + CaseType);
				hcd.setItemNo(itemNo);
				hcd.setDate(date);
				hcd.setType(CaseType);
				hcd.setRepeat(repeat);
				hcd.setSno(SNo);
				hcd.setMsg1(!(Party1.equals(" "))&& ! (Party1.equals("")) && Party1!=null? Party1+Party1_Ad:" ");
		        hcd.setMsg2(!(Party2.equals(" "))&& ! (Party2.equals("")) && Party2!=null? Party2+Party2_Ad:" ");
				highCourtArray.add(hcd);
				Log.e("size of list", "="+highCourtArray.size());
	
			}
			// These are assigned only after every row parses, so a JSONException partway through
			// leaves the previous lists in place.
			CourtWiseListView_frag.this.highCourtArray = highCourtArray;
			CourtWiseListView_frag.this.dateList = dateList;

		}

		
		protected void onPreExecute()
		{

			super.onPreExecute();
			progress.setMessage("Loading Data ...");
			progress.setIndeterminate(false);
			progress.setCancelable(true);
			progress.show();
			pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		}
		
		
		protected Void doInBackground( final String... params)
		{
		   String URLTransferCauseList = IP.IP	+ "Getcourtdata?court="+position;
		   
			try {

				String result = GET(URLTransferCauseList);
				// An empty reply or an empty data object clears highCourtArray but keeps dateList,
				// so old dates stay in the spinner.
				if (result != null && !result.trim().equals("") && !result.trim().equals("{\"data\":[]}")) {
					insertValue(result);
				}
				else {
					highCourtArray= new ArrayList<HighCourtData>();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			catch (final JSONException e) {
				e.printStackTrace();
			}

			return null;
		}
		
		
		protected void onPostExecute(Void result)
		{
			 super.onPostExecute(result);
			 // Skipped when the fragment has left its activity; the dialog is dismissed either
			 // way.
			 if (getActivity() != null)
			 setSpDateCauselist();
			 progress.dismiss();
		}
	}
}
