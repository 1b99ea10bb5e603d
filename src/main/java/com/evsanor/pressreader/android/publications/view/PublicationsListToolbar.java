package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.localstore.ViewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.banner.BannerItem;
import app.hub.FilterDataSource;
import app.publications.listeners.DateSortMenuListener;
import app.publications.listeners.GridViewMenuListener;
import app.publications.listeners.ListViewMenuListener;
import app.publications.listeners.RateSortMenuListener;
import app.publications.listeners.TitleSortMenuListener;
import menu.MenuItem2;
import publications.home.ListPopup;
import util.Dimens;

/**
 * Toolbar of a filtered publications list. Besides the title it shows the current filter and a
 * sort menu (date, title, popularity, grid or list), whose choices go to the details listener.
 */
public class PublicationsListToolbar extends PublicationsToolbar {

    /**
     * Hears of the list's filter and view mode. A preview is a filter picked but not yet applied;
     * a sort choice applies the sorted filter and a view mode choice changes the mode.
     */
    public interface DetailsListener extends PublicationsToolbar.Listener {
        void onFilterApplied(NewspaperFilter filter);

        void onModeChanged(ViewMode mode);

        default void onFilterPreview(NewspaperFilter filter) {
            onFilterChanged(filter);
        }

        /** A listener that handles previews itself has nothing to do for a plain change. */
        @Override
        default void onFilterChanged(NewspaperFilter filter) {
        }

        default void onViewModeChanged(ViewMode mode) {
            onModeChanged(mode);
        }

        default void onSortChanged(NewspaperFilter filter) {
            onFilterApplied(filter);
        }
    }

    /** A details listener of a nested list. */
    public interface Listener extends DetailsListener {
    }

    /** A details listener of a top-level list. */
    public interface FilterListener extends DetailsListener {
    }

    public ListPopup sortPopup;
    public ViewMode viewMode = ViewMode.Grid;
    public List<?> genres = Collections.emptyList();
    public final ImageView sortIcon;
    private DetailsListener detailsListener;

    public PublicationsListToolbar(Context context) {
        this(context, null);
    }

    public PublicationsListToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        sortIcon = new ImageView(context);
        sortIcon.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        sortIcon.setScaleType(ImageView.ScaleType.CENTER);
        sortIcon.setVisibility(View.GONE);
        sortIcon.setOnClickListener(v -> showSortMenu());
        bar.addView(sortIcon, iconParams());
    }

    public DetailsListener getDetailsListener() {
        return detailsListener;
    }

    public void setDetailsListener(DetailsListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    /** A picked filter goes to the details listener when there is one, else to the listener. */
    @Override
    public void selectFilter(NewspaperFilter filter) {
        if (detailsListener == null) {
            super.selectFilter(filter);
            return;
        }
        setFilter(filter);
        detailsListener.onFilterPreview(filter);
    }

    /**
     * Binds the list's filter with its genres (books lists) or no facets, and the top-level
     * items when given.
     */
    public void setupFilters(FilterDataSource viewModel, NewspaperFilter filter, List<?> genres,
                             List<? extends BannerItem> items) {
        this.genres = genres != null ? new ArrayList<>(genres) : Collections.emptyList();
        updateFilters(viewModel, filter, null, null, null, null, items, screenType, null);
        showFilter(filter);
    }

    public void bind(FilterDataSource viewModel, NewspaperFilter filter, List<?> genres,
                     List<? extends BannerItem> items) {
        setupFilters(viewModel, filter, genres, items);
    }

    /** Shows the filter's title and the sort menu for it. */
    public void showFilter(NewspaperFilter filter) {
        setFilter(filter);
        sortIcon.setVisibility(filter != null ? View.VISIBLE : View.GONE);
    }

    /** Shows the filter chosen in the sort menu and closes the menu. */
    public void applyFilter(NewspaperFilter filter) {
        showFilter(filter);
        if (sortPopup != null && sortPopup.isShowing()) {
            sortPopup.dismiss();
        }
    }

    /** Opens the sort menu for a copy of the current filter. */
    public void showSortMenu() {
        if (filter == null) {
            return;
        }
        List<MenuItem2> entries = new ArrayList<>();
        entries.add(entry(R.string.publications_sort_by_date, new DateSortMenuListener(this, filter.clone())));
        entries.add(entry(R.string.sort_alphabet, new TitleSortMenuListener(this, filter.clone())));
        entries.add(entry(R.string.publications_sort_by_rate, new RateSortMenuListener(this, filter.clone())));
        MenuItem2 grid = entry(R.string.publications_view_grid, new GridViewMenuListener(this, filter.clone()));
        grid.checked = viewMode == ViewMode.Grid;
        entries.add(grid);
        MenuItem2 list = entry(R.string.publications_view_list, new ListViewMenuListener(this, filter.clone()));
        list.checked = viewMode == ViewMode.List;
        entries.add(list);

        sortPopup = ListPopup.create(getContext());
        sortPopup.anchorView = sortIcon;
        // The menu's entries are wider than the icon it drops from.
        sortPopup.setWidth(Dimens.dpToPx(200));
        sortPopup.setAdapter(new ArrayAdapter<MenuItem2>(getContext(), android.R.layout.simple_list_item_1, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).title);
                return row;
            }
        });
        sortPopup.show();
    }

    private MenuItem2 entry(int titleRes, MenuItem2.OnItemClickListener listener) {
        MenuItem2 item = new MenuItem2();
        item.title = getContext().getString(titleRes);
        item.listener = listener;
        return item;
    }
}
