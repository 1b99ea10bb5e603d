/*
 * Reports a purchase outcome to the page. Only success is sent, as PurchaseComplete(true,0); a
 * false result sends nothing from here.
 */
package app.pelridor.callbacks;

import app.core.OrderHelper;
import com.evsanor.pressreader.android.reading.pelridor.PelriDor;

import java.util.Objects;

public final class PurchaseCompleteCallback implements OrderHelper.BooleanCallback {
    public final PelriDor flow;

    public PurchaseCompleteCallback(PelriDor flow) {
        this.flow = flow;
    }

    @Override
    public final void onResult(boolean z) {
        PelriDor pelriDor = this.flow;
        Objects.requireNonNull(pelriDor);
        if (z) {
            StringBuilder sb = new StringBuilder();
            sb.append("TextViewAPI.PurchaseComplete(");
            sb.append(z);
            sb.append(",");
            sb.append(0);
            sb.append(")");
            pelriDor.evaluateJs(sb.toString());
        }
    }
}
