/*
 * Appends two strings to a caller's builder and runs the combined text as script on the flow; the
 * builder keeps the appended text.
 */
package app.pelridor.callbacks;

import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

public final class ScriptUtils {

    public static void appendAndSend(StringBuilder sb, String tokenToReplace, String newToken, PelriDor pelriDor) {
        sb.append(tokenToReplace);
        sb.append(newToken);
        pelriDor.evaluateJs(sb.toString());
    }
}
