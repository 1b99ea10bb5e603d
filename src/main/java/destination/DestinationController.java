package destination;

import android.os.Bundle;

import app.articleview.BaseController;

/**
 * A screen opened for a destination (its args carry "DESTINATION_SCREEN_KEY"). It ends with a
 * result whose data carries the destination to go on to under the same key; Main reads that
 * result in handleDestinationResult.
 */
public abstract class DestinationController extends BaseController {

    public DestinationController() {
    }

    public DestinationController(Bundle args) {
        super(args);
    }
}
