/*
 * Binds a list of ComplainData to rows that show a 1-based number, the text, the date and a
 * pending or resolved status, and gives each row a button that starts a complainReOpenTask for
 * that item's token id. The list reference is replaced, not copied, through notifyUpdate.
 */
package org.alvanor.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alvanor.db.ComplainData;
import com.alvanor.db.complainReOpenTask;

import java.util.ArrayList;
import java.util.List;

import org.alvanor.activity.useapp2.R;

public class MsgListAdapter extends BaseAdapter {
	List<ComplainData> msglist = new ArrayList<ComplainData>();
	Context con;
	SharedPreferences pref;

	public MsgListAdapter(Context con, List<ComplainData> msglist) {
		this.con = con;
		// The field starts as a new empty list, so at construction this branch runs and the given
		// list is adopted directly.
		if (this.msglist.isEmpty()) {
			this.msglist = msglist;
			notifyDataSetChanged();
		} else {
			notifyUpdate(msglist);
		}
		pref = PreferenceManager.getDefaultSharedPreferences(con);
	}

	public void notifyUpdate(List<ComplainData> msglist) {
		this.msglist = msglist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		Log.e("SIZEE", msglist.size() + " list");
		return msglist.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		try {
			ViewHolderItem viewHolder;

			// Inflates and looks up the child views only for a new row; a recycled row brings its
			// cached holder from the tag.
			if (convertView == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(con);
				convertView = layoutInflater.inflate(R.layout.complainmsglstro, parent, false);

				viewHolder = new ViewHolderItem();
				viewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
				viewHolder.text = (TextView) convertView.findViewById(R.id.text);
				viewHolder.date = (TextView) convertView.findViewById(R.id.date);
				viewHolder.status = (TextView) convertView.findViewById(R.id.status);
				viewHolder.reOpen = (Button) convertView.findViewById(R.id.reOpen);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolderItem) convertView.getTag();
			}
			
			// Re-attached on every bind so a recycled row's button acts on the position it now
			// shows, not the one it was created for.
			viewHolder.reOpen.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					complainReOpenTask reOpenTask = new complainReOpenTask(con,msglist.get(position).getTokenId()) ;	
					reOpenTask.execute();
				}
				
			});
			
			viewHolder.tv_id.setText(""+(position + 1));
			viewHolder.text.setText(msglist.get(position).getTxt());
			viewHolder.date.setText(msglist.get(position).getDate());
			
			 // Only flag 0 reads as pending; any other value shows resolved.
			 if(msglist.get(position).getstatus_flag()==0)
			{
				viewHolder.status.setText("pending");
			}
			else
			{
				 viewHolder.status.setText("resolved");
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return convertView;
	}

	static class ViewHolderItem {
		TextView tv_id;
		TextView text;
		TextView date;
		TextView status;
		Button reOpen;
	}
}
