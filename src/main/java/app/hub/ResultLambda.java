/*
 * Kotlin function callback that passes each non-null Resource on to the owner's handleLatestIssues
 * and returns Unit, so it fits Kotlin code that expects a one-argument function.
 */
package app.hub;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ResultLambda extends Lambda implements Function1 {
    public final PublicationDetailsViewModel owner;

    public ResultLambda(final PublicationDetailsViewModel owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        Resource it = (Resource) o;
        Intrinsics.checkNotNullParameter(it, "it");
        owner.handleLatestIssues(it);
        return Unit.INSTANCE;
    }
}
