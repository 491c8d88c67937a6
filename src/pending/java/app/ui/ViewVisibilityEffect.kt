/*
 * Works as a DisposableEffect body: it applies the captured visibility and animation flag to the
 * view when the effect runs, then returns EffectDisposer(1) as its disposal result.
 */
package app.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class ViewVisibilityEffect(
    private val view: View,
    private val visible: Boolean,
    private val animated: Boolean
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        applyViewState(view, visible, animated)
        return EffectDisposer(1)
    }
}
