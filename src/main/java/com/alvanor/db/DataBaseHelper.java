/*
 * Manages the app's Court.db SQLite file: when the file is not on the device, it copies a bundled
 * copy from the assets into the app's database directory, then offers insert, query, update and
 * delete helpers for Complain_table, ServerData, CauseList and Notice. getInstance builds one
 * process-wide helper on the application Context and runs createDataBase and then openDataBase.
 * The constructor sets the static DB_PATH that DataBaseAdapter also reads. Most methods get a
 * handle from getWritableDatabase or getReadableDatabase and close it afterwards, while several
 * Notice methods leave it open. Many methods log or swallow failures and fall back to null, false,
 * zero or an empty list.
 */
package com.alvanor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.alvanor.activity.CauseListDataBean;
import org.alvanor.adapter.Notice;

public class DataBaseHelper extends SQLiteOpenHelper{
	
	public static final String TAG_messageId = "id";
	public static final String TAG_messageData="message";
	public static final String TAG_messageTime="server_time";
	public static final String Notice="Notice";
	private static final String TABLE_MESSAGE = "ServerData";

	private static DataBaseHelper mInstance = null;  
/**
 * Static and package-visible so DataBaseAdapter can build the same path; starts as a fixed default
 * and is replaced on every constructor call.
 */
static String DB_PATH = "/data/data/org.alvanor.activity.useapp2/databases/";
private static  String DB_NAME = "Court.db";
private SQLiteDatabase myDataBase; 
private final Context myContext;
public DataBaseHelper(Context context) {
	 // Version 3: when the file on disk carries a lower version, opening it through the helper
	 // runs onUpgrade.
	 super(context, DB_NAME, null, 3);
 this.myContext = context;
 // getDatabasePath gives the full file path; keeping its parent plus a slash lets DB_PATH +
 // DB_NAME rebuild that path.
 DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
}	

// copies the bundled database from the assets when it is not on the device yet
public void  createDataBase() throws IOException
 {
  boolean dbExist = checkDataBase();
  if(!dbExist)
  {
   // Opening through the helper creates the databases directory and a file holding onCreate's
   // table, so the FileOutputStream below has a place to write; the copy then overwrites that
   // file.
   this.getReadableDatabase();
   try {
    // The helper's handle is closed before its file is overwritten.
    this.close();
    copyDataBase();
   } 
   catch (IOException e) 
   {
    // Rethrown as Error, so despite the throws clause a failed copy never reaches getInstance's
    // IOException catch.
    throw new Error("Error copying database");
   }
  }
 }

/**
 * Later calls ignore ctx and return the first instance; the application Context is kept so the
 * cached helper holds no Activity.
 */
public static DataBaseHelper getInstance(Context ctx) {  
    if (mInstance == null) {  
        mInstance = new DataBaseHelper(ctx.getApplicationContext()); 
        try {
			mInstance.createDataBase();
			// Fills myDataBase, which close() releases; the query methods below do not read that
			// field.
			mInstance.openDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }  
    return mInstance;  
}  
/**
 * True only if the file at DB_PATH opens read-only; any SQLiteException counts as missing.
 */
private boolean checkDataBase()
 {
  SQLiteDatabase checkDB = null;
  try
  {
   String myPath = DB_PATH + DB_NAME;
   checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
  }
  catch(SQLiteException e)
  {
   //database doesn't exist yet.
  }
  if(checkDB != null)
  {
   // Only whether the open succeeded matters, so the handle is closed at once.
   checkDB.close();
  }
  return checkDB != null;
 }
/**
 * Streams the asset into DB_PATH in 1024-byte chunks, overwriting any file there; for example, a
 * 2500-byte asset is written as 1024, 1024 and 452 bytes before read reports the end.
 */
private void copyDataBase() throws IOException
 {
  InputStream myInput = myContext.getAssets().open(DB_NAME);
  String outFileName = DB_PATH + DB_NAME;
  OutputStream myOutput = null;
  try {
  myOutput = new FileOutputStream(outFileName);
  byte[] buffer = new byte[1024];
  int length;
  while ((length = myInput.read(buffer))>0){
   myOutput.write(buffer, 0, length);
  }

  myOutput.flush();
  myOutput.close();
  myInput.close();
  } finally {
   // Runs even when the copy fails partway; closing streams already closed above does no harm.
   IOUtils.closeQuietly(myInput, myOutput);
  }
 }
 
 public void openDataBase() throws SQLException
 {
  // Read-only, so the write methods below use getWritableDatabase instead of this handle.
  myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME,null,SQLiteDatabase.OPEN_READONLY);
 }
 
 @Override
 public synchronized void close() 
 {
      // Releases the separately opened handle before the helper's own cached one.
      if(myDataBase != null)
       myDataBase.close();
      super.close();
 }
 
 /**
  * The schema comes from the copied asset file. Only ServerData, which onUpgrade drops, is made
  * again here when it is missing.
  */
 @Override
 public void onCreate(SQLiteDatabase db) {
  db.execSQL("CREATE TABLE IF NOT EXISTS ServerData (id INTEGER, message TEXT, server_time TEXT, insert_time TEXT)");
  
 }
 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
 {
	 
    // Only ServerData is dropped, and onCreate makes it again, empty. createDataBase then copies
    // the asset only if checkDataBase cannot open the file.
    db.execSQL("DROP TABLE IF EXISTS ServerData");
    onCreate(db);
Log.e("OnUpgreade", "(*******************************");
try 
{
	createDataBase();
} 
catch (IOException e1) 
{
	e1.printStackTrace();
}

}



/**
 * Complain_table comes only from the asset file, since onCreate does not make it; insert signals
 * failure by returning -1, which is ignored here.
 */
public void addMessage(int id ,String message, String date ,int status,int reopen,int tokenId) 
{
	
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(TAG_messageId, id); 
    values.put("text", message); 
    values.put("date", date); 
    values.put("status_flag",status);
    values.put("reopen",reopen);
    values.put("tokenId", tokenId);
    db.insert("Complain_table", null, values);
    db.close(); 
    Log.e("MEssage", "inserted");
}

/**
 * Like the int-id addMessage, but leaves id to the table and also stores DanRegId.
 */
public void addMessageForServiceStaff(String message, String date ,int status,int reopen,int tokenId,String DanRegId) 
{
	
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("text", message); 
    values.put("date", date); 
    values.put("status_flag",status);
    values.put("reopen",reopen);
    values.put("tokenId", tokenId);
    values.put("DanRegId", DanRegId);
    db.insert("Complain_table", null, values);
    db.close(); 
    Log.e("MEssage", "inserted");
}

/**
 * Fills the four ServerData columns that onCreate defines.
 */
public void addMessage(String id , String message, String date ,String insert_time) 
{
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(TAG_messageId, id); 
    values.put(TAG_messageData, message); 
    values.put(TAG_messageTime, date); 
    values.put("insert_time", insert_time); 
    db.insert("ServerData", null, values);
    db.close(); 
    Log.e("MEssage", "inserted");
}



/**
 * The caller owns the returned cursor and must close it; the handle stays open so the cursor can
 * still read.
 */
public Cursor getAllMessages() {
	SQLiteDatabase db = this.getWritableDatabase();
    String selectQuery = "SELECT  * FROM ServerData";
    Cursor cursor = db.rawQuery(selectQuery, null);

    return cursor;
}

/**
 * Counts by loading every row into the cursor; an empty table gives 0.
 */
public int getMessageCount()
{
    String countQuery = "SELECT  * FROM ServerData";
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();
    db.close();
    return count;
}

public void deleteComplaints() 
{
    SQLiteDatabase db = this.getWritableDatabase(); 
    db.delete("Complain_table", null, null); 
    db.close(); 
}

public void deleteMessage()
{
    SQLiteDatabase db = this.getWritableDatabase(); 
    db.delete(TABLE_MESSAGE, null, null); 
    db.close(); 
}

/**
 * Reads columns 0 to 5 by position, so the table's column order must match the ComplainData
 * constructor. Returns an empty list for an empty table and null on any exception, so callers must
 * check for null.
 */
public List<ComplainData> get_message_info() {
	List<ComplainData> msgInfoList = null;
	try {
		SQLiteDatabase db = this.getReadableDatabase();

		msgInfoList = new ArrayList<ComplainData>();
		String selectQuery = "SELECT * FROM Complain_table";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					ComplainData msg = new ComplainData(cursor.getInt(0),cursor.getString(1), cursor.getString(2),cursor.getInt(3),cursor.getInt(4),cursor.getInt(5));
					msgInfoList.add(msg);

				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		db.close();

	} catch (Exception e) {
		e.printStackTrace();
		msgInfoList = null;
	}
	return msgInfoList;
}

/**
 * id, status_flag and reopen are left to the table's defaults.
 */
public void insertComplainData(String text,String date,int tokenId)

{
	try {
		Log.e("Complian message data", "inserted");
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("text", text);
		values.put("date", date);
		values.put("tokenId", tokenId);
		db.insert("Complain_table", null, values);
		db.close(); // Closing database connection
	}

	catch (Exception e) {

		e.printStackTrace();
	}

}

/**
 * MAX(id) always yields one row, which is NULL on an empty table and reads as 0, so 0 means either
 * no rows or a failure.
 */
public int get_complain_serialno() {

	int serialno = 0;
	try {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT MAX(id) FROM Complain_table";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {

					serialno = cursor.getInt(0);
				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		db.close();

	} catch (Exception e) {
		serialno = 0;
	}
	return serialno;
}

public void updateComplainStatus(int tokenId,int status) 
{
	try
	{
	SQLiteDatabase sqlite = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	values.put("status_flag", status);
	// The int is written into the where text, so tokenId 42 gives "tokenId= 42"; every row with
	// that token is updated.
	sqlite.update("Complain_table", values, "tokenId= " + tokenId, null);
	sqlite.close();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}
/**
 * The status argument is written to the reopen column, not to status_flag.
 */
public void updateComplainReOpenFlag(int tokenId,int status) 
{
	try
	{
	SQLiteDatabase sqlite = this.getWritableDatabase();
	ContentValues values = new ContentValues();
	values.put("reopen", status);
	sqlite.update("Complain_table", values, "tokenId= " + tokenId, null);
	sqlite.close();
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
}

public void addCauseListData(int court_no, String caseNO, String case_type,String CaseNoFull,String party_one, String party_two, String date_of_case , String TimeStamp)
{

	 SQLiteDatabase db = this.getWritableDatabase();
	    ContentValues values = new ContentValues();
	    values.put("court_no", court_no); 
	    values.put("case_no", caseNO); 
	    values.put("case_type", case_type); 
	    values.put("CaseNoFull", CaseNoFull); 
	    values.put("party_one", party_one); 
	    values.put("party_two", party_two);
	    values.put("date_of_case", date_of_case);	  
	    values.put("TimeStamp", TimeStamp);
	   
	    // getCauseListData reads these columns by position, so the table's column order must match
	    // that constructor.
	    db.insert("CauseList", null, values);
	    db.close(); 
	    Log.e("CAUSE LIST DATA", "inserted");
}


/**
 * Returns null rather than a partial list when any row fails to read.
 */
public List<CauseListDataBean> getCauseListData()
{
	List<CauseListDataBean> msgInfoList = null;
	try {
		SQLiteDatabase db = this.getReadableDatabase();

		msgInfoList = new ArrayList<CauseListDataBean>();
		String selectQuery = "SELECT * FROM CauseList";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					CauseListDataBean msg = new CauseListDataBean(cursor.getInt(0),cursor.getString(1), cursor.getString(2), cursor.getString(3),  cursor.getString(4),  cursor.getString(5),  cursor.getString(6),  cursor.getString(7));
					     
					msgInfoList.add(msg);

				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		db.close();

	} catch (Exception e) {
		msgInfoList = null;
	}
	return msgInfoList;
}

/**
 * Inserts rather than updates, so two calls with the same courtId give two rows, which
 * updateReadStatus and updateNoticeMessage then change together.
 */
public void updateNoticeData(String start,String end,String file,String message,String court,int flag,int courtId,int readunread)
{
	
	try
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("fileName", file);
		values.put("notifyDate", start);
		values.put("expdate", end);
		values.put("message", message);
		values.put("court", court);
		values.put("flag", flag);
		values.put("courtId", courtId);
		values.put("readunread", readunread);
		db.insert("Notice", null, values);
		// A null message throws here after the row is already inserted, and the catch only logs
		// it.
		Log.e("message inserted", message.toString());
	}
	catch(Exception e)
	{
		Log.e("message not inserted" , " inserted" + e);
	}
}
public void updateReadStatus(int courtId,int readunread)
{
	try
	{
		SQLiteDatabase sqlite = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("readunread", readunread);
		sqlite.update("Notice", values, "courtId= " + courtId, null);
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}
public void deleteNoticeData()
  {
	try 
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete("Notice", null, null);
		db.close();
	} 
	catch (Exception e) 
	{
		throw e;
	}
  }
public ArrayList<Notice> getAllNoticeList()
{   
	ArrayList<Notice> list=new ArrayList<Notice>();
	try
	{

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c=db.rawQuery("Select * from Notice",null);
		if(c.moveToFirst())
		{
			do
			{
				Notice objNotice=new Notice();
				// Columns are found by name, so their order does not matter here; a missing column
				// makes the read throw, and the catch returns the notices read so far.
				objNotice.setTokenId(c.getInt(c.getColumnIndex("tokenId")));
				objNotice.setNotifyDate(c.getString(c.getColumnIndex("notifyDate")));
				objNotice.setExpDate(c.getString(c.getColumnIndex("expdate")));
				objNotice.setMessage(c.getString(c.getColumnIndex("message")));
				objNotice.setCourt(c.getString(c.getColumnIndex("court")));
				objNotice.setFlag(c.getInt(c.getColumnIndex("flag")));
				// courtId is stored as the notice's message id, while tokenId is the key that
				// deleteNotice matches.
				objNotice.setMessageId(c.getInt(c.getColumnIndex("courtId")));
				objNotice.setReadunread(c.getInt(c.getColumnIndex("readunread")));
				list.add(objNotice);
				
			} while (c.moveToNext());	
		}
		c.close();

	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	return list;
}

public boolean deleteNotice(int tokenId)
{
	boolean value=false;
	try
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
	    // Returns true whenever no exception occurs, even if no row had that tokenId.
	    db.delete("Notice", "tokenId=" + tokenId, null);
	    value =true;

	} 
	catch (Exception e) 
	{
		value=false;
		e.printStackTrace();
	}
	return value;
}

public boolean isMsgExist(int id)
{
	try
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		Cursor c = db.rawQuery("select * from Notice where courtId=" + id,null);
		try {
		// Only the row count is used; the finally block closes the cursor on both return paths.
		if(c.getCount()>0)
			return true;
		else
			return false;
		} finally {
			c.close();
		}
	}
	catch(Exception e)
	{
		// Any failure reads as not present.
		return false;
	}
	
}

public void updateNoticeMessage(int courtId,String start,String end,String message)
{

	try
	{
		SQLiteDatabase sqlite = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("notifyDate", start);
		values.put("expdate", end);
		values.put("message", message);
		// fileName, court, flag and readunread keep their stored values.
		sqlite.update("Notice", values, "courtId= " + courtId, null);

	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}
}
