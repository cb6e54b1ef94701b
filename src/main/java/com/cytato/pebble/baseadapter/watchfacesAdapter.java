/*
 * Reuses the watchapp adapter for watchface rows: the parent builds each row view and its
 * ViewHolder, then this class adds the preview bitmap and makes Install send the row's URL out as
 * an ACTION_VIEW intent.
 */
package com.cytato.pebble.baseadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Watchface rows: a watchapp row with its preview, whose Install button hands the .pbw URL to the
 * system.
 */
public class watchfacesAdapter extends watchappsAdapter {

    public watchfacesAdapter(Context context, List<rowWatchfaces> data) {
        // The data is copied into a new list because a List<rowWatchfaces> is not a
        // List<rowWatchapps>; later changes to data therefore do not reach the adapter.
        super(context, new ArrayList<rowWatchapps>(data));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Relies on the parent's getView having stored a ViewHolder as the view's tag.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        final rowWatchapps s = (rowWatchapps) getItem(position);
        viewHolder.imageView.setImageBitmap(s.getImage());
        // A fresh listener is set on every call, so a recycled row view never keeps the URL of the
        // row it showed before.
        viewHolder.installView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s.getUrl())));
            }
        });
        return view;
    }
}
