package app.profile;

import com.evsanor.pressreader.android.view.model.UserInfo;

/**
 * Keeps the signed-in user's profile for a profile screen and hands each loaded copy to the
 * screen's presenter.
 */
public class UserProfileHolder {

    /** The screen side that shows the profile. */
    public interface Presenter {
        /** Clears what the screen shows before another user is shown. */
        void reset();

        void showUser(UserInfo user);
    }

    /** The profile last loaded; null until the first load. */
    public UserInfo user;
    public Presenter presenter;
}
