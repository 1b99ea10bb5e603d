package app;

import android.database.ContentObserver;

/**
 * Observes the settings content provider and marks ContentSettingsCache invalid on any change.
 */
public final class SearchFragment extends ContentObserver {
    public SearchFragment() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        ContentSettingsCache.invalidated.set(true);
    }
}
