/*
 * Acts as one function chosen by kind. Kind 0 sets a semantics content description built from step
 * + 1. Kind 1 returns o1 / 10 * step, and any other kind returns o1 / 12 * -step, with the integer
 * division done first.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class PageIndexLambda(
    private val step: Int,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(o1: Any?): Any? = when (kind) {
        0 -> {
            val semantics = o1 as SemanticsPropertyReceiver
            semantics.contentDescription = ("\u5207\u6362\u5230\u7b2c${step + 1}\u9879")
            Unit
        }
        1 -> o1 as Int / 10 * step
        else -> {
            val intValue = o1 as Int
            val i = -step
            intValue / 12 * i
        }
    }
}
