package app.publications.hub;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import java.util.ArrayList;
import java.util.List;

import app.library.item.LibraryItemBase;
import app.thumbnail.model.ItemModel;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The adapter of a list of publication thumbnails (a section's carousel, the featured row, a
 * search's results): it shows items (HubItemView rows) with a ThumbnailView for each publication,
 * whose cover comes from baseUrl at the size given. Subclasses choose the model of a publication
 * (createItem / createItemModel) and restyle or replace the views of a type.
 *
 * The subclasses name some members in two ways; both forms are here and lead to one behaviour:
 * baseUrl/publicationId, size/thumbnailSize, subscription/disposables, featured/showTitle,
 * createView/createViewForType, createThumbnailView/createView(ViewGroup), items/adapterData.items.
 */
public class BaseSearchSource extends RecyclerView.Adapter<BaseSearchSource.BaseViewHolder> {
    /** View types: a publication's thumbnail, a header of a group, the calendar ("more") cell, a loading row. */
    public static final int TYPE_PUBLICATION = 0;
    public static final int TYPE_HEADER = 16;
    public static final int TYPE_CALENDAR = 17;
    public static final int TYPE_LOADER = 25;

    /** Base of the thumbnail URLs. */
    public final String baseUrl;
    public final String publicationId;
    public final Point size;
    public final Point thumbnailSize;
    /** Whether the cells show the publication's title and badge. */
    public final boolean featured;
    public final boolean showTitle;
    public final boolean showBadge;
    public final CompositeDisposable subscription;
    public final CompositeDisposable disposables;
    public final NewspaperFilter.Mode viewMode;
    /** The rows shown. */
    public final List<HubItemView<?>> items = new ArrayList<>();
    public final AdapterData adapterData = new AdapterData(items);
    /** The query the rows were found for, when they are search results. */
    public String query;
    /** The context of the list, known once the adapter is attached or has made a view. */
    public Context context;

    public BaseSearchSource(String baseUrl, Point size, boolean featured, CompositeDisposable subscription, NewspaperFilter.Mode mode) {
        this.baseUrl = baseUrl;
        this.publicationId = baseUrl;
        this.size = size;
        this.thumbnailSize = size;
        this.featured = featured;
        this.showTitle = featured;
        this.showBadge = featured;
        this.subscription = subscription;
        this.disposables = subscription;
        this.viewMode = mode != null ? mode : NewspaperFilter.Mode.All;
    }

    /** The rows of the adapter, under the name some subclasses read them by. */
    public static final class AdapterData {
        public final List<HubItemView<?>> items;

        public AdapterData(List<HubItemView<?>> items) {
            this.items = items;
        }
    }

    /** Shows rows instead of the current ones. */
    public void update(List<? extends HubItemView<?>> rows) {
        items.clear();
        if (rows != null) {
            items.addAll(rows);
        }
        notifyDataSetChanged();
    }

    /** Shows no rows. */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        HubItemView<?> row = items.get(position);
        if (row instanceof HubItemView.AutoDownloadHeader) {
            return 14;
        }
        if (row instanceof HubItemView.ServiceSelectionHeader) {
            return 15;
        }
        if (row instanceof HubItemView.Calendar) {
            return TYPE_CALENDAR;
        }
        if (row instanceof HubItemView.Loader) {
            return TYPE_LOADER;
        }
        if (row instanceof HubItemView.PublicationsHeader || row instanceof HubItemView.FeaturedPublicationsHeader
                || row instanceof HubItemView.TextHeader) {
            return TYPE_HEADER;
        }
        return TYPE_PUBLICATION;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    /** The model a publication's thumbnail shows; by default createItemModel's. */
    public Object createItem(Publication publication) {
        return createItemModel(publication);
    }

    public ItemModel createItemModel(Publication publication) {
        return new ItemModel(publication, subscription, baseUrl, size.x, size.y, viewMode);
    }

    /** A thumbnail cell of the adapter's size, with the title line unless the cells are compact. */
    public ThumbnailView createThumbnailView(ViewGroup parent) {
        ThumbnailView view = new ThumbnailView(parent.getContext(), null);
        view.setLayoutParams(new RecyclerView.LayoutParams(size.x, ViewGroup.LayoutParams.WRAP_CONTENT));
        View thumbnail = view.findViewById(com.thanthi.dtnext.dtnextapplication.R.id.thumbnail);
        if (thumbnail != null && thumbnail.getLayoutParams() != null) {
            thumbnail.getLayoutParams().width = size.x;
            thumbnail.getLayoutParams().height = size.y;
        }
        return view;
    }

    /** createThumbnailView under its other name. */
    public ThumbnailView createView(ViewGroup parent) {
        return createThumbnailView(parent);
    }

    /** The view of a row of viewType; createViewForType's. */
    public View createView(ViewGroup parent, int viewType) {
        return createViewForType(parent, viewType);
    }

    public View createViewForType(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        if (viewType == TYPE_LOADER) {
            ProgressBar progress = new ProgressBar(ctx);
            progress.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return progress;
        }
        if (viewType == TYPE_PUBLICATION) {
            return createView(parent);
        }
        TextView text = new TextView(ctx);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return new ViewHolder(createView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            onBindViewHolder((ViewHolder) holder, position);
        } else {
            bindRow(holder, position);
        }
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        bindRow(holder, position);
    }

    /**
     * A publication's thumbnail shows the model createItem gives; a header its title; the
     * calendar cell its label.
     */
    public void bindRow(BaseViewHolder holder, int position) {
        HubItemView<?> row = items.get(position);
        View view = holder.itemView;
        if (row instanceof HubItemView.Publication && view instanceof ThumbnailView) {
            Publication publication = ((HubItem.Newspaper) row.getItems().get(0)).getNewspaper();
            Object model = createItem(publication);
            if (model instanceof LibraryItemBase) {
                ((ThumbnailView) view).bind((LibraryItemBase) model);
            }
        } else if (view instanceof TextView) {
            String title = null;
            if (row instanceof HubItemView.PublicationsHeader) {
                title = ((HubItemView.PublicationsHeader) row).getTitle();
            } else if (row instanceof HubItemView.FeaturedPublicationsHeader) {
                title = ((HubItemView.FeaturedPublicationsHeader) row).getName();
            } else if (row instanceof HubItemView.TextHeader) {
                title = ((HubItem.Text) row.getItems().get(0)).getText();
            }
            ((TextView) view).setText(title);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.itemView instanceof ThumbnailView) {
            ((ThumbnailView) holder.itemView).unbind();
        }
    }

    /** A row of the adapter. */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The holder the adapter makes for its own rows. */
    public static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
