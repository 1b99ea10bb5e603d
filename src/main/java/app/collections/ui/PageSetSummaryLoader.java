/*
 * Builds a thumbnail URL. It reads the adapter's issue and selected page numbers through the
 * holder, fetches the current service's thumbnail base address and appends the query parameters.
 * The base lookup is awaited with blockingGet, so call blocks until that address arrives.
 */
package app.collections.ui;

import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.catalog.ImageUrlApi;
import app.di2.ServiceLocator;
import app.imageloader.ImageSizes;
import app.reading2.Issue;
import util.Dimens;

/**
 * Finds the thumbnail of the first selected page of the summary's issue: the service's thumbnail
 * address for that page, 140dp wide. Gives "" when there is no issue, no page or no address.
 */
public final class PageSetSummaryLoader implements Callable<String> {
    public final BookmarkCollectionsAdapter.PageSetSummaryViewHolder holder;

    public PageSetSummaryLoader(BookmarkCollectionsAdapter.PageSetSummaryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public String call() {
        BookmarkCollectionsAdapter adapter = holder.adapter;
        Issue issue = adapter.issue;
        if (issue == null || adapter.selectedPageNumbers == null || adapter.selectedPageNumbers.isEmpty()) {
            return "";
        }
        // The lowest selected page is used, so a selection of {7, 3, 12} gives page 3.
        int page = Collections.min(adapter.selectedPageNumbers);
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // Without a current service the base stays null, and the result is empty.
        String base = service != null ? ImageUrlApi.getThumbnailUrl(service).blockingGet() : null;
        if (base == null || base.length() == 0) {
            return "";
        }
        Date date = issue.getDate();
        // The date is written as yyyyMMdd, or left empty when the issue has none. The width is
        // 140dp in pixels, passed through ImageSizes.nearestWidth.
        return base + String.format(Locale.US, "?cid=%s&page=%d&date=%s&width=%d", issue.getCid(), page,
                date != null ? new SimpleDateFormat("yyyyMMdd", Locale.US).format(date) : "",
                ImageSizes.nearestWidth(Dimens.dpToPx(140)));
    }
}
