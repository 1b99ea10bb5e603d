package ads2;

import java.util.Map;

public final class ApplyConfigConsumer<T> implements yl.e_2 {
    public final AdManager manager;

    public ApplyConfigConsumer(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void accept(Object o) {
        Map it = (Map) o;
        this.manager.adsByPlacement.b(it);
    }
}
