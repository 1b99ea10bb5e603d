package dns.label;

public abstract class AbstractLabel extends BaseLabel {

    /**
     * Assigned in the static block, so it is not a compile-time constant.
     */
    public static final int INITIAL_INDEX;

    static {
        INITIAL_INDEX = 0;
    }

    /**
     * Initializes the `AbstractLabel` with the given value.
     *
     * @param valueAsString the label.
     */
    public AbstractLabel(String valueAsString) {
        super(valueAsString);
    }
}
