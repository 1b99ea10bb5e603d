/*
 * Runnable that, when run, makes one of four static Appboy calls on the stored instance: r for
 * kind 0, x for 1, D for 2, and j for any other kind.
 */
package app.tasks2;

import com.appboy.Appboy;

public final class AppboyVoidRunnable implements Runnable {

    public final int kind;
    public final Appboy target;

    /**
     * kind is not checked, so 3 and any unlisted value run j.
     */
    public AppboyVoidRunnable(Appboy target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Appboy.r(target);
                break;
            }

            case 1: {
                Appboy.x(target);
                break;
            }

            case 2: {
                Appboy.D(target);
                break;
            }

            default: {
                Appboy.j(target);
                break;
            }
        }
    }
}
