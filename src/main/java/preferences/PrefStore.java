package preferences;

import androidx.preference.PreferenceManager;

import java.util.Collections;
import java.util.Map;

import app.di2.ServiceLocator;

/**
 * The app's stored preferences as last read; reload() reads them again from the default
 * preferences file.
 */
public final class PrefStore {

    public Map<String, ?> values = Collections.emptyMap();

    public void reload() {
        values = PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getInstance().applicationContext).getAll();
    }
}
