/*
 * An RxJava action that, when run, asks the main activity's user profile repository to load the
 * profile for the given service.
 */
package app.onboarding3;

import app.account.UserProfileRepository;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import io.reactivex.rxjava3.functions.Action;

public final class ProfileRefreshTask implements Action {
    public final List items;
    public final Service service;
    public final Main main;

    @Override
    public final void run() {

        UserProfileRepository userProfileRepository = main.userProfileRepository;
        if (userProfileRepository != null) {
            userProfileRepository.getUserProfile(service, true, false);
        } else {
            // The repository is a late-initialized property of the activity, so running before it
            // is set throws Kotlin's uninitialized-property exception.
            Intrinsics.throwUninitializedPropertyAccessException("userProfileRepository");
            throw null;
        }
    }

    public ProfileRefreshTask(Main mainActivity, List list, Service service) {
        this.main = mainActivity;
        this.items = list;
        this.service = service;
    }
}
