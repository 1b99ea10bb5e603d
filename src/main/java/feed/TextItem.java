package feed;

/** A feed entry that is a plain text, shown by TextItemViewHolder (view type 0). */
public class TextItem implements FeedItem {

    public String text;

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public long getItemId() {
        return System.identityHashCode(this);
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
