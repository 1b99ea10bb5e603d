/*
 * On layout changes, checks whether the recycler's measured width differs from the width the hub
 * adapter last recorded. If so, it stores the new width and notifies each consecutive run of
 * PublicationsRow items as changed so they rebind. Items of other types are not notified, and
 * nothing happens while the owner has no adapter.
 */
package publications.hub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.publications.hub.HubAdapter;
import com.evsanor.pressreader.android.publications.model.HubItemView;

public final class HubRowLayoutListener  implements View.OnLayoutChangeListener {
    public final RecyclerView recyclerView;
    public final PublicationsHubController owner;


    public HubRowLayoutListener(RecyclerView recyclerView, PublicationsHubController owner) {
        this.recyclerView = recyclerView;
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        HubAdapter	adapter = owner.adapter;
        // Comparing with the stored width skips layout passes that leave the width unchanged, such
        // as changes to height only.
        if (adapter != null && adapter.lastMeasuredWidth != recyclerView.getMeasuredWidth()) {
            adapter.lastMeasuredWidth = recyclerView.getMeasuredWidth();
            int count = adapter.getItemCount();
            int startIndex = -1;
            // Refreshes each run of consecutive publication rows after a width change
            for (int i = 0; i < count; i++) {

                // Every item is cast to HubItemView, so an item of any other type fails here.
                HubItemView item=(HubItemView) adapter.getItem(i);
                if (item instanceof HubItemView.PublicationsRow) {
                    if (startIndex == -1) {
                        startIndex = i;
                    }
                } else if (startIndex != -1) {
                    // For items Header, Row, Row, Header, Row, this call notifies range (1, 2),
                    // and the check after the loop notifies (4, 1).
                    adapter.notifyItemRangeChanged(startIndex, i - startIndex);
                    startIndex = -1;
                }
            }
            // A run still open when the loop ends reaches the last item and is notified here.
            if (startIndex != -1) {
                adapter.notifyItemRangeChanged(startIndex, adapter.getItemCount() - startIndex);
            }
        }
    }
}
