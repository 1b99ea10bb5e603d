/*
 * Fills the publication details screen each time a publication is emitted. It sets the masthead,
 * loads the order page into the web viewer, refreshes the subscribe button's visibility and, when
 * the view model asks for it, starts an immediate download request. The masthead has three sources
 * in priority order: the view model's title, a fetched masthead image, or the publication's own
 * title as text. The image fetch is an RxJava chain observed on the main thread and added to the
 * controller's subscription container, and its result goes to an ErrorHandler built from the
 * controller and the publication.
 */
package publications.hub;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.view.PageType;
import com.evsanor.pressreader.android.view.WebViewerLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import app.handlers.IdleTimeoutActivity;
import app.hub.HubViewModelContract;
import app.publications.listeners.TextViewUtils;
import catalog.ImageAsset;
import kotlin.jvm.internal.Intrinsics;
import requests.RequestBuilder;
import requests.RequestExecutor;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class NewspaperObserver implements Observer {
    public final PublicationDetailsController controller;

    public NewspaperObserver(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override
    public final void onChanged(Object obj) {
        String serviceName;
        Publication publication = (Publication) obj;
        PublicationDetailsController publicationDetailsController = this.controller;
        // A null emission throws here, before any view is touched.
        Intrinsics.checkNotNullExpressionValue(publication, "newspaper");
        HubViewModelContract hubViewModelContract = publicationDetailsController.viewModel;
        if (hubViewModelContract != null) {
            // A title from the view model takes precedence over any masthead image; if the
            // masthead TextView is not bound, nothing is shown for this case.
            if (hubViewModelContract.getTitle() != null) {
                TextView textView = publicationDetailsController.masthead;
                if (textView != null) {
                    HubViewModelContract hubViewModelContract2 = publicationDetailsController.viewModel;
                    if (hubViewModelContract2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    TextViewUtils.setIconText(textView, "", hubViewModelContract2.getTitle());
                }
            } else if (publication.masthead != null) {
                Resources resources = publicationDetailsController.getResources();
                // The height in pixels requested for the masthead image; 48 is used only when the
                // controller returns no Resources.
                int dimensionPixelOffset = resources != null ? resources.getDimensionPixelOffset(R.dimen.publication_details_masthead_height) : 48;
                publicationDetailsController.getSubscription().add(ImageAsset.ImageLoader.fetchImage(publication.masthead.whiteImageId, dimensionPixelOffset).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandler(publicationDetailsController, publication)));
            } else {
                TextView textView2 = publicationDetailsController.masthead;
                if (textView2 != null) {
                    TextViewUtils.setIconText(textView2, "", publication.title);
                }
            }
            WebViewerLayout webViewerLayout = this.controller.webViewer;
            if (webViewerLayout != null) {
                webViewerLayout.loadPageContent(PageType.ORDER, publication, 0);
            }
            PublicationDetailsController.updateSubscribeVisibility(this.controller);
            // For the download request, the service name comes from the currently selected service
            // and falls back to the publication's own service name when no service is selected or
            // the selected one has no name.
            if (PublicationDetailsController.getViewModel(this.controller).shouldRequestDownload()) {
                NewspaperInfo newspaperInfo = new NewspaperInfo();
                newspaperInfo.cid = publication.cid;
                newspaperInfo.issueDate = PublicationDetailsController.getViewModel(this.controller).getIssueDate();
                Service service = PublicationDetailsController.getViewModel(this.controller).getSelectedService().getValue();
                if (service == null || (serviceName = service.getName()) == null) {
                    serviceName = publication.getServiceName();
                }
                newspaperInfo.serviceName = serviceName;
                newspaperInfo.displayName = publication.getDisplayName();
                IdleTimeoutActivity idleTimeoutActivity = this.controller.getActivityAsBase();
                RequestBuilder.Builder builder = new RequestBuilder.Builder(newspaperInfo);
                builder.immediate = true;
                // The request is run against the controller's activity, with the immediate flag
                // set on its builder.
                RequestExecutor.execute(idleTimeoutActivity, builder, null);
                return;
            }
            return;
        }
        // Reached only when the view model was never assigned, so nothing on screen has changed
        // before the throw.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
