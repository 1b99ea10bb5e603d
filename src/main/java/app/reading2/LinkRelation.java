/*
 * Each constant carries its relation string, read through getValue. Unknown carries null, so
 * callers must handle a null value.
 */
package app.reading2;

/**
 * Possible link relations.
 */
public enum LinkRelation {
    Continuation("continuation"),
    Unknown(null);

    LinkRelation(String value) {
        this.value = value;
    }

    private final String value;

    public final String getValue() {
        return this.value;
    }
}
