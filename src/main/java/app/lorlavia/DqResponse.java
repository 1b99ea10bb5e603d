/*
 * Wraps one RequestResult, which may be a DqSuccess or a DqError, as a value whose equals,
 * hashCode and toString all come from that result.
 */
package app.lorlavia;

import kotlin.jvm.internal.Intrinsics;

public final class DqResponse {
    public final RequestResult result;

    public DqResponse(RequestResult requestResult) {
        this.result = requestResult;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DqResponse) {
                DqResponse response = (DqResponse) obj;
                // Two responses are equal when their results are, including when both are null.
                if (!Intrinsics.areEqual(this.result, response.result)) {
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
        RequestResult requestResult = this.result;
        if (requestResult != null) {
            return requestResult.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        // The printed label is response= rather than the field's name.
        StringBuilder a = new StringBuilder("DqResponse(response=");
        a.append(this.result);
        a.append(")");
        return a.toString();
    }
}
