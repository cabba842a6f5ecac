package or.dan.fragemnt;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.alvanor.activity.useapp2.R;

/**
 * The list of courts. A tapped court opens its cause list; its position is the court number that
 * the server is asked for, with the Chief Justice's court "CJ" at 0.
 */
public class CourtWiseView extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.courts)));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String name = (String) l.getItemAtPosition(position);
		getFragmentManager().beginTransaction()
				.replace(R.id.container, new CourtWiseListView_frag(name, position)).commit();
	}
}
