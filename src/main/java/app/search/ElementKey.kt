/*
 * A coroutine-context key pairing an extractor with a root key that collapses nested ElementKey
 * chains.
 */
package app.search

import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

class ElementKey(
    baseKey: Key<*>,
    val extractor: (Element) -> Any?,
) : Key<Element> {
    val rootKey: Key<*> = if (baseKey is ElementKey) baseKey.rootKey else baseKey
}
