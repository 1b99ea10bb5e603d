package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves spacing pixels between neighbouring items of a horizontal list: every item but the first
 * gets the gap on its leading side (the left, or the right in a right-to-left layout), so the list
 * has no gap before its first item or after its last.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(0, 0, spacing, 0);
        } else {
            outRect.set(spacing, 0, 0, 0);
        }
    }
}
