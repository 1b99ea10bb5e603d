package dns.label;

/**
 * Adds no behaviour; the string goes unchanged to the AbstractLabel constructor.
 */
public final class PlainLabel extends AbstractLabel {

    /**
     * Initializes this `PlainLabel`.
     *
     * @param valueAsString the label represented as a string.
     */
    public PlainLabel(String valueAsString) {
        super(valueAsString);
    }
}
