/*
 * On click, opens the supporters user list for the holder. The list is titled with
 * R.string.supporters and keyed by the supporters summary id, and it also gets the total count,
 * the stored position and the string "followers".
 */
package app.homefeed2;

import android.content.Context;
import android.view.View;

import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.ReadingFlowListener;
import app.feed.model.Supporters;

public class SupportersClickListener implements View.OnClickListener {
    public final FeedActions holder;
    public final ReadingFlowListener callbacks;
    public final int position;

    public SupportersClickListener(FeedActions holder, ReadingFlowListener callbacks, int position) {
        this.holder = holder;
        this.callbacks = callbacks;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        FeedActions source = this.holder;
        Context context = view.getContext();
        ReadingFlowListener callbacks = this.callbacks;
        int position = this.position;
        // supporters is read at click time, not at construction, so the list uses the holder's
        // current data. supporters and its summary must be non-null at that point.
        Supporters supporters = source.supporters;
        source.openUserList(context, R.string.supporters, supporters.summary.id, callbacks, supporters.total, position, "followers");
    }
}
