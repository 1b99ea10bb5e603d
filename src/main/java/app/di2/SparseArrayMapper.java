package app.di2;

import com.evsanor.pressreader.android.core.DatabaseHelper;

import images.ImageSource;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a new ImageSource on each call from the DatabaseHelper provider; the module is only
 * null-checked.
 */
public final class SparseArrayMapper implements Provider<ImageSource> {
    public final AppContextModule module;
    public final Provider<DatabaseHelper> databaseHelperProvider;

    public SparseArrayMapper(AppContextModule module, Provider<DatabaseHelper> databaseHelperProvider) {
        this.module = module;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    @Override
    public ImageSource get() {
        DatabaseHelper databaseHelper = databaseHelperProvider.get();
        Objects.requireNonNull(module);
        return new ImageSource(databaseHelper);
    }
}
