/*
 * Refreshes the order screen after the selected issue date changes. It redraws the calendar,
 * rebinds the thumbnail that the view model builds for the fragment's subscription, and rewrites
 * the issue-date label. The emitted value is ignored; everything is read again from the view model
 * and the fragment.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.evsanor.pressreader.android.view.CalendarView;
import com.thanthi.dtnext.dtnextapplication.R;

import order.OrderViewModel;

import io.reactivex.rxjava3.functions.Consumer;

import thumbnails.ThumbnailModel;

public final class IssueDateConsumer<T> implements Consumer
{
    public final OrderFragment fragment;
    public final OrderViewModel viewModel;
    
    public IssueDateConsumer(final OrderFragment fragment, final OrderViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }
    
    @Override
    public void accept(final Object o) {
        // Each part tolerates a missing fragment view or a missing child id and is skipped in that
        // case, so the consumer can run after the view is gone.
        final View view = this.fragment.getView();
        if (view != null) {
            final CalendarView calendarView = (CalendarView)view.findViewById(R.id.calendar_view);
            if (calendarView != null) {
                calendarView.refresh();
            }
        }
        // The thumbnail model is built even when there is no view to bind it to.
        final ThumbnailModel thumbnail = this.viewModel.createThumbnail(this.fragment.getSubscription());
        // The fragment view is fetched again before each part rather than once at the start.
        final View view2 = this.fragment.getView();
        if (view2 != null) {
            final OrderThumbnailView orderThumbnailView = (OrderThumbnailView)view2.findViewById(R.id.thumbnailView);
            if (orderThumbnailView != null) {
                orderThumbnailView.bind(thumbnail);
            }
        }
        final View view3 = this.fragment.getView();
        if (view3 != null) {
            final TextView textView = (TextView)view3.findViewById(R.id.issue_date);
            if (textView != null) {
                textView.setText(this.viewModel.getIssueDateText());
            }
        }
    }
}
