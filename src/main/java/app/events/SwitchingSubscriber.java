/*
 * An event subscriber that passes each triggered event to a static handler chosen by type, which
 * the constructor fixes from the target's class. Type 0 calls g1_2.a, type 1 calls bo.app.o_2.d,
 * and type 2, for the in-app message manager, reaches the default branch. The event is cast to
 * that handler's parameter type, so a mismatched event throws ClassCastException.
 */
package app.events;

import bo.app.g1_2;
import bo.app.h0_2;
import bo.app.k0_2;

import com.appboy.events.IEventSubscriber;
import com.appboy.events.InAppMessageEvent;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

public final class SwitchingSubscriber implements IEventSubscriber {
    public final int type;
    public final Object target;

    @Override
    public final void trigger(Object object) {
        switch (this.type) {
            default: {
                AppboyInAppMessageManager.a((AppboyInAppMessageManager)this.target, (InAppMessageEvent)object);
                return;
            }
            case 1: {
                bo.app.o_2.d((bo.app.o_2)this.target, (k0_2)object);
                return;
            }
            case 0: {
                g1_2.a((g1_2)this.target, (h0_2)object);
                return;
            }
        }
    }

    public SwitchingSubscriber(g1_2 target) {
        this.type = 0;
        this.target = target;
    }

    public SwitchingSubscriber(bo.app.o_2 target) {
        this.type = 1;
        this.target = target;
    }

    public SwitchingSubscriber(AppboyInAppMessageManager target) {
        this.type = 2;
        this.target = target;
    }
}
