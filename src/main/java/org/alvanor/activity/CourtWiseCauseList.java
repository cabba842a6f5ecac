/*
 * Full-screen activity that hides its action bar and hosts a CourtWiseView fragment in its
 * container.
 */
package org.alvanor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import or.dan.fragemnt.CourtWiseView;

import org.alvanor.activity.useapp2.R;

public class CourtWiseCauseList extends FragmentActivity {
	FragmentManager fragManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_court_wise_cause_list);
		this.getActionBar().hide();
		Fragment f = new CourtWiseView();
		// Added only on first creation; after recreation the fragment manager restores the
		// existing fragment, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			fragManager = getSupportFragmentManager();
			fragManager.beginTransaction().add(R.id.container,f).commit();
		}

	}

}
