/*
 * Builds the About page in code, with no layout file: a padded vertical column holding a large
 * title, the app's name and, when the package manager reports a version name, a version line. The
 * views are made anew on every onCreateView call and none are kept in fields.
 */
package app.articleview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;
import util.Dimens;

/**
 * The About page of the More hub: the app's name and the version installed.
 */
public class AboutController extends BaseController {

    public AboutController() {
        super();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Context context = container.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The same padding goes on all four sides, and the title gets half of it below. For
        // example, 48 px padding leaves 24 px under the title.
        int padding = Dimens.dpToPx(16);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setTextAppearance(android.R.style.TextAppearance_Large);
        title.setPadding(0, 0, 0, padding / 2);
        title.setText(R.string.more_about);
        root.addView(title);
        TextView name = new TextView(context);
        name.setText(R.string.app_name);
        root.addView(name);
        try {
            // The version name can be null, and then the version line is left out.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (versionName != null) {
                TextView version = new TextView(context);
                version.setText(context.getString(R.string.about_version, versionName));
                root.addView(version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        return root;
    }
}
