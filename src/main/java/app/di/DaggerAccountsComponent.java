package app.di;

import app.account.UserProfileRepository;

import javax.inject.Provider;

/**
 * The accounts component, written plainly in the shape Dagger would generate: its providers are
 * the ones of the AppComponent it is built from.
 */
public final class DaggerAccountsComponent implements AccountsComponent {
    public final Provider<UserProfileRepository> userProfileRepositoryProvider;

    public DaggerAccountsComponent(AppComponent appComponent) {
        this.userProfileRepositoryProvider = appComponent.userProfileRepositoryProvider;
    }
}
