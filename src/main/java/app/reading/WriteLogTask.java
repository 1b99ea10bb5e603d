/*
 * Background task that writes one message through LogWriter, at the level given to the
 * constructor, when the executor runs it.
 */
package app.reading;

import app.core.BackgroundExecutor;
import app.log.LogWriter;

public class WriteLogTask extends BackgroundExecutor.NamedTask {
    public final String message;
    public final int level;
    public final ReadingSink sink;

    public WriteLogTask(final ReadingSink sink, final String name, final int level, final String message) {
        super(name);

        this.sink = sink;
        this.level = level;
        this.message = message;
    }

    @Override
    public void run() {
        LogWriter.write(level, message);
    }
}
