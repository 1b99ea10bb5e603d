package util;

import app.core.Resource;

/**
 * Checks on a Resource that accept null, for the catalog screens and caches.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Nothing usable is held: no resource, Idle, or a failed load, so a new load may start. */
    public static boolean isEmpty(Resource<?> resource) {
        return resource == null || resource instanceof Resource.Idle || resource instanceof Resource.Error;
    }

    public static boolean isError(Resource<?> resource) {
        return resource instanceof Resource.Error;
    }

    public static boolean isSuccess(Resource<?> resource) {
        return resource instanceof Resource.Success;
    }

    /** The resource's data, or null for no resource or one without data. */
    public static <T> T dataOf(Resource<T> resource) {
        return resource != null ? resource.getData() : null;
    }

    /** The resource carries data, whatever its state. */
    public static boolean hasState(Resource<?> resource) {
        return resource != null && resource.getData() != null;
    }

    /** The same resource as Loading, keeping its data; a plain Loading when there is none. */
    public static <T> Resource<T> resetResource(Resource<T> resource) {
        return resource != null ? resource.toLoading() : new Resource.Loading<>(null, false);
    }
}
