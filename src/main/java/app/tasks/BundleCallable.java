/*
 * A Callable whose call method always returns null instead of a Bundle.
 */
package app.tasks;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BundleCallable implements Callable<Bundle> {

    @Override
    public final Bundle call() {
        return null;
    }
}
