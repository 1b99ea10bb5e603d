/*
 * Gives the publications list and the books view the same start section spacing at their top, the
 * list as its top offset and the books view as its top padding, skipping either one while it is
 * null.
 */
package publications.hub;

import android.view.View;

import com.evsanor.pressreader.android.publications.books.view.BooksView;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Once the list toolbar is laid out, starts the publications list and the books grid below it
 * by the start section spacing.
 */
public final class ToolbarLayoutListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final PublicationsListController controller;

    public ToolbarLayoutListener(PublicationsListController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Unit invoke(View view) {
        // The dimension is converted to whole pixels, so both views get the same integer offset.
        int offset = view.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        PublicationsListView list = controller.publicationsList;
        if (list != null) {
            list.setTopOffset(offset);
        }
        BooksView books = controller.booksView;
        if (books != null) {
            // Only the top padding changes; the other three sides keep their current values.
            books.setPadding(books.getPaddingLeft(), offset, books.getPaddingRight(), books.getPaddingBottom());
        }
        return Unit.INSTANCE;
    }
}
