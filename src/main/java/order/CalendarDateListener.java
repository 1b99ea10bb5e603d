package order;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.CalendarView;

import java.util.Date;

import kotlin.Pair;

/** The order screen's calendar: a picked date shows that issue; paging back loads older issues. */
public final class CalendarDateListener implements CalendarView.Listener {

    public final OrderViewModel viewModel;
    public final Pair<Service, String> key;

    public CalendarDateListener(OrderViewModel viewModel, Pair<Service, String> key) {
        this.viewModel = viewModel;
        this.key = key;
    }

    @Override
    public void onDateSelected(Date date) {
        viewModel.setIssueDate(date);
    }

    @Override
    public boolean onLoadRequested() {
        return viewModel.issueDatesLoader.loadMore(key);
    }
}
