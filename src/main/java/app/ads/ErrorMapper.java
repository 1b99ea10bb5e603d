package app.ads;

import android.content.Context;

import app.core.Resource;

/**
 * ResourceHelper.errorFrom under the name the collection view model calls it by.
 */
public final class ErrorMapper {

    private ErrorMapper() {
    }

    /** As ResourceHelper.errorFrom: the error state for a failed request. */
    public static Resource.Error toError(Throwable error, Context context) {
        return ResourceHelper.errorFrom(error, context);
    }
}
