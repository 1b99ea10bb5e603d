package dns.label;

/**
 * Unlike PlainLabel, this derives from AbstractDnsLabel rather than AbstractLabel.
 */
public final class SimpleLabel extends AbstractDnsLabel {
    /**
     * Initializes this `SimpleLabel`.
     *
     * @param valueAsString the label represented as a string.
     */
    public SimpleLabel(String valueAsString) {
        super(valueAsString);
    }
}
