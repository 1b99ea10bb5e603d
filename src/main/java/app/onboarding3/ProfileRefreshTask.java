package app.onboarding3;

import app.account.UserProfileRepository;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import e7.p_2;

import java.util.List;

/**
 * Refreshes the user profile through the captured service.
 */
public final class ProfileRefreshTask implements yl.a_2 {
    public final List items;
    public final Service service;
    public final Main main;

    @Override
    public final void run() {

        // Throws when Main has not set userProfileRepository yet, so schedule this only after that
        // field is assigned.
        UserProfileRepository userProfileRepository = main.userProfileRepository;
        if (userProfileRepository != null) {
            userProfileRepository.getUserProfile(service, true, false);
        } else {
            p_2.m("userProfileRepository");
            throw null;
        }
    }

    public ProfileRefreshTask(Main mainActivity, List list, Service service) {
        this.main = mainActivity;
        this.items = list;
        this.service = service;
    }
}
