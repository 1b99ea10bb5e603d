package app.di2;

import app.navigation2.ActivityRegistry;

public final class ComponentHolder {
    /**
     * This is public and mutable, and null until some code sets it.
     */
    public ActivityRegistry cacheManager;
}
