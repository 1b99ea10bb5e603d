/*
 * Retry button handler that asks the fragment's collections view model to refresh.
 */
package collections;

import android.view.View;

import collections2.CollectionsSource;

import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {

    public final CollectionsFragment fragment;

    public RetryClickListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CollectionsSource viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            viewModel.refresh();
            return;
        }
        // Throws when the fragment's viewModel is still null instead of ignoring the click.
        Intrinsics.throwUninitializedPropertyAccessException("vm");
        throw null;
    }
}
