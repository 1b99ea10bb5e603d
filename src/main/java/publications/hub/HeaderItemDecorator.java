/*
 * One-argument Kotlin function that sets the recycler view's top padding and adds a
 * HeaderDecoration with the given spacing for PublicationsHeaderView items. The argument it is
 * called with is ignored.
 */
package publications.hub;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

import decoration.HeaderDecoration;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class HeaderItemDecorator extends Lambda implements Function1 {
    public final RecyclerView recyclerView;
    public final int topPadding;
    public final int itemSpacing;

    public HeaderItemDecorator(RecyclerView recyclerView, int topPadding, int itemSpacing) {
        super(1);
        this.recyclerView = recyclerView;
        this.topPadding = topPadding;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public Object invoke(Object p1) {
        // Only the top padding changes; the left, right and bottom padding are kept.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topPadding, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());

        HeaderDecoration headerDecoration = new HeaderDecoration(itemSpacing);
        ArrayList<Class> whitelist = new ArrayList<>();
        whitelist.add(PublicationsHeaderView.class);
        // PublicationsHeaderView is the only class placed in the decoration's header list.
        headerDecoration.headerClasses = whitelist;
        // Each call adds another decoration, so calling it more than once stacks decorations on
        // the same view.
        recyclerView.addItemDecoration(headerDecoration);
        return Unit.INSTANCE;
    }
}
