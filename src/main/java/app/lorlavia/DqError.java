/*
 * Wraps an exception as the failing RequestResult, with equality and hash taken from the wrapped
 * exception, so two errors match only when their exceptions are equal.
 */
package app.lorlavia;

import kotlin.jvm.internal.Intrinsics;

public final class DqError extends RequestResult {
    public final Exception exception;

    public DqError(Exception exc) {
        super(null);
        this.exception = exc;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DqError) {
                DqError dqError = (DqError) obj;
                if (!Intrinsics.areEqual(this.exception, dqError.exception)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null exception hashes to 0, in line with equals treating two null exceptions as equal.
        Exception exc = this.exception;
        if (exc != null) {
            return exc.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // Prints as Error(exception=...), without the class's own name.
        StringBuilder a = new StringBuilder("Error(exception=");
        a.append(this.exception);
        a.append(")");
        return a.toString();
    }
}
