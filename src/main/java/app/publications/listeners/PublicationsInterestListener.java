package app.publications.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import app.di2.ServiceLocator;
import app.hub.HomeViewContract;
import app.publication.Interest;

public final class PublicationsInterestListener implements InterestCellBinder.Listener {

    public final SearchResultsInterestsView view;

    public PublicationsInterestListener(SearchResultsInterestsView view) {
        this.view = view;
    }

    @Override
    public void onInterestClick(Interest interest) {
        e7.p_2.e(interest, "interest");
        // The view model may be gone; the selection is then skipped but the tracker is still
        // updated.
        HomeViewContract viewModel = this.view.viewModelRef.get();

        if (viewModel != null) {
            viewModel.selectInterest(interest);
        }

        ServiceLocator serviceLocator = ServiceLocator.getInstance();

        e7.p_2.d(serviceLocator, "ServiceLocator.getInstance()");
        // Runs after every interest click, even when no view model was found.
        serviceLocator.analyticsTracker.setActive(false);
    }

    @Override
    public void loadIcon(String imageUrl, int columns, hn.l_2<? super Bitmap, vm.m_2> callback) {
        com.bumptech.glide.j_2 requestBuilder = com.bumptech.glide.c_2.e(this.view.getContext())
                .g().a0(imageUrl);

        // The width is the cell width passed in as columns; the height is Integer.MIN_VALUE.
        requestBuilder.R(new b4.d_2(columns, Integer.MIN_VALUE) {
            @Override
            public void f(Object resource, c4.d_2 transition) {
                Bitmap bitmap = (Bitmap) resource;
                e7.p_2.e(bitmap, "resource");
                // Only a loaded bitmap reaches the callback.
                callback.h(bitmap);
            }

            @Override
            public void k(Drawable placeholder) {
            }
        }, null, requestBuilder, e4.e_2.a);
    }
}
