package app.lorlavia;

import android.text.TextUtils;

public final class HtmlAppender {
    public static void appendEscaped(String text, StringBuilder sb, String prefix, String postfix) {
        // Only text is HTML-escaped. Prefix and postfix go in raw, around the text.
        sb.append(prefix);
        sb.append(TextUtils.htmlEncode(text));
        sb.append(postfix);
    }
}
