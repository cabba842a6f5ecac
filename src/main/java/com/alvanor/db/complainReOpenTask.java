/*
 * Sets the re-opened flag to 1 for one token's complaint in the shared DataBaseHelper. It runs on
 * AsyncTask's background thread, so the database write stays off the UI thread.
 */
package com.alvanor.db;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Marks one complaint as re-opened, off the main thread.
 */
public class complainReOpenTask extends AsyncTask<Void, Void, Void> {

	private Context con;
	private int tokenId;

	public complainReOpenTask(Context con, int tokenId) {
		this.con = con;
		this.tokenId = tokenId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		DataBaseHelper.getInstance(con).updateComplainReOpenFlag(tokenId, 1);
		return null;
	}
}
