package issueinfo;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.flows.IssueTextView;
import com.thanthi.dtnext.dtnextapplication.R;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the catalogue's details of the issue shown in the flow's issue text view: the favourite
 * button shows whether the publication is a favourite.
 */
public final class IssueDetailsConsumer implements Consumer<Publication> {
    public final IssueTextView view;
    public final LibraryItem item;

    public IssueDetailsConsumer(IssueTextView view, LibraryItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void accept(Publication publication) {
        view.favoriteButton.setImageResource(publication != null && publication.isFavorite
                ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
    }
}
