package startup

import com.bluelinelabs.conductor.Router

/**
 * Hook for instrumented runs: a test sets it before Main starts, and Main hands it the dialog
 * router once the splash is in place. A normal launch leaves it null and nothing runs.
 */
var startupTest: ((Router) -> Unit)? = null

fun runTestIfApplicable(router: Router) {
    startupTest?.invoke(router)
}
