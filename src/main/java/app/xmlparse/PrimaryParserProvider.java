/*
 * Injection provider that builds a new FeedSource on every get() call; the nested Holder supplies
 * one shared provider instance.
 */
package app.xmlparse;

import javax.inject.Provider;

public final class PrimaryParserProvider implements Provider {

    public static final class Holder {

        public static final PrimaryParserProvider INSTANCE = new PrimaryParserProvider();
    }

    @Override
    public Object get() {
        return new FeedSource();
    }
}
