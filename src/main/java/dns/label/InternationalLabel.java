/*
 * IdnaLabel subtype that only passes its string to the parent constructor.
 */
package dns.label;

public final class InternationalLabel extends IdnaLabel {

    public InternationalLabel(String valueAsString) {
        super(valueAsString);
    }

}
