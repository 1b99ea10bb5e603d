/*
 * Holds the state of the page slider: the issue, its PDF provider, page groups, a bitmap cache and
 * sets of loaded and pending page indices. preloadPages scans every page that has a PDF document.
 * Pages not seen before go into pendingPages and are passed to postLoadedPages, which posts the
 * ones already in pageCache to the view's handler. Pages not yet in loadedPages are then fed,
 * after a 1 second delay, into PageRenderTask singles on the single-thread scheduler. Those tasks
 * fill loadedPages so later passes skip finished pages. getPageRange and findRangeHandler say
 * which article span or handler covers a page.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Bitmap;

import io.reactivex.rxjava3.internal.functions.Functions;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import ep.odyssey.PdfDocumentProvider;

import app.handlers.DispatchConsumer;

import app.core.BackgroundExecutor;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapSingle;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromIterable;

import io.reactivex.rxjava3.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import io.reactivex.rxjava3.internal.schedulers.ExecutorScheduler;

import app.events.PairRunnable;

import app.reading2.Page;

import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.collection.LruCache;

import app.di2.ServiceLocator;

import sg.PageLoadCallable;
import sg.PageObserver;
import sg.RangeHandler;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Function;

public class PageSliderController {

    /**
     * A pool of one thread with an unbounded queue, so the render tasks from preloadPages run one
     * at a time in the order they arrive.
     */
    public static final Scheduler scheduler = new ExecutorScheduler(
            new ThreadPoolExecutor(1, 1,
                    1L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
                    new BackgroundExecutor.NamedThreadFactory("PageSliderController")), false, false);
    /**
     * Pixel height used both to pick the image file and to render it, read once from the
     * application resources when the controller is built.
     */
    public final int sliderItemHeight = ServiceLocator.getInstance().applicationContext.getResources()
            .getDimensionPixelOffset(com.thanthi.dtnext.dtnextapplication.R.dimen.slider_item_image_height);
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * getPageRange searches the values for the group holding a page.
     */
    public HashMap<Integer, List<Page>> pageGroups = new HashMap<>();
    /**
     * Holds at most 20 entries, since LruCache counts each entry as size 1 by default;
     * postLoadedPages locks on it.
     */
    public final LruCache<Page, PageEntry> pageCache = new LruCache<>(20);
    /**
     * Indices whose slider image file is non-empty; written by PageRenderTask and read by
     * preloadPages, always while synchronized on this set.
     */
    public final HashSet<Integer> loadedPages = new HashSet<>();
    /**
     * Indices already handed to postLoadedPages, so each page is posted at most once while it
     * stays in the set.
     */
    public final HashSet<Integer> pendingPages = new HashSet<>();
    /**
     * Cleared at the start of each preloadPages call, which disposes the previous pass's render
     * chain.
     */
    public final CompositeDisposable loadDisposables = new CompositeDisposable();
    public LibraryItem issue;
    public Page currentPage;
    public ZipFile zipFile;
    public PdfDocumentProvider pdfRenderer;
    public boolean paused;
    public boolean destroyed;

    public List<PageObserver> observers = new ArrayList<>();
    public List<RangeHandler> rangeHandlers = new ArrayList<>();

    public static class PageEntry {
        public Bitmap bitmap;
        public Page page;
        public boolean loading;
        public boolean stale;
    }

    public Page getCurrentPage() {
        // Resolved lazily from issue.currentPageNumber; stays null while the issue or its
        // articleSet is missing.
        if (currentPage == null && issue != null && issue.articleSet != null) {
            currentPage = issue.articleSet.getPage(issue.currentPageNumber);
        }
        return currentPage;
    }

    /**
     * Uses the first group that contains the page and only that group's first and last indices,
     * normalized with min and max. For example, a group with indices 7,6,5 gives {5,7}, a one-page
     * group with index 4 gives {4}, and a page in no group gives null.
     */
    public int[] getPageRange(Page page) {
        List<Page> article = null;
        if (page != null && pageGroups != null) {
            for (List<Page> list : pageGroups.values()) {
                if (list.contains(page)) {
                    article = list;
                    break;
                }
            }
        }
        if (article != null && !article.isEmpty()) {
            int[] range = new int[2];
            int min, max;
            min = max = article.get(0).index;
            if (article.size() > 1) {
                min = article.get(article.size() - 1).index;
            }
            range[0] = Math.min(min, max);
            range[1] = Math.max(min, max);
            if (range[0] == range[1]) {
                return new int[]{range[0]};
            } else {
                return range;
            }
        }
        return null;
    }

    public RangeHandler findRangeHandler(Page page) {
        if (page == null) {
            return null;
        }
        // Handlers are tried in list order, and the first whose canHandle accepts the page wins.
        for (RangeHandler rangeHandler : rangeHandlers) {
            if (rangeHandler.canHandle(page)) {
                return rangeHandler;
            }
        }
        return null;
    }

    public final Disposable createLoadObservable() {
        PageLoadCallable loader = new PageLoadCallable(this);
        // PageLoadCallable runs on an io thread, and its result is delivered to DispatchConsumer
        // on the main thread.
        return new SingleCreate<>(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new DispatchConsumer(this), Functions.ON_ERROR_MISSING);
    }

    public final void postLoadedPages(final List<Page> loadedPages) {
        if (loadedPages.isEmpty()) {
            return;
        }
        final List<Page> cached = new ArrayList<>();
        synchronized (pageCache) {
            // Only pages that already have a cache entry are posted; the rest are dropped from
            // this post.
            for (Page page : loadedPages) {
                PageEntry pageEntry = pageCache.get(page);
                if (pageEntry != null) {
                    cached.add(page);
                }
            }
        }

        if (!cached.isEmpty()) {
            // the controller always runs as the slider view's inner controller
            PageSliderView.SliderController controller = (PageSliderView.SliderController) this;
            // Runs PairRunnable with the controller and the cached pages on the outer view's
            // handler thread instead of the calling thread.
            controller.outer.handler.post(new PairRunnable(controller, cached));
        }
    }

    /**
     * loadDisposables.clear() runs before the guard checks, so it also happens on calls that return
     * early.
     */
    public final void preloadPages() {
        loadDisposables.clear();
        try {
            // Returning here still leaves the earlier render chain cancelled by the clear above.
            if (paused || issue == null || issue.articleSet == null || pdfRenderer == null) {
                return;
            }
            final int total = issue.getPageCount();
            synchronized (loadedPages) {
                List<Page> toLoad = new ArrayList<>();
                // Page numbers are 1-based and include total.
                for (int page = 1; page <= total; page++) {
                    if (pdfRenderer.hasDocument(page)) {
                        Page pageObject = issue.articleSet.getPage(page);
                        if (pageObject != null) {
                            toLoad.add(pageObject);
                        }
                    }
                }
                if (!toLoad.isEmpty()) {
                    // Locks are taken in the order loadedPages then pendingPages, and
                    // postLoadedPages then takes pageCache; other code holding them together
                    // should keep this order.
                    synchronized (pendingPages) {
                        List<Page> pendingPagesToAdd = new ArrayList<>();
                        for (Page previewWithRect : toLoad) {
                            if (!pendingPages.contains(previewWithRect.index)) {
                                pendingPages.add(previewWithRect.index);
                                pendingPagesToAdd.add(previewWithRect);
                            }
                        }

                        postLoadedPages(pendingPagesToAdd);
                    }
                }
                // skip pages that were already rendered
                synchronized (loadedPages) {
                    // The index advances only when nothing is removed, because remove shifts later
                    // items down. For example, indices [3,4,5] with 4 loaded become [3,5].
                    for (int i = 0; i < toLoad.size(); ) {
                        Page page = toLoad.get(i);
                        if (loadedPages.contains(page.index)) {
                            toLoad.remove(i);
                        } else {
                            i++;
                        }
                    }
                }
                if (!toLoad.isEmpty()) {
                    // Each page is emitted on the scheduler after a 1 second delay and mapped to a
                    // PageRenderTask single, so renders run serially on that one thread. Results
                    // are discarded; the useful effects are the image files and loadedPages.
                    loadDisposables.add(new ObservableFlatMapSingle<>(
                            new ObservableFromIterable<>(toLoad).delay(1L, TimeUnit.SECONDS, scheduler),
                            new Function<Page, SingleCreate<Page>>() {

                                @Override
                                public SingleCreate<Page> apply(Page page) throws Exception {
                                    PageRenderTask renderTask = new PageRenderTask(PageSliderController.this, page, pdfRenderer);
                                    return new SingleCreate<>(renderTask);
                                }
                            }, false)
                            .subscribeOn(scheduler)
                            .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
                }
            }
        } catch (Throwable e) {
            // Failures in the pass are printed only.
            e.printStackTrace();
        }
    }

    public void setCurrentPage(Page page) {
        // A null page clears the field without touching the issue.
        if (page == null) {
            currentPage = null;
            return;
        }
        // Read before the assignment so an unset field is first resolved from the issue. The issue
        // must be non-null whenever a non-null page differs from the old one.
        Page oldPage = getCurrentPage();
        currentPage = page;
        if (oldPage == null || oldPage.index != page.index) {
            issue.setCurrentPageNumber(page.index);
        }
    }
}
