/*
 * Completion action run after the thumbnail URL has been fetched. It asks the view model for the
 * thumbnail data tied to the fragment's CompositeDisposable, shows the model's issue date text,
 * binds the thumbnail view to that data, and sizes the inner image to the thumbnail view's current
 * height.
 */
package app.home;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;
import com.thanthi.dtnext.dtnextapplication.R;

import order.OrderViewModel;
import io.reactivex.rxjava3.functions.Action;
import kotlin.jvm.internal.Intrinsics;
import newspaper.AllNewspapersFilterList;

public final class IssueLoadAction implements Action {
    public final void run() {
        AllNewspapersFilterList filterList;
        // The returned list is what the thumbnail view binds to below.
        filterList = viewModel.loadThumbnail(fragment.getSubscription());
        View issueDateView = view.findViewById(R.id.issue_date);
        // Throws if the inflated layout has no issue_date view.
        Intrinsics.checkNotNullExpressionValue(issueDateView, "findViewById<TextView>(R.id.issue_date)");
        ((TextView) issueDateView).setText(viewModel.getIssueDateText());
        OrderThumbnailView orderThumbnailView = (OrderThumbnailView) view.findViewById(R.id.thumbnailView);
        orderThumbnailView.bind(filterList);
        ImageView imageView = (ImageView) orderThumbnailView.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(imageView, "findViewById<ImageView>(R.id.thumbnail)");
        // Width -2 is WRAP_CONTENT; the height copies the thumbnail view's current height, which
        // is 0 if it has not been laid out yet, and invalidate then requests a redraw.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-2, orderThumbnailView.getHeight()));
        orderThumbnailView.invalidate();
    }

    public IssueLoadAction(OrderViewModel viewModel, View view, Point point, OrderFragment fragment) {
        this.viewModel = viewModel;
        this.view = view;
        this.fragment = fragment;
    }

    public final OrderViewModel viewModel;
    public final View view;
    public final OrderFragment fragment;
}
