/*
 * Shows the editable settings panel inside a full-width card in a lazy list item, using the
 * surface color as its container and animating size changes. It reads state.value, so Compose
 * recomposes the card when the state changes. The remembered callback writes the panel's edits
 * straight back into that state.
 */
package app.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.data.EditableSettings

class HomeContentSettingsCard(
    val host: ThemeColors,
    val state: MutableState<EditableSettings>,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val cardColors = CardDefaults.cardColors(containerColor = host.surface)
        Card(
            modifier = Modifier.fillMaxWidth().animateContentSize(),
            colors = cardColors,
        ) {
            val value = state.value
            val handleStateChange = remember(state) { { updated: EditableSettings -> state.value = updated } }
            EditableSettingsPanel(value, handleStateChange, host)
        }
    }
}
