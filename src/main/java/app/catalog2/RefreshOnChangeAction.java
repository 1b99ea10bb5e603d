/*
 * Kotlin one-argument function object that reloads its owner view model's content whenever it is
 * invoked with a non-null Resource, ignoring the Resource's contents, and returns Unit.
 */
package app.catalog2;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RefreshOnChangeAction extends Lambda implements Function1 {

    public final PublicationsViewModel owner;

    @Override
    public Object invoke(Object obj) {
        Resource it = (Resource) obj;
        // A null argument makes this check throw before any reload.
        Intrinsics.checkNotNullParameter(it, "it");
        this.owner.reloadContent();
        return Unit.INSTANCE;
    }

    public RefreshOnChangeAction(PublicationsViewModel owner) {
        super(1);
        this.owner = owner;
    }
}
