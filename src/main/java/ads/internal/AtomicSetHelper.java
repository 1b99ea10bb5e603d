/*
 * Performs atomic updates on two fields of ih_2 objects through the field updaters passed in. One
 * field holds a Set of Throwable and the other an int counter.
 */
package ads.internal;

import com.google.android.gms.internal.ads.ih_2;

import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicSetHelper extends AtomicSetBase
{
    public final AtomicReferenceFieldUpdater<ih_2, Set<Throwable>> waitersField;
    public final AtomicIntegerFieldUpdater<ih_2> remainingField;

    public AtomicSetHelper(AtomicReferenceFieldUpdater waitersField, AtomicIntegerFieldUpdater remainingField)
    {
        this.waitersField = waitersField;
        this.remainingField = remainingField;
    }

    @Override
    public final void compareAndSetSeenExceptions(ih_2 future, Set<Throwable> expected, Set<Throwable> update)
    {
        // Succeeds only while the field is still null, so the first set stored for a future is
        // kept and later calls leave it unchanged.
        this.waitersField.compareAndSet(future, null, update);
    }

    @Override
    public final int decrementAndGetRemaining(ih_2 future)
    {
        // Atomic, so concurrent callers each get a distinct result. For example, a counter at 3
        // returns 2.
        return this.remainingField.decrementAndGet(future);
    }
}
