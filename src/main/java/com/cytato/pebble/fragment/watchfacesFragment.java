/*
 * Shows a fixed catalogue of watchfaces in a ListView, following the same lifecycle pattern as the
 * watchapps list. onCreateView inflates the layout and restores a saved position, and onStart
 * rebuilds five rows and binds them through watchfacesAdapter. The position is written back on
 * save under the same key, so it survives recreation.
 */
package com.cytato.pebble.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytato.pebble.R;
import com.cytato.pebble.baseadapter.rowWatchfaces;
import com.cytato.pebble.baseadapter.watchfacesAdapter;

import java.util.ArrayList;
import java.util.List;

public class watchfacesFragment extends Fragment {
	
	/**
	 * -1 means no position was restored; like the watchapps list, it only travels through the
	 * saved-state bundle.
	 */
	int mCurrentPosition = -1;
	static final String ARG_POSITION = "position";
	
	List<rowWatchfaces> mFaces;
	watchfacesAdapter listAdapter;
	rowWatchfaces row;
	ListView list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("CREATE WATCHFACE FRAGMENT");
		if (savedInstanceState != null) {		
			mCurrentPosition = savedInstanceState.getInt(ARG_POSITION);
		}

		 return inflater.inflate(R.layout.watchface_fragment, container, false);
		
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Rebuilt on every onStart, so the bitmaps below are decoded again each time the fragment
		// becomes visible.
		mFaces = new ArrayList<rowWatchfaces>();
		list = (ListView)getActivity().findViewById(R.id.watchface_list);
	
		// Each row holds a display name, a .pbw download link, a description and a bitmap decoded
		// from a drawable; rows appear in the list in the order they are added here.
		mFaces.add(new rowWatchfaces("Iron man", "http://203.0.113.84/pebble/watchface/ironman/ironman.pbw", "descripcion",BitmapFactory.decodeResource(getResources(), R.drawable.ironman))); 
		mFaces.add(new rowWatchfaces("Lizard", "http://203.0.113.84/pebble/watchface/lizard/lizard.pbw", "descripcion",BitmapFactory.decodeResource(getResources(), R.drawable.lizard))); 
		mFaces.add(new rowWatchfaces("Love Time", "http://203.0.113.84/pebble/watchface/lovetime/lovetime.pbw", "descripcion",BitmapFactory.decodeResource(getResources(), R.drawable.lovetime))); 
		mFaces.add(new rowWatchfaces("Tree", "http://203.0.113.84/pebble/watchface/tree/treelove.pbw", "descripcion",BitmapFactory.decodeResource(getResources(), R.drawable.treelove))); 
		mFaces.add(new rowWatchfaces("Little Owl", "http://203.0.113.84/pebble/watchface/littleowl/littleowl.pbw", "descripcion",BitmapFactory.decodeResource(getResources(), R.drawable.littleowl)));
		
		// The adapter gets the activity as its context and the same list instance, so any later
		// change to mFaces would need the adapter to be notified.
		listAdapter= new watchfacesAdapter(getActivity(), mFaces); 
		list.setAdapter(listAdapter);
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(ARG_POSITION, mCurrentPosition);
	}
}
