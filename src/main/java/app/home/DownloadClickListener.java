/*
 * Opens the selected issue when its button is tapped. It builds an issue request from the view
 * model's newspaper cid, the fragment's cid and issue date, and the current service name. That
 * request goes to the navigation controller together with the router found for the fragment's
 * activity.
 */
package app.home;

import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.di2.ServiceLocator;

import app.navigation2.NavigationController;

import order.OrderViewModel;

public final class DownloadClickListener implements View.OnClickListener
{
    public final OrderFragment fragment;
    public final OrderViewModel viewModel;
    
    public DownloadClickListener(final OrderFragment fragment, final OrderViewModel viewModel) {
        this.fragment = fragment;
        this.viewModel = viewModel;
    }
    
    @Override
    public final void onClick(final View view) {
        final app.navigation2.ActivityRegistry navigationController = ServiceLocator.getInstance().getNavigationController();
        final Router router = app.navigation2.ActivityRegistry.findRouter(this.fragment.getActivity());
        final Publication newspaper = this.viewModel.newspaper;
        final String paperId = newspaper.cid;
        final String cid = this.fragment.cid;
        // The issue date is sent as an eight-digit string, with a four-digit year and a two-digit
        // month and day, each zero-padded. Locale.US keeps the digits ASCII whatever the device
        // locale.
        final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        final Date issueDate = this.fragment.issueDate;
        final String date = format.format(issueDate);
        final Service service = ServiceLocator.getInstance().getServiceManager().getCurrent();
        navigationController.openIssue(router, navigationController.createIssueRequest(paperId, cid, date, service.getServiceName(), false), -1);
    }
}
