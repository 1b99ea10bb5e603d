/*
 * Counts element endings by adding one to the Integer in the shared ValueBox. The element text is
 * ignored, and the box must already hold an Integer, or unboxing throws.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;

public class CounterIncrementListener implements EndTextElementListener {
    public final ValueBox holder;

    public CounterIncrementListener(final QueuedIssue queuedIssue, final ValueBox valueBox) {
        this.holder = valueBox;
    }

    @Override
    public void end(final String str) {
        this.holder.value = (Integer) this.holder.value + 1;
    }
}
