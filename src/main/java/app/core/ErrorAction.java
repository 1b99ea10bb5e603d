/*
 * Pairs a button label with an optional Runnable to run when the button is pressed, with equality
 * over both fields. Callbacks are compared with the Runnable's own equals.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorAction {
    public final String name;
    public final Runnable callback;

    public ErrorAction(String name, Runnable callback) {
        this.name = name;
        this.callback = callback;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof ErrorAction) {
                ErrorAction action = (ErrorAction) other;
                if (Intrinsics.areEqual(this.name, action.name) && Intrinsics.areEqual(this.callback, action.callback)) {
                    return true;
                }
            }

            return false;
        }
    }

    public int hashCode() {
        int hash;
        hash = 0;
        String nameValue;

        if ((nameValue = this.name) != null) {
            hash = nameValue.hashCode();
        }

        // The hash is 31 * hash(name) + hash(callback), where a null counts as 0; with both fields
        // null the result is 0.
        int result = hash * 31;
        Runnable callbackValue;

        if ((callbackValue = this.callback) != null) {
            hash = callbackValue.hashCode();
        } else {
            hash = 0;
        }

        return result + hash;
    }

    public String toString() {
        return "ErrorAction(name=" + this.name + ", callback=" + this.callback + ")";
    }
}
