/*
 * Grid span lookup for the publication details list. Items of certain view types span the full row
 * width, and all others stay at one column.
 */
package app.publications.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

import app.publications.hub.PublicationDetailsAdapter;

public final class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final PublicationDetailsView view;
    public final int spanCount;

    public SpanSizeLookup(PublicationDetailsView publicationDetailsView, int i) {
        this.view = publicationDetailsView;
        this.spanCount = i;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public int getSpanSize(int index) {
        RecyclerView itemsRecycler = this.view.itemsRecycler;
        Integer num = null;
        // Reading itemsRecycler before it is set throws UninitializedPropertyAccessException.
        if (itemsRecycler == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        RecyclerView.Adapter adapter = itemsRecycler.getAdapter();
        if (adapter != null) {
            num = Integer.valueOf(adapter.getItemViewType(index));
        }
        boolean isHeaderOrSectionItem = (num != null && num.intValue() == 14) || (num != null && num.intValue() == 15);
        boolean isFooter = adapter instanceof PublicationDetailsAdapter && num != null && num.intValue() == 16;
        // Types 14 and 15 span the row in any adapter, and 16 only in a PublicationDetailsAdapter.
        // With spanCount 3, type 15 gives 3 and type 16 in another adapter gives 1; with no
        // adapter every item gives 1.
        return isHeaderOrSectionItem || isFooter ? this.spanCount : 1;
    }
}
