package collections;

import android.view.View;

import collections2.CollectionsSource;

import e7.p_2;

public final class RetryClickListener implements View.OnClickListener {

    public final CollectionsFragment fragment;

    public RetryClickListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // viewModel is assigned in onCreateView before this listener is attached. The null branch
        // is reached only if that order changes.
        CollectionsSource viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            viewModel.refresh();
            return;
        }
        p_2.m("vm");
        throw null;
    }
}
