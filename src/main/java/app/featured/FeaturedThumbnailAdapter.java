/*
 * Search source for featured publication thumbnails. It builds FeaturedItemModel items that carry
 * the showDate flag and restyles each thumbnail view the base class creates. It also sizes the
 * "more" cell to the thumbnail size and takes over binding of calendar items. Other view types and
 * items fall through to SearchSource.
 */
package app.featured;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.home.thumbnail.view.MoreView;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.NetworkUtils;

import app.thumbnail.model.FeaturedItemModel;
import app.thumbnail.model.ItemModel;

import app.publications.hub.BaseSearchSource;
import app.publications.hub.SearchSource;

import util.Dimens;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class FeaturedThumbnailAdapter extends SearchSource {

    /**
     * Forwarded unchanged to every FeaturedItemModel this source creates.
     */
    public final boolean showDate;
    public interface ItemClickListener {
        void onItemClick(View v);
    }
    public FeaturedThumbnailAdapter(String mPublicationId,
                             Point size,
                             CompositeDisposable subscription,
                             boolean showDate,
                             NewspaperFilter.Mode filterMode) {
        super(mPublicationId, size, true, subscription, filterMode);

        this.showDate = showDate;
    }

    /**
     * Receives clicks on calendar items only; it may stay null, and then those clicks do nothing.
     */
    public ItemClickListener clickListener;

    @Override
    public ItemModel createItemModel(Publication newspaper) {
        // thumbnailSize is split into width x and height y; featured and subscription come from
        // the base source.
        return new FeaturedItemModel(newspaper, subscription, publicationId, thumbnailSize.x, thumbnailSize.y, featured, showDate);
    }

    @Override
    public ThumbnailView createThumbnailView(ViewGroup parent) {
        // Starts from the base view and only restyles it, so the ids thumbnail_frame, title, date
        // and download_progress must exist in that layout or findViewById returns null and the
        // setters below throw.
        ThumbnailView thumbnailView = super.createThumbnailView(parent);

        boolean controlPanelVisible = thumbnailView.getResources().getBoolean(R.bool.publications_featured_cell_show_control_panel);
        thumbnailView.setShowControlPanel(controlPanelVisible);

        View thumbnailFrame = thumbnailView.findViewById(R.id.thumbnail_frame);
        // Dimens.dpToPx converts 4 dp to pixels for the device density before it is used as
        // elevation.
        thumbnailFrame.setElevation(Dimens.dpToPx(4));

        // The theme attribute is read through a TypedArray that must be recycled after use; if the
        // theme lacks feedCardTitleTextColor, getColor falls back to white.
        TypedArray ta = thumbnailView.getContext().obtainStyledAttributes(new int[]{R.attr.feedCardTitleTextColor});
        int textColor = ta.getColor(0, Color.WHITE);
        ta.recycle();

        TextView title = thumbnailView.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.title);
        title.setTextColor(textColor);

        TextView date = thumbnailView.findViewById(R.id.date);
        int dateColor = thumbnailView.getResources().getColor(R.color.publications_home_subtitle);
        date.setTextColor(dateColor);

        DownloadProgressView downloadProgressView = thumbnailView.findViewById(R.id.download_progress);
        downloadProgressView.setButtonColor(R.color.publications_home_button);

        return thumbnailView;
    }

    @Override
    public View createViewForType(ViewGroup parent, int viewType) {
        switch (viewType) {
            // "more" cell sized like a thumbnail
            case 17:
                FrameLayout moreView = new MoreView(parent.getContext(), null);
                View more = moreView.findViewById(R.id.thumbnail);
                // Writing into the existing layout params makes the more cell match the thumbnail
                // size given to the constructor.
                more.getLayoutParams().width = thumbnailSize.x;
                more.getLayoutParams().height = thumbnailSize.y;
                return moreView;

            default:
                return super.createViewForType(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(BaseSearchSource.ViewHolder holder, int position) {
        // The item at position is cast to HubItemView, so every entry in adapterData.items must be
        // one.
        HubItemView<?> item = (HubItemView<?>) adapterData.items.get(position);

        if (item instanceof HubItemView.Calendar) {
            // Calendar cells are dimmed to half opacity when there is no network at bind time; the
            // value only changes when the cell is bound again.
            holder.itemView.setAlpha(NetworkUtils.isNetworkConnected() ? 1 : 0.5f);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    if (clickListener != null) {
                        clickListener.onItemClick(it);
                    }
                }
            });
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
