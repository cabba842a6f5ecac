/*
 * Acts as a home screen that opens the court list, court-wise cause list, message, notice and
 * stamp screens, each from a pair of click targets (a row layout and a text view). onCreate sets a
 * custom action bar, starts a NetworkAdapter task, writes "flag"="0" into default preferences, and
 * fixes the user values passed as extras. The court and cause-list targets need both an online
 * check and a true "Local" or "Global" preference; the message targets need only the online check;
 * the notice and stamp targets open with no check. A Timer posts an empty message to a Handler
 * every minute until onDestroy cancels it.
 */
package org.alvanor.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvanor.db.DataBaseHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.alvanor.activity.useapp2.R;

public class ViewSelection extends Activity {
	Timer mTimer;
	SharedPreferences pref;
	/**
	 * Fixed in onCreate to generic values and sent as the DANRegID, CouncelName and Bench extras.
	 */
	private String DANRegID, councelName;
	private String bench;
	
	RelativeLayout rl_court, rl_message,rlNotice,rlStamp,rlCourtWiseCauseList;
	DataBaseHelper db;
	SharedPreferences.Editor editor;
	SharedPreferences sharedPreferences;
	
	
	private Context mContext;
	TextView btnCourtView, btCourtWiseCauseList, bt_message,btNotice,btStamp;
	private ActionBar actionbar;
	TextView title;
	/**
	 * Created on the main thread, so messages sent from the timer thread are handled there.
	 * handleMessage does nothing with them.
	 */
	Handler h;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dummy_view_notice_inserted);
		
		
	    // The custom view takes the place of the title and home icon. DISPLAY_SHOW_CUSTOM, set as
	    // the only display option, hides the others, and the following calls restate that.
	    ActionBar mActionBar = getActionBar();
	    mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	    mActionBar.setDisplayShowTitleEnabled(false);
	    mActionBar.setDisplayShowHomeEnabled(false);
	    mActionBar.setDisplayShowCustomEnabled(true);
	    mActionBar.setDisplayHomeAsUpEnabled(false);

	    LayoutInflater mInflater = LayoutInflater.from(this);
	    View mCustomView = mInflater.inflate(R.layout.actionbar_main, null);
	    title = (TextView) mCustomView.findViewById(R.id.title);

	    mActionBar.setCustomView(mCustomView);


	    getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.theme));
	
	    title.setText("  High Court");

		
		getActionBar().setBackgroundDrawable(
				getResources().getDrawable(R.color.theme));
		
		mContext = this;
		pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		NetworkAdapter networkAdapter=new NetworkAdapter(mContext);
        networkAdapter.execute();
		// Points at the same default preferences as pref, with its editor created here.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		editor = sharedPreferences.edit();
		
		// Written before any click handler can run, and commit() writes it synchronously. The
		// stamp targets forward this value, so StampView receives "0" and shows only its "All"
		// entry.
		pref.edit().putString("flag", "0").commit();
		
		 mTimer = new Timer();
	        // The first run comes after 50 seconds, then one every 60 seconds, on the Timer's own
	        // thread. h is assigned just below, which is in time because of that 50-second delay.
	        mTimer.scheduleAtFixedRate(new TimerTask() {
	            @Override
	            public void run() {
	                h.sendEmptyMessage(0);
	            }
	        }, 50000, 60000);

	        h = new Handler() {
	            @Override
	            public void handleMessage(Message msg) {
	            
	            }
	        };
		// Generic identity passed to every screen started here that takes extras.
		DANRegID = "lkogeneric";
		councelName = "generic user";
		bench = "lko";

		db = DataBaseHelper.getInstance(this);
		
		rl_court = (RelativeLayout) findViewById(R.id.relay_court_list);
		rl_message = (RelativeLayout) findViewById(R.id.relay_message_list);
		rlStamp = (RelativeLayout) findViewById(R.id.relay_log_list);
		rlNotice = (RelativeLayout) findViewById(R.id.relay_Notice_list);
		rlCourtWiseCauseList = (RelativeLayout) findViewById(R.id.rela_courtWiseList);

		// btStamp is bound to the view with id btnLogout and opens the stamp screen, just like
		// rlStamp.
		btStamp = (TextView) findViewById(R.id.btnLogout);
		btNotice = (TextView) findViewById(R.id.btnNotice);
		btnCourtView = (TextView) findViewById(R.id.btnCourtView);
		btCourtWiseCauseList = (TextView) findViewById(R.id.btnCourtWiseList);
		bt_message = (TextView) findViewById(R.id.bt_MessageShow);

			// The row and its text view get identical handlers, so a tap on either opens the same
			// screen; a change to one must be copied to the other.
			btCourtWiseCauseList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if (!InternetStatus.getInstance(mContext).isOnline(mContext)) {
						Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
                        return;
					}
					// Second gate: at least one of the "Local" or "Global" preferences must be
					// true, otherwise the same no-connection toast is shown and nothing starts.
					if (!pref.getBoolean("Local", false)) {
						if (!pref.getBoolean("Global", false)) {
							Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
							return;
						}
					}
					Intent intent = new Intent(getApplicationContext(),
							CourtWiseCauseList.class);
					startActivity(intent);
				}
			});

			rlCourtWiseCauseList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!InternetStatus.getInstance(mContext).isOnline(mContext)) {
						Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
                        return;
					}
					if (!pref.getBoolean("Local", false)) {
						if (!pref.getBoolean("Global", false)) {
							Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
							return;
						}
					}
					Intent intent = new Intent(getApplicationContext(),
							CourtWiseCauseList.class);
					startActivity(intent);
				}
			});

			rl_court.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!InternetStatus.getInstance(mContext).isOnline(mContext)) {
						Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
                        return;
					}
					if (!pref.getBoolean("Local", false)) {
						if (!pref.getBoolean("Global", false)) {
							Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
							return;
						}
					}
					Intent intent = new Intent(getApplicationContext(),
							ShowCourtDataAllList.class);
					// The court list receives the fixed counsel name, registration id and bench.
					intent.putExtra("CouncelName", councelName);
					intent.putExtra("DANRegID", DANRegID);
					intent.putExtra("Bench", bench);
					startActivity(intent);

				}
			});
			// Only device connectivity gates the message screen; the Local and Global preferences
			// are not read.
			rl_message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checking whether apps is connected on internet or not

					if (!InternetStatus.getInstance(mContext).isOnline(mContext)) {
						Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
                        return;
					}
					// Sending user data to message show activity
					Intent intent = new Intent(getApplicationContext(),
							MessageShowActivity.class);
					intent.putExtra("CouncelName", councelName);
					intent.putExtra("DANRegID", DANRegID);
					intent.putExtra("Bench", bench);
					startActivity(intent);
				}
			});
			
			// The notice screen opens with no connectivity check and no extras.
			rlNotice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							NoticeActivity.class);
					startActivity(intent);
				}
			});
			
			btNotice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							NoticeActivity.class);
					startActivity(intent);
				}
			});
			
			rlStamp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							StampView.class);

					intent.putExtra("CouncelName", councelName);
					Log.e("ViewSelection DANRegID", ""+DANRegID);
					intent.putExtra("DANRegID", DANRegID);
					// Carries the "flag" value written in onCreate, "0", which makes StampView
					// show only its "All" entry and skip its counsel-name check.
					intent.putExtra("flag", pref.getString("flag", null));
					startActivity(intent);
				}
			});
			
			// Same behavior as rlStamp, including the forwarded flag extra.
			btStamp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(),
							StampView.class);

					intent.putExtra("CouncelName", councelName);
					Log.e("ViewSelection DANRegID", ""+DANRegID);
					intent.putExtra("DANRegID", DANRegID);
					intent.putExtra("flag", pref.getString("flag", null));
					startActivity(intent);
				}
			});
			
			btnCourtView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!InternetStatus.getInstance(mContext).isOnline(mContext)) {
						Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
                        return;
					}
					if (!pref.getBoolean("Local", false)) {
						if (!pref.getBoolean("Global", false)) {
							Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
							return;
						}
					}
					Intent intent = new Intent(getApplicationContext(),
							ShowCourtDataAllList.class);
					intent.putExtra("CouncelName", councelName);
					intent.putExtra("DANRegID", DANRegID);
					intent.putExtra("Bench", bench);
					startActivity(intent);
				}
			});
			// Like rl_message, only device connectivity is checked before MessageShowActivity
			// opens.
			bt_message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!InternetStatus.getInstance(mContext).isOnline(mContext)) {
						Toast.makeText(mContext, "No Internet Connection Available", Toast.LENGTH_LONG).show();
                        return;
					}
					Intent intent = new Intent(getApplicationContext(),
							MessageShowActivity.class);
					intent.putExtra("CouncelName", councelName);
					intent.putExtra("DANRegID", DANRegID);
					intent.putExtra("Bench", bench);
					startActivity(intent);
				}
			});
		}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the repeating task, so the timer thread no longer posts to h after the activity is
		// gone.
		mTimer.cancel();
	}

	/**
	 * Shows a license toast on click and starts nothing.
	 */
	private class LicenseToastClass implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Toast.makeText(ViewSelection.this,
					"Please consider buying License to use this feature",
					Toast.LENGTH_LONG).show();
		}
	}

	

}
