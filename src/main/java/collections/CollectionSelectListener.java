/*
 * Turns a picked collection into the screen's result: it packs the view model's cid, the
 * collection and its profile id into an Intent and finishes the fragment with it.
 */
package collections;

import android.content.Intent;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import collections2.CollectionsSource;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionSelectListener implements CollectionsAdapter.OnCollectionClickListener {

    public final CollectionsFragment fragment;

    public CollectionSelectListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCollectionClick(Collection collection, String profileId) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        Intrinsics.checkNotNullParameter(profileId, "profileId");

        Intent intent = new Intent();
        CollectionsSource viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            intent.putExtra("COLLECTIONS_CID", viewModel.getCid());
            intent.putExtra("SELECTED_COLLECTION", collection);
            intent.putExtra("SELECTED_COLLECTION_PROFILE_ID", profileId);
            // -1 is the value of Activity.RESULT_OK.
            this.fragment.finish(-1, intent);
            return;
        }
        // Reached when the fragment's viewModel field is still null; it throws instead of
        // finishing with a result.
        Intrinsics.throwUninitializedPropertyAccessException("vm");
        throw null;
    }
}
