package publications.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the feed and home rows. Besides the item view it gives each row the hooks its adapter
 * may call before the row is reused: resetFilter to clear what the last bind set up, and
 * onRecycled, recycle or unbind (the rows name it each their way) to let go of what the row holds.
 * Rows that keep nothing leave them as they are.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Clears what the last bind set up (loads, subscriptions); nothing by default. */
    public void resetFilter() {
    }

    /** Lets go of what the row holds once it is recycled; nothing by default. */
    public void onRecycled() {
    }

    /** Lets go of what the row holds before it is reused; nothing by default. */
    public void recycle() {
    }

    /** Drops the row's bindings (callbacks, loads, subscriptions); nothing by default. */
    public void unbind() {
    }

    /** Stops observing the model's live data that the last bind observed; nothing by default. */
    public void unobserve() {
    }
}
