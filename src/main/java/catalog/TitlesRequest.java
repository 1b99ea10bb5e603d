package catalog;

import java.util.List;

/**
 * A get-titles request limited to some titles: the catalogue entries of the given cids only.
 */
public class TitlesRequest {
    public final List<String> ids;

    public TitlesRequest(List<String> ids) {
        this.ids = ids;
    }
}
