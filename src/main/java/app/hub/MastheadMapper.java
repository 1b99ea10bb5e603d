package app.hub;

import app.core.MappedResult;

import catalog.ImageAsset;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

/**
 * Wraps a loaded masthead image in a MappedResult so that it can be merged with its newspaper.
 */
public final class MastheadMapper<T, R> implements Function {
    public static final MastheadMapper instance = new MastheadMapper<>();

    public MastheadMapper() {
    }

    @Override
    public final Object apply(Object o) {
        ImageAsset mh = (ImageAsset) o;
        Intrinsics.checkNotNullParameter(mh, "mh");
        return MappedResult.of(mh);
    }
}
