/*
 * Opens the collection picker with a bundle describing the collections the model holds. When the
 * collections resource or its data is missing, the picker still opens with an empty bundle. The
 * cid, list and profile id come from the model's live data at click time, and the choice returns
 * through the controller's onActivityResult by requestCode.
 */
package app.collection;

import android.os.Bundle;
import android.view.View;

import collections.CollectionList;
import app.core.Resource;

public final class MenuClickListener implements View.OnClickListener {
    public final CollectionController controller;

    public MenuClickListener(CollectionController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        Resource<CollectionList> collectionInfo = (Resource) CollectionController.getModel(controller).getCollectionsLiveData().getValue();
        if (collectionInfo != null) {
            CollectionList data = collectionInfo.getData();
            if (data != null) {
                bundle.putString("COLLECTIONS_CID", CollectionController.getModel(controller).getCid());
                bundle.putParcelableArrayList("COLLECTIONS", data);
                bundle.putString("COLLECTIONS_PROFILE_ID", data.profileId);
            }
        }

        controller.getPageController().openCollectionPicker(view, controller.getDialogRouter(), bundle, controller.requestCode);
    }
}
