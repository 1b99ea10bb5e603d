package d;

import app.ads.ResourceHelper;
import app.core.Resource;

/**
 * Resource state checks of the repositories (R8-merged helper, kept under the name its callers
 * use).
 */
public final class a_2 {

    private a_2() {
    }

    /** Whether a load may start from this state: any state but a load already running. */
    public static boolean p(Resource state) {
        return !ResourceHelper.isLoading(state);
    }
}
