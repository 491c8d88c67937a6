/*
 * Casts its argument to String and returns true when it has any characters; any other type throws
 * ClassCastException.
 */
package app.dashboard

class NotEmptyPredicate : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return (p1 as String).length > 0
    }

    companion object {
        val NOT_EMPTY = NotEmptyPredicate()
    }
}
