/*
 * Click handler that gets the home view through the holder's outer adapter and calls
 * onArticlesSelected on it. It does nothing when the reference returns null.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;

import app.hub.HomeViewContract;

public final class WeakClickListener implements View.OnClickListener {

    public final SearchResultsArticlesAdapter.ArticlesViewHolder holder;

    public WeakClickListener(SearchResultsArticlesAdapter.ArticlesViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        HomeViewContract homeViewContract = holder.outer.getViewRef().get();
        if (homeViewContract != null ) {
            homeViewContract.onArticlesSelected();
        }
    }
}
