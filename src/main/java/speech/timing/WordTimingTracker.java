/*
 * advanceTo folds the per-word samples held in pendingWords into the length buckets of stats. It
 * then re-estimates the time from a word position to the end of words and stores that, plus
 * offset, in totalDuration. estimateDuration reads a duration table indexed by the same buckets: 0
 * to 8 by word length, 10 for numbers and 11 for symbol words. saveStats writes the current
 * holder's bucket averages before it swaps in the next holder. While stats is null, nothing is
 * recorded or estimated.
 */
package speech.timing;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.internal.TextSegment;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * Estimates how long speech synthesis takes for a sequence of words,
 * using per-word-length durations from [stats] that are refined with
 * the collected samples and saved back to the preferences.
 */
public final class WordTimingTracker {
    public boolean enabled;
    public long startMillis;
    public int offset;
    public int totalDuration;
    /**
     * Its counts and lengths arrays gather samples per bucket; when null, advanceTo only updates
     * index and clears pendingWords.
     */
    public ConfigHolder stats;
    public int index;
    public long endMillis;
    public long lastStamp;
    public final Map<String, List<Double>> wordLengthsByKey = new LinkedHashMap<>();
    /**
     * Samples waiting to be counted, keyed by the word they belong to.
     */
    public final Map<String, List<Double>> pendingWords = new LinkedHashMap<>();
    public final String punctuationChars;
    public String lastWord;
    public List<String> words;

    public WordTimingTracker() {
        punctuationChars = ".,:;-/\\()";
        lastWord = "";
        words = EmptyList.INSTANCE;
    }

    /**
     * Sums one duration per word, then adds 200 per leading or trailing unit and 300 per
     * paragraph. Example: "the" and "<paragraph_pause>" with durationLen[0] = 180, one leading
     * unit and one paragraph give 200 + 180 + 250 + 300 = 930.
     */
    public final int estimateDuration(TextSegment segment, Double[] durationLen) {
        Iterator iterator = ((List) segment.words).iterator();
        int total = 0;
        while (iterator.hasNext()) {
            String word = (String) iterator.next();
            int duration;
            if ("<paragraph_pause>".equals(word)) {
                duration = 250;
            } else if ("<article_pause>".equals(word)) {
                duration = 2000;
            } else if (StringsKt.toIntOrNull(word) != null || StringsKt.toDoubleOrNull(word) != null) {
                duration = durationLen[10].intValue();
            } else if (StringsKt.contains("*~%", word, false)) {
                duration = durationLen[11].intValue();
            } else {
                int length = word.length();
                // Buckets are two characters wide from 4 upward, so a 7-letter word uses slot 2;
                // 18 or more letters fall through to slot 8.
                if (length >= 0 && length <= 3) {
                    duration = durationLen[0].intValue();
                } else if (length >= 4 && length <= 5) {
                    duration = durationLen[1].intValue();
                } else if (length >= 6 && length <= 7) {
                    duration = durationLen[2].intValue();
                } else if (length >= 8 && length <= 9) {
                    duration = durationLen[3].intValue();
                } else if (length >= 10 && length <= 11) {
                    duration = durationLen[4].intValue();
                } else if (length >= 12 && length <= 13) {
                    duration = durationLen[5].intValue();
                } else if (length >= 14 && length <= 15) {
                    duration = durationLen[6].intValue();
                } else if (length >= 16 && length <= 17) {
                    duration = durationLen[7].intValue();
                } else {
                    duration = durationLen[8].intValue();
                }
            }
            total += duration;
        }
        return (segment.leading + segment.trailing) * 200 + total + segment.paragraphs * 300;
    }

    public final void advanceTo(int position) {
        index = position;
        // At or past the end it returns here, so pending samples stay queued and totalDuration
        // keeps its old value.
        if (position >= words.size())
            return;

        for (Map.Entry<String, List<Double>> entry : pendingWords.entrySet()) {
            String key = entry.getKey();
            // Starts at 8, the slot for 18 or more characters, and is narrowed by the rules
            // estimateDuration uses, so samples land where the estimate reads.
            int wordLengthKey = 8;
            if (StringsKt.toIntOrNull(key) != null || StringsKt.toDoubleOrNull(key) != null) {
                wordLengthKey = 10;
            } else if (StringsKt.contains("*~%", key, false)) {
                wordLengthKey = 11;
            } else {
                int length = key.length();
                if (length >= 0 && length <= 3) {
                    wordLengthKey = 0;
                } else if (length >= 4 && length <= 5) {
                    wordLengthKey = 1;
                } else if (length >= 6 && length <= 7) {
                    wordLengthKey = 2;
                } else if (length >= 8 && length <= 9) {
                    wordLengthKey = 3;
                } else if (length >= 10 && length <= 11) {
                    wordLengthKey = 4;
                } else if (length >= 12 && length <= 13) {
                    wordLengthKey = 5;
                } else if (length >= 14 && length <= 15) {
                    wordLengthKey = 6;
                } else if (length >= 16 && length <= 17) {
                    wordLengthKey = 7;
                }
            }

            ConfigHolder holder = stats;
            if (holder != null) {
                List<Double> wordsLen = entry.getValue();
                Integer[] counts = holder.counts;
                // Each word adds one to its bucket's count and its sample average to the bucket's
                // sum, so saveStats gets the mean of per-word averages. Example: samples 300 and
                // 340 for "news" add 320 to slot 1.
                counts[wordLengthKey] = counts[wordLengthKey] + 1;
                Double[] lengths = holder.lengths;
                double sum = 0.0;
                int count = 0;
                for (Double wordLen : wordsLen) {
                    sum += wordLen.doubleValue();
                    count++;
                }
                // average of the samples, NaN when there are none
                lengths[wordLengthKey] = lengths[wordLengthKey] + (count == 0 ? Double.NaN : sum / count);
            }
        }
        pendingWords.clear();

        ConfigHolder holder = stats;
        if (holder != null) {
            Double[] durationLen = holder.durations();
            // The words from position to the end are joined with ", "; a limit of -1 means the
            // text is never cut short.
            String tempWords = CollectionsKt.joinToString(words.subList(position, words.size()), ", ", "", "", -1, "...", null);
            totalDuration = estimateDuration(new TextSegment(tempWords), durationLen) + offset;
        }
    }

    /**
     * Averages come from the outgoing holder and go to its own preferences key before newStats
     * replaces it.
     */
    public final void saveStats(ConfigHolder newStats) {
        ConfigHolder holder = stats;
        if (holder != null) {
            SharedPreferences.Editor editor = holder.prefs.edit();
            String prefsKey = holder.prefsKey;
            Double[] lengths = holder.lengths;
            ArrayList<Double> averages = new ArrayList<>(lengths.length);
            int i = 0;
            for (Double value : lengths) {
                averages.add(value.doubleValue() / holder.counts[i].intValue());
                i++;
            }
            editor.putString(prefsKey, CollectionsKt.joinToString(averages, ", ", "", "", -1, "...", null)).apply();
        }

        stats = newStats;
    }
}
