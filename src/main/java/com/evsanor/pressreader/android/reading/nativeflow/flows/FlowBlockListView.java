package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;

import com.evsanor.pressreader.android.search.SearchView;

import app.collections.ui.FeedAdapter;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Locale;

import com.bluelinelabs.conductor.RouterTransaction;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.homefeed.MyLibraryFeedProvider;
import app.radio.RadioListenViewController;
import radio.ListenService;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.thanthi.dtnext.dtnextapplication.R;

import app.feed.callbacks.MenuItemDismissListener;
import app.feed.callbacks.NavMenuClickListener;
import app.feed.callbacks.ReadingFlowListener;
import app.feed.callbacks.SettingsItemClickListener;
import app.homefeed2.FeedViewHolderFactory;
import articlepreview.ArticlePreviewLayoutManager;
import ep.odyssey.PdfDocumentProvider;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import menu.MenuItem2;
import publications.home.ListPopup;
import signals.ReadingModes;
import app.di2.ServiceLocator;
import app.reading.ReadingTracker;
import app.reading.model.ReadingSession;

/**
 * The reading flow's list of blocks: a vertical RecyclerView filling the view. Its host sets the
 * adapter and refreshes it through recyclerView.
 */
public class FlowBlockListView extends FrameLayout {

    public final RecyclerView recyclerView;
    /** The adapter of the feed shown, for the views that list a feed. */
    public FeedAdapter adapter;
    /** Times the reading of the block while it is on top; the flow starts, pauses and stops it. */
    public final ReadingTracker readingTracker;
    /** The block's search bar, made on first use; the flow hears its queries. */
    public SearchView searchView;

    /** The flow that hosts the block, for the blocks made by it; null for plain lists. */
    public NativePelriDor pelriDor;
    /** The reading mode the flow is in while the block is on top (see getMode()). */
    public PreviewMode flowMode = PreviewMode.None;
    /** Makes the rows of the block's feed. */
    public FeedViewHolderFactory viewHolderFactory = new FeedViewHolderFactory();
    /** The flow's listener, which the block's feed adapter loads images and opens articles through. */
    public ReadingFlowListener imageProvider;
    /** The page documents of the issue, for page previews. */
    public PdfDocumentProvider odysseyHost;
    /** Lays out the article previews of the block's feed. */
    public ArticlePreviewLayoutManager layoutOptions;
    /** The block's subscriptions, dropped when the block is destroyed. */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The toolbar inflated from getToolbarViewId() by the flow constructor; null for plain lists. */
    public View toolbar;
    /** The toolbar's home (back) button and its menu button. */
    public ImageView homeIcon;
    public ImageView menuNav;
    /** Whether the home button acts; set by setHomeNavigation. */
    public boolean homeEnabled = true;
    /** The menu popup while it is open (see getMenuNavItems()). */
    public ListPopup popup;
    /** The view the menu popup drops from: the toolbar's menu button. */
    public View menuAnchor;

    /**
     * A block of the reading flow: its toolbar (getToolbarViewId()) is inflated above the list, and
     * its feed adapter gets the flow's listener, page documents and preview layout.
     */
    public FlowBlockListView(NativePelriDor owner, PreviewMode mode, ReadingFlowListener listener,
                             PdfDocumentProvider pdf, ArticlePreviewLayoutManager articlePreviewLayoutManager) {
        this(owner.getContext());
        this.pelriDor = owner;
        this.flowMode = mode;
        this.imageProvider = listener;
        this.odysseyHost = pdf;
        this.layoutOptions = articlePreviewLayoutManager;
        toolbar = LayoutInflater.from(getContext()).inflate(getToolbarViewId(), this, false);
        addView(toolbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        homeIcon = toolbar.findViewById(R.id.flow_home_icon);
        menuNav = toolbar.findViewById(R.id.flow_menu_nav);
        // The list starts below the toolbar, whatever height it takes.
        toolbar.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                recyclerView.setPadding(recyclerView.getPaddingLeft(), bottom - top, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom()));
    }

    /** The layout of the block's toolbar. */
    public int getToolbarViewId() {
        return R.layout.flow_block_toolbar;
    }

    /** Wires the toolbar: the search bar, the home button (back to the flow) and the menu button. */
    public void initToolbar() {
        getSearchView();
        setHomeNavigation(R.drawable.ic_arrow_back_black_24dp, true, true, v -> {
            if (pelriDor != null) {
                pelriDor.closeFlowAnimated(null, true, true);
            }
        });
        if (menuNav != null) {
            menuAnchor = menuNav;
            menuNav.setOnClickListener(new NavMenuClickListener(this, 1));
        }
    }

    /** Sets the block up once its subclass has its data: the toolbar is wired. */
    public void initialize() {
        initToolbar();
    }

    /**
     * The items of the toolbar's menu: listening, when the block's issue can be listened to, and the
     * reading settings (the text size); a block adds its own to the list.
     */
    public ArrayList<MenuItem2> getMenuNavItems() {
        ArrayList<MenuItem2> items = new ArrayList<>();
        if (canListen()) {
            items.add(new MenuItem2(0, R.drawable.ic_volume_up_black_24dp, getContext().getString(R.string.btn_listen),
                    new MenuItemDismissListener(this)));
        }
        items.add(new MenuItem2(0, R.drawable.ic_settings_black_24dp, getContext().getString(R.string.main_settings),
                new SettingsItemClickListener(this)));
        return items;
    }

    /** The menu's listen item was tapped: the block's issue is read aloud. */
    public void handleMenuItemClick() {
        setViewMode(ReadingModes.ViewMode.Radio);
    }

    /**
     * Shows the block's issue the way mode says: Radio reads it aloud; the page modes close the flow
     * to the pages under it.
     */
    public void setViewMode(ReadingModes.ViewMode mode) {
        if (mode == ReadingModes.ViewMode.Radio) {
            startListening();
        } else if (pelriDor != null) {
            pelriDor.closeFlowAnimated(null, true, true);
        }
    }

    /** Shows iconResId on the home button, which runs listener when clicked; hidden when not enabled. */
    public void setHomeNavigation(int iconResId, boolean enabled, boolean homeEnabled, View.OnClickListener listener) {
        this.homeEnabled = homeEnabled;
        if (homeIcon == null) {
            return;
        }
        homeIcon.setImageResource(iconResId);
        homeIcon.setOnClickListener(listener);
        homeIcon.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** Whether the block's issue can be listened to: the block lists an issue and a speech engine is installed. */
    public boolean canListen() {
        return adapter != null && adapter.source instanceof MyLibraryFeedProvider
                && new ListenService(getContext()).isOfflineCapable();
    }

    /** Opens the listen screen for the issue the block lists (see canListen()). */
    public void startListening() {
        if (pelriDor == null || pelriDor.dialogRouter == null || adapter == null
                || !(adapter.source instanceof MyLibraryFeedProvider)) {
            return;
        }
        LibraryItem item = ((MyLibraryFeedProvider) adapter.source).libraryItem;
        Bundle args = new Bundle();
        args.putString("issue_cid", item.getCid());
        if (item.issueDate != null) {
            args.putString("issue_date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(item.issueDate));
        }
        pelriDor.dialogRouter.pushController(RouterTransaction.with(new RadioListenViewController(args)));
    }

    /** The menu popup (popup), under the name the Kotlin blocks read it by. */
    public ListPopup getPopupMenu() {
        return popup;
    }

    /** The list, under the name the Kotlin blocks read it by. */
    public RecyclerView getMRecyclerView() {
        return recyclerView;
    }

    /** The list's layout manager. */
    public LinearLayoutManager getMLayoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    /** The feed adapter (adapter), under the name the Kotlin blocks read and set it by. */
    public FeedAdapter getMAdapter() {
        return adapter;
    }

    public void setMAdapter(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    /** The block's search bar (getSearchView()). */
    public SearchView getMSearchView() {
        return getSearchView();
    }

    /** The toolbar's menu button (menuNav). */
    public ImageView getMMenuNav() {
        return menuNav;
    }

    /** The preview layout the block's feed lays its sections out with (layoutOptions). */
    public ArticlePreviewLayoutManager getSectionBuilder() {
        return layoutOptions;
    }

    /** Shows title and subtitle in the header; a null subtitle hides its line. */
    public void updateHeader(CharSequence title, CharSequence subtitle) {
        TextView titleView = findViewById(R.id.tv_title);
        TextView subtitleView = findViewById(R.id.tv_subtitle);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(subtitle != null ? VISIBLE : GONE);
        }
    }

    public FlowBlockListView(Context context) {
        this(context, null);
    }

    public FlowBlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readingTracker = new ReadingTracker(new ReadingSession("Articles", 1), ServiceLocator.getInstance().getTaskRunner());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The reading mode the flow is in while this view is on top; None unless the view says otherwise. */
    public PreviewMode getMode() {
        return flowMode;
    }

    public SearchView getSearchView() {
        if (searchView == null) {
            searchView = new SearchView(getContext());
        }
        return searchView;
    }

    /** The flow is torn down: the reading session is sent and the feed's requests are dropped. */
    public void destroy() {
        readingTracker.submit();
        disposables.clear();
        if (adapter != null) {
            adapter.disposables.clear();
        }
        recyclerView.setAdapter(null);
    }

    /**
     * Posted to the main thread to redraw every row of the list through its adapter.
     */
    public final class AdapterRefresh {
        public final FlowBlockListView outer = FlowBlockListView.this;
    }
}
