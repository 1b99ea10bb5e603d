/*
 * Dependency-injection provider that builds a new CrashlyticsReporter on every get call. Holder
 * keeps one shared provider instance.
 */
package app.logging;

import javax.inject.Provider;

public final class CrashlyticsReporterProvider implements Provider {
    public CrashlyticsReporterProvider() {
        super();
    }

    @Override // Provider
    public Object get() {
        return new CrashlyticsReporter();
    }

    public static final class Holder {
        public static final CrashlyticsReporterProvider instance = new CrashlyticsReporterProvider();

    }
}
