/*
 * Turns the hub view model's section list into RecyclerView rows. setSections or dataChanged
 * replace the shared sections list, and each position then maps to one of six view types. A view
 * is built once for its type and filled again on every bind. Category and filter views get
 * forwarders, and headers get listeners, each built with this adapter. Publication sections are
 * expanded into one Publication cover per newspaper before they reach the section view, and rows
 * of unknown kinds become zero-height plain views.
 */
package app.publications.hub;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.CategoriesView;
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.FilterButtonsView;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

import java.util.ArrayList;
import java.util.List;

import app.banner.BannerItem;
import app.core.Resource;
import app.hub.HubItemsContract;
import app.pelridor.PelriDorConfig;
import catalog.Category;

/**
 * The rows of the publications hub: one row per section view its view model builds. Headers,
 * categories and filter buttons open their filter through the listener; publications show as a row of covers; rows
 * of other kinds take no space.
 * lastMeasuredWidth is the list width the rows were last laid out for.
 */
public final class HubAdapter extends RecyclerView.Adapter<HubAdapter.RowHolder> {

    /** What the hub does with the filters its rows open. */
    public interface Listener {
        void onFilterOpened(Category category, NewspaperFilter filter);

        void onFilterItemClicked(BannerItem bannerItem, View view);

        void onHubFilterSelected(HubItem.NewspaperFilter filter);
    }

    /**
     * These types are private to this adapter. TYPE_OTHER gives zero-height placeholders, so an
     * unknown section keeps its position but shows nothing.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PUBLICATIONS = 1;
    private static final int TYPE_CATEGORY = 2;
    private static final int TYPE_OTHER = 3;
    private static final int TYPE_FEATURED_HEADER = 4;
    private static final int TYPE_FILTERS = 5;

    public final HubItemsContract viewModel;
    public final LifecycleOwner lifecycleOwner;
    /**
     * Positions index this list directly. Only setSections and dataChanged replace its contents,
     * and both notify a full change.
     */
    public final List<HubItemView<?>> sections = new ArrayList<>();
    /**
     * This class never reads it. The forwarders and header listeners it creates are given the
     * adapter itself.
     */
    public Listener listener;
    /** The list width when the adapter was made. */
    public int width;
    public int lastMeasuredWidth;

    public HubAdapter(HubItemsContract viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /** Shows these sections in place of the current ones. */
    public void setSections(List<? extends HubItemView<?>> sections, Context context) {
        // The list is cleared before the add, so a null argument empties the adapter and then
        // throws from addAll.
        this.sections.clear();
        this.sections.addAll(sections);
        notifyDataSetChanged();
    }

    /** Shows the sections the view model holds now; without any, the current ones are redrawn. */
    public void dataChanged() {
        // The LiveData value is null before anything is posted, and a Resource may carry no data.
        // In either case the old sections stay and are only redrawn.
        Resource<List<HubItemView<?>>> resource = viewModel.getHubItems().getValue();
        List<HubItemView<?>> data = resource != null ? resource.getData() : null;
        if (data != null) {
            sections.clear();
            sections.addAll(data);
        }
        notifyDataSetChanged();
    }

    public HubItemView<?> getItem(int position) {
        return sections.get(position);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        HubItemView<?> item = sections.get(position);
        // A TextHeader shares the plain header view, while the featured header gets a type of its
        // own.
        if (item instanceof HubItemView.PublicationsHeader || item instanceof HubItemView.TextHeader) {
            return TYPE_HEADER;
        }
        if (item instanceof HubItemView.FeaturedPublicationsHeader) {
            return TYPE_FEATURED_HEADER;
        }
        // All four publication kinds share one type, so any PublicationsSectionView holder can be
        // reused for any of them. onBindViewHolder tells them apart again.
        if (item instanceof HubItemView.PublicationsRow || item instanceof HubItemView.PublicationsGrid
                || item instanceof HubItemView.FeaturedPublications || item instanceof HubItemView.Publication) {
            return TYPE_PUBLICATIONS;
        }
        if (item instanceof HubItemView.Categories) {
            return TYPE_CATEGORY;
        }
        if (item instanceof HubItemView.Filters) {
            return TYPE_FILTERS;
        }
        return TYPE_OTHER;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view depends on the type alone. Item data is applied later in onBindViewHolder, so a
        // recycled view can still hold another item's state.
        Context context = parent.getContext();
        View view;
        if (viewType == TYPE_PUBLICATIONS) {
            view = new PublicationsSectionView(context);
        } else if (viewType == TYPE_HEADER) {
            view = new PublicationsHeaderView(context);
        } else if (viewType == TYPE_FEATURED_HEADER) {
            view = new FeaturedPublicationsHeaderView(context, null);
        } else if (viewType == TYPE_CATEGORY) {
            CategoriesView categories = new CategoriesView(context, null);
            // The forwarder is attached once, at creation, and stays on the view across every
            // later bind.
            categories.setListener(new CategoriesSelectionForwarder(this));
            view = categories;
        } else if (viewType == TYPE_FILTERS) {
            FilterButtonsView filters = new FilterButtonsView(context, null);
            filters.setListener(new FilterButtonsListener(this));
            view = filters;
        } else {
            view = new View(context);
        }
        // Every row spans the list width. A TYPE_OTHER row at position 3 still takes that position
        // but has height 0.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                viewType == TYPE_OTHER ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        HubItemView<?> item = sections.get(position);
        View view = holder.itemView;
        if (item instanceof HubItemView.PublicationsHeader) {
            HubItemView.PublicationsHeader header = (HubItemView.PublicationsHeader) item;
            // A fresh listener is made on each bind, so a recycled header view acts on the item it
            // shows now and not on its previous one.
            final PublicationsHeaderListener headerListener = new PublicationsHeaderListener(this, item);
            PublicationsHeaderView headerView = (PublicationsHeaderView) view;
            headerView.setHeader(header.getTitle(), header.getShowSeeAll());
            headerView.headerListener = headerListener;
            // The see-all callback goes through the same header listener as the header click.
            headerView.setListener(new PublicationsHeaderView.OnSeeAllListener() {
                @Override
                public void onSeeAllClicked() {
                    headerListener.onHeaderClick();
                }
            });
        } else if (item instanceof HubItemView.TextHeader) {
            PublicationsHeaderView headerView = (PublicationsHeaderView) view;
            headerView.setHeader(((HubItemView.TextHeader) item).firstItem().getText(), false);
            // Both listeners are cleared so that a recycled view does not fire a previous
            // PublicationsHeader's actions on a text header.
            headerView.headerListener = null;
            headerView.setListener(null);
        } else if (item instanceof HubItemView.FeaturedPublicationsHeader) {
            ((FeaturedPublicationsHeaderView) view).setListener(new FeaturedHeaderListener(this, item));
        } else if (item instanceof HubItemView.Categories) {
            // No configuration may have been published yet. In that case the categories are given
            // a null image base.
            PelriDorConfig config = PelriDorConfig.getInstance().getValue();
            ((CategoriesView) view).setCategories(((HubItemView.Categories) item).getItems(), config != null ? config.imageBaseUrl : null);
        } else if (item instanceof HubItemView.Filters) {
            ((FilterButtonsView) view).setFilters(((HubItemView.Filters) item).getItems());
        } else if (view instanceof PublicationsSectionView) {
            // Each publication of the section becomes one cover of the row.
            List<HubItemView<?>> covers = new ArrayList<>();
            // Every element is cast to HubItem.Newspaper, so a section of five newspapers yields
            // five covers in the same order. Any other item kind would throw here.
            for (Object newspaper : item.getItems()) {
                covers.add(new HubItemView.Publication((HubItem.Newspaper) newspaper));
            }
            // Only row, grid and featured sections carry a filter. A lone Publication item gets
            // null.
            NewspaperFilter filter = item instanceof HubItemView.PublicationsRow ? ((HubItemView.PublicationsRow) item).getFilter()
                    : item instanceof HubItemView.PublicationsGrid ? ((HubItemView.PublicationsGrid) item).getFilter()
                    : item instanceof HubItemView.FeaturedPublications ? ((HubItemView.FeaturedPublications) item).getFilter()
                    : null;
            ((PublicationsSectionView) view).setData(covers, null, null, filter);
        }
    }

    /**
     * Holds only the row view. Everything a row shows is set on that view in onBindViewHolder.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
