/*
 * Runnable that puts a list of hub sections into the hub controller's recycler view. On the first
 * run it builds a HubAdapter from the controller's view model and view lifecycle owner, sets a
 * filter listener, stores the adapter on the controller and attaches it to the recycler. Later
 * runs find the stored adapter and only replace its sections.
 */
package publications.hub;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.articleview.BaseController;
import app.articleview.ControllerLifecycleOwner;
import app.hub.HubItemsContract;
import app.publications.hub.HubAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SectionsBinder implements Runnable {
    public final View view;
    public final PublicationsHubController fragment;
    public final List sections;
    public final RecyclerView recyclerView;

    public SectionsBinder(View view, PublicationsHubController publicationsHubController, List list, RecyclerView recyclerView2) {
        this.view = view;
        this.fragment = publicationsHubController;
        this.sections = list;
        this.recyclerView = recyclerView2;
    }

    @Override
    public final void run() {
        View view = this.view;
        PublicationsHubController publicationsHubController = this.fragment;
        HubAdapter hubAdapter = publicationsHubController.adapter;
        if (hubAdapter == null) {
            HubItemsContract viewModelContract = PublicationsHubController.requireViewModel(publicationsHubController);
            if (viewModelContract == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ControllerLifecycleOwner<BaseController> viewLifecycleOwner = publicationsHubController.getViewLifecycleOwner();
            HubAdapter hubAdapter2 = new HubAdapter(viewModelContract, viewLifecycleOwner);
            hubAdapter2.listener = new FilterActionListener(publicationsHubController);
            publicationsHubController.adapter = hubAdapter2;
            // The width comes from the captured view's measured width, which is 0 until that view
            // has been measured.
            hubAdapter2.width = view.getMeasuredWidth();
            List list = this.sections;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            hubAdapter2.setSections(list, context);
            this.recyclerView.setAdapter(hubAdapter2);
            return;
        }
        // On this reuse path the width is not recomputed, and the context comes from the recycler
        // view instead of the captured view.
        List list2 = this.sections;
        Context context2 = this.recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "safePublicationSections.context");
        hubAdapter.setSections(list2, context2);
    }
}
