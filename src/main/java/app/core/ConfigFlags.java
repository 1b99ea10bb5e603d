package app.core;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Flags that take effect when applied: apply() publishes them on holder to whoever observes it.
 * ResultConsumer applies them only while holder has observers.
 */
public class ConfigFlags {
    public final PublishSubject<ConfigFlags> holder = PublishSubject.create();

    public void apply() {
        holder.onNext(this);
    }
}
