/*
 * Supplies the rows of a list of rowWatchapps items: getView inflates the watchapp layout only
 * when no recycled row is given, keeps its child views in a ViewHolder stored as the row's tag,
 * and fills the name and description from the item at that position. The install button carries
 * its own item as a tag, so its click handler reads the item from the clicked view rather than
 * from a position. getCount, getItem and getItemId all read the one list passed to the
 * constructor.
 */
package com.cytato.pebble.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytato.pebble.R;

import java.util.List;

public class watchappsAdapter extends BaseAdapter {

    private List<rowWatchapps> data;
    private Context context;
    private static int convertViewCounter = 0;

    public watchappsAdapter(Context context,List<rowWatchapps> data) {
        this.data = data;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once; otherwise the holder tagged on the row earlier is reused and
        // the findViewById calls are skipped.
        if (convertView == null) {
            LayoutInflater inflate = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflate.inflate(R.layout.watchapp, null);

            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.appName);
            viewHolder.descView = (TextView) convertView
                    .findViewById(R.id.appDesc);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.appImage);
            viewHolder.installView = (Button) convertView
                    .findViewById(R.id.appInstall);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        rowWatchapps s = (rowWatchapps) getItem(position);
        // The button must be re-tagged on every bind because a recycled row's button still carries
        // the item it showed before; the listener reads this tag when clicked.
        viewHolder.installView.setTag(s);
        viewHolder.nameView.setText(s.getName());
        viewHolder.descView.setText(s.getDesc());

        // A new listener is set on each bind, replacing the one attached when the row last showed
        // another item.
        viewHolder.installView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                final rowWatchapps clicked = (rowWatchapps) v.getTag();
                System.out.println(clicked.getUrl() + "acaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                Toast.makeText(watchappsAdapter.this.context, clicked.getUrl()+"asdfasdf", 100).show();
            }
        });
        return convertView;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    static class ViewHolder {
        TextView nameView;
        TextView descView;
        ImageView imageView;
        Button installView;
    }
}
