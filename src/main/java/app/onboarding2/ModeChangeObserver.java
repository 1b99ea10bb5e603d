/*
 * Reacts to changes of the publications scope by switching the onboarding fragment between its
 * normal grid and its search grid. It first refreshes search visibility, then opens or closes the
 * search view. Next it sets the toolbar scroll fraction, and last it flips which grid is visible.
 */
package app.onboarding2;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog2.CatalogViewModel.PublicationsScope;
import com.evsanor.pressreader.android.publications.view.SearchView;
import recycler.RecyclerViewUtils;

public final class ModeChangeObserver<T> implements Observer<T> {
    public final OnboardingFragment fragment;

    public ModeChangeObserver(OnboardingFragment onboardingFragment) {
        this.fragment = onboardingFragment;
    }

    @Override
    public void onChanged(T t) {
        PublicationsScope publicationsScope = (PublicationsScope) t;
        OnboardingFragment onboardingFragment = this.fragment;
        RecyclerView gridView = onboardingFragment.gridView;
        // Nothing happens until the grid view exists, so scope changes that arrive before the
        // fragment's views are set up are ignored.
        if (gridView != null) {
            onboardingFragment.updateSearchVisibility();
            boolean isPublicationsSearch = onboardingFragment.isPublicationsSearch();
            if (isPublicationsSearch) {
                SearchView searchView = onboardingFragment.searchView;
                if (searchView != null) {
                    searchView.open();
                }
            } else {
                SearchView searchView2 = onboardingFragment.searchView;
                if (searchView2 != null) {
                    searchView2.close();
                }
            }
            // In search mode the toolbar is treated as fully scrolled (1.0). Otherwise the
            // fraction comes from the grid's current scroll measured against the toolbar height.
            float f = 1.0F;
            if (!isPublicationsSearch) {
                ViewGroup toolbar = onboardingFragment.toolbar;
                f = RecyclerViewUtils.getScrollFraction(gridView, toolbar.getHeight());
            }
            onboardingFragment.updateToolbarScroll(f);
            // INVISIBLE rather than GONE keeps the hidden grid's layout space. When searchGridView
            // exists, exactly one of the two grids is visible.
            gridView.setVisibility(isPublicationsSearch ? View.INVISIBLE : View.VISIBLE);
            ViewGroup searchGridView = onboardingFragment.searchGridView;
            if (searchGridView != null) {
                searchGridView.setVisibility(isPublicationsSearch ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
