/*
 * Listener for interest cells, backed by the results view. A click selects the interest in the
 * view model and switches the analytics tracker off. An icon request loads the URL as a bitmap
 * with Glide and hands the bitmap to the callback.
 */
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(interest, "interest");
        HomeViewContract viewModel = this.view.viewModelRef.get();

        if (viewModel != null) {
            viewModel.selectInterest(interest);
        }

        ServiceLocator serviceLocator = ServiceLocator.getInstance();

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
        // This runs after every click, whether or not a view model was available.
        serviceLocator.analyticsTracker.setActive(false);
    }

    @Override
    public void loadIcon(String imageUrl, int columns, kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback) {
        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(this.view.getContext())
                .asBitmap().load(imageUrl);

        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so only the width is fixed to the given
        // value.
        requestBuilder.into(new com.bumptech.glide.request.target.CustomTarget(columns, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "resource");
                // A failed load never reaches the callback, since only this method calls it.
                callback.invoke(bitmap);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
