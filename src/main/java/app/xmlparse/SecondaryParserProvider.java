package app.xmlparse;

import um.a_2;

/**
 * The holder class defers building INSTANCE until Holder is first touched.
 */
public final class SecondaryParserProvider implements a_2 {

    public static final class Holder {

        public static final SecondaryParserProvider INSTANCE = new SecondaryParserProvider();
    }

    @Override
    public Object get() {
        // Every call builds a new SyncSource; only the provider is shared.
        return new SyncSource();
    }
}
