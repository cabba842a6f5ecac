/*
 * Reads and writes the Court.db file directly by path, opening a fresh SQLiteDatabase in each
 * method and closing it in a finally block. The path prefix is DataBaseHelper.DB_PATH, which the
 * helper's constructor replaces from the Context, so a helper should exist before these methods
 * run or the hard-coded default directory is used. One method lists the non-empty DOLDates values
 * from CourtDates in ascending order; the other sets the status of message rows that match an id.
 * Every failure is rethrown as an Error.
 */
package com.alvanor.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DataBaseAdapter 
{
	private static  String DB_NAME = "Court.db";
	/**
	 * Reassigned by each method and closed in its finally block, so it holds no open handle
	 * between calls.
	 */
	private SQLiteDatabase myDataBase;
	public DataBaseAdapter()
	{
	    super();
	}
	public ArrayList<String> getDOLDates()
	    {
			ArrayList<String> dateList=new ArrayList<String>();
			        try
			        {
			         myDataBase = SQLiteDatabase.openDatabase( DataBaseHelper.DB_PATH + DB_NAME,null,SQLiteDatabase.OPEN_READONLY);
			         String[] col = new String[] {"DOLDates"};
			         Cursor c = myDataBase.query("CourtDates",col,null,null,null,null,"DOLDates ASC",null);
			           if (c != null )
			            if(c.moveToFirst()) 
			            {
				                do {
				                	String dateVal=c.getString(0);
				                	// Null and empty values are dropped, so the list can be
				                	// shorter than the row count; an empty table gives an empty
				                	// list, never null.
				                	if(dateVal!=null && !dateVal.equals("")){
				                		dateList.add(dateVal);
				                	}
		                        }while(c.moveToNext());
			                }
			          c.close();
			        }
			        catch(SQLException sqle)
			        {
			        	sqle.printStackTrace();
			        	// Rethrown as Error, which callers that catch only Exception will not
			        	// catch.
			        	throw new Error("Problem in getTrainNo..............................................................");
			        }
			        catch(Exception e)
			        {
			        	throw new Error("Problem in getTrainNo..............................................................");
			        }
			        finally
			        {
			         // Runs on both the normal path and the Error path, so the handle is released
			         // either way.
			         if(myDataBase!=null)
			          myDataBase.close();
			        }
			        return dateList;
			    }

	public void updateStatusDB(String MsgID,String Status)
	{
	    try
	    {
	     myDataBase=SQLiteDatabase.openDatabase(DataBaseHelper.DB_PATH + DB_NAME,null,SQLiteDatabase.OPEN_READWRITE);
	     // bind the id instead of concatenating it into the where clause
	     String strFilter = MsgID != null ? "msgid=?" : "msgid IS NULL";
	     String[] filterArgs = MsgID != null ? new String[]{MsgID} : null;
	     ContentValues args = new ContentValues();
	     args.put("status", Status);
	     // The count of changed rows is ignored; matching no row is not treated as an error.
	     myDataBase.update("message", args, strFilter,filterArgs);
	    }
	    catch(SQLException e)
	    {
	        throw new Error("sql exception ............................................................");
	    }
	    catch(Exception e)
	    {
	     throw new Error("Db Exception..............................................................");
	    }
	    finally
	    {
	     if(myDataBase!=null)
	         myDataBase.close();
	    }
	}
	
}
