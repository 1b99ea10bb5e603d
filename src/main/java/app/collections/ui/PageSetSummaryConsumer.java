/*
 * Takes a URL string and then either hides the holder's thumbnail or shows it and loads the image
 * into it with Glide.
 */
package app.collections.ui;

import android.view.View;

import com.bumptech.glide.Glide;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows the thumbnail that PageSetSummaryLoader found; without one the thumbnail is hidden.
 */
public final class PageSetSummaryConsumer implements Consumer<String> {
    public final BookmarkCollectionsAdapter.PageSetSummaryViewHolder holder;

    public PageSetSummaryConsumer(BookmarkCollectionsAdapter.PageSetSummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(String url) {
        // A row whose layout has no thumbnail view ignores the URL.
        if (holder.thumbnail == null) {
            return;
        }
        // An empty string counts as no image, matching the empty result the loader gives.
        if (url == null || url.length() == 0) {
            holder.thumbnail.setVisibility(View.GONE);
            return;
        }
        holder.thumbnail.setVisibility(View.VISIBLE);
        Glide.with(holder.thumbnail).load(url).into(holder.thumbnail);
    }
}
