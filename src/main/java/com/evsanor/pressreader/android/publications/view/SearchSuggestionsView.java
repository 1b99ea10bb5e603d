package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publications.listeners.SearchSuggestionsSpanSizeLookup;

/**
 * The list of search suggestions (history, trending or typed-ahead terms) shown under the search
 * field while no results are on screen. Items sit in a two-column grid in which title rows take
 * the whole width; taps go to the clicked listener.
 */
public class SearchSuggestionsView extends FrameLayout {

    /** What the screen hears from the suggestions list. */
    public interface ClickListener {
        void onSuggestionClick(String name, boolean continueToSearchResult);

        void onClearHistory();
    }

    /** A ClickListener whose suggestion callback is named onSuggestionSelected. */
    public interface OnSuggestionListener extends ClickListener {
        void onSuggestionSelected(String text, boolean continueToSearchResult);

        @Override
        default void onSuggestionClick(String name, boolean continueToSearchResult) {
            onSuggestionSelected(name, continueToSearchResult);
        }
    }

    public RecyclerView itemsRecycler;

    private ClickListener clickedListener;

    public SearchSuggestionsView(Context context) {
        this(context, null);
    }

    public SearchSuggestionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSuggestionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RecyclerView recycler = new RecyclerView(context);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new SearchSuggestionsSpanSizeLookup(this));
        recycler.setLayoutManager(layoutManager);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.itemsRecycler = recycler;
    }

    public RecyclerView getItemsRecycler() {
        return itemsRecycler;
    }

    public ClickListener getClickedListener() {
        return clickedListener;
    }

    public void setClickedListener(ClickListener listener) {
        this.clickedListener = listener;
    }
}
