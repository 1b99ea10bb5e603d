package app.bundles;

/**
 * Holds a public title field; subclasses decide what getTitle returns.
 */
public abstract class TitledItem {
    public String title;

    public abstract String getTitle();
}
