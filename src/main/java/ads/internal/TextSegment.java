package ads.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of text to be read aloud, as WordTimingTracker times it: its words without the
 * punctuation around them, the pauses the punctuation makes before words (leading: an opening
 * bracket or dash) and after them (trailing: a full stop, comma, colon or semicolon), and the
 * paragraph breaks between lines.
 */
public final class TextSegment {
    public static final String LEADING_MARKS = "(-/\\";
    public static final String TRAILING_MARKS = ".,:;)";

    public final List<String> words = new ArrayList<>();
    public int leading;
    public int trailing;
    public int paragraphs;

    public TextSegment(String text) {
        String[] lines = text.split("\n");
        for (String line : lines) {
            if (line.trim().isEmpty()) {
                continue;
            }
            if (!words.isEmpty()) {
                paragraphs++;
            }
            for (String token : line.trim().split("\\s+")) {
                int start = 0;
                int end = token.length();
                while (start < end && LEADING_MARKS.indexOf(token.charAt(start)) >= 0) {
                    start++;
                    leading++;
                }
                while (end > start && TRAILING_MARKS.indexOf(token.charAt(end - 1)) >= 0) {
                    end--;
                    trailing++;
                }
                if (start < end) {
                    words.add(token.substring(start, end));
                }
            }
        }
    }
}
