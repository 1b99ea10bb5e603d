package app.di2;

import app.navigation2.ActivityRegistry;

public final class ComponentHolder {
    /**
     * This is public and mutable, and null until some code sets it.
     */
    public ActivityRegistry cacheManager;

    /**
     * The application component, set once by AppInitializer after it is built; null before that.
     * Screens cast it to the component class that holds their view model factory provider.
     */
    public static Object component;
}
