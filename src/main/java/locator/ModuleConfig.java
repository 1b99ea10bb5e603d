package locator;

import app.di2.ConfigBinder;
import appcontext.ContextHolder;
import configsource.ConfigSource;

/**
 * The module configuration AppInitializer builds once: it is the ServiceLocator's ConfigBinder
 * and is handed to the content, data and app components.
 */
public final class ModuleConfig extends ConfigBinder {
    public final ContextHolder contextHolder;

    public ModuleConfig(ContextHolder contextHolder) {
        super(new ConfigSource());
        this.contextHolder = contextHolder;
    }
}
