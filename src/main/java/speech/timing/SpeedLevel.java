/*
 * Four speech speed levels carrying the values 50, 100, 150 and 200.
 */
package speech.timing;

public enum SpeedLevel {
    SLOW(50),
    REGULAR(100),
    FAST(150),
    THE_FASTEST(200);

    private final int value;

    SpeedLevel(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
