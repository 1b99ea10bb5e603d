package app.di2;

import android.content.Context;

import app.logging.ExceptionReporter;
import logs.CrashHandler;

import java.util.Objects;

import javax.inject.Provider;

/**
 * One Provider serving two bindings, fixed by the constructor used: kind 0 asks the Concat module
 * for an EmptyStateHandler from the Context provider, kind 1 builds a CrashHandler that hands each
 * uncaught exception to the ExceptionReporter.
 */
public final class ModuleFactory implements Provider {
    public final int kind;
    public final Object module;
    public final Provider provider;

    public ModuleFactory(Concat module, Provider provider) {
        kind = 0;
        this.module = module;
        this.provider = provider;
    }

    public ModuleFactory(AppContextModule module, Provider provider) {
        kind = 1;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return ((Concat) module).provideCatalogApiFactory((Context) provider.get());
            default: {
                Objects.requireNonNull((AppContextModule) module);
                final ExceptionReporter reporter = (ExceptionReporter) provider.get();
                return new CrashHandler((thread, error) -> reporter.recordException(error));
            }
        }
    }
}
