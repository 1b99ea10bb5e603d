package issues;

import java.util.ArrayList;
import java.util.List;

import app.pelridor.PageItem;

/**
 * An issue shown as a card in a feed: the issue (issueId) of a publication (catalogId, its cid),
 * the reader who shared it (ownerName, with the avatar image URL), the pages the card shows and
 * their format.
 */
public class Issue {
    public String issueId;
    public String catalogId;
    public String ownerName;
    public String avatar;
    public List<PageItem> pages = new ArrayList<>();
    public int pageFormat;
}
