/*
 * An event subscriber that forwards each triggered event to a static handler chosen by type. The
 * constructor fixes type from the target's class: 0 for g6_2, 1 for bo.app.o_2, and 2 for a
 * content cards fragment, which reaches the default branch. trigger casts the event to that
 * handler's parameter type, so an event of another class throws ClassCastException.
 */
package app.events;

import bo.app.e0_2;
import bo.app.g6_2;
import bo.app.m0_2;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.ui.AppboyContentCardsFragment;

public final class FragmentEventSubscriber implements IEventSubscriber {
    public final int type;
    public final Object target;

    @Override
    public final void trigger(Object object) {
        switch (this.type) {
            default: {
                AppboyContentCardsFragment.e((AppboyContentCardsFragment)this.target, (ContentCardsUpdatedEvent)object);
                return;
            }
            case 1: {
                bo.app.o_2.c((bo.app.o_2)this.target, (e0_2)object);
                return;
            }
            case 0: {
                g6_2.c((g6_2)this.target, (m0_2)object);
                return;
            }
        }
    }

    public FragmentEventSubscriber(g6_2 target) {
        this.type = 0;
        this.target = target;
    }

    public FragmentEventSubscriber(bo.app.o_2 target) {
        this.type = 1;
        this.target = target;
    }

    public FragmentEventSubscriber(AppboyContentCardsFragment target) {
        this.type = 2;
        this.target = target;
    }
}
