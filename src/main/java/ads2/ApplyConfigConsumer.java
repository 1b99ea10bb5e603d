/*
 * Publishes a loaded placement-to-units map as the manager's current ads, replacing whatever map
 * was there.
 */
package ads2;

import java.util.Map;
import io.reactivex.rxjava3.functions.Consumer;

public final class ApplyConfigConsumer<T> implements Consumer {
    public final AdManager manager;

    public ApplyConfigConsumer(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void accept(Object o) {
        Map it = (Map) o;
        this.manager.adsByPlacement.onNext(it);
    }
}
