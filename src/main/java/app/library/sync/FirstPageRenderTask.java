/*
 * Renders page one of a downloaded issue into cached PNG images sized for the current screen. It
 * runs as a named background task that FirstPageTask.onPrepare submits. It opens the item's PDF
 * through a PdfDocumentProvider and derives one or two zoom factors from the page size and the
 * display metrics. It passes each factor to MyLibraryItemDownloader.renderPage, which skips any
 * zoom already on disk. The provider is closed on every exit path, and all errors are only
 * printed.
 */
package app.library.sync;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.core.BackgroundExecutor;
import app.di2.ServiceLocator;
import util.Dimens;
import ep.odyssey.PdfDocument;
import ep.odyssey.PdfDocumentProvider;
import publications.home.AnalyticsLogger;

public class FirstPageRenderTask extends BackgroundExecutor.NamedTask {

    public final MyLibraryItemDownloader downloader;

    public FirstPageRenderTask(MyLibraryItemDownloader downloader, String name) {
        super(name);
        this.downloader = downloader;
    }

    @Override
    public void run() {
        PdfDocumentProvider pdf = null;
        try {
            if (downloader.libraryItem.isDeleted()) return;

            pdf = new PdfDocumentProvider(downloader.libraryItem, false);

            PdfDocument firstPage = pdf.getDocument(1);
            if (firstPage == null || firstPage.getPageCount() < 1) return;


            Context context = ServiceLocator.getInstance().applicationContext;
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            int wi = (int) firstPage.getWidth(1);
            int hi = (int) firstPage.getHeight(1);
            if (wi <= 0 || hi <= 0) return;

            int statusBarHeight = Dimens.getStatusBarHeight(context);

            // Fits the page width to the shorter screen side, with the status bar added to the
            // height; e.g. a 1176+24 by 1920 display and a 600-wide page give h 1200 and scale
            // 2.0.
            int h = Math.min(displayMetrics.heightPixels + statusBarHeight, displayMetrics.widthPixels);
            if (wi <= 0) return;

            MyLibraryItemDownloader.renderPage(downloader, (float) h / (float) wi, pdf);

            // Checked again after the first render, so a deletion during that work stops before
            // the larger render.
            if (downloader.libraryItem.isDeleted()) return;

            // Large screens get a second render. Single-page layout fits the width to the longer
            // side. Otherwise the page must fit the height left after the bars, and two pages side
            // by side must fit the longer side.
            if (Dimens.screenLayoutSize >= 3) {
                float zoom;

                if (ServiceLocator.getInstance().getGeneralInfoProvider().isSinglePageLayout(downloader.libraryItem.getCid())) {
                    int w = Math.max(displayMetrics.heightPixels + statusBarHeight, displayMetrics.widthPixels);
                    zoom = (float) w / (float) (wi);
                } else {
                    int navbarHeight = 0;
                    if (!ServiceLocator.getInstance().getGeneralInfoProvider().hideToolbars) {
                        navbarHeight = Dimens.getNavigationBarHeight(context) + AnalyticsLogger.getBottomBarHeight()
                                + AnalyticsLogger.getToolbarHeight() + statusBarHeight;
                    }

                    h = Math.min(displayMetrics.heightPixels + statusBarHeight, displayMetrics.widthPixels) - navbarHeight;
                    int w = Math.max(displayMetrics.heightPixels + statusBarHeight, displayMetrics.widthPixels);

                    zoom = (float) h / (float) hi;

                    // E.g. h 1000 and hi 800 give 1.25; with w 1920 and wi 600 the two-page limit
                    // is 1.6, so 1.25 stays.
                    if ((float) w / (float) (wi * 2) < zoom) {
                        zoom = (float) w / (float) (wi * 2);
                    }
                }

                MyLibraryItemDownloader.renderPage(downloader, zoom, pdf);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (pdf != null) {
                pdf.close();
            }
        }
    }

}
