package app.ads;

import app.core.Resource;

import tuples.Quadruple;

/**
 * Checks on a Resource that accept null, and the data of several resources taken together.
 */
public final class ResourceExtensions {
    private ResourceExtensions() {
    }

    public static boolean isLoading(Resource<?> resource) {
        return ResourceChecks.isLoading(resource);
    }

    public static boolean isSuccess(Resource<?> resource) {
        return ResourceChecks.isSuccess(resource);
    }

    public static boolean isError(Resource<?> resource) {
        return ResourceChecks.isError(resource);
    }

    /** The load has finished, with data or with an error. */
    public static boolean isCompleted(Resource<?> resource) {
        return ResourceChecks.isDone(resource);
    }

    /** The resource's data, or null for no resource or one without data. */
    public static <T> T dataOrNull(Resource<T> resource) {
        return ResourceChecks.getData(resource);
    }

    /** The data of four resources side by side; a null part when that resource has none. */
    public static Quadruple<Object, Object, Object, Object> mergeData(Resource<?> r1, Resource<?> r2, Resource<?> r3,
            Resource<?> r4) {
        return new Quadruple<>(dataOrNull(r1), dataOrNull(r2), dataOrNull(r3), dataOrNull(r4));
    }
}
