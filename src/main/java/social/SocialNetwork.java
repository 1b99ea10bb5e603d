package social;

import app.auth.AuthProvider;

/**
 * A network an account can be linked with, as the account details screen lists it: the sign-in
 * provider behind it, with its id, title, icon and the colours of its round button.
 */
public final class SocialNetwork {

    public final AuthProvider provider;

    public SocialNetwork(AuthProvider provider) {
        this.provider = provider;
    }

    public String getId() {
        return provider.getId();
    }

    public String getTitle() {
        return provider.getTitle();
    }

    public int getIconResId() {
        return provider.getIconRes();
    }

    public int getColorResId() {
        return provider.getBackgroundColor();
    }

    public int getBorderColorResId() {
        return provider.getAccentColor();
    }
}
