/*
 * Gives a Conductor controller an AndroidX Lifecycle that follows its view. Creating the view
 * starts the registry, attaching resumes it, detaching pauses it and destroying the view ends it.
 * The registry is created lazily and dropped after ON_DESTROY, so each new view gets a fresh
 * lifecycle. The controller is held weakly, so this owner does not keep it alive.
 */
package app.articleview;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bluelinelabs.conductor.Controller;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ControllerLifecycleOwner<T extends Controller & LifecycleOwner> implements LifecycleOwner {
    /**
     * Null before the first view is created and after each view is destroyed. ensureRegistry fills
     * it on demand.
     */
    public LifecycleRegistry registry;
    public final WeakReference<T> controllerRef;

    public ControllerLifecycleOwner(T lifecycleController) {
        this.controllerRef = new WeakReference<>(lifecycleController);
        lifecycleController.addLifecycleListener(new Controller.LifecycleListener() {
            @Override
            public void postAttach(Controller controller, View view) {
                LifecycleRegistry lifecycleRegistry = ControllerLifecycleOwner.this.registry;
                if (lifecycleRegistry != null) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                }
            }

            @Override
            public void postCreateView(Controller controller, View view) {
                // Creates the registry here because this is the first callback for a new view.
                // Moving from INITIALIZED to ON_START makes LifecycleRegistry pass observers
                // through CREATED first.
                ControllerLifecycleOwner.this.ensureRegistry();
                LifecycleRegistry lifecycleRegistry = ControllerLifecycleOwner.this.registry;
                if (lifecycleRegistry != null) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void preDestroyView(Controller controller, View view) {
                LifecycleRegistry lifecycleRegistry = ControllerLifecycleOwner.this.registry;
                if (lifecycleRegistry != null) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                }
                // Dropped so the next postCreateView builds a new registry. A destroyed registry
                // cannot be restarted.
                ControllerLifecycleOwner.this.registry = null;
            }

            @Override
            public void preDetach(Controller controller, View view) {
                LifecycleRegistry lifecycleRegistry = ControllerLifecycleOwner.this.registry;
                if (lifecycleRegistry != null) {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
            }
        });
    }

    /**
     * Creates a registry only when none exists and the weakly held controller is still reachable.
     */
    public final void ensureRegistry() {
        T t;
        if (this.registry == null && (t = this.controllerRef.get()) != null) {
            this.registry = new LifecycleRegistry(t);
        }
    }

    /**
     * Creates the registry if needed. requireNonNull throws when there is no registry and the
     * controller has already been collected.
     */
    @Override
    public Lifecycle getLifecycle() {
        ensureRegistry();
        LifecycleRegistry lifecycleRegistry = this.registry;
        Objects.requireNonNull(lifecycleRegistry);
        return lifecycleRegistry;
    }

}
