/*
 * Injection provider that creates a new SyncSource on each get() call, with one shared provider
 * available through the nested Holder.
 */
package app.xmlparse;

import javax.inject.Provider;

public final class SecondaryParserProvider implements Provider {

    public static final class Holder {

        public static final SecondaryParserProvider INSTANCE = new SecondaryParserProvider();
    }

    @Override
    public Object get() {
        return new SyncSource();
    }
}
