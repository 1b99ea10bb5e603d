package app.payment.form;

import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.core.OrderHelper;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The error side of OrderHelper's purchase check: a failure is handed to handleResponse with no
 * response, so the order stops with the service's message when the error carries one and the
 * generic ordering error otherwise. Nothing is shown once the activity is finishing.
 */
public final class CheckErrorConsumer implements Consumer<Throwable> {
    public final OrderHelper owner;

    public CheckErrorConsumer(OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
        if (owner.activity != null && !owner.activity.isFinishing()) {
            owner.handleResponse(null, error instanceof ResponseException ? (ResponseException) error : null);
        }
    }
}
