/*
 * Keeps the toolbar's collapse state in step with scrolling of the normal publications grid.
 */
package app.onboarding2;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog2.CatalogViewModel.PublicationsScope;
import recycler.RecyclerViewUtils;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {
    public final OnboardingFragment fragment;
    public final Toolbar toolbar;

    public ToolbarScrollListener(OnboardingFragment onboardingFragment, Toolbar ultToolbar) {
        fragment = onboardingFragment;
        toolbar = ultToolbar;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Acts only in the Publications scope; in any other scope, scrolling leaves the toolbar
        // unchanged. The fraction is computed from the scrolled list and the toolbar's height,
        // read again on each scroll.
        if (OnboardingFragment.access$getViewModel(fragment).getScope().getValue() == PublicationsScope.Publications) {
            fragment.updateToolbarScroll(RecyclerViewUtils.getScrollFraction(recyclerView, toolbar.getHeight()));
        }
    }
}
