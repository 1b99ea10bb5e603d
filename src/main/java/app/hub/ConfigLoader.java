/*
 * Action that, when the owner has a service, waits for that service's thumbnail URL and stores it
 * in the owner's query field. When there is no service, query is left unchanged.
 */
package app.hub;

import app.catalog.ImageUrlApi;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Action;

public final class ConfigLoader implements Action {
    public final PublicationDetailsViewModel owner;

    public ConfigLoader(PublicationDetailsViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.getServiceOrDefault() != null) {
            // blockingGet holds the calling thread until the lookup returns.
            Object url = ImageUrlApi.getThumbnailUrl(this.owner.getServiceOrDefault()).blockingGet();
            Intrinsics.checkNotNullExpressionValue(url, "ClientConfigService.getT\u2026rl(service).blockingGet()");
            this.owner.query = (String) url;
        }

    }
}
