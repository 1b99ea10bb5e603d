/*
 * Click handler for the newspaper view's favorite button. When built with isFavorite true it
 * toggles the selected newspaper's favorite state and swaps the button icon to match; when built
 * with false, a click does nothing.
 */
package app.handlers;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Objects;

public final class FavoriteClickListener implements View.OnClickListener {
    public final NewspaperView.FavoriteObserver owner;
    public final boolean isFavorite;

    public FavoriteClickListener(NewspaperView.FavoriteObserver owner, boolean isFavorite) {
        this.owner = owner;
        this.isFavorite = isFavorite;
    }

    @Override
    public final void onClick(View v) {
        NewspaperView.FavoriteObserver this_ = owner;
        boolean isFavorite = this.isFavorite;
        Objects.requireNonNull(this_);
        if (isFavorite) {
            this_.newspaperView.toggleFavorite();
            // The icon is picked after the toggle, from the newspaper's new isFavorite value:
            // filled when it is now a favorite, empty otherwise.
            this_.newspaperView.favoriteButton.setImageResource(this_.newspaperView.selectedNewspaper.isFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
        }
    }
}
