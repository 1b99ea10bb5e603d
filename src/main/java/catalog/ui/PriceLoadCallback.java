/*
 * Rx consumer run when store prices arrive as a map from SKU to SkuDetails. It applies the map to
 * the issues response, writes each matched bundle's price, and keeps only bundles whose price is
 * non-empty. It then asks the hub view model to build hub items from them plus the extra items and
 * response, and posts those items inside the stored resource.
 */
package catalog.ui;

import com.android.billingclient.api.SkuDetails;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import kotlin.jvm.internal.Intrinsics;

import app.core.Resource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.functions.Consumer;

public final class PriceLoadCallback<T> implements Consumer {

    public final List bundles;

    public final HubViewModel hubViewModel;

    public final List extraItems;

    public final GetIssuesResponse response;

    public final Resource resource;

    public PriceLoadCallback(List list, HubViewModel hubViewModel, List list2, GetIssuesResponse getIssuesResponse, Resource resource) {
        this.bundles = list;
        this.hubViewModel = hubViewModel;
        this.extraItems = list2;
        this.response = getIssuesResponse;
        this.resource = resource;
    }

    @Override
    public void accept(Object o) {
        Map map2 = (Map) o;
        GetIssuesResponse getIssuesResponse = this.response;
        if (getIssuesResponse != null) {
            getIssuesResponse.applySkuDetails(map2);
        }
        for (Bundle bundle : (List<Bundle>) this.bundles) {
            // The map is only null-checked inside this loop, so with an empty bundle list a null
            // map is never checked here.
            Intrinsics.checkNotNullExpressionValue(map2, "skuDetails");
            // Bundles without a matching store SKU keep whatever price they already had.
            SkuDetails skuDetails = (SkuDetails) map2.get(bundle.sku);
            if (skuDetails != null) {
                bundle.price = skuDetails.b.optString("price");
            }
        }
        HubViewModel hubViewModel = this.hubViewModel;
        List list = this.bundles;
        // keep only bundles that got a price
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            String str = ((Bundle) obj).price;
            // An empty string counts as no price, the same as null.
            if (!(str == null || str.length() == 0)) {
                arrayList.add(obj);
            }
        }
        List createHubItems = hubViewModel.createHubItems(arrayList, this.extraItems, this.response);
        // postValue hands the value over to the main thread, so this consumer may run on a
        // background scheduler.
        this.hubViewModel.getHubItemsLiveData().postValue(this.resource.withValue(createHubItems));
    }
}
