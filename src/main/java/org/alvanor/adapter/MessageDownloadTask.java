/*
 * Downloads the server's message list, replaces the locally stored messages with it, and then asks
 * the calling screen to reload. onPreExecute shows a progress dialog on the UI thread,
 * doInBackground runs DownloadServerMessageInfo on a worker thread, and onPostExecute casts the
 * context to MessageShowActivity, calls ServerMessageInfo and setAdapter and dismisses the dialog,
 * so the task must be created with that activity.
 */
package org.alvanor.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alvanor.db.DataBaseHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.io.IOUtils;
import org.alvanor.activity.IP;
import org.alvanor.activity.MessageShowActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDownloadTask extends AsyncTask<Void,Void,Void>{
	Context mCon;
 
 public static final String TAG_messageId="id";
 public static final String TAG_messageTime ="time";
 public static final String TAG_messageData ="message";
 String bench,DANRegID,councelName;
 DataBaseHelper  db;
 ProgressDialog dialog;
 SharedPreferences pref;
 public MessageDownloadTask(Context con,String cn,String danid,String ben) {
	 
		mCon=con;
		councelName=cn;
		DANRegID=danid;
		bench=ben;
		// Created here but shown in onPreExecute and dismissed in onPostExecute, so the context
		// must be one that can display a dialog.
		dialog = new ProgressDialog(mCon);
		pref = PreferenceManager.getDefaultSharedPreferences(mCon);
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
		dialog.setMessage("Loading Message...");
		dialog.show();
		
	}

@Override
protected Void doInBackground(Void... params) {
              
                DownloadServerMessageInfo();
                
                return null;
}

@Override
protected void onPostExecute(Void result) {
	
	super.onPostExecute(result);
	((MessageShowActivity)mCon).ServerMessageInfo();
	((MessageShowActivity)mCon).setAdapter();
	dialog.dismiss();
}
    public void DownloadServerMessageInfo() 
    {
		BufferedReader reader = null;
		try {
			String Url;
			// The boolean preference Local, false by default, picks IP.LocalIP over IP.IP as the
			// base address.
			if(pref.getBoolean("Local", false))
			{
			     Url=IP.LocalIP+"serverMessages";
			}
			else
			{
			     Url=IP.IP+"serverMessages";
			}
			
			URL url = new URL(Url);
			URLConnection ucon = url.openConnection();
					
			// Read the response line by line
			InputStream inputStream = ucon.getInputStream();
			reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder out = new StringBuilder();
			String line= null;
			 while ((line = reader.readLine()) != null) {
 	    	out.append(line);
 	    }
			Log.e("Fetched Data",out.toString());
			// The server sends times as year-month-day with a 24-hour clock; each is rewritten as
			// full month name, day, year and 12-hour time with an AM/PM marker, the form
			// Msg_Adapter parses back for display.
			SimpleDateFormat setDateFormat = new SimpleDateFormat("MMMM dd, yyyy hh:mm:ss a");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
			
			String json=out.toString();
			JSONArray jsonArray;
			if(json!=null)
			{
			try 
				   {
					JSONObject jsonObject = new JSONObject(json);
					jsonArray = jsonObject.getJSONArray("messages");
					 db= new DataBaseHelper(mCon);
					 // Stored messages are cleared before any insert; if a later entry lacks id or
					 // message, getString throws, the loop stops, and only the entries before it
					 // remain stored.
					 db.deleteMessage();
					for (int i = 0; i < jsonArray.length(); i++) 
					{
						
						JSONObject c = jsonArray.getJSONObject(i);
				 			String id =c.getString(TAG_messageId);
						String message = c.getString(TAG_messageData);
						String time = null;
						try {
							// A missing or unparseable time is printed and leaves time null, and
							// the message is still stored.
							time =setDateFormat.format( formatter.parse(c.getString(TAG_messageTime)));
						} catch (Exception e) {
                            
							e.printStackTrace();
						}
						 		
						Log.e("id",id+"");
						Log.e("message",message+"");
						Log.e("time",time+"");
						
							// The fourth value is the device's current time in Date.toString form,
							// recorded at download.
							db.addMessage(id, message, time,Calendar.getInstance().getTime()+"");
							
										
					}	//		FORLOOP ENDS HERE
				   }	// 	TRY BLOCK ENDS HERE
			
				   catch (JSONException e)
				   {
					e.printStackTrace();
				   }
			
				   } //IF BLOCK ENDS HERE
			
				else
				{
					Log.d("Data Not Found","Data Not Found.......!!!!!!");
				}
			
				   
			reader.close();
			
		} 	//	 TRY BLOCK ENDS HERE
		
		catch (MalformedURLException e) 
	   	{
		e.printStackTrace();
	    } 	//CATCH MALFORMED-URL EXCEPTION-ENDS HERE
		
		catch (IOException e) 
		{
		e.printStackTrace();
		}			//	CATCH IO EXCEPTION ENDS HERE
		finally
		{
		IOUtils.closeQuietly(reader);
		}
	   
	 }
    
     
}
