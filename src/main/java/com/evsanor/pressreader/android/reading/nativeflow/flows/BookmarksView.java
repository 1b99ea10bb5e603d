package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.bookmark.edit.BookmarkListFragment;
import app.catalog.ArticleCollectionApi;
import app.bookmarks.BookmarksCollectionListener;
import app.collections.ui.FeedAdapter;
import app.events.ItemUpdate;
import app.feed.callbacks.ActionClickListener;
import app.feed.callbacks.BookmarksConsumer;
import app.feed.callbacks.ReadingFlowListener;
import app.handlers.DispatchConsumer;
import app.handlers.ResultConsumer;
import app.homefeed.BaseHomeFeed;
import app.homefeed.ReadLaterFeed;
import articlepreview.ArticlePreviewLayoutManager;
import articles.ArticleEvent;
import bus.EventBus;
import busevents.StringAction;
import ep.odyssey.PdfDocumentProvider;
import events.EmptyJsonAction;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import util.Dimens;

/**
 * The user's bookmarks in the reading flow: the articles of one collection. A tap on the title
 * offers the other collections. Saving or removing an article anywhere in the app updates the list
 * in place.
 */
public class BookmarksView extends FeedListView {

    /** The adapter, under the name the item updates use. */
    public FeedAdapter feed;
    /** The adapter, under the name the saved-article events use. */
    public FeedAdapter feedAdapter;
    /** On small screens the title sits in its own line under the bar. */
    public final boolean compactHeader;
    public final TextView headerTitle;

    public Service service;
    public String userName;
    public List<Collection> collections = new ArrayList<>();
    public Collection selected;

    public BookmarksView(NativePelriDor owner, ReadingFlowListener flowListener, PdfDocumentProvider pdfController,
                         ArticlePreviewLayoutManager previewLayoutManager) {
        super(owner, PreviewMode.Bookmarks, flowListener, pdfController, previewLayoutManager);
        compactHeader = !Dimens.isLargeScreen();
        headerTitle = new TextView(getContext());
        headerTitle.setPadding(Dimens.dpToPx(16), 0, Dimens.dpToPx(16), Dimens.dpToPx(8));
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        headerTitle.setSingleLine(true);
        headerTitle.setEllipsize(TextUtils.TruncateAt.END);
        headerTitle.setVisibility(GONE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = Dimens.dpToPx(56);
        addView(headerTitle, titleParams);
        // The list and the empty text start below the bar and the title line under it.
        headerTitle.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                placeBelowHeader());
        emptyView.setText(R.string.saved_articles_empty);
        emptyView.setPadding(Dimens.dpToPx(16), Dimens.dpToPx(16), Dimens.dpToPx(16), Dimens.dpToPx(16));
        placeBelowHeader();

        disposables.add(EventBus.instance.listen(StringAction.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookmarksConsumer(this, 0)));
        disposables.add(EventBus.instance.listen(ArticleEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BookmarksConsumer(this, 1)));
        disposables.add(EventBus.instance.listen(EmptyJsonAction.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DispatchConsumer(this)));
        disposables.add(EventBus.instance.listen(ItemUpdate.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this)));
    }

    /** A new adapter over feed, kept under all of this view's adapter names; it loads at once. */
    public FeedAdapter createAdapter(BaseHomeFeed source) {
        FeedAdapter created = new FeedAdapter(source, flowListener, pdfController, previewLayoutManager, mode, true,
                this::updateEmptyState);
        adapter = created;
        feed = created;
        feedAdapter = created;
        return created;
    }

    /** Moves the title from the bar to the line under it. */
    public void updateHeader() {
        headerTitle.setVisibility(compactHeader && !TextUtils.isEmpty(headerTitle.getText()) ? VISIBLE : GONE);
        toolbarTitle.setVisibility(compactHeader ? INVISIBLE : VISIBLE);
        placeBelowHeader();
    }

    /** Starts the list and the empty text below the bar and, when it shows, the title line. */
    private void placeBelowHeader() {
        int top = Dimens.dpToPx(56);
        if (headerTitle.getVisibility() != GONE) {
            top += headerTitle.getHeight() > 0 ? headerTitle.getHeight() : headerTitle.getLineHeight() + Dimens.dpToPx(8);
        }
        if (recyclerView.getPaddingTop() != top) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), top, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
        LayoutParams emptyParams = (LayoutParams) emptyView.getLayoutParams();
        if (emptyParams.topMargin != top) {
            emptyParams.topMargin = top;
            emptyView.setLayoutParams(emptyParams);
        }
    }

    /** Shows the collection selected of items, read for userName on service. */
    public void load(Service service, String userName, List<Collection> items, Collection selected) {
        this.service = service;
        this.userName = userName;
        if (items != null) {
            this.collections = items;
        }
        this.selected = selected;
        recyclerView.setAdapter(createAdapter(new ReadLaterFeed(service, userName, selected)));
        // A collection without a name of its own (the built-in "all") is called the reader's saved
        // articles, as their tab is.
        String title = selected == null ? null : !TextUtils.isEmpty(selected.name) ? selected.name
                : getContext().getString(R.string.saved_articles);
        if (compactHeader) {
            headerTitle.setText(title);
            updateHeader();
        } else {
            setTitle(title, null);
        }
        View.OnClickListener pick = new ActionClickListener(this, service, userName, selected);
        toolbarTitle.setOnClickListener(pick);
        headerTitle.setOnClickListener(pick);
    }

    /** Loads the shown collection again from the start. */
    public void reload() {
        if (feedAdapter != null) {
            feedAdapter.resetFeed();
        }
    }

    /** Offers the other collections; the one picked comes back to onCollectionSelected. */
    public void onCollectionClick(Service service, String label, Collection current) {
        if (collections.isEmpty() && service != null) {
            // Nothing has told the view the reader's collections yet: they are read from the
            // service first, after every bookmark under the tab's name.
            disposables.add(ArticleCollectionApi.getCollections(service)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(json -> {
                        List<Collection> loaded = new ArrayList<>();
                        Collection all = Collection.all();
                        all.name = getContext().getString(R.string.saved_articles);
                        loaded.add(all);
                        if (json != null && json.isJsonArray()) {
                            for (JsonElement element : json.getAsJsonArray()) {
                                loaded.add(new Collection(element.getAsJsonObject()));
                            }
                        }
                        collections = loaded;
                        showCollectionPicker(service, label);
                    }, error -> showCollectionPicker(service, label)));
            return;
        }
        showCollectionPicker(service, label);
    }

    private void showCollectionPicker(Service service, String label) {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        BookmarkListFragment picker = new BookmarkListFragment();
        picker.collections = new ArrayList<>(collections);
        picker.listener = new BookmarksCollectionListener(this, service, label);
        picker.show(((FragmentActivity) context).getSupportFragmentManager(), "bookmark_collections");
    }

    public void onCollectionSelected(Service service, String label, Collection collection) {
        load(service, label, collections, collection);
    }

    /** Opens collection of the collections menu in this view, for the same service and user. */
    public void openCollection(ReadingFlowListener listener, Collection collection) {
        load(service, userName, collections, collection);
    }

    /** Whether an article now in the collections of selectedKeys stays in the list of feedKey. */
    public boolean applySelection(String feedKey, Set<String> selectedKeys) {
        return selectedKeys != null && selectedKeys.contains(feedKey);
    }

    /** Whether an article in the collections of ids belongs in the list of collection. */
    public boolean belongsToCurrentList(Collection collection, Set<String> ids) {
        return collection != null && ids != null && (ids.contains(collection.id) || ids.contains(collection.key));
    }
}
