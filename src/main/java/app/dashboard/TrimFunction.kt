/*
 * Casts its argument to String and returns it with leading and trailing whitespace removed.
 */
package app.dashboard

class TrimFunction : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return (p1 as String).trim().toString()
    }

    companion object {
        val TRIM = TrimFunction()
    }
}
