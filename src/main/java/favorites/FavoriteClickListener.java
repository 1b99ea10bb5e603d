package favorites;

import android.view.View;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.flows.IssueTextView;

import app.catalog.FavoriteManager;
import app.di2.ServiceLocator;
import app.subscription.UiTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.ErrorLogger;

/**
 * The favourite button of an issue's text view: adds the issue's publication to the reader's
 * favourites, or removes it, with the service the issue came from. Once the change is stored the
 * button shows the new state.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final IssueTextView view;
    public final LibraryItem libraryItem;
    public final Publication publication;

    public FavoriteClickListener(IssueTextView view, LibraryItem libraryItem, Publication publication) {
        this.view = view;
        this.libraryItem = libraryItem;
        this.publication = publication;
    }

    @Override
    public void onClick(View v) {
        Service service = ServiceLocator.getInstance().getServiceManager().findByNameOrDefault(libraryItem.getServiceName());
        view.disposables.add(new FavoriteManager().updateSubscription(service, publication, !publication.isFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UiTask(view, publication), new ErrorLogger(view)));
    }
}
