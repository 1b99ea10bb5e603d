package homefeed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.callbacks.ReadingFlowListener;

/**
 * A home feed row that opens what it shows when clicked: openItem passes it to the reading flow
 * listener.
 */
public abstract class HomeFeedViewHolder extends RecyclerView.ViewHolder {

    protected HomeFeedViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void openItem(Context context, ReadingFlowListener listener);
}
