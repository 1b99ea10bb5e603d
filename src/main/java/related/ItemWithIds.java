package related;

import java.util.Set;

/**
 * An item that lists the ids of the entries related to it; the set is replaced whenever a fresh
 * mapping of ids arrives, and is null when the mapping has none for this item's id.
 */
public class ItemWithIds {
    public final String id;
    private Set relatedIds;

    public ItemWithIds(String id) {
        this.id = id;
    }

    public Set getRelatedIds() {
        return relatedIds;
    }

    public void setRelatedIds(Set relatedIds) {
        this.relatedIds = relatedIds;
    }
}
