/*
 * Shows a popup context menu for an article or a page, and also hosts the comments thread view and
 * the share and save-to-collection flows. showMenu builds the entries from MenuOptions flags, the
 * network state and the app config, wiring each entry to an action object that calls back into
 * this popup. It shows either a plain list or a page-set view, and starts loads of collections and
 * vote counts into the disposables bag. share and saveToCollection open sign-in when needed and
 * register a retry in pendingActions under AccountChangedEvent; destroy disposes the bag and the
 * constructor's account-change subscription.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import actions.ArticleActionListener;

import android.view.Gravity;
import app.catalog.VoteMapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;
import com.thanthi.dtnext.dtnextapplication.R;

import popupactions.CollectionSaveCallback;
import app.article.CollectionsUpdater;
import popupactions.CommentsAction;
import popupactions.CopyAction;
import app.article.DeleteConfirmListener;
import popupactions.EditAction;
import app.article.DismissThenShowDialogListener;
import app.article.ContextViewListener;
import popupactions.PageViewAction;
import app.article.FlowStateUpdater;
import app.article.PopupDismissListener;
import popupactions.SaveToCollectionAction;
import popupactions.SavedArticleConsumer;
import popupactions.ShareAction;
import popupactions.ShareCallback;
import popupactions.TextViewAction;
import popupactions.TranslateAction;
import app.article.VoteControlBinder;

import popuphandlers.ListenAction;
import popuphandlers.SettingsAction;
import popuphandlers.SocialInfoConsumer;

import app.core.NetworkUtils;
import app.core.ServiceReachability;

import publications.home.PopupWindowEx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pending.PendingActions;

import mi.CollectionCacheManager;

import retries.RetrySaveTask;
import retries.RetryShareTask;

import app.reading2.Article;
import app.reading2.Issue;

import collections.ArticleCollection;
import collections.CollectionSelection;
import collections.CollectionsApi;

import app.di2.MainComponent;
import app.di2.ServiceLocator;

import contextmenu.ContextMenuHost;
import contextmenu.MenuOptions;

import menu.MenuAdapter;
import menu.MenuItem2;
import menu.SaveToCollectionMenuItem;

import deviceid.AppConfig;

import events.AccountChangedEvent;

import app.navigation2.ActivityRegistry;

import util.Dimens;

import androidx.appcompat.view.ContextThemeWrapper;

import bus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.internal.functions.Functions;

import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;

import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;

import io.reactivex.rxjava3.core.Single;

import app.account.tasks.UpdateTask;

import sharing.ArticleSharer;


import kotlin.Triple;

import app.bookmark.edit.EditBookmarkDialog;

import bookmarkedit.EditBookmarkRepository;

import follow.FollowStatus;

import links.LinkParser;

public class ArticleContextPopup extends PopupWindowEx implements ContextMenuHost, ServiceReachability.ServicesListener {
    public static final int NONE;
    public ArticleActionListener actionListener;
    /** Hears the entries of a listed item's menu (app.article's item listeners). */
    public ItemListener listener;
    /**
     * The last save entry built by showMenu, kept so its saved state can be reached after the menu
     * is shown; null until an article menu with the save entry is built.
     */
    public SaveToCollectionMenuItem saveMenuItem;
    public View anchorView;
    /**
     * Collections filled by parseCollections; the list object is reused across loads, and
     * saveToCollection reads their ids when no selection supplies any.
     */
    public List<ArticleCollection> collections;
    /**
     * Raw collections JSON handed unchanged to EditBookmarkDialog and EditBookmarkRepository in
     * saveToCollection.
     */
    public JsonElement collectionsJson;
    /**
     * Holds tasks keyed by event class: share and saveToCollection register a retry under
     * AccountChangedEvent, and onActivityResult removes it.
     */
    public final PendingActions pendingActions = new PendingActions(1);
    public CollectionCacheManager collectionsManager;
    public AppConfig appConfig;
    public MenuOptions menuOptions;
    public Service service;
    public final ContextThemeWrapper themedContext;
    public Issue issue;
    public SimpleDateFormat dateFormat;
    public PreviewMode previewMode;
    /**
     * Bag for the menu's background loads; it is disposed only in destroy, not on dismiss.
     */
    public CompositeDisposable disposables;
    /** Account changes; kept past a dismiss, so an action waiting for sign-in still runs. */
    public Disposable accountChanges;

    static {
        NONE = 0;
    }

    /**
     * Default menu options are built from the service when none are given, so getMenuOptions never
     * returns null after construction.
     */
    public ArticleContextPopup(Context context, PreviewMode previewMode, Issue issue,
            Service service, MenuOptions options) {
        // The superclass receives its own ContextThemeWrapper, a separate instance from
        // themedContext below; both use the same theme.
        super(new ContextThemeWrapper(context, R.style.Theme_Pressreader));
        MainComponent component = ServiceLocator.getInstance().rootComponent;
        collectionsManager = component.collectionCacheManagerProvider.get();
        appConfig = component.appConfigProvider.get();
        menuOptions = options == null ? new MenuOptions(service) : options;
        this.service = service;
        themedContext = new ContextThemeWrapper(context, R.style.Theme_Pressreader);
        this.issue = issue;
        // Date pattern comes from a string resource and is formatted in the device's default
        // locale.
        dateFormat = new SimpleDateFormat(themedContext.getString(R.string.date_format_2), Locale.getDefault());
        this.previewMode = previewMode;
        disposables = new CompositeDisposable();
        // Outside-touchable plus focusable lets a tap outside or the back key dismiss the popup,
        // which then runs PopupDismissListener.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setOnDismissListener(new PopupDismissListener(this));
        // Account changes are delivered on the main thread, so FlowStateUpdater may touch views.
        accountChanges = EventBus.instance.listen(AccountChangedEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowStateUpdater(this, 1));
    }

    @Override
    public void showForArticle(Article article, CollectionSelection selection, int x, int y, String s, int origin) {
        // Article menus always ask for the listen and share entries and allow the collections
        // dialog; settings are never offered here.
        showMenu(article, selection, true, false, true, x, y, origin, true);
    }

    @Override
    public void accept(List<Service> o) throws Exception {
        List list = (List) o;
    }

    @Override
    public void showHtml(String html) {
        throw new RuntimeException("User Html based SmartPopup implementation");
    }

    @Override
    public void setActionListener(ArticleActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public MenuOptions getMenuOptions() {
        return menuOptions;
    }

    @Override
    public void destroy() {
        // The listener reference is dropped and the subscriptions in the bag are disposed.
        actionListener = null;
        disposables.dispose();
        // The account subscription is separate from the bag, so it has to be disposed on its own
        // here.
        accountChanges.dispose();
    }

    @Override
    public void showForPage(int x, int y, String s, int origin, boolean showSettings, boolean showShare,
            boolean allowCollectionsDialog) {
        // With no article, showMenu skips every article-only entry and the collection and vote
        // loads; edit, delete, listen, share and settings can still appear.
        showMenu(null, null, true, showSettings, showShare, x, y, origin, allowCollectionsDialog);
    }

    @Override
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void showComments(Article article, String threadId) {
        // The comments view gets a light theme layered on the popup's theme, so it looks different
        // from the dark menu.
        CommentsThreadView view = new CommentsThreadView(
                new ContextThemeWrapper(themedContext, R.style.Theme_Pressreader_Light_DarkActionBar), null);
        setContentView(view);
        view.setListener(new CommentsThreadView.Listener() {
            @Override
            public void onSignInRequired() {
                ServiceLocator.getInstance().getNavigationController().openSignIn(ActivityRegistry.findActivity(ArticleContextPopup.this.themedContext));
            }

            @Override
            public void dismiss() {
                ArticleContextPopup.this.dismiss();
            }

            @Override
            public void onArticleSelected(Article selected) {
                // Opening a selected article does not dismiss the popup, unlike the profile and
                // link callbacks below.
                ArticleContextPopup.this.actionListener.openArticle(selected.getId(), selected.order);
            }

            @Override
            public void onProfileSelected(FollowStatus profile) {
                ArticleContextPopup.this.dismiss();
                ArticleContextPopup.this.actionListener.openProfile(profile);
            }

            @Override
            public void onLinkSelected(String url) {
                ArticleContextPopup.this.dismiss();
                ArticleContextPopup.this.actionListener.openLink(LinkParser.parse(url));
            }
        });
        // Tablets get a width capped by getPopupWidth and a wrap-content height (-2); phones fill
        // the screen, since -1 is MATCH_PARENT.
        if (Dimens.isTablet()) {
            setWidth(getPopupWidth());
            setHeight(-2);
        } else {
            setWidth(-1);
            setHeight(-1);
        }
        // The popup goes in the middle of the activity's content view.
        showAtLocation((View) ActivityRegistry.findActivity(themedContext).findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
        // Binding happens after the popup is shown, so the thread loads into a view that is
        // already on screen.
        view.bind(service, article, threadId);
        ServiceLocator.getInstance().analyticsTracker.onCommentsScreen(ActivityRegistry.findActivity(themedContext),
                article);
    }

    /**
     * Duplicate ids collapse into one entry; an empty collection gives an empty set.
     */
    public final Set<String> collectIds(Collection<ArticleCollection> collection) {
        HashSet<String> set = new HashSet<>(collection.size());
        for (ArticleCollection item : collection) {
            set.add(item.id);
        }
        return set;
    }

    /**
     * Caps the width at 700dp and at the screen's shorter side: on a 1080x1920 px screen at
     * density 2, dpToPx(700) is 1400, so the width is min(1400, 1080) = 1080.
     */
    public final int getPopupWidth() {
        Point point = Dimens.getScreenSize(themedContext);
        int min = Math.min(point.x, point.y);
        return Math.min(Dimens.dpToPx(700), min);
    }

    /**
     * array holds the collection entries and element the id/name pairs; both must be JSON arrays
     * of objects, and element's objects need both "id" and "name".
     */
    public final void parseCollections(JsonArray array, JsonElement element) {
        JsonArray asJsonArray = element.getAsJsonArray();
        HashMap map = new HashMap<>();
        int index = 0;
        // Maps collection ids to their names
        for (int i = 0; i < asJsonArray.size(); i++) {
            JsonObject asJsonObject = asJsonArray.get(i).getAsJsonObject();
            // A repeated id keeps the last name read, because put overwrites.
            map.put(asJsonObject.get("id").getAsString(), asJsonObject.get("name").getAsString());
        }
        List<ArticleCollection> loaded = this.collections;
        // The existing list is cleared rather than replaced, so any holder of the old reference
        // sees the new contents.
        if (loaded == null) {
            this.collections = new ArrayList<>();
        } else {
            loaded.clear();
        }
        for (; index < array.size(); index++) {
            ArticleCollection item = new ArticleCollection(array.get(index).getAsJsonObject());
            // An id missing from element leaves the collection's name null.
            item.name = (String) map.get(item.id);
            this.collections.add(item);
        }
    }

    /**
     * request is the Triple (article, selection, collection ids) that RetryShareTask also holds,
     * so a retry can replay the same share.
     */
    public final void share(Triple request) {
        CollectionSelection selection = (CollectionSelection) request.getSecond();
        Article article = (Article) request.getFirst();
        Set collectionIds = (Set) request.getThird();
        // A selection whose own service is authorized is shared directly and skips the sign-in
        // check on the popup's service.
        if (selection != null) {
            Service selectionService = selection.service;
            if (selectionService != null && selectionService.isAuthorized()) {
                ArticleSharer.shareSelection(ActivityRegistry.findActivity(themedContext), selection);
                return;
            }
        }
        if (service.isSignedIn()) {
            // Page menus pass a null article, so the popup's issue is shared instead.
            Issue targetIssue = article != null ? article.issue : issue;
            ArticleSharer.shareArticle(ActivityRegistry.findActivity(themedContext), service, article, targetIssue,
                    collectionIds);
        } else {
            // Retry the share once the account changes
            pendingActions.register(AccountChangedEvent.class, new RetryShareTask(this, request));
            // This sign-in call passes no request code, so onActivityResult never clears this
            // retry the way it clears the save retry.
            ServiceLocator.getInstance().getNavigationController().openSignIn(ActivityRegistry.findActivity(themedContext));
        }
    }

    public final void showMenu(Article article, CollectionSelection selection, boolean showListen,
            boolean showSettings, boolean showShare, int x, int y, int origin, boolean allowCollectionsDialog) {
        // Nothing is built when the host activity is gone or finishing; without this check
        // showAtLocation could fail on a dead window.
        Activity activity = ActivityRegistry.findActivity(themedContext);
        if (activity != null && !activity.isFinishing()) {
            ContextThemeWrapper context = themedContext;
            Resources resources = context.getResources();
            ArrayList<MenuItem2> items = new ArrayList<>();
            if (article != null) {
                // Online, the article's collections and the full list are zipped, and the consumer
                // gets the same items list that is shown below. Offline, only the collection list
                // is reloaded, from the cache, and only when there is one.
                if (NetworkUtils.isNetworkConnected()) {
                    CompositeDisposable bag = disposables;
                    Single result = Single.zip(
                            collectionsManager.fetchArticleCollections(service, article.getId()),
                            collectionsManager.loadCollections(service), new CollectionsUpdater(this, 0));
                    bag.add(new CompletableFromSingle<>(result).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new UpdateTask(this, article, items, resources)));
                } else if (CollectionCacheManager.isCacheFresh("collections_cache", 0L)) {
                    CompositeDisposable bag = disposables;
                    Single result = collectionsManager.loadCollections(service);
                    FlowStateUpdater consumer = new FlowStateUpdater(this, 0);
                    Consumer errorHandler = Functions.ON_ERROR_MISSING;
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, errorHandler);
                    result.subscribe(observer);
                    bag.add(observer);
                }
            }
            // Page view stays usable offline only if the article's issue is already in the
            // library.
            if (menuOptions.showPageView && article != null) {
                MenuItem2 item = new MenuItem2(0, R.drawable.ic_pageview, resources.getString(R.string.page_view), null,
                        new PageViewAction(this, article));
                item.enabled = NetworkUtils.isNetworkConnected()
                        || ServiceLocator.getInstance().getLibraryProvider().findItem(article.issue.getIssueId()) != null;
                items.add(item);
            }
            if (menuOptions.showTextView && article != null) {
                items.add(new MenuItem2(0, R.drawable.ic_textview, resources.getString(R.string.text_view), null,
                        new TextViewAction(this, article)));
            }
            // Translate also needs the article's issue, not just the article.
            if (menuOptions.showTranslate && article != null && article.issue != null) {
                MenuItem2 item = new MenuItem2(0, R.drawable.ic_translate_black_24dp,
                        context.getString(R.string.translate), null, new TranslateAction(this, article));
                item.requiresConnection = true;
                item.enabled = NetworkUtils.isNetworkConnected();
                items.add(item);
            }
            if (menuOptions.showComments && article != null) {
                MenuItem2 item = new MenuItem2(0, R.drawable.ic_comment, resources.getString(R.string.comments), null,
                        new CommentsAction(this, article));
                item.requiresConnection = true;
                // Comments need both the article's comments flag and a connection; either one
                // missing greys the entry out.
                item.enabled = article.isCommentsEnabled() && NetworkUtils.isNetworkConnected();
                items.add(item);
            }
            if (menuOptions.showSaveToCollection && article != null) {
                SaveToCollectionMenuItem saveItem = new SaveToCollectionMenuItem(0, R.drawable.ic_bookmark,
                        resources.getString(R.string.save_to_collection), "",
                        new SaveToCollectionAction(this, article, selection, new CollectionSaveCallback(this, origin)));
                saveMenuItem = saveItem;
                // The save entry starts marked as saved when the article already has selections;
                // the async collection load may update it later.
                saveItem.setSaved(article.hasSelections());
                saveItem.requiresConnection = true;
                saveItem.enabled = NetworkUtils.isNetworkConnected();
                items.add(saveItem);
            }
            if (menuOptions.showListen && showListen) {
                MenuItem2 item = new MenuItem2(0, R.drawable.ic_volume_up_black_24dp,
                        resources.getString(R.string.btn_listen), null, new ListenAction(this, article));
                // An offline-capable listen service makes the entry usable without a connection;
                // otherwise it needs one.
                item.requiresConnection = !ServiceLocator.getInstance().getListenService().isOfflineCapable();
                item.enabled = NetworkUtils.isNetworkConnected()
                        || ServiceLocator.getInstance().getListenService().isOfflineCapable();
                items.add(item);
            }
            // Share appears on page menus only when page sets are enabled in the bookmarks config.
            if (menuOptions.showShare && showShare && (article != null || appConfig.bookmarks.pageSetsEnabled)) {
                MenuItem2 item = new MenuItem2(0, R.drawable.ic_share_black_24dp,
                        resources.getString(R.string.btn_share),
                        new ShareAction(this, article, selection, new ShareCallback(this, origin)));
                item.requiresConnection = true;
                item.enabled = NetworkUtils.isNetworkConnected();
                items.add(item);
            }
            if (menuOptions.showCopy && article != null) {
                items.add(new MenuItem2(0, R.drawable.ic_copy, resources.getString(R.string.menu_copy), null,
                        new CopyAction(this, article)));
            }
            // Edit and delete are added even without an article, so page menus can carry them;
            // both need a connection.
            if (menuOptions.showEditDelete) {
                MenuItem2 item = new MenuItem2(0, R.drawable.ic_edit_black_24dp, resources.getString(R.string.edit),
                        null, new EditAction(this, article));
                item.requiresConnection = true;
                item.enabled = NetworkUtils.isNetworkConnected();
                items.add(item);
            }
            if (menuOptions.showEditDelete) {
                MenuItem2 item = new MenuItem2(0, R.drawable.ic_delete_black_24dp,
                        resources.getString(R.string.btn_delete), null, new DeleteConfirmListener(this, article));
                item.requiresConnection = true;
                item.enabled = NetworkUtils.isNetworkConnected();
                items.add(item);
            }
            if (menuOptions.showFontSize && article != null) {
                items.add(new MenuItem2(0, R.drawable.am_font, resources.getString(R.string.btn_font_size), null,
                        new DismissThenShowDialogListener(this)));
            }
            if (article != null && menuOptions.showVote) {
                items.add(new VoteMenuItem(article));
            }
            if (showSettings) {
                items.add(new MenuItem2(0, R.drawable.ic_settings_black_24dp,
                        resources.getString(R.string.main_settings), null, new SettingsAction(this)));
            }
            Activity currentActivity = ActivityRegistry.findActivity(themedContext);
            // The activity is checked again before showing. A page menu with page sets enabled is
            // still shown when it has no entries, because its view can create a page set.
            if (currentActivity != null && !currentActivity.isFinishing()
                    && (!items.isEmpty() || menuOptions.showSaveToCollection && appConfig.bookmarks.pageSetsEnabled)) {
                // A menu holding only the settings entry opens the settings directly
                if (items.size() == 1 && items.get(0).iconRes == R.drawable.ic_settings_black_24dp) {
                    actionListener.openSettings();
                } else {
                    // Page menus with save-to-collection and page sets get the page-set view; the
                    // collections dialog there needs both the caller's flag and the config flag.
                    if (article == null && menuOptions.showSaveToCollection && appConfig.bookmarks.pageSetsEnabled) {
                        CreatePageSetContextView view;
                        setContentView(view = new CreatePageSetContextView(themedContext, items, issue, origin,
                                selection, new ContextViewListener(this), service,
                                allowCollectionsDialog && appConfig.bookmarks.collectionsDialogEnabled));
                    } else {
                        ListView view = new ListView(themedContext);
                        view.setAdapter(new MenuAdapter(themedContext, items));
                        setContentView(view);
                    }
                    // Fixed 270dp width and wrap-content height for every menu layout.
                    int width = Dimens.dpToPx(270);
                    setWidth(width);
                    setHeight(-2);
                    View anchor = anchorView;
                    if (anchor != null) {
                        int[] location = new int[2];
                        anchor.getLocationOnScreen(location);
                        // The anchor's on-screen coordinates are used as the offsets, placing the
                        // menu at the anchor.
                        showAtLocation(anchorView, 8388659, location[0], location[1]);
                    } else {
                        // Without an anchor, the menu is centred horizontally on x: at density 2
                        // the width is 540 px, so x = 600 gives a left edge of 330.
                        showAtLocation((View) ActivityRegistry.findActivity(themedContext).findViewById(android.R.id.content),
                                0, x - width / 2, y);
                    }
                }
            }
            // Vote counts are fetched only online, after the menu is shown; a null article id is
            // sent as an empty id parameter.
            if (article != null && NetworkUtils.isNetworkConnected()) {
                CompositeDisposable bag = disposables;
                Service requestService = service;
                String articleId = article.getId();
                ServiceRequest request = new ServiceRequest(requestService, "social/get");
                request.uriBuilder.appendQueryParameter("id", articleId == null ? "" : articleId);
                Single result = request.execute().map(VoteMapper.VOTES);
                SocialInfoConsumer consumer = new SocialInfoConsumer(articleId);
                // Errors from this request have no handler of their own in the subscribe call.
                bag.add(new SingleDoOnSuccess<>(result, consumer).subscribe());
            }
        }
    }

    public void saveToCollection(Article article, Set<Integer> pageNumbers, CollectionSelection selection) {
        Service selectionService;
        // Sign-in is required only when no authorized selection service exists, the collections
        // API is unavailable for the service, and the user is not signed in.
        if ((selection == null || (selectionService = selection.service) == null || !selectionService.isAuthorized())
                && (!CollectionsApi.isAvailable(service) && !service.isSignedIn())) {
            // Retry saving once the account changes
            pendingActions.register(AccountChangedEvent.class,
                    new RetrySaveTask(this, article, pageNumbers, selection));
            // Request code 20004 ties this sign-in to onActivityResult, which drops the save retry
            // if sign-in is cancelled.
            ServiceLocator.getInstance().getNavigationController().openSignIn(ActivityRegistry.findRouter(themedContext), null, 20004);
            return;
        }
        if (appConfig.bookmarks.collectionsDialogEnabled) {
            Set<String> collectionIds = null;
            Set<ArticleCollection> selectedCollections;
            // Ids come from the selection's collections first, then from the loaded collections;
            // if neither exists they stay null.
            if (selection != null && (selectedCollections = selection.collections) != null) {
                collectionIds = collectIds(selectedCollections);
            } else {
                List<ArticleCollection> loaded = this.collections;
                if (loaded != null) {
                    collectionIds = collectIds(loaded);
                }
            }
            Dialog dialog;
            if (article != null) {
                ContextThemeWrapper context = themedContext;
                Service dialogService = service;
                JsonElement json = this.collectionsJson;
                Set<String> articleCollectionIds = article.selectedIds;
                // An article dialog preselects the article's own selectedIds; the collectionIds
                // worked out above are not passed to it.
                dialog = new EditBookmarkDialog(context, dialogService, json, articleCollectionIds, article);
            } else {
                ContextThemeWrapper context = themedContext;
                Service dialogService = service;
                JsonElement json = this.collectionsJson;
                Issue currentIssue = issue;
                EditBookmarkDialog bookmarkDialog = new EditBookmarkDialog(context, dialogService, collectionIds);
                // The page numbers are copied into a new set before going to the repository.
                HashSet pages = new HashSet<>(pageNumbers);
                bookmarkDialog.repository = new EditBookmarkRepository(dialogService, currentIssue, pages, selection,
                        json, collectionIds);
                dialog = bookmarkDialog;
            }
            dialog.show();
        } else if (article != null) {
            disposables.add(CollectionsApi.addArticle(service, article, new SavedArticleConsumer(article)).subscribe());
        }
    }

    /**
     * Makes a page set of the pages given (page numbers, or the pages of a page set), saved as the
     * pages of a page are: through saveToCollection's bookmark dialog. pageSet is the set they
     * come from; null for pages picked in the issue.
     */
    public void createPageSet(Article article, Collection<?> pages, app.pages.PageSet pageSet) {
        Set<Integer> numbers = new HashSet<>();
        for (Object page : pages) {
            // Elements must be PageItem or Integer; any other type fails the cast. Duplicate page
            // numbers collapse in the set.
            numbers.add(page instanceof app.pelridor.PageItem ? ((app.pelridor.PageItem) page).pageNumber : (Integer) page);
        }
        saveToCollection(article, numbers, null);
    }

    /**
     * Takes the outcome of a save to collections this popup started. The popup is dismissed by
     * then, and the sources keep nothing it changes with the outcome.
     */
    public void handleSaveResult(results.SaveResult result) {
    }

    /**
     * Opens the annotation (save to collection) dialog for the article and the given page numbers,
     * as saveToCollection does without a selection; the article's own collection ids are
     * preselected. The collection state is the one the caller last saw and is not read here.
     */
    public void showAnnotationDialog(Article article, Set<Integer> pageNumbers, app.library.CollectionState state) {
        saveToCollection(article, pageNumbers, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request 30001 carrying a data URI is attached as an image, but only while
        // the comments view is the popup's content.
        if (requestCode == 30001 && data != null && data.getData() != null) {
            if (getContentView() instanceof CommentsThreadView) {
                BaseCommentsThreadView contentView = (CommentsThreadView) getContentView();
                Uri uri = data.getData();
                contentView.attachmentHandler.attachImage(uri);
            }
        } else if (requestCode == 20004 && resultCode == 0) {
            this.pendingActions.actions.remove(AccountChangedEvent.class);
        }
    }

    @Override
    public void onServicesChanged() {}

    /** What the entries of a listed item's menu ask for the item. */
    public interface ItemListener {
        void onArticleSelected(Article article);

        void openItem(Article article);

        void removeItem(Article article);

        void deleteItem(Article article);

        void pinItem(Article article, View anchor);
    }

    /**
     * A menu entry drawn from the vote-control layout instead of an icon and title; its binder is
     * given this entry and the article.
     */
    public class VoteMenuItem extends MenuItem2 {
        public VoteMenuItem(Article article) {
            id = 0;
            layoutRes = R.layout.article_vote_control;
            binder = new VoteControlBinder(this, article);
        }

        /**
         * Lets code holding only the entry reach the popup that created it.
         */
        public ArticleContextPopup getPopup() {
            return ArticleContextPopup.this;
        }
    }
}
