/*
 * Completion hook for the favorite write in toggleFavorite. It posts a FavoriteStatus with the
 * newspaper's current isFavorite, its title (a null title becomes ""), and the last flag true,
 * where the pending status posted by toggleFavorite carries false.
 */
package app.hub;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import io.reactivex.rxjava3.functions.Action;

public final class FavoriteSuccessHandler implements Action {
    public final Publication newspaper;
    public final PublicationDetailsViewModel viewModel;

    @Override
    public final void run() {
        androidx.lifecycle.MutableLiveData<FavoriteStatus> var10000 = viewModel.favoriteStatus;
        Publication var1 = this.newspaper;
        boolean var2 = var1.isFavorite;
        String var3 = newspaper.title;
        String title = var3 == null ? "" : var3;
        var10000.postValue(new FavoriteStatus(var2, title, true));
    }

    public FavoriteSuccessHandler(Publication var1, PublicationDetailsViewModel var2) {
        newspaper = var1;
        viewModel = var2;
    }
}
