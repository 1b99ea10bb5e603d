package app.catalog;

/** The defaults of a gift lookup, an object without state; the token mapper names it and reads nothing from it. */
public final class GiftDefaults {
    public static final GiftDefaults INSTANCE = new GiftDefaults();

    private GiftDefaults() {
    }
}
