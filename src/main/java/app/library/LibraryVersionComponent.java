/*
 * Builds a LibraryVersionRegistry from two sources: the set of LibraryVersionInfo values that the
 * container's d call returns, and one Wrapper holder shared across the process. Double-checked
 * locking on the volatile Wrapper.instance makes concurrent first calls share a single holder, and
 * Wrapper(0) backs that holder with a HashSet.
 */
package app.library;

import java.util.Set;

import o9.u_2;

public final class LibraryVersionComponent implements o9.g_2 {
    public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

    @Override
    public final Object a(o9.e_2 componentContainer) {
        Set set = ((u_2) componentContainer).d(LibraryVersionInfo.class);
        // Shared holder of globally registered versions, created lazily
        Wrapper holder = Wrapper.instance;
        if (holder == null) {
            synchronized (Wrapper.class) {
                holder = Wrapper.instance;
                if (holder == null) {
                    holder = new Wrapper(0);
                    Wrapper.instance = holder;
                }
            }
        }
        return new LibraryVersionRegistry(set, holder);
    }
}
