package sticky;

import android.view.View;

import app.homefeed2.SectionHeaderViewHolder;

/**
 * A section header that is not a row of the list: it sits in the screen's own layout (the
 * sticky_header view) and is bound directly with bindSectionType.
 */
public class StickyHeaderViewHolder extends SectionHeaderViewHolder {

    public StickyHeaderViewHolder(View view) {
        super(view);
    }
}
