package app.publications.onboarding;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import app.collections.ui.FeedAdapter;
import app.di2.ServiceLocator;
import app.feed.callbacks.ReadingFlowListener;
import app.feed.model.HubSource;
import app.homefeed.BaseHomeFeed;
import app.homefeed2.FeedViewHolderFactory;
import app.homefeed2.ParallaxCardViewHolder;
import app.homefeed2.SectionHeaderLabelViewHolder;
import app.homefeed2.SectionHeaderViewHolder;
import articlepreview.ArticlePreviewLayoutManager;
import blocks.LabelSectionModel;
import ep.odyssey.PdfDocumentProvider;
import feed.FeedItem;
import feed.rows.RssSectionRow;
import hub.HubState;
import io.reactivex.rxjava3.subjects.PublishSubject;
import items.AdapterItem;
import util.Dimens;

/**
 * The home screen's list: the hub rows (the newspapers header, the newspapers of the current hub
 * state and the RSS section header) ahead of the feed's articles, which start at rangeStart.
 */
public class HubAdapter extends FeedAdapter {

    /** View type of the newspapers header row. */
    public static final int TYPE_NEWSPAPERS_HEADER = 1001;
    /** View type of the row that shows the hub state's newspapers. */
    public static final int TYPE_STATE = 1005;

    /** Gets the clicks on the newspapers of the state row. */
    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public ItemClickListener listener;

    public final boolean isTablet;

    /** Whether the feed's articles follow the hub rows; without them only the hub rows show. */
    public final boolean showFeed;

    /** What the state row shows; HubLoadingObserver updates it in place. */
    public final HubState state = new HubState(false, null, null, null, null, null, 63);

    /** Whether a new state redraws only the state row instead of rebuilding every row. */
    public boolean animate;

    /** Row of the hub state. */
    public int stateIndex = 1;

    /** Whether the RSS section is expanded; false while the reader has more than one title. */
    public boolean expanded = true;

    /** First row of the feed, after the hub rows. */
    public int rangeStart;

    /** Whether the screen keeps a copy of the RSS section header above the list. */
    public final boolean hasStickyHeader;

    public HubAdapter(boolean isTablet, BaseHomeFeed source, ArticlePreviewLayoutManager layoutOptions,
                      ReadingFlowListener flowListener, boolean showFeed) {
        super(source, new RowFactory(), flowListener, (PdfDocumentProvider) null, layoutOptions, PreviewMode.None, false, null, null);
        this.isTablet = isTablet;
        this.showFeed = showFeed;
        this.hasStickyHeader = showFeed;
        ((RowFactory) getViewHolderFactory()).adapter = this;
        buildItems();
        if (showFeed) {
            refresh();
        }
    }

    /** Size changes of the feed; the screen rebinds the row at getPosition() on each. */
    public PublishSubject<Pair<Integer, Integer>> getChanges() {
        return getSizeSubject();
    }

    /** The row that changes refers to: the state row. */
    public int getPosition() {
        return stateIndex;
    }

    /**
     * Fills the emptied list: the hub rows, then, with the feed shown, the rows of what the source
     * has loaded so far.
     */
    public void buildItems() {
        List<AdapterItem> rows = items;
        // The newspapers header: its label ("see all") opens the reader's titles (onItemOpened).
        String title = ServiceLocator.getInstance().getContext().getString(R.string.newspaper_details_label);
        rows.add(new AdapterItem(new LabelSectionModel(HubSource.HubSourceType.NEWSPAPER, title, null, null, false) {
            @Override
            public int getViewType() {
                return TYPE_NEWSPAPERS_HEADER;
            }
        }));
        stateIndex = rows.size();
        rows.add(new AdapterItem(new StateRow(state)));
        rows.add(new AdapterItem(new RssSectionRow(!expanded)));
        rangeStart = rows.size();
        if (showFeed) {
            // The source appends its pages on a background thread (ResponseMapper): the rows are
            // made from a copy, as iterating the list while it grows throws and left the list with
            // its hub rows only, unknown to the RecyclerView.
            rows.addAll(applyLayoutFlags(createItemViews(new ArrayList<>(source.getItems2()), "", null)));
        }
    }

    public AdapterItem getItemAtPosition(int position) {
        return getItemAt(position);
    }

    /** Binds the row at position into holder, as the list would. */
    public void bindHolder(int position, ParallaxCardViewHolder<?> holder) {
        onBindViewHolder((RecyclerView.ViewHolder) holder, position);
    }

    @Override
    public void clearItems() {
        // The hub rows stay; only the feed rows go.
        while (items.size() > rangeStart) {
            items.remove(items.size() - 1);
        }
        getSourceItems().clear();
    }

    @Override
    public void onBindViewHolder(ParallaxCardViewHolder<FeedItem> holder, int position) {
        super.onBindViewHolder(holder, position);
        FeedItem item = getItemAt(position).getFeedItem();
        RecyclerView.ViewHolder row = holder;
        if (item instanceof RssSectionRow && row instanceof SectionHeaderViewHolder) {
            // A collapsed section offers the menu of titles, as the screen's sticky header does.
            ((SectionHeaderViewHolder) row).setIconResource(((RssSectionRow) item).collapsed ? R.drawable.ic_menu_24dp : 0);
        }
    }

    /** The row of the state: the state object itself, updated in place. */
    public static final class StateRow implements FeedItem {
        public final HubState state;

        public StateRow(HubState state) {
            this.state = state;
        }

        @Override
        public int getViewType() {
            return TYPE_STATE;
        }

        @Override
        public long getItemId() {
            return -2000L;
        }

        @Override
        public String getSubtitle() {
            return null;
        }
    }

    /** The hub rows' holders; every other type is built as in FeedViewHolderFactory. */
    static final class RowFactory extends FeedViewHolderFactory {
        HubAdapter adapter;

        @Override
        public ParallaxCardViewHolder createViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_NEWSPAPERS_HEADER) {
                return SectionHeaderLabelViewHolder.create(parent);
            }
            if (viewType == 18) {
                return SectionHeaderViewHolder.create(parent);
            }
            if (viewType == TYPE_STATE) {
                return new StateViewHolder(parent, adapter);
            }
            return super.createViewHolder(parent, viewType);
        }
    }

    /** Shows the titles of the state's newspapers in a row that scrolls sideways. */
    static final class StateViewHolder extends ParallaxCardViewHolder<StateRow> {
        final LinearLayout titles;
        final HubAdapter adapter;

        StateViewHolder(ViewGroup parent, HubAdapter adapter) {
            super(new HorizontalScrollView(parent.getContext()));
            this.adapter = adapter;
            titles = new LinearLayout(parent.getContext());
            titles.setOrientation(LinearLayout.HORIZONTAL);
            ((ViewGroup) itemView).addView(titles);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void bind(Service service, StateRow model, ReadingFlowListener listener,
                         PdfDocumentProvider pdfDocumentProvider, ArticlePreviewLayoutManager layoutManager,
                         PreviewMode previewMode) {
            titles.removeAllViews();
            List<HubItem.Newspaper> newspapers = model.state.newspapers;
            if (newspapers == null) {
                return;
            }
            int padding = Dimens.dp(16);
            for (HubItem.Newspaper newspaper : newspapers) {
                TextView title = new TextView(titles.getContext());
                title.setText(newspaper.getNewspaper().title);
                title.setPadding(padding, padding, padding, padding);
                title.setTag(newspaper.getNewspaper().cid);
                title.setOnClickListener(view -> {
                    if (adapter.listener != null) {
                        adapter.listener.onItemClick(view);
                    }
                });
                titles.addView(title);
            }
        }
    }
}
