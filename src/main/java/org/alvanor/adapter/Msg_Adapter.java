/*
 * Shows stored server messages as numbered rows with the message text and a reformatted time.
 */
package org.alvanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.alvanor.activity.useapp2.R;

public class Msg_Adapter extends BaseAdapter 
{

    private Context mContext;
    private  ArrayList<MessageData>  messages;

    /**
     * Keeps the caller's list itself, so its size and contents are read at each getCount and
     * getView.
     */
    public Msg_Adapter(Context c, ArrayList<MessageData> messages) {
    	mContext = c;
	   	this.messages = messages;
	}

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View child, ViewGroup parent)
    {
        LayoutInflater layoutInflater;
        // Inflated only when no row is recycled; with a null parent, the layout's root layout
        // parameters are not applied.
        if (child == null) {
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            child = layoutInflater.inflate(R.layout.tv_msg_listview_item_cntnr, null);
        }
        
        TextView tv_Msg = (TextView) child.findViewById(R.id.tv_msg);
        TextView tv_id = (TextView) child.findViewById(R.id.tv_id);
        TextView tv_time = (TextView) child.findViewById(R.id.tv_time);
        
        
        tv_id.setText(""+(1+pos)); 
        
		tv_Msg.setText(messages.get(pos).message);
		
		
		// Expects the full-month, 12-hour form stored by MessageDownloadTask; it is shown as
		// numeric day-month-year with hours and minutes, dropping the seconds.
		String date = messages.get(pos).server_Time;
		 SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy hh:mm:ss a");
	         Date previous = null;
			try {
				previous = format.parse(date);
			} catch (ParseException e) {
				// On a parse failure previous stays null, which leaves the time field blank below.
				e.printStackTrace();
			}

	        SimpleDateFormat fmtOut = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
	        
		// Unparseable server time leaves the field empty
		tv_time.setText(previous != null ? fmtOut.format(previous) : "");
		
        return child;
    }

}
