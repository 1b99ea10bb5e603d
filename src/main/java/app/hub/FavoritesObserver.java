/*
 * A one-argument Kotlin function that takes a non-null Resource, ignores its content and asks the
 * owning PublicationsHubViewModel to load its sections again; it returns Unit.
 */
package app.hub;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import app.core.Resource;

import kotlin.Unit;

public final class FavoritesObserver extends kotlin.jvm.internal.Lambda implements Function1 {

    public final PublicationsHubViewModel owner;

    public FavoritesObserver(final PublicationsHubViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(final Object o) {
        Intrinsics.checkNotNullParameter((Resource) o, "it");
        owner.loadSections();
        return Unit.INSTANCE;
    }

}
