package app.handlers;

import rxfunctions.RunnableAction;

/**
 * An action that does nothing; share INSTANCE instead of creating new ones.
 */
public final class NoOpRunnable implements RunnableAction
{
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();



    @Override
    public final void run()
    {
    }
}
