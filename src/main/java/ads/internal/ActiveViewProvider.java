/*
 * Factory whose get() builds a new ea_2 on every call from the shared default executor in
 * ExecutorPools and a fresh value taken from the state provider.
 */
package ads.internal;

import com.google.android.gms.internal.ads.ea_2;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ActiveViewProvider implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<ActiveViewState> stateProvider;

    public ActiveViewProvider(Provider<Executor> executorProvider, Provider<ActiveViewState> stateProvider) {
        this.executorProvider = executorProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    public final Object get() {
        Executor2 executor = ExecutorPools.defaultExecutor;
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        // The provider is cast to ActiveViewStateProvider, so any other Provider implementation
        // given to the constructor throws ClassCastException here.
        ActiveViewState state = ((ActiveViewStateProvider) this.stateProvider).get();
        return new ea_2(executor, state);
    }
}
