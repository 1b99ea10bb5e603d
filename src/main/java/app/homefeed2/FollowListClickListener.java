/*
 * Opens the follow list for the holder's section when a view is tapped. An emphasis of 0 picks the
 * following list and any other value picks the followers list, each with its own title string and
 * callback wrapper. Nothing happens when enabled is false.
 */
package app.homefeed2;

import android.content.Context;
import android.view.View;

import com.thanthi.dtnext.dtnextapplication.R;

import app.bookmark.edit.FollowListDialog;
import app.events.MultiTaskCallback;
import app.feed.callbacks.ReadingFlowListener;
import app.tasks2.CallbackAdapter;

public final class FollowListClickListener implements View.OnClickListener {
    /**
     * Selects the list: 0 means following, and anything else means followers.
     */
    public final int emphasis;
    public final FollowViewHolder holder;
    public final boolean enabled;
    public final ReadingFlowListener callbacks;

    public FollowListClickListener(FollowViewHolder holder, boolean enabled, ReadingFlowListener callbacks, int emphasis) {
        this.emphasis = emphasis;
        this.holder = holder;
        this.enabled = enabled;
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(View view) {
        final FollowViewHolder holder = this.holder;
        final boolean enabled = this.enabled;
        final ReadingFlowListener callbacks = this.callbacks;

        switch (this.emphasis) {
            case 0: {
                if(enabled) {
                    Context context = holder.itemView.getContext();
                    // The dialog is built with the section name, the following title and the
                    // section's following data, and results reach callbacks through a
                    // MultiTaskCallback.
                    new FollowListDialog(context, holder.section.name, R.string.following, holder.section.item.follow.following, new MultiTaskCallback(callbacks));
                }
                break;
            }
            default: {
                if(enabled) {
                    Context context = holder.itemView.getContext();
                    // Same as the following case, but with the followers title and data, and a
                    // CallbackAdapter in place of MultiTaskCallback.
                    new FollowListDialog(context, holder.section.name, R.string.followers, holder.section.item.follow.followers, new CallbackAdapter(callbacks));
                }
                break;
            }
        }
    }
}
