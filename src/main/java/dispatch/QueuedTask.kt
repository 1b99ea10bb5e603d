package dispatch

/**
 * A task queued on a [TaskLoop]; run() executes it when the loop takes it from its queue.
 */
interface QueuedTask<out T> : Runnable
