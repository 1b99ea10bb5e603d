package resource

import android.app.Application
import app.ads.ErrorMessages
import app.core.Resource

/*
 * State checks on a Resource for Kotlin callers; a null resource is in no state and should load.
 */

val Resource<*>?.isLoading: Boolean
    get() = this is Resource.Loading

val Resource<*>?.isError: Boolean
    get() = this is Resource.Error

val Resource<*>?.isSuccess: Boolean
    get() = this is Resource.Success

/** Nothing held yet, or the last load failed: a new load should start. */
val Resource<*>?.shouldLoad: Boolean
    get() = this == null || this is Resource.Idle || this is Resource.Error

/** The data has arrived. */
fun isLoaded(resource: Resource<*>?): Boolean = resource is Resource.Success

fun Resource<*>?.isInProgress(): Boolean = this is Resource.Loading

fun Resource<*>?.isFailed(): Boolean = this is Resource.Error

/** The load has finished, with data or with an error. */
fun Resource<*>?.isCompleted(): Boolean = this is Resource.Success || this is Resource.Error

/** The text shown in place of a failed load's own message, as ErrorMessages.forApplication. */
fun getErrorMessage(application: Application): String = ErrorMessages.forApplication(application)
