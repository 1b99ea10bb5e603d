package blocks;

import java.util.Date;

import app.feed.model.HubSource;

/**
 * A section header with its own title and label ("see all"), as SectionHeaderLabelViewHolder
 * shows it: the label shows unless isHidden, and a tap on it opens the section by its id, title
 * and date.
 */
public class LabelSectionModel extends HubSource {
    public final String title;
    public final String id;
    public final Date date;
    public final boolean isHidden;

    public LabelSectionModel(HubSourceType type, String title, String id, Date date, boolean isHidden) {
        super(type);
        this.title = title;
        this.id = id;
        this.date = date;
        this.isHidden = isHidden;
    }
}
