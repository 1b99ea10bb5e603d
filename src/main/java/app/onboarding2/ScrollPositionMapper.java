/*
 * One-argument Kotlin function that maps an adapter position to the RecyclerView's view holder at
 * that position.
 */
package app.onboarding2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScrollPositionMapper extends Lambda implements Function1 {
    public final RecyclerView recyclerView;

    public ScrollPositionMapper(RecyclerView recyclerView) {
        super(1);
        this.recyclerView = recyclerView;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Number. findViewHolderForAdapterPosition returns null when no
        // holder is laid out for that position.
        return this.recyclerView.findViewHolderForAdapterPosition(((Number) obj).intValue());
    }
}
