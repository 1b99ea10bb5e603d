/*
 * Function that wraps a non-null masthead image asset in a ValueHolder, so it can be paired with a
 * newspaper holder by NewspaperMerger.
 */
package app.hub;

import core.ValueHolder;

import catalog.ImageAsset;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

public final class MastheadMapper<T, R> implements Function {
    public static final MastheadMapper instance = new MastheadMapper<>();
    /** The same shared instance, under the name the details view model uses. */
    public static final MastheadMapper INSTANCE = instance;

    public MastheadMapper() {
    }

    @Override
    public final Object apply(Object o) {
        ImageAsset mh = (ImageAsset) o;
        // A null input makes this check throw before any wrapping happens.
        Intrinsics.checkNotNullParameter(mh, "mh");
        return ValueHolder.of(mh);
    }
}
