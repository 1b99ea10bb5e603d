/*
 * An RxJava consumer that ignores the value it receives and passes the owning hub view model's
 * uiState to ResultUtils.resetToEmpty.
 */
package app.hub;

import app.billing2.ResultUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class ClearCacheConsumer<T> implements Consumer {
    public final PublicationsHubViewModel owner;

    public ClearCacheConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object serviceRemovedEvent) {
        ResultUtils.resetToEmpty(owner.uiState);
    }
}
