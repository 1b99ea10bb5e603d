package app.di2;

import java.util.Objects;

import javax.inject.Provider;

import session.SessionState;

/**
 * Builds the SessionState DeviceAuthorizationManager is given; the module is only null-checked
 * and each call builds a new state.
 */
public final class ConfigHolder implements Provider<SessionState> {
    public final AppContextModule module;

    public ConfigHolder(AppContextModule module) {
        this.module = module;
    }

    @Override
    public SessionState get() {
        Objects.requireNonNull(module);
        return new SessionState();
    }
}
