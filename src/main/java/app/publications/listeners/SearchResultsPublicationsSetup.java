/*
 * Builds the search-results grid once the view is laid out. It first runs and clears any earlier
 * clear action, then sizes cells from the view's width, column count and spacing. It installs a
 * new PublicationsAdapter and a scroll listener, subscribes the view to the publications and
 * search-state LiveData, and stores a matching detach action as the next clear action. Finally it
 * restores the saved scroll state of the layout manager. Because the old clear action runs first,
 * the previous subscriptions are removed before new ones are made when this lambda runs again.
 */
package app.publications.listeners;

import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.Map;
import app.hub.HomeViewContract;
import kotlin.Unit;
import x3.GridSizing;
import app.publications.hub.PublicationsAdapter;

public final class SearchResultsPublicationsSetup extends Lambda implements Function1 {
    public final SearchResultsPublicationsView publicationsView;
    public final LifecycleOwner lifecycleOwner;
    public final HomeViewContract viewModel;

    public SearchResultsPublicationsSetup(SearchResultsPublicationsView searchResultsPublicationsView, LifecycleOwner lifecycleOwner, HomeViewContract homeViewContract) {
        super(1);
        this.publicationsView = searchResultsPublicationsView;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = homeViewContract;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null View; it is only checked, and all work uses the captured
        // view.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        Function0<Unit> onClear = this.publicationsView.getOnClear();
        if (onClear != null) {
            onClear.invoke();
        }
        // Cleared right after running so the old action cannot run twice, even if a later step
        // throws before the new action is stored.
        this.publicationsView.setOnClear(null);
        SearchResultsPublicationsView view = this.publicationsView;
        int columnCount = view.getResources().getInteger(R.integer.publications_column_count);
        int measuredWidth = view.getMeasuredWidth();
        ViewGroup paddedRecycler = view.itemsRecycler;
        if (paddedRecycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        // Usable width is the measured width minus the recycler's left and right padding; for
        // example, 1080 wide with 24 on each side leaves 1032.
        int widthWithoutLeftPadding = measuredWidth - paddedRecycler.getPaddingLeft();
        ViewGroup paddedRecycler2 = view.itemsRecycler;
        if (paddedRecycler2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        int availableWidth = widthWithoutLeftPadding - paddedRecycler2.getPaddingRight();
        // The column count comes from an integer resource, so it can differ by configuration, and
        // it is passed in both count positions of the width helper.
        int publicationWidth = GridSizing.itemWidth(view.itemSpacing, columnCount, availableWidth, columnCount);
        // cover height follows a fixed ratio to its width
        int publicationHeight = (int) (publicationWidth * 1.29F);
        RecyclerView recyclerView = view.itemsRecycler;
        if (recyclerView != null) {
            // A new adapter is created on every run, so the previous adapter and its items are
            // replaced; the Point fixes one width and height for every publication cell.
            PublicationsAdapter adapter = new PublicationsAdapter(new Point(publicationWidth, publicationHeight), false, view.subscriptions, this.lifecycleOwner, this.viewModel, 0, 32);
            recyclerView.setAdapter(adapter);
            RecyclerView recyclerView2 = view.itemsRecycler;
            if (recyclerView2 != null) {
                recyclerView2.addOnScrollListener(new PublicationsScrollListener(this.viewModel));
                // The view itself observes the publications, and both subscriptions are tied to
                // the lifecycle owner, so LiveData also drops them when that owner is destroyed.
                this.viewModel.getPublications().observe(this.lifecycleOwner, view);
                this.viewModel.getSearchState().observe(this.lifecycleOwner, view.searchStateObserver);
                // Stored as the clear action, so the next run of this lambda, or any other caller
                // of getOnClear, removes the two subscriptions just made.
                view.onClear = new SearchResultsPublicationsDetach(view, this.viewModel);
                RecyclerView recyclerView3 = view.itemsRecycler;
                if (recyclerView3 != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView3.getLayoutManager();
                    Parcelable parcelable = null;
                    if (layoutManager != null) {
                        // If the view model reference is empty, the map is null or it has no entry
                        // for viewStateKey, null is passed to onRestoreInstanceState.
                        HomeViewContract homeViewContract = view.viewModelRef.get();
                        if (homeViewContract != null) {
                            Map<String, Parcelable> scrollStates = homeViewContract.getScrollStates();
                            if (scrollStates != null) {
                                parcelable = scrollStates.get(view.viewStateKey);
                            }
                        }
                        // Without a layout manager the whole restore step is skipped.
                        layoutManager.onRestoreInstanceState(parcelable);
                    }
                    return Unit.INSTANCE;
                }
                // Each read of itemsRecycler is checked on its own, and any unset read throws
                // UninitializedPropertyAccessException.
                Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
        throw null;
    }
}
