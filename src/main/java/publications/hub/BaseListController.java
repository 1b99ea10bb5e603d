package publications.hub;

import android.os.Bundle;

/**
 * Base of the filtered publications lists (catalog results and issues).
 */
public abstract class BaseListController extends PublicationsCatalogController {

    public BaseListController(Bundle args) {
        super(args);
    }
}
