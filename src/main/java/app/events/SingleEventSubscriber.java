/*
 * Forwards each triggered event to a static handler picked by kind: 0 calls o_2.a, 1 calls o_2.b,
 * and any other value calls g6_2.d. Each call gets the stored target and the event cast to that
 * handler's type.
 */
package app.events;

import bo.app.f0_2;
import bo.app.g6_2;
import bo.app.j0_2;
import bo.app.l0_2;
import bo.app.o_2;

import com.appboy.events.IEventSubscriber;

public final class SingleEventSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    /**
     * kind must be 0 or 1 here. Any other value reaches the default branch, which casts this o_2
     * target to g6_2.
     */
    public SingleEventSubscriber(o_2 target, int switchingField) {
        this.kind = switchingField;
        this.target = target;
    }

    public SingleEventSubscriber(g6_2 target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public void trigger(Object event) {
        switch (this.kind) {
            case 0:
                o_2.a((o_2) this.target, (j0_2) event);
                break;
            case 1:
                o_2.b((o_2) this.target, (f0_2) event);
                break;
            default:
                g6_2.d((g6_2) this.target, (l0_2) event);
                break;
        }
    }
}
