package com.evsanor.pressreader.android;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.di2.ServiceLocator;
import app.handlers.IdleTimeoutActivity;
import deviceid.UserSettings;
import publications.home.ListPopup;

/**
 * The reading activity for one issue. Being an IdleTimeoutActivity, it is the one activity whose
 * screen follows the postpone-sleep setting.
 *
 * It shows the pages of the issue its intent names (issue_id, or CID and issue_date, and
 * service_name): the page count comes from the service (catalog/v1/issues/{id}), the open page fills
 * the screen, the page slider below lists them all, and the options menu switches single-tap zoom
 * and smart zoom. The issue is kept in the library, where the zoom switch finds it again after
 * recreate().
 */
public class NewspaperView extends IdleTimeoutActivity {

    /**
     * Short title of the article to reopen after the activity is recreated (for example after a
     * view-mode switch). Static, because the instance that sets it is the one being replaced.
     */
    public static String pendingArticleTitle;

    public final UserSettings userSettings = ServiceLocator.getInstance().getUserSettings();
    /**
     * The issue being read, with its document and current page.
     */
    public LibraryItem libraryItem;
    /**
     * Popup of the reading options menu; null until the menu is first opened.
     */
    public ListPopup optionsPopup;

    /**
     * The app's services, for finding the one an issue belongs to by its name.
     */
    public final app.core.ServiceRepository serviceManager = ServiceLocator.getInstance().getServiceManager();
    /**
     * The publication of the open issue, whose favourite state the subscription toggle changes.
     */
    public com.evsanor.pressreader.android.core.catalog.Publication selectedNewspaper;
    /**
     * Progress shown while an article opens from the details dialog; null when none was shown.
     */
    public android.app.ProgressDialog progressDialog;

    /**
     * Closes a menu popup before its item acts. A popup that is null or already closed is left
     * alone.
     */
    public void dismissPopup(ListPopup popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Brings what the screen shows about the issue up to date after the service or the account
     * changed: the options menu (favourite and subscription entries) is rebuilt from the current
     * state.
     */
    public void refreshState() {
        invalidateOptionsMenu();
    }

    /**
     * Back navigation of the reading screen, as the toolbar's back button uses it.
     */
    public final Navigator navigator = new Navigator();

    /**
     * Goes back the way the system back key does, so pages and articles opened in the issue are
     * left before the activity closes.
     */
    public final class Navigator {
        public void navigateBack() {
            onBackPressed();
        }
    }

    /**
     * Redraws the open page once its content has changed; it can run on any thread and hands the
     * redraw to the main thread.
     */
    public final class RefreshTask implements Runnable {
        public final NewspaperView outer = NewspaperView.this;

        @Override
        public void run() {
            outer.runOnUiThread(new app.events.MainThreadAction(this));
        }
    }

    /**
     * Reads the content of the open issue: its pages and articles.
     */
    public final DocumentLoader documentLoader = new DocumentLoader();

    /**
     * Loads the document of the issue being read; load() blocks, so it runs off the main thread
     * (ResultCallable). Null while no issue is open.
     */
    public final class DocumentLoader {
        public app.reading2.ArticleSet load() {
            LibraryItem item = libraryItem;
            if (item == null) {
                return null;
            }
            return item.observeContent(false).blockingGet();
        }
    }

    /**
     * Hears for the reading screen this$0: its document is loaded in the background through
     * ResultCallable.
     */
    public static class Listener {
        public final NewspaperView this$0;

        public Listener(NewspaperView outer) {
            this.this$0 = outer;
        }
    }

    /** The view that draws the open page; null while no page is laid out. */
    public com.evsanor.pressreader.android.newspaperview.BaseRenderView renderView;
    /** Index of the open page. */
    public int pageIndex;
    /** Redraws pages; RefreshTask has it redraw the open one. */
    public final Renderer renderer = new Renderer();

    public final class Renderer {
        /** Lays out the boxes of the page again and redraws it, when it is the page shown. */
        public void update(int page) {
            if (renderView != null && page == pageIndex) {
                renderView.getDisplayBox().refresh();
                renderView.invalidate();
            }
        }

        /** Redraws the open page, or every page when all is set. */
        public void refresh(boolean all) {
            if (!all) {
                update(pageIndex);
                return;
            }
            for (int i = 0; i < pageFlipper.getChildCount(); i++) {
                pageFlipper.getChildAt(i).invalidate();
            }
        }
    }

    /** The library the open issue is kept in. */
    public final com.evsanor.pressreader.android.core.mylibrary.LibraryManager myLibrary = ServiceLocator.getInstance().getMyLibrary();
    /** One NewspaperRenderView per page, in page order; the shown child is the open page. */
    public android.widget.ViewFlipper pageFlipper;
    public com.evsanor.pressreader.android.pageslider.PageSliderView pageSlider;
    public android.widget.TextView pageNumberView;
    public android.widget.TextView titleView;
    /** The publication's name and its pages' size, as the service's page list gives them. */
    public String issueTitle;
    public app.reading2.ImageDimensions pageSize;
    /** Moves to the page picked in the slider. */
    public final app.handlers.IssueChangeListener pageSelectedListener = new app.handlers.IssueChangeListener(this);
    public final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /** The issue's pages and articles, once the service's page list is in. */
    public app.reading2.ArticleSet articleSet;
    /** The issue's text view (the text reader's page) over the pages; null until first opened. */
    public com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot readingView;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.thanthi.dtnext.dtnextapplication.R.layout.newspaper_view);
        pageFlipper = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.page_flipper);
        pageSlider = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.page_slider);
        pageNumberView = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.newspaper_page_number);
        findViewById(com.thanthi.dtnext.dtnextapplication.R.id.newspaper_options).setOnClickListener(this::showOptions);
        libraryItem = openItem(getIntent());
        if (libraryItem == null) {
            finish();
            return;
        }
        titleView = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.newspaper_title);
        titleView.setText(libraryItem.getTitle());
        favoriteButton = findViewById(com.thanthi.dtnext.dtnextapplication.R.id.newspaper_favorite);
        // The publication is looked up in the catalog; one the catalog doesn't hold has no button.
        disposables.add(io.reactivex.rxjava3.core.Maybe.fromCallable(() -> {
                    com.evsanor.pressreader.android.core.catalog.Publication publication = ServiceLocator.getInstance().getNewspaperProvider().findNewspaper(libraryItem.getCid());
                    if (publication != null) {
                        // The reader's favourites are the service's rows of subscriptions, which FavoriteManager keeps.
                        publication.isFavorite = app.subscription2.SubscriptionManager.findSubscription(publication.cid,
                                serviceManager.findByNameOrDefault(libraryItem.getServiceName())) != null;
                    }
                    return publication;
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FavoriteObserver()));
        com.evsanor.pressreader.android.core.Service service = serviceManager.findByName(libraryItem.getServiceName());
        if (service == null) {
            service = serviceManager.getCurrent();
        }
        disposables.add(new com.evsanor.pressreader.android.core.net.ServiceRequest(service, "catalog/v1/issues/" + libraryItem.issueId).get()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .flatMap(metadata -> {
                    int count = metadata.getAsJsonObject().get("Pages").getAsInt();
                    issueTitle = metadata.getAsJsonObject().getAsJsonObject("Newspaper").get("Name").getAsString();
                    pageSize = new app.reading2.ImageDimensions(0, 0,
                            metadata.getAsJsonObject().get("PageWidth").getAsInt(), metadata.getAsJsonObject().get("PageHeight").getAsInt());
                    int[] numbers = new int[count];
                    for (int i = 0; i < count; i++) {
                        numbers[i] = i + 1;
                    }
                    libraryItem.pages = numbers;
                    libraryItem.pageCount = count;
                    return libraryItem.observeContent(true);
                })
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::showPages, error -> displayMessage(this, error.getMessage(), null, true)));
        // A change to the issue in the library (pages downloaded) redraws the open page.
        disposables.add(bus.EventBus.instance.listen(events.IssueRefreshEvent.class)
                .filter(event -> event.item == libraryItem)
                .subscribe(event -> {
                    runOnUiThread(new app.handlers.ViewRefresher(this));
                    // Pages not shown yet and the slider's images follow what was downloaded.
                    runOnUiThread(new app.handlers.PageRenderRunnable(this, event));
                    runOnUiThread(new app.handlers.PageSliderRunnable(this, 1));
                }));
    }

    /**
     * The issue the intent names, from the library; one not there yet is added, so the reader's
     * place in it is kept.
     */
    public LibraryItem openItem(android.content.Intent intent) {
        String issueId = intent.getStringExtra("issue_id");
        String cid = intent.getStringExtra("CID");
        java.util.Date issueDate = (java.util.Date) intent.getSerializableExtra("issue_date");
        LibraryItem item = myLibrary.findItem(issueId);
        if (item == null) {
            item = myLibrary.findItem(cid, issueDate);
        }
        if (item == null && issueId != null) {
            item = LibraryItem.forIssue(issueId, intent.getStringExtra("service_name"), intent.getStringExtra("title"));
            myLibrary.add(item);
        }
        return item;
    }

    /** The issue's pages are known: one page view each, the slider, and the open page. */
    public void showPages(app.reading2.ArticleSet articleSet) {
        this.articleSet = articleSet;
        articleSet.navigator = index -> pageSelectedListener.onPageSelected(articleSet.getPage(index));
        if (issueTitle != null) {
            titleView.setText(issueTitle);
        }
        pageFlipper.removeAllViews();
        for (app.reading2.Page page : articleSet.getPages()) {
            page.pageSize = pageSize;
            com.evsanor.pressreader.android.newspaperview.NewspaperRenderView view =
                    new com.evsanor.pressreader.android.newspaperview.NewspaperRenderView(this, page);
            pageFlipper.addView(view);
        }
        pageSlider.setLibraryItem(libraryItem);
        showPage(Math.max(1, libraryItem.currentPage));
    }

    /** Draws every page again, as when the issue's content has changed. */
    public void refreshPages() {
        renderer.refresh(true);
    }

    /** Shows the page with the given number (the first is 1). */
    public void showPage(int index) {
        if (index < 1 || index > pageFlipper.getChildCount()) {
            return;
        }
        pageFlipper.setDisplayedChild(index - 1);
        pageIndex = index;
        renderView = (com.evsanor.pressreader.android.newspaperview.BaseRenderView) pageFlipper.getCurrentView();
        pageNumberView.setText(getString(com.thanthi.dtnext.dtnextapplication.R.string.page_number, index, pageFlipper.getChildCount()));
        if (readingView != null) {
            readingView.articleController.jumpToPage(index);
        }
    }

    /**
     * Shows the issue's text view over the pages: the text reader (PelriDor) loads the service's
     * online reader page and hands it the issue's table of contents, at the open page.
     */
    public void showTextView() {
        if (readingView == null) {
            readingView = new com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot(this);
            readingView.setBackgroundColor(android.graphics.Color.WHITE);
            readingView.callbacks = new com.evsanor.pressreader.android.reading.pelridor.ArticleHtmlWebViewRoot.Callbacks() {
                @Override
                public void navigateBack() {
                    readingView.setVisibility(android.view.View.GONE);
                }
            };
            this.<android.view.ViewGroup>findViewById(android.R.id.content).addView(readingView);
            readingView.articleController.setArticleSet(articleSet);
            readingView.pageUrl = readingView.articleController.service.onlineViewUrl;
            readingView.loadPage();
        }
        readingView.setVisibility(android.view.View.VISIBLE);
        readingView.articleController.jumpToPage(pageIndex);
    }

    /** Back closes the text view first. */
    @Override
    public void onBackPressed() {
        if (readingView != null && readingView.getVisibility() == android.view.View.VISIBLE) {
            readingView.setVisibility(android.view.View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /** A file the text reader's page asked for comes back to its chooser. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (readingView != null) {
            readingView.articleController.fileChooser.onFileChooserResult(requestCode, resultCode, data);
        }
    }

    /** The view of the open page; null before the pages are shown. */
    public android.view.View getCurrentPageView() {
        return pageFlipper != null ? pageFlipper.getCurrentView() : null;
    }

    /** The reading options: single-tap zoom and smart zoom, each shown checked when it is on. */
    public void showOptions(android.view.View anchor) {
        ListPopup popup = ListPopup.create(this);
        optionsPopup = popup;
        java.util.List<menu.MenuItem2> items = new java.util.ArrayList<>();
        menu.MenuItem2 singleTap = new menu.MenuItem2(0, 0, getString(com.thanthi.dtnext.dtnextapplication.R.string.single_tap_zoom), null,
                new app.handlers.SingleTapZoomToggleListener(this, popup));
        singleTap.checked = userSettings.singleTapZoom;
        items.add(singleTap);
        menu.MenuItem2 smartZoom = new menu.MenuItem2(0, 0, getString(com.thanthi.dtnext.dtnextapplication.R.string.smart_zoom), null,
                new app.handlers.SmartZoomToggleListener(this, popup));
        smartZoom.checked = userSettings.isSmartZoom();
        items.add(smartZoom);
        if (articleSet != null) {
            items.add(new menu.MenuItem2(0, 0, getString(com.thanthi.dtnext.dtnextapplication.R.string.text_view), null,
                    (view, item, position) -> {
                        dismissPopup(popup);
                        showTextView();
                    }));
        }
        addSleepMenuItem(popup, items);
        popup.setAdapter(new menu.MenuAdapter(this, items));
        popup.anchorView = anchor;
        popup.setWidth(util.Dimens.dpToPx(270));
        popup.show();
    }

    /** Shows an item picked between the pages (ViewerItemListener hands it on); null while none is shown. */
    public ItemPresenter itemPresenter;

    public interface ItemPresenter {
        void present(app.ads.adapter.DispatchHolder item);
    }

    /** Redraws the open page, or every page when all is set, as after an item was presented. */
    public void refreshViews(boolean all) {
        renderer.refresh(all);
    }

    /**
     * The reader that shows an article over the pages (NewspaperViewRunnable hands it one) and
     * the controller NewspaperViewTask asks before a pending dialog; null while there is none.
     */
    public ReaderController readerController;

    public interface ReaderController {
        boolean isActive();

        void showArticle(app.reading2.Article article);
    }

    public ReaderController getController() {
        return readerController;
    }

    /** A view laid over the pages, hidden before an article shows; null while there is none. */
    public android.view.View overlayView;

    public void hideOverlay() {
        overlayView.setVisibility(android.view.View.GONE);
    }

    /** A dialog held until the reader can see it (NewspaperViewTask shows it); null when none waits. */
    public android.app.Dialog pendingDialog;

    public void showPendingDialog() {
        if (pendingDialog != null) {
            pendingDialog.show();
            pendingDialog = null;
        }
    }

    /** Whether the reading screen is in front of the reader. */
    public boolean isVisibleToUser() {
        return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    /** Lays the open page out again, as after the screen's size changed. */
    public void updateLayout() {
        if (pageFlipper != null) {
            pageFlipper.requestLayout();
        }
    }

    /** The button that adds the open issue's publication to the reader's favourites, or removes it. */
    public android.widget.ImageButton favoriteButton;

    /**
     * Hears the catalog's publication of the open issue: the favourite button shows whether it is
     * one of the reader's favourites, and a tap changes that.
     */
    public final class FavoriteObserver implements io.reactivex.rxjava3.functions.Consumer<com.evsanor.pressreader.android.core.catalog.Publication> {
        public final NewspaperView newspaperView = NewspaperView.this;

        @Override
        public void accept(com.evsanor.pressreader.android.core.catalog.Publication publication) {
            selectedNewspaper = publication;
            favoriteButton.setImageResource(publication.isFavorite ? com.thanthi.dtnext.dtnextapplication.R.drawable.ic_favorite_white : com.thanthi.dtnext.dtnextapplication.R.drawable.ic_favorite_empty_white);
            favoriteButton.setOnClickListener(new app.handlers.FavoriteClickListener(this, true));
            favoriteButton.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * Adds the publication to the reader's favourites, or removes it: the state changes at once and
     * the service is told; if the service refuses, the publication and its button go back.
     */
    public void toggleFavorite() {
        com.evsanor.pressreader.android.core.catalog.Publication publication = selectedNewspaper;
        boolean favorite = !publication.isFavorite;
        publication.isFavorite = favorite;
        disposables.add(new app.catalog.FavoriteManager().updateSubscription(serviceManager.findByNameOrDefault(libraryItem.getServiceName()), publication, favorite)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> { }, error -> {
                    publication.isFavorite = !favorite;
                    new FavoriteObserver().accept(publication);
                }));
    }

    /** A message over the reading screen, such as a failed load. */
    public static void displayMessage(NewspaperView view, String message, String details, boolean cancelable) {
        if (view.isFinishing()) {
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(view).setMessage(details != null ? message + "\n" + details : message)
                .setCancelable(cancelable).setPositiveButton(com.thanthi.dtnext.dtnextapplication.R.string.btn_ok, null).show();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        if (readingView != null) {
            readingView.articleController.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean isNewspaperView() {
        return true;
    }
}
