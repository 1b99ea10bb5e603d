package publications.hub;

import android.os.Bundle;

import app.articleview.BaseController;

/**
 * Name under which the hub's helpers reach the listing controller family; the members live in
 * {@link ListingController}.
 */
public abstract class BaseHubController extends BaseController {

    public BaseHubController(Bundle args) {
        super(args);
    }
}
