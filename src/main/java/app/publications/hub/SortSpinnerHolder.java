/*
 * List holder that builds the three sort choices for the publications sort spinner: relevance,
 * alphabetical and publishing date, each paired with its localized label. SortOption's toString
 * returns that label, and this is the text an ArrayAdapter shows for each row.
 */
package app.publications.hub;

import android.view.View;

import androidx.annotation.NonNull;

import com.thanthi.dtnext.dtnextapplication.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import search.CatalogQuery;

public class SortSpinnerHolder extends PublicationsAdapter.Holder {

    /**
     * The order is fixed: index 0 is relevance, 1 is alphabetical and 2 is publishing date.
     * Spinner positions map straight onto these indices.
     */
    public final List<SortOption> options;

    public SortSpinnerHolder(View itemView) {
        super(itemView);

        SortOption[] sortOptions = new SortOption[3];
        CatalogQuery.SortingOption relevance = CatalogQuery.SortingOption.Relevance;
        // Labels are read from the item view's context when the holder is created, so they use
        // that context's resources.
        String relevanceText = itemView.getContext().getString(R.string.most_relevant);
        Intrinsics.checkNotNullExpressionValue(relevanceText, "view.context.getString(R.string.most_relevant)");
        sortOptions[0] = new SortOption(relevance, relevanceText);
        CatalogQuery.SortingOption alphabet = CatalogQuery.SortingOption.Alphabet;
        String alphabetText = itemView.getContext().getString(R.string.sort_alphabet);
        Intrinsics.checkNotNullExpressionValue(alphabetText, "view.context.getString(R.string.sort_alphabet)");
        sortOptions[1] = new SortOption(alphabet, alphabetText);
        CatalogQuery.SortingOption publishingDate = CatalogQuery.SortingOption.PublishingDate;
        String publishingDateText = itemView.getContext().getString(R.string.most_recently_published);
        Intrinsics.checkNotNullExpressionValue(publishingDateText, "view.context.getString(R\u2026.most_recently_published)");
        sortOptions[2] = new SortOption(publishingDate, publishingDateText);
        // The array order set above is the order the options appear in the spinner.
        options = kotlin.collections.CollectionsKt.listOf(sortOptions);
    }

    /**
     * Pairs a catalog sorting option with the text the spinner displays for it.
     */
    public static final class SortOption {

        public final CatalogQuery.SortingOption sorting;

        public final String text;

        public SortOption(@NotNull CatalogQuery.SortingOption sorting, String text) {
            // sorting is checked for null but text is not.
            Intrinsics.checkNotNullParameter(sorting, "sorting");
            this.sorting = sorting;
            this.text = text;
        }

        @NonNull
        @Override
        public String toString() {
            // ArrayAdapter renders items by calling toString, so returning the label puts it in
            // the spinner row.
            return text;
        }
    }

}
