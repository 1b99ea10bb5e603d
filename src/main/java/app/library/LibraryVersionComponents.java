package app.library;

import android.content.Context;

import o9.n_2;

/**
 * Factory methods for components that provide library versions.
 */
public class LibraryVersionComponents {

    /**
     * Converts a value of type {@code T} to a version string.
     */
    public interface VersionConverter<T> {
        String convert(T t);
    }

    /**
     * Returns a component that provides the given library version.
     *
     * @param libraryName the name of the library.
     * @param version     the version of the library.
     */
    public static o9.d_2<?> versionComponent(String libraryName, String version) {
        // Built eagerly, so a null name or version fails here rather than when the component is
        // resolved.
        LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
        o9.d_2.b_2 builder = o9.d_2.a(LibraryVersionInfo.class);
        builder.d = 1;
        builder.e = new o9.c_2(libraryVersion);
        return builder.b();
    }

    /**
     * Returns a component whose library version is computed by the converter from the {@link Context}.
     *
     * @param libraryName the name of the library.
     * @param converter   converts a {@link Context} to a version string.
     */
    public static o9.d_2<?> contextVersionComponent(String libraryName, VersionConverter<Context> converter) {
        o9.d_2.b_2 builder = o9.d_2.a(LibraryVersionInfo.class);
        builder.d = 1;
        // The factory looks up Context.class in the container, so it is declared here as a
        // dependency.
        builder.a(new n_2(Context.class, 1, 0));
        builder.e = new LibraryVersionComponentFactory(libraryName, converter);
        return builder.b();
    }
}
