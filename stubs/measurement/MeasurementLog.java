// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: its log, one channel per level. Nothing is written.
package measurement;

public class MeasurementLog {
    public final Level verbose = new Level();
    public final Level error = new Level();

    public static class Level {
        public void logValue(String message, Object value) {
        }

        public void logValues(String message, Object first, Object second) {
        }
    }
}
