/*
 * One-argument callback that reads the start-section spacing from the given view's resources. It
 * applies that spacing as the top offset of the fragment's publications list and as the top
 * padding of its recycler view, then returns Unit.
 */
package publications.hub;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RecyclerTopOffsetApplier extends Lambda implements Function1 {
    public final PublicationsFragment fragment;

    public RecyclerTopOffsetApplier(PublicationsFragment publicationsFragment) {
        super(1);
        this.fragment = publicationsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        int dimensionPixelOffset = view.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView publicationsListView = this.fragment.publicationsListView;
        if (publicationsListView != null) {
            publicationsListView.setTopOffset(dimensionPixelOffset);
        }
        // Only the top padding changes; left, right and bottom keep their current values, and each
        // target is skipped while the fragment has not set it.
        View recyclerView = this.fragment.recyclerView;
        if (recyclerView != null) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), dimensionPixelOffset, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
        return Unit.INSTANCE;
    }
}
