package dialogs;

import filters.FilterLauncher;

/**
 * {@link FilterLauncher} under the name the issues list uses.
 */
public final class FilterDialogs {
    public static final Companion Companion = new Companion();

    public static final class Companion extends FilterLauncher.Companion {
    }
}
