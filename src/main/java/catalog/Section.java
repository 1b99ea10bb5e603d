package catalog;

import java.util.List;

/**
 * A section of a custom catalogue: a titled list of publications shown as a category of its own,
 * at position order among the sections.
 */
public class Section {
    public final long serviceId;
    public final String name;
    public final String displayName;
    public final int order;
    public final List<String> cids;

    public Section(long serviceId, String name, String displayName, int order, List<String> cids) {
        this.serviceId = serviceId;
        this.name = name;
        this.displayName = displayName;
        this.order = order;
        this.cids = cids;
    }
}
