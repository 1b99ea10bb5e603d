package app.xmlparse;

import um.a_2;

/**
 * The holder class defers building INSTANCE until Holder is first touched.
 */
public final class PrimaryParserProvider implements a_2 {

    public static final class Holder {

        public static final PrimaryParserProvider INSTANCE = new PrimaryParserProvider();
    }

    @Override
    public Object get() {
        // Every call builds a new FeedSource; only the provider is shared.
        return new FeedSource();
    }
}
