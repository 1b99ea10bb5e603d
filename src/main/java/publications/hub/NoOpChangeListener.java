/*
 * Controller change listener whose two callbacks only check that the container and handler
 * arguments are non-null and do nothing else. A registered instance reacts to no push or pop, and
 * a null container or handler throws in either callback.
 */
package publications.hub;

import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpChangeListener implements ControllerChangeHandler.ControllerChangeListener {
    @Override
    public void onChangeCompleted(Controller toController, Controller fromController, boolean isPush, ViewGroup viewGroup, ControllerChangeHandler handler) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(handler, "handler");
    }

    @Override
    public void onChangeStarted(Controller toController, Controller fromController, boolean isPush, ViewGroup viewGroup, ControllerChangeHandler handler) {
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(handler, "handler");
    }
}
