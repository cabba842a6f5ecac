/*
 * Reruns the reachability probe on every broadcast it receives, refreshing the stored network
 * flags.
 */
package org.alvanor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkBroad extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new NetworkAdapter(context).execute();
		
	}
}
