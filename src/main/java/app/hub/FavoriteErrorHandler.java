/*
 * Error hook for the favorite write in toggleFavorite. It posts a FavoriteStatus built from the
 * newspaper's current isFavorite and title, with the last flag false, and then posts the
 * server-error text from resources to errorMessage.
 */
package app.hub;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.thanthi.dtnext.dtnextapplication.R;
import io.reactivex.rxjava3.functions.Consumer;

public final class FavoriteErrorHandler<T> implements Consumer {
    public final Publication newspaper;
    public final PublicationDetailsViewModel viewModel;

    @Override
    public void accept(Object o) {
        androidx.lifecycle.MutableLiveData<FavoriteStatus> var10000 = viewModel.favoriteStatus;
        Publication var3 = this.newspaper;
        boolean var2 = var3.isFavorite;
        String var4 = newspaper.title;
        // FavoriteStatus gets a non-null title: a missing title becomes "".
        String title = var4 == null ? "" : var4;
        var10000.postValue(new FavoriteStatus(var2, title, false));
        PublicationDetailsViewModel model = viewModel;
        model.errorMessage.postValue(model.app.getResources().getString(R.string.error_contacting_server));
    }

    public FavoriteErrorHandler(Publication var1, PublicationDetailsViewModel var2) {
        newspaper = var1;
        viewModel = var2;
    }
}
