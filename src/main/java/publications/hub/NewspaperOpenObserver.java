/*
 * Opens the current newspaper for reading when the details view model signals a non-null open
 * request, as long as the view model holds a cid. The signal is reset to null first so each
 * request acts once.
 */
package publications.hub;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

public final class NewspaperOpenObserver implements Observer {
    public final PublicationDetailsController fragment;

    public NewspaperOpenObserver(PublicationDetailsController publicationDetailsController) {
        this.fragment = publicationDetailsController;
    }

    @Override
    public void onChanged(Object o) {
        Object obj = (Boolean) o;
        if (obj != null) {
            PublicationDetailsController.getViewModel(this.fragment).getOpenNewspaperLiveData().setValue(null);
            if (PublicationDetailsController.getViewModel(this.fragment).hasCid()) {
                // Only the cid is filled in on the NewspaperInfo before startReading gets it with
                // the flags shown.
                NewspaperInfo newspaperInfo = new NewspaperInfo();
                newspaperInfo.cid = PublicationDetailsController.getViewModel(this.fragment).getCid();
                this.fragment.startReading(newspaperInfo, false, true, true);
            }
        }
    }
}
