package app.ads;

import app.core.Resource;

/**
 * State checks on a Resource; a null resource is in no state and has no data.
 */
public final class ResourceChecks {

    public static boolean isIdle(Resource<?> resource) {
        return resource instanceof Resource.Idle;
    }

    public static boolean isLoading(Resource<?> resource) {
        return resource instanceof Resource.Loading;
    }

    public static boolean isSuccess(Resource<?> resource) {
        return resource instanceof Resource.Success;
    }

    public static boolean isError(Resource<?> resource) {
        return resource instanceof Resource.Error;
    }

    /** Same as isSuccess: the data has arrived. */
    public static boolean isReady(Resource<?> resource) {
        return isSuccess(resource);
    }

    /** Same as isError: the load failed. */
    public static boolean isFailed(Resource<?> resource) {
        return isError(resource);
    }

    /** The load has finished, with data or with an error. */
    public static boolean isDone(Resource<?> resource) {
        return isSuccess(resource) || isError(resource);
    }

    public static boolean hasData(Resource<?> resource) {
        return getData(resource) != null;
    }

    public static <T> T getData(Resource<T> resource) {
        return resource != null ? resource.getData() : null;
    }

    /** No load is running for it, so a new one may start. */
    public static boolean canLoad(Resource<?> resource) {
        return !(resource instanceof Resource.Loading);
    }
}
