package app.hub;

import com.evsanor.pressreader.android.core.catalog.Newspaper;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

/**
 * On success, republishes the newspaper's isFavorite with the third FavoriteStatus argument true;
 * the toggle and error paths pass false. A null title becomes empty.
 */
public final class FavoriteSuccessHandler implements yl.a_2 {
    public final Newspaper newspaper;
    public final PublicationDetailsViewModel viewModel;

    @Override
    public final void run() {
        androidx.lifecycle.q_2<FavoriteStatus> var10000 = viewModel.favoriteStatus;
        Newspaper var1 = this.newspaper;
        boolean var2 = var1.isFavorite;
        String var3 = newspaper.title;
        String title = var3 == null ? "" : var3;
        var10000.i(new FavoriteStatus(var2, title, true));
    }

    public FavoriteSuccessHandler(Newspaper var1, PublicationDetailsViewModel var2) {
        newspaper = var1;
        viewModel = var2;
    }
}
