package dispatch

import util.RingBuffer

/**
 * Superclass for task loop-derived dispatchers.
 *
 * Maintains an ordered queue of [QueuedTask] tasks to be executed
 * on this loop.
 */
abstract class TaskLoop : BaseDispatcher() {
    internal companion object {
        internal const val NONE = 0
    }

    /**
     * The queue of pending [QueuedTask] to be executed.
     */
    var queue: RingBuffer? = null

    /**
     * The use count of this task loop.  Incremented by users.
     */
    var refCount = 0L

    /**
     * A flag that indicates this task loop should be shut down when its reference count goes to zero.
     */
    var shutdownRequested = false

    /**
     * Add a reference count to this task loop.
     *
     * @param unconfined Indicates whether the reference count should be registered as an unconfined
     * reference.
     */
    fun incrementUse(unconfined: Boolean) {
        // Unconfined uses count in the upper 32 bits and confined uses in the lower ones. For
        // example, one unconfined use plus two confined uses gives 4294967298.
        refCount += useIncrement(unconfined)
        if (!unconfined) {
            // Any confined use marks the loop for shutdown once every use has been released.
            shutdownRequested = true
        }
    }

    /**
     * Subtract a reference count from this task loop.
     *
     * @param unconfined Indicates whether the reference count should be registered as an unconfined
     * reference.
     */
    fun decrementUse(unconfined: Boolean) {
        refCount -= useIncrement(unconfined)

        // Shutdown happens only when the count drops to zero or below and a confined use was added
        // at some point.
        if (refCount > 0L) {
            return
        }

        if (shutdownRequested) {
            shutdown()
        }
    }

    open fun shutdown() {}

    /**
     * Indicates whether this task loop has at least one unconfined reference.
     */
    fun hasUnconfinedUse(): Boolean = refCount >= useIncrement(true)

    /**
     * Queue a task to be executed on this task loop.
     *
     * The [RingBuffer] is created on first use and grown once its tail reaches its head.
     */
    @Suppress("UNCHECKED_CAST")
    fun enqueue(task: QueuedTask<*>) {
        val buffer = queue ?: RingBuffer().also { queue = it }
        val elements = buffer.elements as Array<Any?>
        val tail = buffer.tail
        elements[tail] = task
        // the capacity is a power of two, so the mask wraps the index around
        buffer.tail = (tail + 1) and (elements.size - 1)
        // Right after a write, tail equal to head means full, so the buffer grows before the next
        // write. Otherwise a full buffer would look empty.
        if (buffer.tail == buffer.head) {
            buffer.grow()
        }
    }

    /**
     * Runs the next queued task, if any.
     *
     * @return 0 if a task was run.
     * @return [Long.MAX_VALUE] if there was no task to run.
     */
    open fun nextEventTime(): Long {
        // Returns 0 when a task ran and Long.MAX_VALUE when nothing was pending.
        if (processNextTask()) return NONE.toLong()
        return Long.MAX_VALUE
    }

    /**
     * Execute the next [QueuedTask] in the loop's queue of pending work.
     *
     * @return `true` if a task was run; `false` if the [queue] is missing or empty.
     */
    @Suppress("UNCHECKED_CAST")
    fun processNextTask(): Boolean {
        val buffer = queue ?: return false
        var nextEntry: Any? = null
        val head = buffer.head
        // Head equal to tail means the buffer is empty.
        if (head != buffer.tail) {
            val elements = buffer.elements as Array<Any?>
            nextEntry = elements[head]
            // Clearing the slot drops the buffer's reference to the task once it is taken.
            elements[head] = null
            // The mask wraps the index; with 16 slots, head 15 moves to 0.
            buffer.head = (head + 1) and (elements.size - 1)
        }
        val task = nextEntry as QueuedTask<*>? ?: return false
        task.run()
        return true
    }

    /**
     * Map the dispatcher incrementor based on the [unconfined] flag.
     *
     * @return `1 shl 32` if the reference is unconfined, otherwise 1.
     */
    fun useIncrement(unconfined: Boolean): Long = if (unconfined) 1L shl 32 else 1
}
