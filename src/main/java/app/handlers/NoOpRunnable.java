/*
 * An Action whose run does nothing, shared through the single INSTANCE.
 */
package app.handlers;

import io.reactivex.rxjava3.functions.Action;

public final class NoOpRunnable implements Action
{
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();



    @Override
    public final void run()
    {
    }
}
