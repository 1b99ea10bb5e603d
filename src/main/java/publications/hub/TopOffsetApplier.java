/*
 * Kotlin one-argument function that reads the section spacing from the given view's resources. It
 * applies that spacing as the top offset of the publications list and the top padding of the books
 * view, each only if present.
 */
package publications.hub;

import android.content.res.Resources;
import android.view.View;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TopOffsetApplier extends Lambda implements Function1 {
    public final PublicationsListController owner;

    public TopOffsetApplier(PublicationsListController owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1) {
        // The argument must be a View; any other type fails the cast.
        View view = (View) p1;
        Resources resources = view.getResources();
        // getDimensionPixelOffset gives a whole number of pixels, dropping the fraction.
        int topPadding = resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        if (owner.publicationsList != null) {
            owner.publicationsList.setTopOffset(topPadding);
        }


        if (owner.booksView != null) {
            // Only the top padding changes; the other sides keep their current values.
            owner.booksView.setPadding(
                    owner.booksView.getPaddingLeft(),
                    topPadding,
                    owner.booksView.getPaddingRight(),
                    owner.booksView.getPaddingBottom());
        }
        return Unit.INSTANCE;
    }
}
