package publications.hub;

import android.os.Bundle;

import app.articleview.BaseController;
import app.navigation3.Navigator;

/**
 * The stories search page, opened from the hub's inline search field.
 */
public final class SearchStoriesPage {

    /** The search screen, with no search text yet. */
    public BaseController createController(Navigator navigator) {
        return navigator.createSearchFlow(new Bundle());
    }
}
