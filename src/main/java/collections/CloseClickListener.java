/*
 * Click handler that closes the collections screen by calling finish on the CollectionsFragment it
 * was built with; the clicked view is ignored.
 */
package collections;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final CollectionsFragment fragment;

    public CloseClickListener(CollectionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.finish();
    }
}
