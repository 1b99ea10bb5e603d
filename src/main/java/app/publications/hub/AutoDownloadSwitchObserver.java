/*
 * Copies the view model's auto-download state onto a switch. The shared flag is raised only for
 * the duration of setChecked, so the check-change listener holding the same Flag skips those
 * changes instead of writing them back.
 */
package app.publications.hub;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import util.Flag;

public final class AutoDownloadSwitchObserver<T> implements Observer<Boolean> {
    public final /* synthetic */ Flag flag;
    public final /* synthetic */ SwitchCompat autoDownloadSwitch;

    public AutoDownloadSwitchObserver(Flag flag, SwitchCompat switchCompat) {
        this.flag = flag;
        this.autoDownloadSwitch = switchCompat;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Boolean bool) {
        Boolean bool2 = bool;
        this.flag.value = true;
        SwitchCompat switchCompat = this.autoDownloadSwitch;
        switchCompat.setChecked(bool2.booleanValue());
        this.flag.value = false;
    }
}
