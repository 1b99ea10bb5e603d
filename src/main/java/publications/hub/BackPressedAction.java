package publications.hub;

import android.app.Activity;

/**
 * Forwards to the activity's back handling. When there is no activity it does nothing; both paths
 * return kotlin.Unit.INSTANCE.
 */
public final class BackPressedAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final PublicationsSearchController fragment;

    @Override
    public Object invoke() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
            return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }

    public BackPressedAction(PublicationsSearchController searchController) {
        super(0);
        this.fragment = searchController;
    }
}
