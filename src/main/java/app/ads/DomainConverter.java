package app.ads;

import app.core.Resource;

/**
 * Tells whether a resource has reached a final state: loaded (Success) or failed (Error). Idle
 * and Loading are not final.
 */
public final class DomainConverter {

    private DomainConverter() {
    }

    public static Boolean convert(Resource resource) {
        return resource instanceof Resource.Success || resource instanceof Resource.Error;
    }
}
