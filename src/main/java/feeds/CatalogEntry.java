package feeds;

import java.util.ArrayList;
import java.util.List;

/**
 * One named feed of a catalog reply: the version the server gave it, its items (cleared before
 * the feed's elements are read again) and the text of its element.
 */
public class CatalogEntry {
    public String version = "";
    public final List<Object> items = new ArrayList<>();
    public String text;

    public void setText(String text) {
        this.text = text;
    }
}
