package dependencies;

import io.reactivex.rxjava3.functions.Action;

/**
 * Initializes the application dependencies off the main thread; loadData also loads the data.
 */
public final class DependencyInitTask implements Action {
    public final ApplicationDependencies dependencies;
    public final boolean loadData;

    public DependencyInitTask(ApplicationDependencies dependencies, boolean loadData) {
        this.dependencies = dependencies;
        this.loadData = loadData;
    }

    @Override
    public void run() {
        dependencies.initialize(loadData);
    }
}
