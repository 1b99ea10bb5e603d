package app.articleview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The empty root of a stack of screens shown over other content (the dialog stack once startup
 * closes, a feed's child stack): an empty frame that takes no touches, so what lies beneath stays
 * usable while nothing is pushed above it.
 */
public final class ArchiveFragment extends BaseController {

    public ArchiveFragment() {
    }

    public ArchiveFragment(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        return new FrameLayout(container.getContext());
    }
}
