/*
 * Consumer for successful responses on an AccountDetailsController. Kind 0 stores a product list
 * and redraws the account views. Any other kind reads params.url from a JSON response and loads
 * account details from it; ButtonClickHandler uses kind 1 for its manage link.
 */
package accounts;

import com.google.gson.JsonObject;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResponseHandler implements Consumer {

    public final AccountDetailsController fReference;
    public final int kind;

    public ResponseHandler(AccountDetailsController reference, int kind) {
        this.kind = kind;
        fReference = reference;
    }

    @Override
    public final void accept(Object payload) {
        switch (kind) {
            case 0:
                updateProducts(payload);
                break;
            default:
                openLink(payload);
                break;
        }
    }

    private void updateProducts(Object response) {
        // The list reference is stored as given, so TaskRunner kind 0 later removes products from
        // this same list.
        List products = (List) response;
        fReference.products = products;
        fReference.refreshAccountViews();
    }

    private void openLink(Object response) {
        JsonObject params = ((JsonObject) response).getAsJsonObject("params");
        // The response must contain a params object holding a url string.
        fReference.loadAccountDetails(params.get("url").getAsString());
    }
}
