/*
 * Builds and runs a get-multiple-issue-dates XML request for a list of catalog ids and returns the
 * parsed dates sorted by date. The constructor only captures its inputs. The end date and the
 * service are read from their holders when call runs, so the values current at that moment are
 * used. The result list and a shared ValueBox are handed to the XML element listeners, and those
 * listeners are the only code that fills the list before it is sorted.
 */
package app.search;

import android.sax.Element;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.core.ValueBox;
import app.catalog.SortComparator;
import core.ValueHolder;
import app.subscription2.SubscriptionElementListener;
import app.account.tasks.ParsedTextListener;
import core.ValueHolder;
import java.util.Locale;

public final class IssueDatesCallable<V> implements Callable {
    public final LatestIssuesRepository owner;
    public final List ids;
    public final ValueHolder endDateHolder;
    public final boolean hasPageSize;
    public final int skip;
    public final ValueHolder serviceHolder;

    public IssueDatesCallable(LatestIssuesRepository owner, List ids, ValueHolder endDateHolder, boolean hasPageSize, int skip, ValueHolder serviceHolder) {
        this.owner = owner;
        this.ids = ids;
        this.endDateHolder = endDateHolder;
        this.hasPageSize = hasPageSize;
        this.skip = skip;
        this.serviceHolder = serviceHolder;
    }

    @Override
    public Object call() throws Exception {
        List catalogIds = this.ids;
        Date endDate = (Date) endDateHolder.value;
        // The page size comes from the owner only when hasPageSize is set. Otherwise it is 0, and
        // the body then carries neither page-size nor end-date.
        int pageSize = hasPageSize == false ? 0 : this.owner.pageSize;
        int skip = this.skip;
        Service service = (Service) serviceHolder.value;

        // XML body of the issue dates request: catalog ids, optional end date and page size, skip count.
        String requestBody = android.support.v4.media.b_2.a("<CIDs>").append(TextUtils.join(",", catalogIds)).append("</CIDs>").toString();
        // The end date is only sent together with a page size. For example, ids a and b with an
        // end date, size 20 and skip 0 give the body CIDs a,b, then end-date, page-size 20 and
        // skip 0, in that order.
        if (pageSize > 0) {
            if (endDate != null) {
                // Locale.US keeps the formatted date in ASCII digits whatever the device locale
                // is.
                requestBody = new StringBuilder(requestBody).append("<end-date>").append(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate))
                        .append("</end-date>").toString();
            }
            requestBody = requestBody + "<page-size>" + pageSize + "</page-size>";
        }
        requestBody = requestBody + "<skip>" + skip + "</skip>";

        ArrayList result = new ArrayList();

        ValueBox hasEndDateBox = new ValueBox<>();

        result.clear();
        final XmlRequest request = new XmlRequest("get-multiple-issue-dates", false, false);
        request.body = requestBody;
        Element multipleDatesElement = request.root.getChild("date");

        // Both listeners are attached to the same date element and share hasEndDateBox, and result
        // is filled only through them while the response is parsed.
        SubscriptionElementListener listener = new SubscriptionElementListener(hasEndDateBox, result);
        multipleDatesElement.setStartElementListener(listener);
        multipleDatesElement.setEndTextElementListener(new ParsedTextListener(hasEndDateBox, 5));
        request.execute(service, null, 30000);

        // Sorting happens after execute returns, which relies on parsing having finished by then.
        Collections.sort(result, SortComparator.BY_DATE);
        return result;
    }
}
