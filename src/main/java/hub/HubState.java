package hub;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * What the publications hub shows at one moment: the mode, the service name, the filter in force,
 * the collections, the newspapers of the filter and the sections, plus the newspapers the catalog
 * returned and the latest issues loaded per cid. Java callers give the six constructor values and a
 * mask whose set bits pick the default for the value at that position.
 */
public final class HubState {
    public static final HubState EMPTY = new HubState(false, null, null, null, null, null, 63);

    public boolean singleTitleMode;
    public String serviceName;
    public NewspaperFilter filter;
    public List collections;
    public List<HubItem.Newspaper> newspapers;
    public List sections;
    /** The newspapers of the catalog result, as applyNewspapers maps them. */
    public List<HubItem.Newspaper> catalogNewspapers = new ArrayList<>();
    /** Latest issues per cid, filled as each cid's request completes. */
    public Map<String, List<HubItem.Newspaper>> newspapersByCid = new HashMap<>();

    public HubState(boolean singleTitleMode, String serviceName, NewspaperFilter filter, List collections,
            List<HubItem.Newspaper> newspapers, List sections, int defaults) {
        this.singleTitleMode = (defaults & 1) != 0 ? false : singleTitleMode;
        this.serviceName = (defaults & 2) != 0 ? null : serviceName;
        this.filter = (defaults & 4) != 0 || filter == null ? new NewspaperFilter() : filter;
        this.collections = (defaults & 8) != 0 || collections == null ? new ArrayList<>() : collections;
        this.newspapers = (defaults & 16) != 0 || newspapers == null ? new ArrayList<>() : newspapers;
        this.sections = (defaults & 32) != 0 || sections == null ? new ArrayList<>() : sections;
    }

    /** Takes every value of {@code other}, so holders of this object see the new state. */
    public void update(HubState other) {
        singleTitleMode = other.singleTitleMode;
        serviceName = other.serviceName;
        filter = other.filter;
        collections = other.collections;
        newspapers = other.newspapers;
        sections = other.sections;
        catalogNewspapers = other.catalogNewspapers;
        newspapersByCid = other.newspapersByCid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HubState)) {
            return false;
        }
        HubState other = (HubState) o;
        return singleTitleMode == other.singleTitleMode && Objects.equals(serviceName, other.serviceName)
                && Objects.equals(filter, other.filter) && Objects.equals(collections, other.collections)
                && Objects.equals(newspapers, other.newspapers) && Objects.equals(sections, other.sections)
                && Objects.equals(catalogNewspapers, other.catalogNewspapers)
                && Objects.equals(newspapersByCid, other.newspapersByCid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(singleTitleMode, serviceName, filter, collections, newspapers, sections,
                catalogNewspapers, newspapersByCid);
    }
}
