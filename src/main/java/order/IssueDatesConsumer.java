/*
 * Takes each Resource that the issue-dates stream emits and, on success only, gives its list to
 * the calendar, marking the issue the view model shows now.
 */
package order;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.Date;
import java.util.List;

import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

/** Fills the order screen's calendar with the publication's issues once they are loaded. */
public final class IssueDatesConsumer<T> implements Consumer<Object> {

    public final OrderViewModel viewModel;
    public final CalendarView calendarView;

    public IssueDatesConsumer(OrderViewModel viewModel, CalendarView calendarView) {
        this.viewModel = viewModel;
        this.calendarView = calendarView;
    }

    @Override
    public void accept(Object o) {
        Resource resource = (Resource) o;
        // Any other Resource is ignored, so the calendar keeps the data it last had.
        if (resource instanceof Resource.Success) {
            // With no order state or issue date yet, the calendar gets null as the selected date.
            IssueDateInfo info = viewModel.result != null ? viewModel.result.issueDateInfo : null;
            Date selected = info != null ? info.issueDate : null;
            calendarView.setData(selected, (List) resource.getData(), "", false);
            calendarView.refresh();
        }
    }
}
