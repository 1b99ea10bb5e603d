package publications.hub;

import android.app.Activity;

/**
 * Forwards to the activity's back handling. When there is no activity it does nothing; both paths
 * return vm.m_2.a.
 */
public final class BackPressedAction extends in.j_2 implements hn.a_2 {
    public final PublicationsSearchController fragment;

    @Override
    public Object invoke() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
            return vm.m_2.a;
        }
        return vm.m_2.a;
    }

    public BackPressedAction(PublicationsSearchController searchController) {
        super(0);
        this.fragment = searchController;
    }
}
