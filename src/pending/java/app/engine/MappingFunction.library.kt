// Kinds of app.engine.MappingFunction.invoke kept out of the build; they belong in its when (kind).
// Kind 0 needs EntryCandidate.resolve(), which no storage node in the build has; kinds 15 and 16 a
// KeyValueEntry and kind 17 a CallbackArgs, library classes not identified from their members;
// kinds 23 and 24 the own CardStyle.LocalCardStyle (its users wait in pending too); kind 25
// PreDrawAttachListener.configure.
package app.engine

import app.entries.KeyValueEntry
import app.events.CallbackArgs
import app.files.EntryCandidate
import app.semantics.PreDrawAttachListener
import app.semantics.SemanticsScope
import app.ui.CardStyle

private fun MappingFunction.pendingKinds(value: Any?): Any? = when (kind) {
        0 -> (value as EntryCandidate).resolve()
        15 -> (value as KeyValueEntry).let { it.parent as? KeyValueEntry }
        16 -> (value as KeyValueEntry).let { "${it.key}=${it.value}" }
        17 -> { value as CallbackArgs; Unit }
        23 -> { value as Int; CardStyle.LocalCardStyle; Unit }
        24 -> { value as Boolean; CardStyle.LocalCardStyle; Unit }
        25 -> (value as SemanticsScope).let { PreDrawAttachListener.configure(it); Unit }
    else -> null
}
