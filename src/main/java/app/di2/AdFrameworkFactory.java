package app.di2;

import ads.AdFramework;

/**
 * Builds the ad views builder of a screen from the application's context module.
 */
public final class AdFrameworkFactory {
    private AdFrameworkFactory() {
    }

    public static AdFramework create(AppContextModule module) {
        return new AdFramework(module.context);
    }
}
