/*
 * Receives edit-mode flags and shows the root view's toolbar actions while the flag is true,
 * hiding them with GONE otherwise.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;

import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.thanthi.dtnext.dtnextapplication.R;
import io.reactivex.rxjava3.functions.Consumer;

public final class EditModeObserver<T> implements Consumer {

    public final View root;

    @Override
    public void accept(Object o) {
        // The value is cast to Boolean, so any other type fails here, and a null fails when it is
        // unboxed below.
        Boolean it = (Boolean) o;
        FrameLayout toolbar = (ToolbarActionsView) root.findViewById(R.id.toolbar);
        boolean isEditMode=it;
        toolbar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    public EditModeObserver(View root) {
        this.root = root;
    }
}
