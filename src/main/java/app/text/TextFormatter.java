package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Article text as a Spannable with the words of a search marked.
 */
public final class TextFormatter {
    public static final TextFormatter INSTANCE = new TextFormatter();

    /** Colour the found words are marked with. */
    private static final int HIGHLIGHT = 0x66FFEB3B;

    private TextFormatter() {
    }

    /**
     * Marks every occurrence of the query and of each search term, ignoring case, in bold on a
     * highlight. from is the offset the search starts at. A null text gives an empty Spannable.
     */
    public Spannable format(Context context, String text, String query, List<String> terms, int from) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (spannable.length() == 0) {
            return spannable;
        }
        List<String> words = new ArrayList<>();
        if (!TextUtils.isEmpty(query)) {
            words.add(query);
        }
        if (terms != null) {
            for (String term : terms) {
                if (!TextUtils.isEmpty(term)) {
                    words.add(term);
                }
            }
        }
        String lower = lowerChars(spannable.toString());
        for (String word : words) {
            String target = lowerChars(word);
            int index = lower.indexOf(target, Math.max(0, from));
            while (index >= 0) {
                int end = index + target.length();
                spannable.setSpan(new BackgroundColorSpan(HIGHLIGHT), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = lower.indexOf(target, end);
            }
        }
        return spannable;
    }

    /** Lower-cases each character on its own, so offsets stay those of the original text. */
    private static String lowerChars(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            String lowered = String.valueOf(chars[i]).toLowerCase(Locale.getDefault());
            chars[i] = lowered.length() == 1 ? lowered.charAt(0) : Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /** The builder's text followed by the number and the suffix: "<b>" + 5 + "</b>" gives "<b>5</b>". */
    public static String format(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
