/*
 * Row holder for the collections list that looks up the title TextView once, when the row is
 * created, so each later bind only sets text on it.
 */
package collections;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.thanthi.dtnext.dtnextapplication.R;

public final class CollectionViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;

    public CollectionViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.title);
    }
}
