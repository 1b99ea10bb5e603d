package app.config;

/**
 * Sizes of the interest requests: how many interests a search page asks for and how many
 * recommendations are asked for at once.
 */
public final class InterestsConfig {
    public final int searchLimit;
    public final int recommendLimit;

    public InterestsConfig(int searchLimit, int recommendLimit) {
        this.searchLimit = searchLimit;
        this.recommendLimit = recommendLimit;
    }
}
