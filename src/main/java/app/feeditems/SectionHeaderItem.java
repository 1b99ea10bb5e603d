package app.feeditems;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.pages.PageSet;
import issues.Issue;
import feed.FeedItem;

/**
 * An entry that heads a part of a feed: a home feed section, an issue, or a page set someone
 * shared. viewType picks its holder (1 a section, 8 a page set).
 */
public class SectionHeaderItem implements FeedItem {
    public HomeFeedSection section;
    public Issue issue;
    public PageSet pageSet;
    public int viewType = 1;

    public SectionHeaderItem() {
    }

    public SectionHeaderItem(HomeFeedSection section) {
        this.section = section;
    }

    /** The section the entry heads (read as content by the feed adapter). */
    public HomeFeedSection getContent() {
        return section;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public long getItemId() {
        String id = section != null ? section.id : pageSet != null ? pageSet.id : issue != null ? issue.issueId : null;
        return id != null ? id.hashCode() : 0L;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
