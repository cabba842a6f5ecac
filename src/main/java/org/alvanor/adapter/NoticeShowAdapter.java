/*
 * Binds notices to rows with a number, read-state icon, type icon and text, and lets each row be
 * deleted after confirmation. Text notices (flag 2) are removed from the database by token id;
 * other notices delete their folder under noticeImage on external storage. After a successful
 * delete the adapter calls NoticeActivity.setAdapter so the screen rebuilds the list, and the
 * context is cast to NoticeActivity for inflation and refresh, so it must be that activity.
 */
package org.alvanor.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvanor.db.DataBaseHelper;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.alvanor.activity.NoticeActivity;
import org.alvanor.activity.useapp2.R;

public class NoticeShowAdapter extends BaseAdapter
{

	Context con;
	ArrayList<Notice> listNotice;
	DataBaseHelper  mHelper;
	
	public NoticeShowAdapter(Context con, ArrayList<Notice> listNotice) 
	{
		this.con=con;
		this.listNotice=listNotice;
		// Used only by the delete action for text notices.
		mHelper=new DataBaseHelper(con);
		notifyDataSetChanged();
	}
	
	public void updateNoticeView(ArrayList<Notice> listNotice)
	{
		this.listNotice=listNotice;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		Log.e("Countingdasdfsdfsd",""+listNotice.size());
		return listNotice.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		
		View view=convertView;
		
		// A recycled row is reused as is; its child views are looked up again on each call.
		if(view==null)
		{
			LayoutInflater mLayInflate=((NoticeActivity)con).getLayoutInflater();
			view= mLayInflate.inflate(R.layout.layadapternotice,null);
		}
		
		TextView tvSn = (TextView) view.findViewById(R.id.tv_sn);
		TextView tvNDate = (TextView) view.findViewById(R.id.tv_startdate);
		TextView type=(TextView)view.findViewById(R.id.tv_type);
		Button del = (Button) view.findViewById(R.id.btn_lay_delete);
		final ImageView status=(ImageView)view.findViewById(R.id.notice_status_icon);
		final ImageView noticetypeicon=(ImageView)view.findViewById(R.id.notice_type_icon);
		
		tvSn.setText(""+(position+1));
				
			Log.e("size of adapter","list="+listNotice.size());
			// Read state 0 shows the unread icon, anything else green; for image notices a
			// done.txt file in the notice's folder can turn it green below.
			if(listNotice.get(position).getReadunread()==0)
		{
			status.setBackgroundResource(R.drawable.unreadicon);
		}
	else
		{
			status.setBackgroundResource(R.drawable.greenstatus);
		}
		
			if(listNotice.get(position).getFlag()==1)
			{
				noticetypeicon.setBackgroundResource(R.drawable.imagenoticeicon);
				// nameanddate must hold at least two space-separated parts; for example "X Y"
				// gives the folder noticeImage/X/Y on external storage and the type label X, and a
				// value with no space fails on the second index.
				String[] filename=listNotice.get(position).getNameanddate().split(" ");
				String folderPth=Environment.getExternalStorageDirectory().getAbsolutePath()+"/noticeImage/"+filename[0]+"/"+filename[1];
				File temp = new File(folderPth);
				 tvNDate.setText("");
				 if (temp.exists())
				 {
					 File[] dirlist = temp.listFiles();
					 for (File fname : dirlist)
				 {
					
						 	Log.e("first name",""+"=first name="+fname);
						 	// Finding done.txt marks the notice green regardless of its stored
						 	// read state.
						 	if(fname.getName().equals("done.txt"))
						 	{
						 		status.setBackgroundResource(R.drawable.greenstatus);
						 	}
					 // This text is set only from inside the loop, so it depends on the folder
					 // having at least one file; otherwise the row's text stays empty.
					 tvNDate.setText("Image Notice click for see the notice");
				 }
				}
				type.setText(filename[0]);
			}
			else if(listNotice.get(position).getFlag()==2)
			{
				noticetypeicon.setBackgroundResource(R.drawable.textmessageicon);
				tvNDate.setText(listNotice.get(position).getMessage());
				type.setText(listNotice.get(position).NotifyDate);
			}
	
		// A fresh listener per bind; it reads the position from the button's tag, set at the end
		// of this method, so a click uses the position of the row's latest binding.
		del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(final View v) 
			{
				final int pos=(Integer)v.getTag();
				 if(listNotice.get(pos).getFlag()==2)
				{
					AlertDialog.Builder dialog=new AlertDialog.Builder(con);
					dialog.setTitle("Delete MEssage/Notice");
					dialog.setCancelable(false);
					dialog.setMessage("Are You Sure You Want To Delete Selected Message/Notice");
					dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialogInterface, int which) 
						{
							// deleteNotice reports success as a boolean; on success the list is
							// rebuilt by the activity rather than edited here.
							if(mHelper.deleteNotice(listNotice.get(pos).tokenId))
							{
								((NoticeActivity)con).setAdapter();
								Toast.makeText(con,"Removed!", Toast.LENGTH_SHORT).show();
								
							}
							else
							{
								Toast.makeText(con, "Not Removed!", Toast.LENGTH_SHORT).show();
							}
						}
					});
					
					dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							dialogInterface.dismiss();
						}
					});
				
					
					
					dialog.show();
				}
				else
				 {
					
					// Image notice: delete its folder on external storage
					AlertDialog.Builder dialog=new AlertDialog.Builder(con);
					dialog.setTitle("Delete MEssage/Notice");
					dialog.setCancelable(false);
					dialog.setMessage("Are You Sure You Want To Delete Selected Message/Notice");
					dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialogInterface, int which) 
						{
							// Rebuilds the same folder path as getView; if the folder does not
							// exist the dialog closes with no message.
							String[] filename=listNotice.get(pos).getNameanddate().split(" ");
							File dir = new File(Environment.getExternalStorageDirectory()+ "/noticeImage/"+ filename[0]+"/"+filename[1]);
							if (dir.exists())
							{
								try
								{
							
									// Deletes the folder recursively; any exception shows the
									// no-file message instead.
									FileUtils.deleteDirectory(new File(Environment.getExternalStorageDirectory()+ "/noticeImage/"+filename[0]+"/"+filename[1]));
									((NoticeActivity)con).setAdapter();
									Toast.makeText(con,
											 "Delete Successfully!",
											Toast.LENGTH_SHORT).show();
								} catch (Exception e)
								{
									Toast.makeText(con, "no file/ photo available",Toast.LENGTH_SHORT).show();
									 return;
								}
							}
						}
					});
				dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				});
			
				dialog.show();
				 }
				
			}
			
		});
		
		// Stores this position for the delete listener to read at click time.
		del.setTag(position);
		
		return view;
	}

	

}
