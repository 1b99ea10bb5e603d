/*
 * Observes catalog Resources and, on success, posts the size of the loaded list to the view
 * model's newspaperCount. A null data list posts null. Loading and error resources are ignored, so
 * the count keeps its last value. postValue lets the update come from any thread.
 */
package app.hub.catalog;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.ads.ResourceExtensions;
import app.core.Resource;

import java.util.List;

public final class ItemCountObserver<T> implements Observer {

    @Override 

    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        if (ResourceExtensions.isSuccess(resource)) {
            MutableLiveData<Integer> count = viewModel.newspaperCount;
            List list = (List) resource.getData();
            count.postValue(list != null ? Integer.valueOf(list.size()) : null);
        }
    }

    public final PublicationsViewModel viewModel;

    public ItemCountObserver(PublicationsViewModel PublicationsViewModel) {
        this.viewModel = PublicationsViewModel;
    }
}
