package speech.timing;

import android.content.SharedPreferences;

/**
 * The measured speaking time of a word, by slot, for one voice: slots 0-8 are word lengths in
 * steps of two letters, 9 is unused, 10 numbers and 11 symbols. lengths holds the sum of the
 * samples of a slot and counts how many were added; the averages are kept in the preferences under
 * prefsKey (as WordTimingTracker.saveStats writes them) and start the sums when read back.
 */
public final class ConfigHolder {
    /** Milliseconds per slot before anything is measured. */
    public static final double[] DEFAULT_DURATIONS = {250, 350, 450, 550, 650, 750, 850, 950, 1050, 0, 500, 300};

    public final SharedPreferences prefs;
    public final String prefsKey;
    public final Integer[] counts = new Integer[DEFAULT_DURATIONS.length];
    public final Double[] lengths = new Double[DEFAULT_DURATIONS.length];

    public ConfigHolder(SharedPreferences prefs, String prefsKey) {
        this.prefs = prefs;
        this.prefsKey = prefsKey;
        String[] saved = prefs.getString(prefsKey, "").split(", ");
        for (int i = 0; i < DEFAULT_DURATIONS.length; i++) {
            counts[i] = 1;
            lengths[i] = DEFAULT_DURATIONS[i];
            if (saved.length == DEFAULT_DURATIONS.length) {
                try {
                    double value = Double.parseDouble(saved[i]);
                    if (!Double.isNaN(value)) {
                        lengths[i] = value;
                    }
                } catch (NumberFormatException e) {
                    // a damaged entry keeps the default
                }
            }
        }
    }

    /** The average duration of each slot. */
    public Double[] durations() {
        Double[] durations = new Double[lengths.length];
        for (int i = 0; i < lengths.length; i++) {
            durations[i] = lengths[i] / counts[i];
        }
        return durations;
    }
}
