package flowcallbacks;

import com.evsanor.pressreader.android.reading.nativeflow.flows.ProfileView;

import app.feed.callbacks.ProfileClickListener;

/**
 * The settings button of the own profile: the same as ProfileClickListener, which opens the
 * screen for the profile's settings.
 */
public class ProfileSettingsClickListener extends ProfileClickListener {

    public ProfileSettingsClickListener(ProfileView view) {
        super(view);
    }
}
