/*
 * Runnable that passes the stored Appboy instance and string to a static Appboy method when run: c
 * for kind 0, b for every other kind.
 */
package app.tasks2;

import com.appboy.Appboy;

public final class AppboyStringRunnable implements Runnable {

    public final int kind;
    public final Appboy target;
    public final String value;


    /**
     * The string is passed on exactly as given, null included.
     */
    public AppboyStringRunnable(Appboy target, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Appboy.c(target, value);
                break;
            }

            default: {
                Appboy.b(target, value);
                break;
            }
        }
    }
}
