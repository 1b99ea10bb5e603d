/*
 * Success callback for the owner-profile lookup. It posts the profile id. For signed-out users it
 * then loads that profile's collections through the same service. The JSON is mapped off the main
 * thread, and RemoveCollectionConsumer or ListErrorConsumer writes the collections live data.
 */
package collection.viewmodel;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.ArticleCollectionApi;

import app.core.Resource;

import follow.FollowStatus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Consumer;

public final class ProfileCollectionConsumer implements Consumer<FollowStatus> {
    public final CollectionViewModel viewModel;
    public final Service service;

    public ProfileCollectionConsumer(CollectionViewModel viewModel, Service service) {
        this.viewModel = viewModel;
        this.service = service;
    }

    @Override
    public void accept(FollowStatus it) {
        // The id is posted before the collections request, so observers get it even when that
        // request fails.
        viewModel._profileIdLiveData.setValue(new Resource.Success<>(it.profileId, false));
        if (!viewModel.isSignedIn()) {
            // Added to the view model's disposables, so onCleared also stops this nested request.
            viewModel.disposables.add(
                    ArticleCollectionApi.getUserCollections(
                            service,
                            it.profileId,
                            true
                    )
                            .map(JsonToCollectionMapper.INSTANCE)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                    new RemoveCollectionConsumer(viewModel, it.profileId),
                                    new ListErrorConsumer(viewModel)
                            )
            );
        }
    }
}
