package logs;

/**
 * The wall clock handed to the RequestHelper.
 */
public final class SystemClock {
}
