/*
 * Holds an inflated interest cell; SectionInterestAdapter passes the same view as both arguments,
 * so view equals itemView there.
 */
package app.homefeed2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class InterestViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public InterestViewHolder(View view2, View view3) {
        super(view3);
        this.view = view2;
    }
}
