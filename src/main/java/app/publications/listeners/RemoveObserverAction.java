/*
 * Kotlin zero-argument function that removes every observer the given lifecycle owner holds on the
 * view model's details LiveData, then returns Unit.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

import java.util.Objects;

import app.hub.HubViewModelContract;

public final class RemoveObserverAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final PublicationDetailsView view;
    public final androidx.lifecycle.LifecycleOwner owner;
    public final HubViewModelContract viewModel;

    public RemoveObserverAction(PublicationDetailsView publicationDetailsView, androidx.lifecycle.LifecycleOwner owner, HubViewModelContract hubViewModelContract) {
        super(0);
        this.view = publicationDetailsView;
        this.owner = owner;
        this.viewModel = hubViewModelContract;
    }

    @Override
    public final Object invoke() {
        PublicationDetailsView view = this.view;
        androidx.lifecycle.LifecycleOwner owner = this.owner;
        HubViewModelContract hubViewModel = this.viewModel;
        // A null view throws NullPointerException here before any observer is removed.
        // removeObservers then detaches all observers tied to the owner, not one chosen observer.
        Objects.requireNonNull(view);

        // Remove the observers
        hubViewModel.getDetailsData().removeObservers(owner);

        return kotlin.Unit.INSTANCE;
    }
}
