package app.onboarding2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import decoration.HeaderDecoration
import items.OemOnboardingItem
import app.onboarding.adapter.OemOnboardingAdapter

/**
 * ItemDecoration that adds bottom spacing to onboarding items,
 * except for an item that is followed by a big card.
 */
class OnboardingItemDecoration(spanCount: Int, bottomOffset: Int) : HeaderDecoration(bottomOffset) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as OemOnboardingAdapter
        val nextPosition = position + 1
        // The last item has no successor, so nextItem is null and the spacing check still runs for
        // it.
        val nextItem = if (nextPosition >= 0 && nextPosition < adapter.itemCount) adapter.currentList[nextPosition] else null

        // Skip spacing only if next item is a big Card (edge-to-edge)
        val isBigCard = nextItem is OemOnboardingItem.Card && nextItem.size == OemOnboardingItem.Size.Big
        if (!isBigCard) {
            // Views whose class is in excludedViews get no bottom offset, even when the next item
            // is not a big card.
            if (view.javaClass !in excludedViews) {
                outRect.bottom = bottomSpacing
            }
            parent.getChildLayoutPosition(view)
            parent.layoutManager
        }
    }
}
