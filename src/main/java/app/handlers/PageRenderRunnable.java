/*
 * Reacts to an IssueRefreshEvent on a NewspaperView by choosing between a full refreshPages, a
 * redraw of the visible page, or nothing. Nothing happens once the view is finishing or while the
 * view or its library item has no article set. Catalog progress payloads only matter near the
 * current page; other events refresh when they are type 128 or when a neighbouring page is not yet
 * loaded in the page slider.
 */
package app.handlers;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

import catalog.CatalogList;
import events.IssueRefreshEvent;

/**
 * The Class PageRenderRunnable.
 */
public class PageRenderRunnable implements Runnable {

    /** The view. */
    public final NewspaperView view;

    /** The event. */
    public final IssueRefreshEvent event;

    public PageRenderRunnable(NewspaperView newspaperView, IssueRefreshEvent issuerefreshevent) {
        view = newspaperView;
        event = issuerefreshevent;
    }

    @Override
    public void run() {
        NewspaperView newspaperview;
        if (!view.isFinishing() && view.articleSet != null) {
            LibraryItem libraryitem = view.libraryItem;
            if (libraryitem.articleSet != null) {
                NewspaperRenderView newspaperrenderview;
                boolean bFlag;
                int k;
                boolean flag;
                if (event.payload instanceof CatalogList) {
                    CatalogList cataloglist = (CatalogList) event.payload;
                    // Only pages within one of the catalog range count: from 3 to 5 accepts
                    // current pages 2 to 6. A finished event at 100 percent progress refreshes all
                    // pages; anything earlier just redraws the current render view.
                    if ((k = libraryitem.currentPage) >= cataloglist.from - 1 && k <= cataloglist.to + 1) {
                        if (cataloglist.progress >= 100 && event.finished) {
                            view.refreshPages();
                        } else {
                            newspaperrenderview = (NewspaperRenderView) view.pageFlipper.getCurrentView();
                            if (newspaperrenderview != null)
                                newspaperrenderview.redraw();
                        }
                    }
                } else {
                    flag = event.type == 128;
                    // reload on a full refresh or when a page next to the current one is not ready
                    bFlag = flag;
                    if (!flag && view.pageSlider != null) {
                        // Checks from the current page minus one to plus one, clamped to 1 and the
                        // page count; e.g. current page 1 of 10 checks pages 1 and 2.
                        k = Math.max(1, libraryitem.currentPage - 1);
                        while (k <= Math.min(view.libraryItem.currentPage + 1, view.libraryItem.getPageCount())) {
                            if (!view.pageSlider.controller.loadedPages.contains(k)) {
                                bFlag = true;
                                break;
                            }
                            k++;
                        }
                    }
                    if (bFlag)
                        view.refreshPages();
                    // Type 128 also rebinds the page slider to the library item.
                    if (event.type == 128) {
                        newspaperview = view;
                        libraryitem = newspaperview.libraryItem;
                        if (libraryitem.articleSet != null) {
                            PageSliderView pageSlider = newspaperview.pageSlider;
                            if (pageSlider != null)
                            	pageSlider.setLibraryItem(libraryitem);
                        }
                    }
                }
            }
        }
    }
}
