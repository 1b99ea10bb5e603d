/*
 * Click listener that opens a screen through the preference store, using the router found from the
 * profile view's context.
 */
package app.feed.callbacks;

import android.view.View;

import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;
import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;

public class ProfileClickListener implements View.OnClickListener {

    public final ProfileView view;

    public ProfileClickListener(ProfileView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // When no router can be found for the context, the click is ignored.
        com.bluelinelabs.conductor.Router router = ActivityRegistry.findRouter(view.getContext());
        if (router != null)
            ServiceLocator.getInstance().getPreferenceStore().openScreen(router);
    }
}
