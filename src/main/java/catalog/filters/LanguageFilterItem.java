/*
 * List entry tying a NewspaperFilter to its languages and a view. Filter and languages throw on
 * null through Intrinsics, while view may be null.
 */
package catalog.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import catalog.Language;

public final class LanguageFilterItem extends FilterItem {

    public final NewspaperFilter filter;

    public final List<Language> languages;

    public final View view;

    public LanguageFilterItem(NewspaperFilter newspaperFilter, List<? extends Language> list, View view) {
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        Intrinsics.checkNotNullParameter(list, "languages");
        this.filter = newspaperFilter;
        // Unchecked cast that stores the caller's list itself, typed as List<Language>.
        this.languages = (List<Language>) list;
        this.view = view;
    }
}
