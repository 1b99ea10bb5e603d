/*
 * Reports library versions as one space-separated string of name/version tokens. The constructor
 * joins the given set once. The holder's set is read and joined on every getVersionString call, so
 * entries added to it later still appear.
 */
package app.library;

import java.util.Iterator;
import java.util.Set;

public class LibraryVersionRegistry implements VersionStringProvider {
    public final String versions;
    public final Wrapper holder;

    public LibraryVersionRegistry(Set<LibraryVersionInfo> versions, Wrapper holder) {
        this.versions = joinVersions(versions);
        this.holder = holder;
    }

    @Override
    public String getVersionString() {
        // The separating space is added only when the holder has entries, so an empty holder
        // returns the fixed string unchanged.
        if (holder.getSubscriptions().isEmpty()) {
            return versions;
        } else {
            return versions + " " + joinVersions(holder.getSubscriptions());
        }
    }

    /**
     * Tokens follow the set's own iteration order. For core/1.2 and ads/3 the result is "core/1.2
     * ads/3", with no trailing space because the separator is added only while more entries
     * remain.
     */
    public static String joinVersions(Set<LibraryVersionInfo> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersionInfo> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersionInfo libraryVersionInfo = iterator.next();
            builder.append(libraryVersionInfo.getLibraryName());
            builder.append('/');
            builder.append(libraryVersionInfo.getVersion());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }
}
