/*
 * Runnable that passes the stored Appboy instance and both strings, first then second, to a static
 * Appboy method when run: l for kind 0, f for any other kind.
 */
package app.tasks2;

import com.appboy.Appboy;

public final class AppboyTwoStringRunnable implements Runnable {

    public final int kind;
    public final Appboy target;
    public final String first;
    public final String second;


    /**
     * Argument order is kept: first always precedes second in the call.
     */
    public AppboyTwoStringRunnable(Appboy target, String first, String second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Appboy.l(target, first, second);
                break;
            }

            default: {
                Appboy.f(target, first, second);
                break;
            }
        }
    }
}
