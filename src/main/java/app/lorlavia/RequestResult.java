package app.lorlavia;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The outcome of a delivery-queue request, held by DqResponse: either DqSuccess with the answer's
 * XML or DqError with the exception. No other subclasses exist.
 */
public abstract class RequestResult {

    RequestResult(DefaultConstructorMarker marker) {
    }
}
