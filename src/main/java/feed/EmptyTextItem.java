package feed;

/** A feed entry that holds no text, shown by EmptyTextViewHolder as an empty text row (view type 0). */
public class EmptyTextItem implements FeedItem {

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
