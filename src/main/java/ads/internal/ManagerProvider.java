/*
 * Factory that builds a new TaskBase on every get call from the current values of its config and
 * dependency providers. It caches nothing, so each call yields a distinct instance.
 */
package ads.internal;

import ads.config.ConfigSource;

public final class ManagerProvider
        implements Factory<TaskBase>
{
    public final Provider<ConfigSource> configProvider;
    public final Provider<DependencyHolder> dependencyProvider;

    @Override
    public final TaskBase get()
    {
        return new TaskBase<>(configProvider.get(), dependencyProvider.get());
    }

    public ManagerProvider(Provider<ConfigSource> configProvider, Provider<DependencyHolder> dependencyProvider)
    {
        this.configProvider = configProvider;
        this.dependencyProvider = dependencyProvider;
    }
}
