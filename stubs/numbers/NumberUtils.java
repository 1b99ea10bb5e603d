// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central): the
// number conversions of its small rule interpreter.
package numbers;

public final class NumberUtils {
    private NumberUtils() {
    }

    /** Converts as script engines do: NaN and infinities give 0, others drop their fraction. */
    public static int toInt(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value) || value == 0.0d) {
            return 0;
        }
        return (int) ((long) (Math.signum(value) * Math.floor(Math.abs(value))));
    }
}
