/*
 * Kotlin function callback that only checks the Resource it receives for null and then reloads the
 * owner's sections, returning Unit.
 */
package app.hub;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RefreshLambda extends Lambda implements Function1 {
    public final PublicationsHubViewModel owner;

    public RefreshLambda(PublicationsHubViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((Resource) o, "it");
        this.owner.loadSections();
        return Unit.INSTANCE;
    }
}
