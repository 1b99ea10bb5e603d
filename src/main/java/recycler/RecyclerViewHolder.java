package recycler;

import android.view.View;

import publications.home.BaseViewHolder;

/** Base of the app's plain list rows; onRecycled lets a row go of what it holds. */
public abstract class RecyclerViewHolder extends BaseViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
