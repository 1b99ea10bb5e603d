/*
 * Forwards each triggered event to a static handler fixed at construction. Kind 0 calls m_2.a with
 * the stored pair and the event cast to r0_2. Kind 1 calls w_2.b with the pair and the event cast
 * to Throwable.
 */
package app.events;

import bo.app.m_2;
import bo.app.r0_2;
import bo.app.w_2;
import bo.app.y_2;

import com.appboy.events.IEventSubscriber;

import java.util.concurrent.Semaphore;

public final class PairEventSubscriber implements IEventSubscriber {
    /**
     * Only the constructors set this, so the casts of first and second in trigger match the
     * constructor that ran.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public PairEventSubscriber(m_2 first, y_2 second) {
        this.kind = 0;
        this.first = first;
        this.second = second;
    }

    public PairEventSubscriber(w_2 first, Semaphore second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    @Override
    public void trigger(Object event) {
        switch (this.kind) {
            case 0:
                m_2.a((m_2) this.first, (y_2) this.second, (r0_2) event);
                break;
            default:
                w_2.b((w_2) this.first, (Semaphore) this.second, (Throwable) event);
                break;
        }
    }
}
