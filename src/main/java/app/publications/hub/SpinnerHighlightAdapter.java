/*
 * Spinner adapter that colours the dropdown row at the shared selected position with the main
 * green colour. The position lives in an IntRef that ArticleSelectionListener updates when a sort
 * option is chosen.
 */
package app.publications.hub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class SpinnerHighlightAdapter<T> extends ArrayAdapter<T> {
    public final Ref.IntRef selection;
    public final List items;

    public SpinnerHighlightAdapter(Ref.IntRef selection, List list, Context context, int resource, List list2, RecyclerView.ViewHolder holder) {
        // Only list2 backs the displayed entries; list is kept in items.
        super(context, resource, list2);

        this.selection = selection;
        this.items = list;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");

        View ret = super.getDropDownView(position, convertView, parent);
        // The index is compared each time a row is built, so a new selection shows the next time
        // the dropdown is drawn. The layout must contain a TextView with android.R.id.text1.
        if (position == this.selection.element) {
            ((TextView)ret.findViewById(android.R.id.text1)).setTextColor(ret.getResources().getColor(R.color.pressreader_main_green));
        }

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ret, "super.getDropDownView(po…                        }");
        return ret;
    }
}
