/*
 * Shows the payment receipt when the result item's title contains "OK:". A null result or any
 * other title leaves the host as it is, and the function always returns null.
 */
package app.articleview;

import kotlin.jvm.functions.Function2;
import app.bundles.TitledItem;

public final class ResultOkHandler implements Function2 {
    public final PaymentConfirmationController host;

    @Override
    public final Object invoke(Object result, Object error) {
        PaymentConfirmationController host = this.host;
        TitledItem titledItem = (TitledItem) result;
        if (titledItem != null && titledItem.getTitle().contains("OK:")) {
            host.showReceipt();
        }
        return null;
    }

    public ResultOkHandler(PaymentConfirmationController host) {
        this.host = host;
    }
}
