package app.covers;

import android.content.Context;

import com.bumptech.glide.Glide;

import app.homefeed2.CoverImageTarget;
import app.homefeed2.NewspaperViewHolder;
import app.thumbnail.ThumbnailRequest;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Gets the thumbnail server's address and loads the card's cover from it into the card's switcher
 * (animated or not); the load's target is kept as the card's coverTarget so unbind can clear it.
 */
public final class CoverLoadConsumer implements Consumer<String> {

    public final NewspaperViewHolder holder;
    public final Context context;
    public final ThumbnailRequest request;
    public final boolean animated;

    public CoverLoadConsumer(NewspaperViewHolder holder, Context context, ThumbnailRequest request, boolean animated) {
        this.holder = holder;
        this.context = context;
        this.request = request;
        this.animated = animated;
    }

    @Override
    public void accept(String baseUrl) {
        holder.coverTarget = Glide.with(context).load(request.getUrl(baseUrl)).into(new CoverImageTarget(holder, animated));
    }
}
