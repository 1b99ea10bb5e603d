package app.library;

import javax.annotation.Nonnull;

/** A library's name and version, as LibraryVersion holds them and LibraryVersionRegistry joins them. */
public abstract class LibraryVersionInfo {
    @Nonnull
    public abstract String getLibraryName();

    @Nonnull
    public abstract String getVersion();
}
