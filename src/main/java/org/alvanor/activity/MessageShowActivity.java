/*
 * Shows server messages in a list and opens a dialog with the full text of a tapped message. After
 * init, it reads the "Local" and "Global" flags that NetworkAdapter stores in default shared
 * preferences. If either is true it starts a MessageDownloadTask; otherwise it loads stored
 * messages from DataBaseHelper into message_List, binds Msg_Adapter and warns that no connection
 * is available. Both paths then attach the item click listener.
 */
package org.alvanor.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alvanor.db.DataBaseHelper;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.alvanor.activity.useapp2.R;
import org.alvanor.adapter.MessageData;
import org.alvanor.adapter.MessageDownloadTask;
import org.alvanor.adapter.Msg_Adapter;

@SuppressLint("NewApi")
public class MessageShowActivity extends Activity {
	Context mCon;
	DataBaseHelper db_help;
	ListView lv_Messages;
	ArrayList<HashMap<String, String>> message_list;
	/**
	 * Backs both Msg_Adapter and the click handler, so a tapped position indexes the same list the
	 * adapter shows.
	 */
	ArrayList<MessageData> message_List;
	Msg_Adapter adapter;
	ActionBar actionBar;
	SharedPreferences pref;

	HashMap<String, String> ServerData = null;
	public static final String TAG_messageData = "serverMessage";
	public static final String TAG_messageId = "id";
	public static final String TAG_messageTime = "messageTime";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_message);
		this.getActionBar().hide();
		
		ImageView back=(ImageView)findViewById(R.id.backbtn);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MessageShowActivity.this.finish();
				
			}
		});
		
		
		// init must run before the preference check and setListener, which use pref and
		// lv_Messages.
		init();
		
		// Either flag being true, even if only the local server answered, takes the download path;
		// only when both are false does it fall back to the database.
		if(pref.getBoolean("Local", false)||pref.getBoolean("Global", false))
		{
			
			new MessageDownloadTask(MessageShowActivity.this,"","","").execute();
			
		}
		else
		{
			ServerMessageInfo();
			setAdapter();
			Toast.makeText(mCon, "No Internet Connection Available", Toast.LENGTH_LONG).show();
		}
		setListener();
		
		

		actionBar = getActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.theme));
		actionBar.setTitle("Message");
	}

	private void setListener() {
		
		lv_Messages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long id) {
				
				// Shows the tapped message's full text centered in a dialog; the OK listener does
				// nothing extra.
				new LovelyStandardDialog(mCon,R.style.MyDialogTheme)
			    .setTopColorRes(R.color.theme)
			    .setButtonsColorRes(R.color.colorSky)
			    
			    .setIcon(R.drawable.dmsgicon)
			    .setMessageGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL)
			    .setMessage(message_List.get(position).getMessage())
			    .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			           
			        }
			    })
			    .show();
			}
		});	
	}

	/**
	 * Creates a new Msg_Adapter over message_List on each call and replaces the list's adapter.
	 */
	public void setAdapter() {
		adapter = new Msg_Adapter(mCon, message_List);
		lv_Messages.setAdapter(adapter);
	}

	private void init() {
		message_list = new ArrayList<>();
		lv_Messages = (ListView) findViewById(R.id.lv_message);
		mCon = this;
		db_help = new DataBaseHelper(mCon);
		message_List=new ArrayList<>();
		pref=PreferenceManager.getDefaultSharedPreferences(mCon);
	}

	/**
	 * Appends one MessageData per database row without clearing message_List, so a second call
	 * duplicates entries. An empty cursor leaves the list empty, and the cursor is closed either
	 * way.
	 */
	public void ServerMessageInfo() {
		Cursor cursor = db_help.getAllMessages();
		if (cursor.moveToFirst()) {
			do {

				// Columns are looked up by name on every row: id, message, server_time and
				// insert_time.
				int id = cursor.getInt(cursor
						.getColumnIndex("id"));
				String message = cursor.getString(cursor
						.getColumnIndex("message"));

				String date = cursor.getString(cursor
						.getColumnIndex("server_time"));
				String date_insert = cursor.getString(cursor
						.getColumnIndex("insert_time"));

				MessageData msg=new MessageData();
				msg.setId(id);
				msg.setMessage(message);
				msg.setServer_Time(date);
				msg.setInsert_Time(date_insert);
				
				message_List.add(msg);
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		// Reverse the list so newer messages come first
		Collections.reverse(message_List);
		
		
	}
}
