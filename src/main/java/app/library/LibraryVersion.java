/*
 * Immutable pair of a library name and a version string, both required to be non-null. Equality is
 * checked against any LibraryVersionInfo through its getters, so this can equal another
 * implementation that carries the same two strings. hashCode mixes only those two strings, so
 * equal values hash alike.
 */
package app.library;

import javax.annotation.Nonnull;

public final class LibraryVersion extends LibraryVersionInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        // The name is checked before the version, so a null name is reported even when the version
        // is also null.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    @Nonnull
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LibraryVersionInfo) {
            LibraryVersionInfo that = (LibraryVersionInfo) o;
            return this.libraryName.equals(that.getLibraryName())
                    && this.version.equals(that.getVersion());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starting from 1, each string hash is XORed in after a multiply by 1000003, and int
        // overflow wraps. A name hash of 5 gives 1000003 ^ 5 = 1000006 before the second multiply.
        int h = 1;
        h *= 1000003;
        h ^= this.libraryName.hashCode();
        h *= 1000003;
        h ^= this.version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "LibraryVersion{" +
                "libraryName=" + libraryName +
                ", version=" + version +
                "}";
    }
}
