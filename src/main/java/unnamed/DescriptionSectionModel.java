package unnamed;

import app.feed.model.HubSource;

/**
 * A section header row with its own title and a description under it
 * (SectionHeaderWithDescriptionViewHolder).
 */
public class DescriptionSectionModel extends HubSource {
    public final String title;
    public final String description;

    public DescriptionSectionModel(HubSourceType type, String title, String description) {
        super(type);
        this.title = title;
        this.description = description;
    }
}
