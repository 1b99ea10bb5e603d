package app.feeditems;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

/**
 * The heading of a home feed section, emitted before the section's first item. It carries the
 * section, whose subtitle, type and category give the heading its subtitle, icon and stripe.
 */
public class HomeFeedSectionModel extends TitledSectionModel {

    public final HomeFeedSection homeFeedSection;

    public HomeFeedSectionModel(HomeFeedSection homeFeedSection) {
        super(-1, homeFeedSection.title);
        this.homeFeedSection = homeFeedSection;
    }

    /** One section gives one heading, whatever its position. */
    @Override
    public long getItemId() {
        return homeFeedSection.id != null ? homeFeedSection.id.hashCode() : super.getItemId();
    }

    @Override
    public String getSubtitle() {
        return homeFeedSection.subtitle;
    }
}
