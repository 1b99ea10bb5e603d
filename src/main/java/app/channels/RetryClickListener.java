/*
 * Retry button handler that asks the owner's channel source to refresh.
 */
package app.channels;

import android.view.View;

import channels.ChannelsSource;

import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {

    public final ChannelsFragment owner;

    public RetryClickListener(final ChannelsFragment owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ChannelsSource vm = owner.viewModel;
        // viewModel is assigned in onCreateView before this listener is set. A null value here
        // therefore throws Kotlin's uninitialized-property error.
        if(vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            throw null;
        }

        vm.refresh();
    }

}
