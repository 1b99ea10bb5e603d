/*
 * RecyclerView ListAdapter for search suggestions, which lets DiffUtil work out row changes when a
 * new list is submitted. BlankItem rows get the title layout and every other item gets the
 * suggestion layout. Binding then switches on the item's type. A NamedItem shows its name, and a
 * click forwards the name to the listener. A LoadingItem shows the history header with a visible
 * clear button wired to clear history. RetryItem and EndItem show the trending or suggestions
 * header with the clear button hidden. Any other type is only logged.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Reflection;

import java.util.List;

import ui.view.ViewUtils;

import logging.Logger2;

import catalog.SearchItem;

public final class SearchSuggestionsAdapter extends ListAdapter<SearchItem, SearchSuggestionsAdapter.SuggestionViewHolder> {
    /**
     * Items count as the same when their runtime classes match and either the new one is a
     * BlankItem or both are NamedItems with equal names. For example, two NamedItems named "news"
     * match, while two RetryItems never match and are treated as a removal plus an insertion.
     */
    public static final DiffUtil.ItemCallback<SearchItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<SearchItem>() {
        @Override
        public boolean areItemsTheSame(SearchItem oldItem, SearchItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "old");
            Intrinsics.checkNotNullParameter(newItem, "new");

            return Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()),
                    Reflection.getOrCreateKotlinClass(newItem.getClass()))
                    && (newItem instanceof SearchItem.BlankItem
                    || newItem instanceof SearchItem.NamedItem && oldItem instanceof SearchItem.NamedItem
                    && Intrinsics.areEqual(((SearchItem.NamedItem) newItem).getName(),
                    ((SearchItem.NamedItem) oldItem).getName()));
        }

        @Override
        public boolean areContentsTheSame(SearchItem oldItem, SearchItem newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "old");
            Intrinsics.checkNotNullParameter(newItem, "new");
            // Relies on SearchItem equality; a false result makes the row rebind.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };

    /**
     * Keeps the constructor's list; updateSuggestions does not change it, so it can differ from
     * the list being shown.
     */
    public final List<SearchItem> suggestions;
    /**
     * While null, suggestion clicks and clear-history taps do nothing.
     */
    public SuggestionListener listener;

    /**
     * The ordinals serve as view-type ints: Item is 0 and Title is 1.
     */
    public enum ViewType {
        Item, Title
    }

    public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View clearButton;

        public SuggestionViewHolder(View itemView) {
            super(itemView);

            // The title view is required; clear_button may be absent from a layout, so binding
            // checks it for null.
            View titleViewById = itemView.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleViewById, "itemView.findViewById<TextView>(R.id.title)");

            this.title = (TextView) titleViewById;
            this.clearButton = itemView.findViewById(R.id.clear_button);
        }

        // gives click listeners access to the owning adapter
        public SearchSuggestionsAdapter getAdapter() {
            return SearchSuggestionsAdapter.this;
        }
    }

    public interface SuggestionListener {
        void onSuggestionClick(String name, boolean isHistory);

        void onClearHistory();
    }

    public SearchSuggestionsAdapter(List<? extends SearchItem> data) {
        super(DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(data, "data");

        // Unchecked cast; the same list object is stored and submitted.
        suggestions = (List<SearchItem>) data;
        submitList((List<SearchItem>) data);
    }

    /** Shows a new list; DiffUtil rebinds only the rows that changed. */
    public void updateSuggestions(List<? extends SearchItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        submitList((List<SearchItem>) data);
    }

    @Override
    public int getItemViewType(int index) {
        SearchItem data = getItem(index);
        // BlankItem maps to Title (1) and everything else to Item (0).
        return data instanceof SearchItem.BlankItem ? ViewType.Title.ordinal() : ViewType.Item.ordinal();
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == ViewType.Title.ordinal() ? R.layout.search_suggestion_title : R.layout.search_suggestion_item,
                parent, false);

        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…          false\n        )");
        return new SuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SuggestionViewHolder holder, int index) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Object item = getItem(index);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");

        SearchItem suggestion = (SearchItem) item;
        Intrinsics.checkNotNullParameter(suggestion, "suggestion");

        // NamedItem is tested first, so any subtype of it takes this branch; the clear button's
        // visibility is not changed here.
        if (suggestion instanceof SearchItem.NamedItem) {
            holder.title.setText(((SearchItem.NamedItem) suggestion).getName());
            // A fresh listener replaces the one from the holder's previous binding, since holders
            // are reused.
            holder.itemView.setOnClickListener(new SuggestionClickListener(holder, suggestion));
        } else if (suggestion instanceof SearchItem.LoadingItem) {
            TextView titleView = holder.title;

            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");

            String title = context.getResources().getString(R.string.history);
            titleView.setText(title);
            View clearButton = holder.clearButton;

            if (clearButton != null) {
                // Shown only for this header; the other header branches hide it, so a reused
                // holder does not keep it visible.
                ViewUtils.setVisible(clearButton, true);
            }

            clearButton = holder.clearButton;

            if (clearButton != null) {
                clearButton.setOnClickListener(new ClearHistoryClickListener(holder));
            }
        } else {
            TextView titleView;
            if (suggestion instanceof SearchItem.RetryItem) {
                titleView = holder.title;

                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");

                String title = context.getResources().getString(R.string.search_trending_title);
                titleView.setText(title);
                View clearButton = holder.clearButton;

                if (clearButton != null) {
                    ViewUtils.setVisible(clearButton, false);
                }
            } else if (suggestion instanceof SearchItem.EndItem) {
                titleView = holder.title;
                View itemView = holder.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

                Context context = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");

                String title = context.getResources().getString(R.string.suggestions);
                titleView.setText(title);
                View clearButton = holder.clearButton;

                if (clearButton != null) {
                    ViewUtils.setVisible(clearButton, false);
                }
            } else {
                // Nothing is rebound here, so the row keeps whatever text the reused holder last
                // showed.
                Logger2.log("SearchSuggestionsAdapter",
                        "Unknown item " + Reflection.getOrCreateKotlinClass(suggestion.getClass()));
            }
        }
    }
}
