package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.Dimens;

/**
 * Even gaps around the items of a grid of columnCount columns: every column gets the same width,
 * with a gap between neighbours, at the edges and under each row. The first headerCount items are
 * headers spanning the grid and get no gaps.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int columnCount;
    public final int headerCount;
    public final int spacing;

    public SpacingItemDecoration(int columnCount, int headerCount) {
        this.columnCount = Math.max(columnCount, 1);
        this.headerCount = headerCount;
        this.spacing = Dimens.dpToPx(8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < headerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int index = position - headerCount;
        int column = index % columnCount;
        int left = spacing - column * spacing / columnCount;
        int right = (column + 1) * spacing / columnCount;
        int top = index < columnCount ? spacing : 0;
        if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outRect.set(right, top, left, spacing);
        } else {
            outRect.set(left, top, right, spacing);
        }
    }
}
