/*
 * Shows notices built from image folders saved under noticeImage on external storage and from text
 * messages kept in the local database, and checks a server for new ones. onCreate sets up the
 * views, the database helper and the list, then asks for write-storage permission on Android M and
 * later; once granted, or at once on older versions, the DownloadNotices task fetches JSON, stores
 * the messages in the database and fills the static notices list with image URLs. If the server's
 * change time is newer than the stored one, a NoticeDownloaderThread is started. The static
 * handler rebuilds the list when it receives a "notice download Complete" message.
 */
package org.alvanor.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvanor.db.DataBaseHelper;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.alvanor.activity.useapp2.R;
import org.alvanor.adapter.Notice;
import org.alvanor.adapter.NoticeShowAdapter;
import org.alvanor.adapter.ViewPagerAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends Activity {
	ListView lvNotice;
	/**
	 * Server change time, rewritten by doInBackground into "dd-MM-yyyy HH:mm:ss", compared with
	 * the stored value in onPostExecute and passed to the downloader thread.
	 */
	private String changeTime;
	Context con;
	/**
	 * One inner list per notice, holding that notice's image URLs; null until a server response
	 * has fully parsed, and read by the download methods.
	 */
	public static ArrayList<ArrayList<String>> notices = null;
	ProgressDialog dialog;
	DataBaseHelper mHelper;
	/**
	 * listNoticevl holds every database row; listNotice is what the list view shows: image folder
	 * entries plus database rows with flag 2.
	 */
	public static ArrayList<Notice> listNoticevl, listNotice;
	/**
	 * Set true in onCreate and onResume and false in onDestroy; public static, so it can be read
	 * without a reference to this activity.
	 */
	public static boolean isAlive = false;
	/**
	 * Set to a HandleListUpdate in onCreate and back to null in onDestroy.
	 */
	public static Handler handler;
	private TextView Tv_Message;
	NoticeShowAdapter noticeAdapter;
	Notification.Builder mBuilder;
	NotificationManager mNotifyManager;
	/**
	 * Each progress update uses this notification id, so every update replaces the same
	 * notification.
	 */
	int id = 1;
	ImageView backbtn;
	/**
	 * Static so onPostExecute can see whether a download from an earlier run is still alive, and
	 * skip starting another.
	 */
	static NoticeDownloaderThread noticeThread;
	/**
	 * Images of the notice last opened in showDialogView, without the done.txt marker; ImgAdapter
	 * reads this list.
	 */
	ArrayList<File> file;
	boolean isStorageGranted;
	private String TAG=  "NoticeActivity";
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		Log.e("requestCode", "requestCode" + requestCode);
		// must match the request code used in checkPermissionsOnMplusDevices
		if (requestCode == 1234) {
			// grantResults can be empty when the permission request is cancelled, so the length is
			// checked before the first result is read.
			isStorageGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
			if (isStorageGranted) {
				// Only a grant starts the server check; on denial the list keeps showing what is
				// already on disk and in the database.
				startDownloaderThread();
			}
		}
	}

	
	
	/**
	 * Runtime permissions exist only from API 23, so older devices start the download at once.
	 * Both rationale branches issue the same request, and the result comes back in
	 * onRequestPermissionsResult with code 1234.
	 */
	private void checkPermissionsOnMplusDevices() {
		int constant = 1234;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("Device", "Device is M or M+" + (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED));

			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					Log.e("", "inside if");
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, constant);
				} else {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, constant);
					Log.e("", "inside else");
				}
			} else {
				startDownloaderThread();
			}
		
		} else {
			startDownloaderThread();
		}
	}
	/**
	 * The order matters: init must come before setAdapter and setListener, which use mHelper, con,
	 * lvNotice and Tv_Message. The permission check comes last, because the download it starts
	 * later writes to those views in onPostExecute.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laynotice);
		getActionBar().hide();
		backbtn = (ImageView) findViewById(R.id.backbtn);

		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					finish();
			}
		});

		isAlive = true;
		handler = new HandleListUpdate();
		init();
		setAdapter();
		setListener();
		checkPermissionsOnMplusDevices();

	}

	/**
	 * The endpoint is IP.IP with "advocateNotice" appended. The preference read here only feeds
	 * the log line. This activity is passed as the context for the task's progress dialog.
	 */
	private void startDownloaderThread() {
        SharedPreferences sharedPref = getSharedPreferences("AllahbadCourt", Context.MODE_PRIVATE);

        String ipURL = IP.IP + "advocateNotice";
        Log.e("server used", "if service" + sharedPref.getString("bench", ""));
        new DownloadNotices(NoticeActivity.this).execute(ipURL);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * A row with flag 2 is a text message and opens in a message dialog; any other row opens the
	 * image pager. In both cases the row's message id is marked read (status 1) and the list is
	 * rebuilt, so it is sorted again and gets a new adapter.
	 */
	private void setListener() {


		lvNotice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

                Log.e("item", "Item Clicked " + arg2);
					if (listNotice.get(arg2).getFlag() == 2) {
						LovelyStandardDialog f=new LovelyStandardDialog(con, R.style.MyDialogTheme)
								.setTopColorRes(R.color.theme)
								.setButtonsColorRes(R.color.colorSky)
								.setIcon(R.drawable.dmsgicon)
								.setTitle("Message")
								.setTitleGravity(Gravity.CENTER)	
								.setCancelable(false)
								.setMessageGravity(Gravity.CENTER)
								.setMessage(listNotice.get(arg2).getMessage())
								.setPositiveButton(android.R.string.ok, new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								new LovelyStandardDialog(con, R.style.MyDialogTheme)
										.dismiss();
							}
						});
						f.show();
					} else {

						showDialogView(arg2);
					}

				mHelper.updateReadStatus(listNotice.get(arg2).getMessageId(), 1);
				setAdapter();

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		handler = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		isAlive = true;
	}

	/**
	 * Nameanddate is "folder entry", as built in setAdapter. Splitting on the space gives the path
	 * noticeImage/folder/entry, which is read here as a directory of images; for example, "A B"
	 * opens noticeImage/A/B.
	 */
	public void showDialogView(int position) {
		Dialog dialog = new Dialog(con);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.lay_dialogimg);
		ViewPager pager = (ViewPager) dialog.findViewById(R.id.view_pager);

		String[] splitname = listNotice.get(position).getNameanddate().split(" ");

		File selectedPath = new File(Environment.getExternalStorageDirectory()
				+ "/noticeImage" + "/" + splitname[0] + "/" + splitname[1]);

		if (selectedPath.exists()) {
			// A done.txt marker is created inside the opened directory if it is missing. The loop
			// below skips it, so it never appears as a page.
			File done = new File(selectedPath, "done.txt");
			if (!done.exists()) {
				try {
					done.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// listFiles is only called after exists() has confirmed the path. If the path is
			// missing, the dialog still opens, with a pager that has no adapter.
			File[] images = selectedPath.listFiles();
			file = new ArrayList<File>();
			for (File file1 : images) {
				if (!file1.getName().equals("done.txt"))
					file.add(file1);

				ViewPagerAdapter adapter = new ViewPagerAdapter(NoticeActivity.this,file);
				pager.setAdapter(adapter);
			}
		}

		dialog.show();
	}

	/**
	 * Rebuilds listNotice from scratch on each call: one flag 1, unread Notice for every entry
	 * inside each subfolder of noticeImage, using the subfolder name as the notify date, followed
	 * by the database rows with flag 2.
	 */
	public void setAdapter() {

		listNoticevl = mHelper.getAllNoticeList();
		listNotice = new ArrayList<Notice>();
		listNotice.clear();
		Log.e("sizeofLv", "" + listNoticevl.size());

		String folderPth = Environment.getExternalStorageDirectory().getAbsolutePath()+"/noticeImage";
		File temp= new File(folderPth);
        if(temp.exists()) {
            File[] dirlist = temp.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, so this
            // guard stops the loop from throwing.
            if (dirlist != null) {
                for (File SubFolder : dirlist) {
                    File[] imageName = SubFolder.listFiles();
                    for (File name : imageName) {
                        Notice n = new Notice();
                        n.setNotifyDate(SubFolder.getName());
                        Log.e("list name", "=name" + name.getName());
                        n.setNameanddate(SubFolder.getName() + " " + name.getName());
                        n.setFlag(1);
                        n.setReadunread(0);
                        listNotice.add(n);
                    }
                }
            }
        }
		for (int i = 0; i < listNoticevl.size(); i++) {
			if (listNoticevl.get(i).getFlag() == 2) {
				listNotice.add(listNoticevl.get(i));
			}
		}

		Log.e("Counting", ""+listNotice.size());

		if ((!listNotice.isEmpty())) {
			// Notify dates are compared as plain strings in reverse, so the order follows the
			// text; for example, "B" sorts before "A".
			Collections.sort(listNotice, new Comparator<Notice>() {
				@Override
				public int compare(Notice o1, Notice o2) {
					return o2.getNotifyDate().compareTo(o1.getNotifyDate());
				}
			});

			noticeAdapter = new NoticeShowAdapter(con, listNotice);
			Tv_Message.setVisibility(View.GONE);
			lvNotice.setVisibility(View.VISIBLE);
			lvNotice.setAdapter(noticeAdapter);

		}else {
			Tv_Message.setVisibility(View.VISIBLE);
			lvNotice.setVisibility(View.GONE);
			Tv_Message.setText("No notice to display");
		}
	}

	/**
	 * Lists the files in the file field as numbered rows, so position 0 shows "1", and relies on
	 * showDialogView having filled that field. The cast of con works because init sets con to this
	 * activity.
	 */
	class ImgAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return file.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when no recycled view is passed in; recycled views are
			// reused as they are.
			if (convertView == null) {
				convertView = ((NoticeActivity) con).getLayoutInflater()
						.inflate(R.layout.dialog_list_names, null);
			}

			TextView tvSn = (TextView) convertView.findViewById(R.id.tv_slno);
			TextView tvImg = (TextView) convertView
					.findViewById(R.id.tv_imagename);

			tvSn.setText(position + 1 + "");
			tvImg.setText(file.get(position).getName());
			return convertView;
		}

	}

	/**
	 * Sets up a download notification, then on a new thread streams each file to external storage,
	 * updates the notification and records each saved path in the database.
	 */
	private void DownloadData() {
		mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new Notification.Builder(this);
		mBuilder.setContentTitle("Notice Download")
				.setContentText("Download in progress")
				.setSmallIcon(R.drawable.ic_arrowdown);

		new Thread(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {

				try {

					int val = 1;
					ArrayList<File> file = new ArrayList<File>();
					for (int i = 0; i < val; i++) {

						Log.e("",
								"size=" + val + "Executing for "
										+ notices.get(i));

						URL url = new URL("");
						URLConnection conection = url.openConnection();
						conection.connect();
						// getting file length
						int lenghtOfFile = conection.getContentLength();

						// input stream to read file - with 8k buffer
						InputStream input = new BufferedInputStream(
								url.openStream(), 8192);

						// Output stream to write file
						String strFile = Environment
								.getExternalStorageDirectory()
								+ "/downloadedfile" + i + ".jpg";
						OutputStream output = new FileOutputStream(strFile);

						byte data[] = new byte[1024];

						long total = 0;
						// With a single file, progress is shown per chunk against the content
						// length; with several, it is shown per finished file against the file
						// count.
						if (val == 1) {
							// reading file
							int count;
							while ((count = input.read(data)) != -1) {
								total += count;
								mBuilder.setProgress(lenghtOfFile, (int) total,
										false);
								mNotifyManager.notify(id, mBuilder.build());
								output.write(data, 0, count);
							}

						} else {

							int count;
							while ((count = input.read(data)) != -1) {
								total += count;
								output.write(data, 0, count);
							}
							mBuilder.setProgress(val, i, false);
							mNotifyManager.notify(id, mBuilder.build());
						}
						Log.e("fileName", strFile);

						file.add(new File(strFile));
						// flushing output
						output.flush();

						// closing streams
						output.close();
						input.close();

					} // End of for loop
					mBuilder.setContentText("Download complete")
							// Removes the progress bar
							.setProgress(0, 0, false);
					mNotifyManager.notify(id, mBuilder.build());
					StringBuffer bufffer;
					try {
						bufffer = new StringBuffer();
						for (int i = 0; i < file.size(); i++) {
							if (i == 0) {
								mHelper.updateNoticeData("12-04-2016",
										"12-03-2016", file.get(i).toString(),
										null, null, 1, 0, 0);
							} else {
								mHelper.updateNoticeData("12-04-2016",
										"12-03-2016", file.get(i).toString(),
										null, null, 1, 0, 0);
							}

						}


					} catch (Exception e) {
						e.printStackTrace();
					}

				}catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).

				start();

	}

	/**
	 * Created in onCreate on the main thread, so handleMessage already runs there. Only a bundle
	 * entry "message" equal to "notice download Complete" triggers a refresh.
	 */
	class HandleListUpdate extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			String value = msg.getData().getString("message");
			if (value.equals("notice download Complete")) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setAdapter();
					}
				});
			}
		}
	}

	/**
	 * The start date is today and the expiry is tomorrow, both as "dd-MM-yyyy". The application
	 * context outlives this activity. The thread is kept in the static noticeThread so that
	 * onPostExecute can check whether it is alive.
	 */
	void downloadNoticeData2() {
		SimpleDateFormat formatDate = new SimpleDateFormat(
				"dd-MM-yyyy");
		Calendar c = Calendar.getInstance();
		String startDate = formatDate.format(c.getTime());
		c.add(Calendar.DATE, +1);
		String expireDate = formatDate.format(c.getTime());
		noticeThread = new NoticeDownloaderThread(notices, getApplicationContext(), startDate, expireDate, changeTime);
		noticeThread.start();
	}

	/**
	 * Downloads every URL of every notice in the notices list on a new thread. Each file is saved
	 * under Android/obb with a name from its position inside its notice, and the saved paths are
	 * then written to the database.
	 */
	void downloadNoticeData() {
		Log.e("notice", "notice downloader called");
		mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new Notification.Builder(this);
		mBuilder.setContentTitle("Notice Download")
				.setContentText("Download in progress")
				.setSmallIcon(R.drawable.ic_arrowdown);

		new Thread(new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {

				try {
					Log.e("notice", "inside run");
					int noticeCount=notices.size();
					for (int noticesIndex = 0; noticesIndex < noticeCount; noticesIndex++) {
						Log.e("noticeindex", "noticesIndex="+noticesIndex);
						// An IOException is caught for each notice, so one failed notice does not
						// stop the download of the ones after it.
						try {
							Log.e("notice", "inside for notice");
							int val = notices.get(noticesIndex).size();
							ArrayList<File> file = new ArrayList<File>();
							for (int i = 0; i < val; i++) {

								Log.e("",
										"size=" + val + "Executing for "
												+ notices.get(noticesIndex).get(i));

								URL url = new URL(notices.get(noticesIndex).get(i));
								URLConnection conection = url.openConnection();
								conection.connect();
								// getting file length
								int lenghtOfFile = conection.getContentLength();

								// input stream to read file - with 8k buffer
								InputStream input = new BufferedInputStream(
										url.openStream(), 8192);

								// Output stream to write file
								String strFile = Environment
										.getExternalStorageDirectory()
										+ "/Android/obb/downloadedfile" + i + ".jpg";
								OutputStream output = new FileOutputStream(strFile);

								byte data[] = new byte[1024];

								long total = 0;
								// One image per notice gives chunk-level progress; otherwise the
								// bar moves once per finished image.
								if (val == 1) {
									// reading file
									int count;
									while ((count = input.read(data)) != -1) {
										total += count;
										mBuilder.setProgress(lenghtOfFile, (int) total,
												false);
										mNotifyManager.notify(id, mBuilder.build());
										output.write(data, 0, count);
									}

								} else {

									int count;
									while ((count = input.read(data)) != -1) {
										total += count;
										output.write(data, 0, count);
									}
									mBuilder.setProgress(val, i, false);
									mNotifyManager.notify(id, mBuilder.build());
								}
								Log.e("fileName", strFile);

								file.add(new File(strFile));
								// flushing output
								output.flush();

								// closing streams
								output.close();
								input.close();

							} // End of for loop
							mBuilder.setContentText("Download complete")
									// Removes the progress bar
									.setProgress(0, 0, false);
							mNotifyManager.notify(id, mBuilder.build());
							// The paths are joined with "?", and the database is updated after
							// each one is added, so the final call holds them all; for example,
							// two files give "p0?p1".
							StringBuffer bufffer = new StringBuffer();
							for (int i = 0; i < file.size(); i++) {
								if (i == 0) {
									bufffer.append(file.get(i));
									mHelper.updateNoticeData("12-04-2016",
											"12-03-2016", bufffer.toString(),
											null, null, 1, 0, 0);
								} else {
									bufffer.append("?" + file.get(i));
									mHelper.updateNoticeData("12-04-2016",
											"12-03-2016", bufffer.toString(),
											null, null, 1, 0, 0);
								}

							}

						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).

				start();

	}

	/**
	 * con is this activity; it must be set before any other method here uses it or mHelper.
	 */
	private void init() {
		con = NoticeActivity.this;
		mHelper = new DataBaseHelper(con);

		lvNotice = (ListView) findViewById(R.id.lv_notice);
		Tv_Message = (TextView) findViewById(R.id.tv_Message);
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
	 * thread. The progress dialog goes into the activity's dialog field so that onPostExecute can
	 * dismiss it.
	 */
	class DownloadNotices extends AsyncTask<String, Void, Void> {
		Context mContext;

		public DownloadNotices(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(mContext);
			dialog.setMessage("Checking for new Notices...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			URL url;

			// Notices are collected locally and published to the static field only after every
			// entry has parsed. A failed request leaves notices null, so nothing is downloaded.
			ArrayList<ArrayList<String>> noticesThisRun = new ArrayList<ArrayList<String>>();
			notices = null;
			HttpURLConnection httpConn = null;
			try {
                Log.e("Url", (params[0]));
				url = new URL(params[0]);
				httpConn = (HttpURLConnection) url
						.openConnection();
				BufferedReader buffer = new BufferedReader(
						new InputStreamReader(httpConn.getInputStream()));

				StringBuilder output = new StringBuilder();
				String line;
				// read response line by line
				while ((line = (buffer.readLine())) != null) {
					output.append(line);
				}
				Log.e("output", output.toString());

				JSONObject root = new JSONObject(output.toString());
				changeTime = root.getString("changeTime");

				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				Date d = format.parse(changeTime);

				// Reformats the server's 24-hour "yyyy-MM-dd HH:mm:ss" time into
				// "dd-MM-yyyy HH:mm:ss", the pattern onPostExecute uses to parse both this value and
				// the stored one.
				format.applyPattern("dd-MM-yyyy HH:mm:ss");
				changeTime = format.format(d);
				JSONArray jsonNotices = root.getJSONArray("notices");
				JSONArray jsonMessage = root.getJSONArray("messages");

				Log.e("the size of all message", ""+jsonMessage.toString());
				// Every message gets today as its start date and tomorrow as its expiry. A message
				// whose id is already stored is updated; otherwise it is inserted with flag 2, the
				// flag setAdapter picks up. The local id hides the notification id field.
				if (jsonMessage.length()>0 && jsonMessage!=null) {
					for (int i = 0; i < jsonMessage.length(); i++) {
						JSONObject object = jsonMessage.getJSONObject(i);

						String message = object.getString("message");
						String court = object.getString("court");
						int id = object.getInt("id");
						Log.e("message for you", "=" + message);

						SimpleDateFormat formatDate = new SimpleDateFormat(
								"dd-MM-yyyy");
						Calendar c = Calendar.getInstance();
						String startDate = formatDate.format(c.getTime());
						c.add(Calendar.DATE, +1);
						String expireDate = formatDate.format(c.getTime());

						if(mHelper.isMsgExist(id)){
							mHelper.updateNoticeMessage(id, startDate, expireDate, message);
						}else {
							mHelper.updateNoticeData(startDate, expireDate, null, message, court,
									2, id, 0);
						}

					}
				}


				// each notice holds a single image URL
				for (int i = 0; i < jsonNotices.length(); i++) {
					ArrayList<String> imagesInThisNotice = new ArrayList<String>();
					imagesInThisNotice.add(jsonNotices.getString(i));
					noticesThisRun.add(imagesInThisNotice);
				}
				notices = noticesThisRun;
				Log.e("", "notices size=" + notices.size());

				Log.e("the size of all message", ""+jsonMessage.toString());


			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException jsonExcep) {
				Log.e("Notice", "Notice Json exception");
				jsonExcep.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			} finally {
				// The connection is closed whether the request succeeded or any of the exceptions
				// above was caught.
				if (httpConn != null)
					httpConn.disconnect();
			}
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed on every outcome, including a failed request that
			// left notices null.
			dialog.dismiss();

			Log.e("notices length", ("notice is " + (notices == null ? "null" : (notices.isEmpty() ? "isEmpty" : "present"))));

			String lastNoticeTimeStamp = PreferenceManager.getDefaultSharedPreferences(con).getString("noticeLastModified", " ");
			Log.e("notices last updated", lastNoticeTimeStamp + " change time=" + changeTime);
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",Locale.ENGLISH);
			Date dtLastNoticeTime, dtChange;
			boolean toUpdate = true;
			try {
				if (!lastNoticeTimeStamp.equals(" ") && !lastNoticeTimeStamp.equals("0") && changeTime != null && !changeTime.equals(" ") && !changeTime.equals("0")) {
					dtLastNoticeTime = sdf.parse(lastNoticeTimeStamp);
					dtChange = sdf.parse(changeTime);
					toUpdate = dtChange.after(dtLastNoticeTime);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A download needs a non-empty notices list, a change time that differs from the
			// stored one and toUpdate still true. A new thread is only started when none is
			// running.
			if (notices != null && !notices.isEmpty() && (!lastNoticeTimeStamp.equalsIgnoreCase(changeTime)) && toUpdate) {
				// The list is hidden behind a waiting message; setAdapter shows it again when the
				// handler receives the completion message.
				lvNotice.setVisibility(View.GONE);
				Tv_Message.setText("Please wait we are downloading Notices in background");
				Tv_Message.setVisibility(View.VISIBLE);
				 if (noticeThread == null || !noticeThread.isAlive()){
					downloadNoticeData2();
					Log.e("", "flag noticethread");
				}

			} else {
				Log.e("no notices", "no or no new notices");
			}
		}
	}

}
