/*
 * Kotlin no-argument function whose shared INSTANCE returns the ServiceLocator's newspaper
 * provider, so a lazy holder can fetch the provider on first use.
 */
package app.hub;

import app.di2.ServiceLocator;

public final class HubDependencyFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final HubDependencyFactory INSTANCE = new HubDependencyFactory();

    @Override
    public Object invoke() {
        return ServiceLocator.getInstance().getNewspaperProvider();
    }

    public HubDependencyFactory() {
        super(0);
    }
}
