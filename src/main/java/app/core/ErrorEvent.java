/*
 * Value object describing an error dialog: title, message and the ErrorActions for its two
 * buttons, which showErrorDialog consumes. equals compares all four fields null-safely.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent {
    public final String title;
    public final String message;
    public final ErrorAction positiveAction;
    public final ErrorAction negativeAction;

    public ErrorEvent(String title, String message, ErrorAction positiveAction, ErrorAction negativeAction) {
        this.title = title;
        this.message = message;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof ErrorEvent) {
                ErrorEvent event = (ErrorEvent) other;
                if (Intrinsics.areEqual(this.title, event.title)
                        && Intrinsics.areEqual(this.message, event.message)
                        && Intrinsics.areEqual(this.positiveAction, event.positiveAction)
                        && Intrinsics.areEqual(this.negativeAction, event.negativeAction)) {
                    return true;
                }
            }

            return false;
        }
    }

    public int hashCode() {
        int hash;
        hash = 0;
        String text;
        if ((text = this.title) != null) {
            hash = text.hashCode();
        }

        int result = hash * 31;
        if ((text = this.message) != null) {
            hash = text.hashCode();
        } else {
            hash = 0;
        }

        // The hash is ((h(title)*31 + h(message))*31 + h(positive))*31 + h(negative), with null as
        // 0. For example, a title hashing to 1 with the other fields null gives 31, then 961, then
        // 29791.
        result = (result + hash) * 31;
        ErrorAction action;
        if ((action = this.positiveAction) != null) {
            hash = action.hashCode();
        } else {
            hash = 0;
        }

        result = (result + hash) * 31;
        if ((action = this.negativeAction) != null) {
            hash = action.hashCode();
        } else {
            hash = 0;
        }

        return result + hash;
    }

    public String toString() {
        return "ErrorEvent(title=" + this.title + ", message=" + this.message + ", positiveAction=" + this.positiveAction + ", negativeAction=" + this.negativeAction + ")";
    }
}
