package filters;

import android.app.Activity;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Reflects the filter a publications list shows in its activity: the activity title becomes the
 * search query when there is one, otherwise the filter's title.
 */
public final class FilterLauncher {
    public static final Companion Companion = new Companion();

    public static class Companion {
        public void launch(Activity activity, NewspaperFilter filter, String query) {
            if (activity == null || filter == null) {
                return;
            }
            CharSequence title = !TextUtils.isEmpty(query) ? query : filter.title;
            if (!TextUtils.isEmpty(title)) {
                activity.setTitle(title);
            }
        }

        public void show(Activity activity, NewspaperFilter filter, String query) {
            launch(activity, filter, query);
        }

        public void update(Activity activity, NewspaperFilter filter, String query) {
            launch(activity, filter, query);
        }
    }
}
