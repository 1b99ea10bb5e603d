/*
 * Background task that sends one prebuilt text through the sink's API client when the executor
 * runs it.
 */
package app.reading;

import app.core.BackgroundExecutor;

public class SendTextTask extends BackgroundExecutor.NamedTask {
    public final ReadingSink sink;
    public final String text;

    public SendTextTask(final ReadingSink sink, final String name, final String text) {
        super(name);
        this.sink = sink;
        this.text = text;
    }

    @Override
    public void run() {
        sink.api.send(text);
    }
}
