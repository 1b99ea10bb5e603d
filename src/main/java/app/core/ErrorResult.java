/*
 * A value wrapper around an error payload: two instances are equal when their payloads are equal,
 * null included, and the hash is the payload's, or 0 for null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult<T> extends AccessBase {
    public final T error;

    public ErrorResult(T error) {
        super();
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ErrorResult) {
                // areEqual is null-safe, so two wrappers of null are equal.
                if (Intrinsics.areEqual(this.error, ((ErrorResult) other).error)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        T error = this.error;
        return error != null ? error.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints as Error(error=x), e.g. Error(error=timeout) for the string timeout.
        sb.append("Error(error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
