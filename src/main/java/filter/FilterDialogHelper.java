package filter;

import filters.FilterLauncher;

/**
 * {@link FilterLauncher} under the name the publications search uses.
 */
public final class FilterDialogHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion extends FilterLauncher.Companion {
    }
}
