package app.publications.listeners;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

import java.util.Objects;

import app.hub.HubViewModelContract;

/**
 * Stores the view, lifecycle owner and view model so the teardown can run later with no arguments.
 */
public final class RemoveObserverAction extends in.j_2 implements hn.a_2 {

    public final PublicationDetailsView view;
    public final androidx.lifecycle.k_2 owner;
    public final HubViewModelContract viewModel;

    public RemoveObserverAction(PublicationDetailsView publicationDetailsView, androidx.lifecycle.k_2 owner, HubViewModelContract hubViewModelContract) {
        super(0);
        this.view = publicationDetailsView;
        this.owner = owner;
        this.viewModel = hubViewModelContract;
    }

    @Override
    public final Object invoke() {
        PublicationDetailsView view = this.view;
        androidx.lifecycle.k_2 owner = this.owner;
        HubViewModelContract hubViewModel = this.viewModel;
        // Throws NullPointerException when built without a view.
        Objects.requireNonNull(view);

        // Remove the observers
        hubViewModel.getDetailsData().k(owner);

        return vm.m_2.a;
    }
}
