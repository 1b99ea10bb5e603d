/*
 * Combines a newspaper holder with a masthead holder by setting the publication's masthead field.
 * It returns the same newspaper holder it was given, now changed, rather than a new one.
 */
package app.hub;

import core.ValueHolder;

import catalog.ImageAsset;

import com.evsanor.pressreader.android.core.catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.BiFunction;

public final class NewspaperMerger<T1, T2, R> implements BiFunction {
    public static final NewspaperMerger instance = new NewspaperMerger<>();
    /** The same shared instance, under the name the details view model uses. */
    public static final NewspaperMerger INSTANCE = instance;

    public NewspaperMerger() {
    }

    @Override
    public final Object apply(Object first, Object second) {
        ValueHolder newspaper = (ValueHolder) first;
        ValueHolder masthead = (ValueHolder) second;
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        Intrinsics.checkNotNullParameter(masthead, "masthead");
        Publication publication = (Publication) newspaper.value;
        // An empty newspaper holder is returned untouched. An empty masthead holder sets the
        // publication's masthead to null.
        if (publication != null) {
            publication.masthead = (ImageAsset) masthead.value;
        }

        return newspaper;
    }
}
