/*
 * Creates a LibraryVersion for a fixed library name. Its version string is computed at creation by
 * passing the container's Context.class result, cast to Context, through the converter.
 */
package app.library;

import android.content.Context;

import o9.u_2;

public final class LibraryVersionComponentFactory implements o9.g_2 {
    public final String libraryName;
    public final LibraryVersionComponents.VersionConverter converter;

    public LibraryVersionComponentFactory(String libraryName, LibraryVersionComponents.VersionConverter converter) {
        this.libraryName = libraryName;
        this.converter = converter;
    }

    @Override
    public final Object a(o9.e_2 componentContainer) {
        return new LibraryVersion(libraryName,
                converter.convert((Context) ((u_2) componentContainer).a(Context.class)));
    }
}
