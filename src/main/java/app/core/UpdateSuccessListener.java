/*
 * Acts on fresh AppUpdateInfo according to the update type the controller last started.
 */
package app.core;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class UpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {

    /** The app update controller */
    public final AppUpdateController controller;


    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {

        // Type 0 (flexible): a finished download (status 11) brings up the restart snackbar. Type
        // 1 (immediate): an update Play reports as already in progress (3) has its flow
        // relaunched. Other values do nothing.
        switch(this.controller.installStatus) {
            case 0:
                if (appUpdateInfo.installStatus() == 11) {
                    this.controller.showDownloadedSnackbar();
                }
                break;
            case 1:
                if (appUpdateInfo.updateAvailability() == 3) {
                    AppUpdateController.startFlexibleUpdate(this.controller, appUpdateInfo, 1);
                }
        }

    }

    public UpdateSuccessListener(AppUpdateController controller) {
        this.controller = controller;
    }
}
