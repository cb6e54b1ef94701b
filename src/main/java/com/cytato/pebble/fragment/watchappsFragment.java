/*
 * Shows a list of watchapps in a ListView. onCreateView inflates the layout and restores a saved
 * position, and onStart builds a one-entry list that uses the launcher icon and binds it through
 * watchappsAdapter. onSaveInstanceState writes the position back under the same key, so the value
 * survives recreation.
 */
package com.cytato.pebble.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytato.pebble.R;
import com.cytato.pebble.baseadapter.rowWatchapps;
import com.cytato.pebble.baseadapter.watchappsAdapter;

import java.util.ArrayList;
import java.util.List;

public class watchappsFragment extends Fragment {

	/**
	 * -1 means no position was restored; the value is only read from and written to the
	 * saved-state bundle.
	 */
	int mCurrentPosition = -1;
	static final String ARG_POSITION = "position";
	
	List<rowWatchapps> mApps;
	watchappsAdapter listAdapter;
	rowWatchapps row;
	ListView list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("CREATE WATCHAPP FRAGMENT");
		
			if (savedInstanceState != null) {		
				mCurrentPosition = savedInstanceState.getInt(ARG_POSITION);
			}

		 return inflater.inflate(R.layout.watchapp_fragment, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();

		// A fresh list is built on every onStart, so returning to the fragment replaces the
		// adapter instead of appending duplicate rows.
		mApps = new ArrayList<rowWatchapps>();
		// Looked up through the activity, not this fragment's own view, so the inflated layout
		// must already be attached to the activity when onStart runs.
		list = (ListView)getActivity().findViewById(R.id.watchapp_list);

		Bitmap customIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		mApps.add(new rowWatchapps("NAME", "203.0.113,180", "descripcion", customIcon)); 
		
		listAdapter= new watchappsAdapter(getActivity(), mApps); 
		list.setAdapter(listAdapter);
		
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ARG_POSITION, mCurrentPosition);
	}

}
