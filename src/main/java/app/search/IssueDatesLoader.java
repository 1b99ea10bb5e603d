/*
 * Callable that fetches the issue dates of one catalog item with a get-issue-dates XML request and
 * returns them sorted. The request body is built from the first key, an optional end date and an
 * optional page-size limit. Parser listeners attached to the date element fill a local list while
 * the request runs. After execute returns, the list is sorted and, when an end date is set, cut
 * down to dates not after it.
 */
package app.search;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import app.account.tasks.CatalogTextListener;
import app.core.ValueBox;
import app.library.sync.AttributeStartListener;
import app.catalog.IssueDateComparator;

import core.ValueHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class IssueDatesLoader<V> implements Callable {
    public final LatestIssuesRepository repository;
    public final List keys;
    public final kotlin.Pair serviceHolder;
    public final boolean limited;
    public final ValueHolder endDateHolder;

    public IssueDatesLoader(LatestIssuesRepository repository, List keys, kotlin.Pair serviceHolder, boolean limited, ValueHolder endDateHolder) {
        this.repository = repository;
        this.keys = keys;
        this.serviceHolder = serviceHolder;
        this.limited = limited;
        this.endDateHolder = endDateHolder;
    }

    @Override
    public Object call() throws Exception {
        // Only the first key is used; an empty key list makes first throw NoSuchElementException.
        String key = (String) kotlin.collections.CollectionsKt.first(this.keys);
        Service service = (Service) this.serviceHolder.getFirst();
        // Zero means no limit element is sent; the repository page size is used only when limited
        // is set.
        int limit = this.limited ? this.repository.pageSize : 0;
        // The end date is read when call runs, so a value put into the holder after construction
        // is still used.
        Date endDate = (Date) this.endDateHolder.value;
        String requestXml = android.support.v4.media.d_2.a("<cid>", key, "</cid>");

        // The end date is formatted with the yyyy-MM-dd pattern and Locale.US so the digits sent
        // don't change with the device locale.
        String xml = (endDate != null
                ? new StringBuilder(requestXml).append("<end-date>").append(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate))
                .append("</end-date>").toString() : requestXml) + "<format>simple</format>";
        if (limit > 0) {
            xml = xml + "<limit>" + limit + "</limit>";
        }
        List<IssueDateInfo> issueDates = new ArrayList<>();

        ValueBox x = new ValueBox<>();
        issueDates.clear();
        XmlRequest xmlRequest = new XmlRequest("get-issue-dates", false, false);
        xmlRequest.body = xml;
        // Listeners must be attached before execute, because the date elements are parsed into
        // issueDates during that call.
        Element date= xmlRequest.root.getChild("date");
        date.setStartElementListener(new AttributeStartListener(x, issueDates, 1));
        date.setEndTextElementListener(new CatalogTextListener(x, 7));
        // Sorting and filtering below read issueDates only after this call returns.
        xmlRequest.execute(service, null, 30000);

        Collections.sort(issueDates, IssueDateComparator.INSTANCE);
        if (endDate != null) {
            List<IssueDateInfo> dates = new ArrayList<>();
            for (IssueDateInfo issueDate : issueDates) {
                // Entries with no issue date are kept, and only dates strictly after the end date
                // are dropped, so an issue on the end date itself stays.
                if (issueDate.issueDate == null || !issueDate.issueDate.after(endDate)) {
                    dates.add(issueDate);
                }
            }
            issueDates = dates;
        }
        return issueDates;
    }
    }
