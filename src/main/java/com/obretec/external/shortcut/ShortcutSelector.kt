/*
 * Acts as a function picked by kind. Kind 0 returns true when a descriptor's package differs from
 * value, so a filter with it drops that package. Every other kind sets the semantics content
 * description to value and returns Unit.
 */
package com.obretec.external.shortcut

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class ShortcutSelector(
	private val value: String,
	private val kind: Int,
) : (Any?) -> Any? {
	override fun invoke(input: Any?): Any? {
		return when (kind) {
    0 -> {
        val descriptor = input as ExternalShortcutDescriptor;
descriptor.packageName != value
    }
    1 -> {
        val builder = input as SemanticsPropertyReceiver;
builder.contentDescription = value;
Unit
    }
    else -> {
        val builder = input as SemanticsPropertyReceiver;
builder.contentDescription = value;
Unit
    }
}
	}
}
