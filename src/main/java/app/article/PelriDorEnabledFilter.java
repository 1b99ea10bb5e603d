/*
 * Passes an account-change event only when it carries a service that reports a registered account;
 * an event with no service tests false. One shared instance is exposed.
 */
package app.article;

import events.AccountChangedEvent;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import io.reactivex.rxjava3.functions.Predicate;

public final class PelriDorEnabledFilter implements Predicate<AccountChangedEvent> {
    public static final PelriDorEnabledFilter INSTANCE = new PelriDorEnabledFilter();

    @Override
    public final boolean test(AccountChangedEvent event) {
        final int mode = NativePelriDor.DEFAULT_MODE;
        return event.service != null && event.service.isRegisteredAccount();
    }
}
