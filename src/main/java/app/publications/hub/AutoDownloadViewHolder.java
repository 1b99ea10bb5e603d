/*
 * Binds and unbinds the auto-download and service-selection rows of a publication details list.
 * bindAutoDownload links the switch both ways through a shared Flag: state updates set the switch
 * without echoing back, and user toggles go to setAutoDownload. A progress LiveData clears the
 * switch label and shows the progress view while it is true. detachObservers removes the observers
 * again by view type, and it must get the same LifecycleOwner they were added with.
 */
package app.publications.hub;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.hub.HubViewModelContract;
import com.thanthi.dtnext.dtnextapplication.R;
import util.Flag;

public class AutoDownloadViewHolder extends BaseSearchSource.BaseViewHolder {
    public AutoDownloadViewHolder(View view) {
        super(view);
    }

    public final void bindAutoDownload(HubViewModelContract hubViewModelContract, LifecycleOwner lifecycleOwner) {
        Flag flag = new Flag();
        // The flag starts lowered so user toggles are forwarded; it is raised only while
        // AutoDownloadSwitchObserver sets the switch.
        flag.value = false;
        View view = this.itemView;
        final SwitchCompat switchCompat = (SwitchCompat) view.findViewById(R.id.order_cb_subscribe);
        final View findViewById = view.findViewById(R.id.order_cb_subscribe_progress);
        // The progress view stays hidden until the progress LiveData reports true.
        findViewById.setVisibility(View.GONE);
        switchCompat.setOnCheckedChangeListener(new AutoDownloadCheckListener(flag, hubViewModelContract));
        hubViewModelContract.getAutoDownloadState().observe(lifecycleOwner, new AutoDownloadSwitchObserver<>(flag, switchCompat));
        hubViewModelContract.getAutoDownloadProgress().observe(lifecycleOwner, new Observer<Boolean>() {
            @Override // androidx.lifecycle.Observer
            public void onChanged(Boolean bool) {
                String str;
                // While progress is true the label is set to null and the progress view is shown;
                // when it is false the auto-download label returns and the view hides.
                if (bool.booleanValue()) {
                    str = null;
                } else {
                    View itemView = AutoDownloadViewHolder.this.itemView;
                    str = itemView.getContext().getString(R.string.auto_download_new_issues);
                }
                switchCompat.setText(str);
                findViewById.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public final boolean detachObservers(HubViewModelContract hubViewModelContract, LifecycleOwner lifecycleOwner) {
        // Type 14 rows hold the two auto-download observers and type 15 rows the service-selection
        // one; removeObservers drops every observer tied to that owner on the LiveData, not only
        // this holder's, and the return value tells whether anything was removed.
        if (getItemViewType() == 14) {
            hubViewModelContract.getAutoDownloadState().removeObservers(lifecycleOwner);
            hubViewModelContract.getAutoDownloadProgress().removeObservers(lifecycleOwner);
            return true;
        } else if (getItemViewType() != 15) {
            return false;
        } else {
            hubViewModelContract.getServiceSelections().removeObservers(lifecycleOwner);
            return true;
        }
    }
}
