/*
 * ArrayAdapter for sort options whose drop-down rows mark the current choice. The chosen index
 * comes from the SortSelectionHolder that SortSelectionListener updates, so the marked row follows
 * the last valid pick.
 */
package app.publications.hub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import selection.SortSelectionHolder;

public final class SortSpinnerAdapter extends ArrayAdapter<SortSpinnerHolder.SortOption> {

    public final SortSelectionHolder holder;

    public SortSpinnerAdapter(SortSpinnerHolder holder, SortSelectionHolder sortSelectionHolder, Context context, int layout, List options) {
        // ArrayAdapter shows each option through its toString, which returns the option's label.
        super(context, layout, options);

        this.holder = sortSelectionHolder;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = super.getDropDownView(position, convertView, parent);
        // Holds the index of the last valid pick, stored by SortSelectionListener.
        int index = this.holder.position;

        // Highlight the currently selected sort option
        if (position == index) {
            // android.R.id.text1 is the text view id in the standard simple list layouts, so the
            // row layout passed in must contain a view with that id.
            TextView textView = view.findViewById(android.R.id.text1);
            int color = view.getResources().getColor(R.color.pressreader_main_green);
            textView.setTextColor(color);
        }

        Intrinsics.checkNotNullExpressionValue(view, "super.getDropDownView(po\u2026      }\n                }");
        return view;
    }
}
