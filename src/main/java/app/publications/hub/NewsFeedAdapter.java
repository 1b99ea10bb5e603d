/*
 * Shows top news in a feed adapter that begins with one RSS section header row titled with the
 * text given at construction. The constructor adds that header before the first refresh, and the
 * overrides keep it in place: clearItems removes only the rows after it, and indexInSource shifts
 * positions by the header count. Binding a section header hides both its dividers and sets its
 * title.
 */
package app.publications.hub;

import android.view.View;
import app.feed.callbacks.ReadingFlowListener;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import app.feed.model.HubSource;
import app.di2.ServiceLocator;
import app.collections.ui.FeedAdapter;
import app.homefeed.BaseHomeFeed;
import items.AdapterItem;
import articlepreview.ArticlePreviewLayoutManager;
import app.reading2.Article;
import app.homefeed2.ParallaxCardViewHolder;
import app.homefeed2.SectionHeaderViewHolder;

import java.util.List;

public final class NewsFeedAdapter extends FeedAdapter {
    /**
     * Number of leading rows that are not feed content; clearItems and indexInSource rely on it
     * matching the single header added in the constructor.
     */
    public final int headerCount = 1;
    public final String text;

    public NewsFeedAdapter(BaseHomeFeed baseHomeFeed, ArticlePreviewLayoutManager articlePreviewLayoutManager, ReadingFlowListener readingFlowListener, String str) {
        super(baseHomeFeed, ServiceLocator.getInstance().contentFilter, readingFlowListener, null, articlePreviewLayoutManager, PreviewMode.TopNews, false, NoOpTopNewsRunnable.instance, null);
        this.text = str;
        List<AdapterItem> list = this.items;
        // Added before refresh() so the header is already at index 0 when refresh runs.
        list.add(new AdapterItem(new HubSource(HubSource.HubSourceType.RSS)));
        refresh();
    }

    @Override // app.collections.ui.FeedAdapter
    public void clearItems() {
        // Example: 5 items with headerCount 1 remove indices 4, 3, 2 and 1, leaving only the
        // header; with just the header, size is 0 and nothing is removed.
        int size = this.items.size() - 1;
        int i = this.headerCount;
        if (size >= i) {
            // Removes from the end towards the front, down to index headerCount inclusive.
            while (true) {
                this.items.remove(size);
                if (size != i) {
                    size--;
                } else {
                    return;
                }
            }
        }
    }

    @Override // app.collections.ui.FeedAdapter
    public int indexInSource(Article article) {
        // The header count is added to the superclass result, so 3 becomes 4.
        return this.headerCount + super.indexInSource(article);
    }

    @Override // app.collections.ui.FeedAdapter
    public void onBindViewHolder(ParallaxCardViewHolder parallaxCardViewHolder, int i) {
        super.onBindViewHolder(parallaxCardViewHolder, i);
        if (parallaxCardViewHolder instanceof SectionHeaderViewHolder) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) parallaxCardViewHolder;
            // INVISIBLE hides the divider but keeps its space in the layout.
            sectionHeaderViewHolder.topDivider.setVisibility(View.INVISIBLE);
            sectionHeaderViewHolder.setBottomDividerVisible(false);
            String str = this.text;
            sectionHeaderViewHolder.titleView.setText(str);
        }
    }
}
