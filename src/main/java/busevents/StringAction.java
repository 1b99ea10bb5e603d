package busevents;

/**
 * A bus event that carries one string, such as a topic that listeners act on.
 */
public final class StringAction {
    public final String value;

    public StringAction(String value) {
        this.value = value;
    }
}
