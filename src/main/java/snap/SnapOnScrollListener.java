/*
 * Reports each change in the adapter position a SnapHelper settles on. At every idle scroll state
 * it finds the view the helper would snap to and compares its position with the stored
 * snapPosition. Only a valid, different position is stored and reported. The constructor's
 * snapPosition must match the position shown at start; otherwise the first settle onto that
 * position is reported as a change.
 */
package snap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Follows a pager's snapping: once a scroll settles on another page, the listener is told the
 * page it left and the page it snapped to.
 */
public class SnapOnScrollListener extends RecyclerView.OnScrollListener {

    public interface OnSnapPositionChangeListener {
        void onSnapPositionChange(int previousPosition, int targetPosition);
    }

    public final SnapHelper snapHelper;
    public final RecyclerView.Adapter<?> adapter;
    public final OnSnapPositionChangeListener listener;
    public int snapPosition;

    public SnapOnScrollListener(SnapHelper snapHelper, int snapPosition, RecyclerView.Adapter<?> adapter,
                                OnSnapPositionChangeListener listener) {
        this.snapHelper = snapHelper;
        this.snapPosition = snapPosition;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Positions passed during a drag or fling are ignored; only where the scroll comes to rest
        // counts.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        if (position != RecyclerView.NO_POSITION && position != snapPosition) {
            // snapPosition is updated before the callback, so a settle from 2 to 3 reports (2, 3),
            // and a later idle on 3 reports nothing.
            int previous = snapPosition;
            snapPosition = position;
            listener.onSnapPositionChange(previous, position);
        }
    }
}
