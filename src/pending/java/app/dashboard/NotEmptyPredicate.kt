package app.dashboard

import app.functions.Consumer2

/**
 * Returns true for any non-empty String, whitespace included. Non-String input throws
 * ClassCastException.
 */
class NotEmptyPredicate : Consumer2 {
    override fun invoke(p1: Any): Any {
        return (p1 as String).length > 0
    }

    companion object {
        val NOT_EMPTY = NotEmptyPredicate()
    }
}
