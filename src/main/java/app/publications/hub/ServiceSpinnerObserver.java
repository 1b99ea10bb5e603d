/*
 * Shows or hides the service spinner in a publication row each time a new publication arrives.
 * OrderHelper.selectService fills a service list and an order state for that publication. The
 * spinner appears, with bottom padding and a ServiceSelectionListener, only when the view model
 * has no current publication and more than one service is offered. Otherwise the spinner is hidden
 * and the frame's padding is cleared.
 */
package app.publications.hub;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.view.ServiceSelectionFrameLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.Objects;

import app.core.OrderHelper;
import app.hub.HubViewModelContract;
import app.di2.ServiceLocator;

public final class ServiceSpinnerObserver<T> implements Observer {
    public final AutoDownloadViewHolder holder;
    public final HubViewModelContract viewModel;

    @Override
    public void onChanged(Object o) {
        Publication latest = (Publication)o;

        RecyclerView.ViewHolder holder = this.holder;
        HubViewModelContract viewModel = this.viewModel;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(latest, "latest");
        Objects.requireNonNull(holder);

        final ArrayList services = new ArrayList();
        // The order state is seeded with the publication's cid before selectService; its results
        // are read below from services and state.service.
        final OrderHelper.OrderState state = new OrderHelper.OrderState();
        state.cid = latest.cid;
        OrderHelper.selectService(latest, null, services, state);

        final ServiceSelectionFrameLayout serviceFrame = (ServiceSelectionFrameLayout) holder.itemView.findViewById(R.id.service_selection_root);
        final Spinner spinner = (Spinner) holder.itemView.findViewById(R.id.service_spinner);

        // Example: with no current publication and two services the spinner shows; with one
        // service, or once a publication is current, it is hidden.
        if (viewModel.getCurrentPublication() == null && services.size() > 1) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(spinner, "spinner");
            spinner.setVisibility(View.VISIBLE);
            View itemView = holder.itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            Context context = itemView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            // This bottom padding is applied only while the spinner is visible; the else branch
            // sets it back to zero.
            serviceFrame.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing));
            View itemView1 = holder.itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView1, "itemView");
            Context context1 = itemView1.getContext();
            ArrayAdapter sortSpinnerAdapter = new ArrayAdapter(context1, android.R.layout.simple_spinner_item, services);
            sortSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(sortSpinnerAdapter);
            spinner.setOnItemSelectedListener(new ServiceSelectionListener(sortSpinnerAdapter, viewModel));

            // A service already chosen in the view model wins over the one from the order state.
            Service preferredService = viewModel.getSelectedService().getValue();
            if (preferredService == null) {
                preferredService = state.service;
            }
            // Without a selected or ordered service, fall back to the default one
            int index = sortSpinnerAdapter.getPosition(preferredService == null ? ServiceLocator.getInstance().getReviewProvider().getDefault() : preferredService);
            // getPosition matches by equals and returns -1 when the service is not in the list;
            // passing false applies the preselection without animation.
            spinner.setSelection(index, false);
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(spinner, "spinner");
            spinner.setVisibility(View.GONE);
            // Clearing the padding undoes spacing from an earlier visible state of the same
            // holder.
            serviceFrame.setPadding(0, 0, 0, 0);
        }
    }

    public ServiceSpinnerObserver(AutoDownloadViewHolder holder, HubViewModelContract viewModel) {
        this.holder = holder;
        this.viewModel = viewModel;
    }
}
