package app.library.sync;

import android.sax.EndTextElementListener;

public class StrippedTextListener4 implements EndTextElementListener {
    public final QueuedIssue holder;

    public StrippedTextListener4(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        // Removes every whitespace character into strippedText2: " a b " becomes "ab".
        this.holder.strippedText2 = body.replaceAll("\\s", "");
    }
}
