/*
 * Links web and e-mail addresses in a TextView's text: each existing URLSpan's start, end and
 * flags are saved, Linkify runs, then each saved span is set back before the text returns to the
 * view.
 */
package linkify;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

public final class TextLinks {

    /**
     * Turns web addresses and e-mail addresses in the view's text into links. Links the text
     * already has are kept.
     */
    public static void apply(TextView view) {
        CharSequence text = view.getText();
        // Null or empty text has nothing to link, so the view is left untouched.
        if (text == null || text.length() == 0) {
            return;
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        URLSpan[] existing = spannable.getSpans(0, spannable.length(), URLSpan.class);
        int[][] ranges = new int[existing.length][3];
        for (int i = 0; i < existing.length; i++) {
            ranges[i][0] = spannable.getSpanStart(existing[i]);
            ranges[i][1] = spannable.getSpanEnd(existing[i]);
            ranges[i][2] = spannable.getSpanFlags(existing[i]);
        }
        // Linkify removes URLSpans already on the text before adding its own, which is why they
        // were saved above.
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        for (int i = 0; i < existing.length; i++) {
            spannable.setSpan(existing[i], ranges[i][0], ranges[i][1], ranges[i][2]);
        }
        view.setText(spannable);
    }
}
