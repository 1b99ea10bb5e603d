package app.articleview;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The payment options screen's callbacks; the kind is fixed by the caller. Kind 1 takes the loaded
 * products: the list shows and they are bound as ResultConsumer binds them. Kind 0 hears that a
 * purchase changed: the subscription status and the products of the service load again.
 */
public final class IssueSync implements Consumer<Object> {
    public final PaymentOptionsController owner;
    public final int kind;

    public IssueSync(PaymentOptionsController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 1) {
            owner.showLoading();
            new app.payment.form.ResultConsumer(owner).accept(value);
        } else {
            owner.loadService(owner.issuesResponse.service);
        }
    }
}
