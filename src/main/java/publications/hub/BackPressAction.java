package publications.hub;

import android.app.Activity;

/**
 * The back arrow of the search field: forwards to the activity's back handling, which pops the
 * search screen. Without an activity it does nothing.
 */
public final class BackPressAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchController owner;

    public BackPressAction(SearchController owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        return kotlin.Unit.INSTANCE;
    }
}
