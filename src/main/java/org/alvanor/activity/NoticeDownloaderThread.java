package org.alvanor.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.alvanor.db.DataBaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.alvanor.activity.useapp2.R;

/**
 * Downloads each notice's files into noticeImage/<change date>/<second underscore segment>/ on
 * external storage, shows progress in one notification, saves the paths to the database, then
 * records changeTime, if every notice came down, and signals NoticeActivity.
 */
public class NoticeDownloaderThread extends Thread {
	private PendingIntent navigatePendingIntent;
	private NotificationManager mNotifyManager; // for notification display
	private Notification.Builder mBuilder;// for notification display
	private ArrayList<ArrayList<String>> notices; // keep reference to the
	// notice to be download
	private String rootURL;// root url for downloading the notice files
	private Context mCon;// reference to the caller context
	/**
	 * Every notify call uses this id, so each update replaces the same notification.
	 */
	private int id = 1;// notification Id
	private DataBaseHelper mHelper;// reference to the database helper

	private String startDate = null, expireDate = null, changeTime;
	/**
	 * Joins the stored local paths of one notice into a single database value.
	 */
	private static final String filesSeparater = "?";

	public NoticeDownloaderThread(ArrayList<ArrayList<String>> notice,
			Context mCon, String startDate, String expireDate, String changeTime) {
		super();
		this.notices = notice;
		this.mCon = mCon;
		this.mHelper = new DataBaseHelper(mCon);
		this.changeTime = changeTime;
		this.startDate = startDate;
		this.expireDate = expireDate;
		// The builder reads navigatePendingIntent in invokeNotificationManager, so this call must
		// come first.
		setPendingIntent();
		invokeNotificationManager();
		setRootUrl();
	}

	/**
	 * set the root url for the notice downloads
	 */
	void setRootUrl() {
		SharedPreferences pref1 = mCon.getSharedPreferences("AllahbadCourt",
				Context.MODE_PRIVATE);
		rootURL = IP.IP + "notice/";
		Log.e("server used", "if server" + pref1.getString("bench", ""));

	}

	/**
	 * set the pending intent
	 */
	private void setPendingIntent() {

		Intent navigateIntent = new Intent(mCon, NoticeActivity.class);
		navigateIntent
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier intent from this thread.
		navigatePendingIntent = PendingIntent.getActivity(mCon, 0,
				navigateIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * this method build the notification and set the notification behavior
	 */

	private void invokeNotificationManager() {

		mNotifyManager = (NotificationManager) mCon
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new Notification.Builder(mCon);
		mBuilder.setContentTitle("Notice Download")
				.setContentText("Download in progress")
				.setSmallIcon(R.drawable.ic_arrowdown);
		mBuilder.setContentIntent(navigatePendingIntent);
		setNotificationClear();

	}

	/**
	 * this method set the auto clear of the notification after the click
	 */
	private void setNotificationClear() {

		mBuilder.setAutoCancel(true);
	}

	/**
	 * run method overidden to download the files in background
	 */

	@Override
	@SuppressLint("NewApi")
	public void run() {
		Log.e("notice", "inside run");
		final int listCount = notices.size();
		int count;
		String LOCAL_PATH_ROOT = "noticeImage";
		// getting the date formate
		String[] date = changeTime.split(" ");
		Log.e("date formate", "formated date" + date[0]);

		// creating folder named with the change date
		File images = new File(Environment.getExternalStorageDirectory(),
				LOCAL_PATH_ROOT);
		File f;
		if (!images.exists()) {
			images.mkdirs();
			f = new File(
					Environment.getExternalStorageDirectory() + "/"
							+ LOCAL_PATH_ROOT, date[0]);
			if (!f.exists()) {
				f.mkdirs();
			}
		} else {
			f = new File(Environment.getExternalStorageDirectory() + "/"
					+ LOCAL_PATH_ROOT, date[0]);
			if (!f.exists()) {
				f.mkdirs();
			}

		}
		Log.e("latest path", images + "\n" + f);
		// changeTime is recorded only when every notice came down, so a failed one is fetched again
		boolean complete = true;
		// do a for loop for each notice to be download
		for (int i = 0; i < listCount; i++) {
			int filesCount;
			Log.e("noticeindex", "noticesIndex=" + i);
			InputStream input = null;
			OutputStream output = null;
			try {

				Log.e("notice", "inside for notice");
				filesCount = notices.get(i).size();
				// loop for each notice to download images
				ArrayList<File> fileReference = new ArrayList<>();
				for (int j = 0; j < filesCount; j++) {
					Log.e("", "size=" + filesCount + "Executing for " + rootURL
							+ notices.get(i).get(j));
					URL url = new URL(rootURL + notices.get(i).get(j));
					URLConnection conection = url.openConnection();
					conection.connect();
					conection.getContentLength();
					input = new BufferedInputStream(url.openStream(), 8192);
					// creating folder
					String[] s = notices.get(i).get(j).split("_");
					Log.e("split index", "====" + s[1]);

					File NoticeIndex = new File(
							Environment.getExternalStorageDirectory() + "/"
									+ LOCAL_PATH_ROOT + "/" + date[0], s[1]);
					File noticeTarget = new File(NoticeIndex, notices.get(i)
							.get(j));
					// Names that resolve outside noticeImage, such as ones containing "..", abort
					// this notice before any folder or file is created.
					if (!isWithin(images, NoticeIndex)
							|| !isWithin(images, noticeTarget)) {
						input.close();
						throw new IOException("Invalid notice file name: "
								+ notices.get(i).get(j));
					}
					if (!NoticeIndex.exists()) {
						NoticeIndex.mkdirs();
					}

					Log.e("path value name",
							date[0] + "\n" + notices.get(i).get(j));

					String noticeName = Environment
							.getExternalStorageDirectory()
							+ "/"
							+ LOCAL_PATH_ROOT
							+ "/"
							+ date[0]
							+ "/"
							+ s[1]
							+ "/"
							+ notices.get(i).get(j);
					Log.e("image storing path", "=" + noticeName);
					output = new FileOutputStream(noticeName);

					byte data[] = new byte[1024];
					long total = 0;

					// Both branches copy the same way. Only notices with several files show
					// per-file progress, and it is reported after file j, so the last file shows
					// filesCount - 1.
					if (filesCount == 1) {
						// a single file shows no per-file progress
						while ((count = input.read(data)) != -1) {
							total += count;
							output.write(data, 0, count);
						}

					} else {
						while ((count = input.read(data)) != -1) {
							total += count;
							output.write(data, 0, count);
						}

						// copied one file
						mBuilder.setProgress(filesCount, j, false);
						mNotifyManager.notify(id, mBuilder.build());

					}
					Log.e("fileName", noticeName);
					// storing the filesreference for storing to data
					fileReference.add(new File(noticeName));

					output.flush();
					output.close();
					input.close();
				}

				// update overall progress after all files of one notice are
				// copied
				mBuilder.setProgress(listCount, i, false);
				mNotifyManager.notify(id, mBuilder.build());
				StringBuffer bufffer = new StringBuffer();
				// The database is updated on every pass with the growing joined string, so the
				// last call holds all paths. A notice with no files is never written.
				for (int t = 0; t < fileReference.size(); t++) {
					if (t == 0) {
						bufffer.append(fileReference.get(t));
					} else {
						bufffer.append(filesSeparater
								+ String.valueOf(fileReference.get(t)));
					}
					Log.e("", "Buffer file name" + bufffer.toString());
					mHelper.updateNoticeData(startDate, expireDate, bufffer.toString(), null, null, 1, 0, 0);
				}
			} catch (IOException e) {
				complete = false;
				e.printStackTrace();
			} catch (Exception e) {
				complete = false;
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(input, output);
			}
		}
		// preparing notification message

		mBuilder.setContentText("Download complete")
				// Removes the progress bar
				.setProgress(0, 0, false);
		mNotifyManager.notify(id, mBuilder.build());
		if (complete)
			setSharedPrefrences();
		invokeNoticeHandler();
	}

	/**
	 * checks that the target path lies inside the base folder
	 */
	private static boolean isWithin(File base, File target) throws IOException {
		// The trailing separator stops a sibling such as "noticeImage2" from matching, and the
		// base folder itself does not count as inside.
		String basePath = base.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(basePath);
	}

	/**
	 * this method update the settting with the new time stamp
	 */
	private void setSharedPrefrences() {
		SharedPreferences changeTimeSharedPrefrance = PreferenceManager
				.getDefaultSharedPreferences(mCon);
		SharedPreferences.Editor sharedEditor = changeTimeSharedPrefrance.edit();
		sharedEditor.putString("noticeLastModified", changeTime);
		sharedEditor.apply();
	}

	/**
	 * this method invoke the handler of notice download if it is alive
	 */
	private void invokeNoticeHandler() {

		// sendMessage posts the message to the handler's main-thread looper. The handler is null
		// once the screen is destroyed.
		Handler handler = NoticeActivity.handler;
		if (NoticeActivity.isAlive && handler != null) {
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putString("message", "notice download Complete");
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

}
