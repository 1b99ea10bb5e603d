package app.di2;

import configsource.ConfigSource;

/**
 * The configuration the ServiceLocator hands to its components. ServiceLocator.create supplies a
 * default one; AppInitializer passes its ModuleConfig.
 */
public class ConfigBinder {
    public final ConfigSource source;

    public ConfigBinder(ConfigSource source) {
        this.source = source;
    }
}
