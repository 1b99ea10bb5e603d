/*
 * An Rx Action that, when run, sends a cancel-bundle XML request for one user product id to the
 * held service.
 */
package app.catalog;

import android.os.Bundle;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import io.reactivex.rxjava3.functions.Action;

public final class CancelBundleTask implements Action {
    public final int bundleId;
    public final Service service;

    public CancelBundleTask(int bundleId, Service service) {
        this.bundleId = bundleId;
        this.service = service;
    }

    @Override
    public final void run() throws Exception {
        Bundle bundle = new Bundle();
        // The id travels as the user-product-id request parameter.
        bundle.putInt("user-product-id", this.bundleId);
        XmlRequest xmlRequest = new XmlRequest("cancel-bundle", false, false);
        xmlRequest.setParams(bundle);
        // Any exception from execute leaves run as is, so the Rx chain running this action
        // receives it as an error.
        xmlRequest.execute(this.service);
    }
}
