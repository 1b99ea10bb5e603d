/*
 * Observes the publications view state and, on each Idle state, pops the controller's stack router
 * back to its root. Null values and states of any other type do nothing.
 */
package publications.hub;

import java.util.Objects;

import androidx.lifecycle.Observer;

import com.bluelinelabs.conductor.Router;

import app.hub.PublicationsViewModelContract;
import kotlin.jvm.internal.Intrinsics;

public final class ListStateObserver<T> implements Observer {
    public final LocalStoreHubController controller;

    public ListStateObserver(LocalStoreHubController localStoreHubController) {
        this.controller = localStoreHubController;
    }

    @Override
    public final void onChanged(Object obj) {
        PublicationsViewModelContract.ViewState viewState = (PublicationsViewModelContract.ViewState) obj;
        if (viewState != null) {
            LocalStoreHubController localStoreHubController = this.controller;
            Objects.requireNonNull(localStoreHubController);
            if (viewState instanceof PublicationsViewModelContract.ViewState.Idle) {
                Router router = localStoreHubController.stackRouter;
                if (router != null) {
                    router.popToRoot();
                } else {
                    // stackRouter is a late-initialised property, so an Idle state that arrives
                    // before it is assigned throws here rather than silently skipping the pop.
                    Intrinsics.throwUninitializedPropertyAccessException("stackRouter");
                    throw null;
                }
            }
        }
    }
}
