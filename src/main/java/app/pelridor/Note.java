package app.pelridor;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A note the reader keeps on a range of an issue's pages.
 */
public class Note {
    public final Set<Integer> pages = new LinkedHashSet<>();
    public String text;
}
