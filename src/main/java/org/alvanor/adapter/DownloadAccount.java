/*
 * Fetches one counsel account record from the server on a worker thread and stores its fields in
 * the app's default SharedPreferences. doInBackground passes the id given to the constructor to
 * DownloadUserAccountInfo, which requests the base URL plus that id, reads the whole body, parses
 * it as one JSON object and stages each field on a single editor, committing once at the end.
 * Nothing is returned or posted to the UI thread, so other code reads the stored keys afterwards.
 * Network and JSON errors are printed and swallowed, and earlier stored values stay in place.
 */
package org.alvanor.adapter;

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

import org.apache.commons.io.IOUtils;
import org.alvanor.activity.IP;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAccount extends AsyncTask<Void,Void,Void>{
	private Context mCon;
 
 /**
  * Keys looked up in the response object; the preference keys written below are separate literals
  * that match some of them.
  */
 public static final String TAG_messageId="id";
 public static final String TAG_highCourtId ="highCourtId";
 public static final String TAG_phoneNumber ="phoneNumber";
 public static final String TAG_emailId ="emailId";
 public static final String TAG_councelName ="councelName";
 public static final String TAG_amount ="amount";
 public static final String TAG_expireDate ="expireDate";
 public static final String TAG_messageTime ="messageTime";
 public static final String TAG_messageData ="serverMessage";
 public static final String TAG_startdate ="startdate"; 
 /**
  * Built when the instance is created; the id is appended per request, so the final address is the
  * IP.IP base, then GetCouncelInfo?id=, then the id.
  */
 String Url=IP.IP+"GetCouncelInfo?id=";
 SharedPreferences sharedPreferences;
 /**
  * One editor for the whole task: the puts below only stage values, and none persist until the
  * commit after the last field.
  */
 SharedPreferences.Editor editor;
 DataBaseHelper  db;
 String DanId;
 public DownloadAccount(Context con,String DanId) {
	
		this.mCon=con;
		this.DanId=DanId;
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mCon);
		editor = sharedPreferences.edit();
	}
@Override
protected Void doInBackground(Void... params) {
                
                DownloadUserAccountInfo(DanId);
                return null;
}

    public void DownloadUserAccountInfo(String danId) 
    {

		BufferedReader reader = null;
		try {
		URL url = new URL(Url+danId);
		Log.e("url",url.toString());
		URLConnection ucon = url.openConnection();
		// Limits only the connection phase to 5000 ms; a timeout surfaces as an IOException and
		// reaches the IOException catch below.
		ucon.setConnectTimeout(5000);			
		// Read the response line by line
		InputStream inputStream = ucon.getInputStream();
		reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder out = new StringBuilder();
		String line= null;
		 // Lines are joined without separators, which keeps JSON valid because line breaks are
		 // only whitespace there.
		 while ((line = reader.readLine()) != null) {
 	    	out.append(line);
 	    }
		Log.e("Fetched Data DownloadUserInfo",out.toString()+""+url);
		
		
		String json=out.toString();
		
		Log.e("json",json);
		if(json!=null)
		{
		try 
			   {
				Log.e("inside","loop");
			 			
					 JSONObject c=new JSONObject(json);
			 
					// getString throws JSONException when a key is absent, so if any of these six
					// keys is missing the catch below runs before any put and no preference
					// changes.
					String id =c.getString(TAG_highCourtId);
					
					String name = c.getString(TAG_councelName);
					
					Log.d("name", name);
					
					String phoneNumber = c.getString(TAG_phoneNumber);
					
					String emailId =c .getString(TAG_emailId);
					
					String expireDate = c.getString(TAG_expireDate);
					
					String startDate = c.getString(TAG_startdate);
					
					// Amount is optional: if the key is missing or unreadable, the inner catch
					// keeps the default "0".
					String amount="0";
					try
					{
						amount= c.getString(TAG_amount);
					}catch(Exception e){}
				 		
					// An empty value is stored as N\A (the literal holds an escaped backslash);
					// for example an empty highCourtId gives highCourtId = N\A.
					if(id.equals(null) ||id.equals("") )
					{
						editor.putString("highCourtId", "N\\A");
					    Log.d("sharedPreference","Id is NOT MENTIONED BY USER so N\\A is added");
					}
					else
					{
						editor.putString("highCourtId", id);
						Log.d("sharedPreference","Id is added");
					}
					
					if(name.equals(null) || name.equals(""))
					{
						editor.putString("councelName", "N\\A");
						Log.d("sharedPreference","name is NOT MENTIONED BY USER so N\\A is added");
					}
					else
					{
						editor.putString("councelName", name);
						Log.d("sharedPreference","name is added");
					}
					
					if(phoneNumber.equals(null) || phoneNumber.equals(""))
					{
						editor.putString("phoneNumber", "N\\A");
						Log.d("sharedPreference","phone number is NOT MENTIONED BY USER so N\\A is added");
					}
					else
					{
						editor.putString("phoneNumber", phoneNumber);
						Log.d("sharedPreference","phone number is added");
					}
					if(emailId.equals(null) || emailId.equals(""))
					{
						editor.putString("emailId", "N\\A");
						Log.d("sharedPreference","emailID is NOT MENTIONED BY USER so N\\A is added");
					}
					else
					{
						editor.putString("emailId", emailId);
						Log.d("sharedPreference","emailID is added");
					}
					
					// Dates and amount are stored exactly as received, with no empty-string
					// substitution, so an empty startdate is stored empty.
					if(startDate!=null)
					{	editor.putString("startdate",startDate);
						Log.d("sharedPreference","service start Date is added ");
					}else
					{
						editor.putString("startdate","N\\A");
					}
					if(expireDate!=null)
					{	editor.putString("expireDate",expireDate);
					   Log.d("sharedPreference","service expire date is added");
					}else 
					{
						editor.putString("expireDate","N\\A");
					}
					
					if(amount!=null)
					{
						editor.putString("amount",amount);
						Log.d("amount paid","amount is added ");
						}else
					{
						editor.putString("amount","N\\A");
					}
					// commit writes all staged values synchronously on this worker thread, so the
					// fields from this response appear together.
					editor.commit();
					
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
		// Runs on every exit path, including exceptions before the explicit close; closing an
		// already closed BufferedReader has no effect.
		IOUtils.closeQuietly(reader);
		}
	   
	 }
    
   

}
