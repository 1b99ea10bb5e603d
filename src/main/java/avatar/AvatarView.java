package avatar;

import android.content.Context;
import android.widget.ImageView;

/**
 * A screen that shows the user's avatar and lets the user replace it: AvatarLoader and
 * AvatarPicker draw the uploaded picture into getAvatarView() and report the upload's progress.
 */
public interface AvatarView {

    ImageView getAvatarView();

    default Context getContext() {
        return getAvatarView().getContext();
    }

    default void onAvatarUpdated() {
    }

    default void onAvatarUploadStarted() {
    }

    default void onAvatarUploadFinished() {
    }
}
