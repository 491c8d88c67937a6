/*
 * Casts owner to a descriptor and returns its stableKey; any other type throws.
 */
package com.obretec.external.shortcut

internal object StableKeyProperty {
	fun get(owner: Any?): String = (owner as ExternalShortcutDescriptor).stableKey
}
