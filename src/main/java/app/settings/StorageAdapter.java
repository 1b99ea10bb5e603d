/*
 * Backs the storage dialog's list with MenuItem entries, reading each entry's title, subtitle,
 * checked and enabled fields only when a row is drawn, so callers change those fields and then
 * call notifyDataSetChanged to redraw.
 */
package app.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import app.model.MenuItem;

/**
 * The storage locations offered by the data storage preference: title and free space of each,
 * the current one in bold, and locations that cannot be used disabled.
 */
public class StorageAdapter extends BaseAdapter {
    public final List<MenuItem> items;
    public final Context context;

    public StorageAdapter(List<MenuItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled row by row, so rows whose item is disabled cannot be
        // picked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).enabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; every row is the platform two-line layout, so
        // text1 and text2 are present.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        MenuItem item = items.get(position);
        TextView title = view.findViewById(android.R.id.text1);
        TextView subtitle = view.findViewById(android.R.id.text2);
        title.setText(item.title);
        // Set in both cases because a reused row may still be bold from the item it showed before.
        title.setTypeface(null, item.checked ? Typeface.BOLD : Typeface.NORMAL);
        subtitle.setText(item.subtitle);
        // A null subtitle hides the second line, leaving the title alone.
        subtitle.setVisibility(item.subtitle != null ? View.VISIBLE : View.GONE);
        // The row and both texts get the same enabled state.
        view.setEnabled(item.enabled);
        title.setEnabled(item.enabled);
        subtitle.setEnabled(item.enabled);
        return view;
    }
}
