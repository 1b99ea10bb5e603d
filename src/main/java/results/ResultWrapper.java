package results;

/**
 * Carries the value a load produced to the screen that waits for it.
 */
public class ResultWrapper {
    public Object value;

    public ResultWrapper(Object value) {
        this.value = value;
    }
}
