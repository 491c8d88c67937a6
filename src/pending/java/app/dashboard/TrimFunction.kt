package app.dashboard

import app.functions.Consumer2
import app.ui.compose.StringUtils

/**
 * Stateless, so the shared TRIM instance is reused. Non-String input throws ClassCastException.
 */
class TrimFunction : Consumer2 {
    override fun invoke(p1: Any): Any {
        return StringUtils.trim(p1 as String).toString()
    }

    companion object {
        val TRIM = TrimFunction()
    }
}
