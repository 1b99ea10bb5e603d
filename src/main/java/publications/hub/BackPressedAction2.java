/*
 * Zero-argument callback that triggers the host activity's back-press handling for the search
 * controller it holds, then returns Unit.
 */
package publications.hub;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackPressedAction2 extends Lambda implements Function0 {
    public final PublicationsSearchController fragment;

    public BackPressedAction2(PublicationsSearchController publicationsSearchController) {
        super(0);
        this.fragment = publicationsSearchController;
    }

    @Override
    public final Object invoke() {
        Activity activity = this.fragment.getActivity();
        // The controller may have no activity once detached, so the back press is skipped then.
        if (activity != null) {
            activity.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
