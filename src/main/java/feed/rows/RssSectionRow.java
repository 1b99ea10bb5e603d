/*
 * RSS-type HubSource shown with view type 18, with a mutable collapsed flag set at construction.
 */
package feed.rows;

import app.feed.model.HubSource;

public final class RssSectionRow extends HubSource {
    public boolean collapsed;

    public RssSectionRow(boolean collapsed) {
        super(HubSourceType.RSS);
        this.collapsed = collapsed;
    }


    @Override
    public int getViewType() {
        return 18;
    }
}
