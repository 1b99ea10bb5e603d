/*
 * Each iterator keeps its own cursor, so the sequence can be walked more than once. hasNext and
 * next both compute the next range lazily through calculateNext and cache it in nextState: -1
 * means not computed, 0 means finished, 1 means ready. nextMatch gives a delimiter's start index
 * and length at or after an index, or null when there is none. A positive limit caps the output at
 * limit ranges, the last covering the rest of the input.
 */
package vp

/**
 * Lazily splits [input] into the ranges between the matches found by [nextMatch].
 */
class DelimitedRangesSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val nextMatch: (CharSequence, Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {

    override fun iterator(): Iterator<IntRange> =
        object : Iterator<IntRange> {

            var nextState = -1
            var nextItem: IntRange? = null

            // Clamped start, e.g. -5 becomes 0 and 100 on a 10-character input becomes 10.
            var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
            var nextSearchIndex: Int = currentStartIndex
            var counter = 0

            private fun calculateNext() {
                if (nextSearchIndex < 0) {
                    nextState = 0
                    nextItem = null
                } else {
                    // && binds tighter than ||. With limit 2, the second call makes counter 2 and
                    // emits the rest of the input as the final range.
                    if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val match = nextMatch(input, nextSearchIndex)

                        if (match == null) {
                            nextItem = currentStartIndex..input.lastIndex
                            nextSearchIndex = -1
                        } else {
                            val (index, length) = match
                            // The range stops before the delimiter. For "a," with "," the ranges
                            // are 0..0, then the empty 2..1 after the trailing delimiter.
                            nextItem = currentStartIndex until index
                            currentStartIndex = index + length
                            // an empty match must still move the search forward
                            nextSearchIndex = currentStartIndex + if (length == 0) 1 else 0
                        }
                    }

                    nextState = 1
                }
            }

            override fun next(): IntRange {
                if (nextState == -1)
                    calculateNext()

                if (nextState == 0)
                    throw NoSuchElementException()

                // nextState 1 guarantees nextItem was set by calculateNext.
                val result = nextItem as IntRange
                nextItem = null
                nextState = -1
                return result
            }

            override fun hasNext(): Boolean {
                if (nextState == -1)
                    calculateNext()
                return nextState == 1
            }
        }
}
