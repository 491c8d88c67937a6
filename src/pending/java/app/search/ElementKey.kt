package app.search

import app.action.Consumer2
import app.context.Key

/**
 * A key tied to a base key, with an extractor that turns a matching element into the requested
 * subtype or null.
 */
class ElementKey(
    baseKey: Key,
    val extractor: Consumer2,
) : Key {
    /**
     * Nested keys collapse to the innermost base key: an ElementKey built on an ElementKey built
     * on K has rootKey K, so matching checks one level only.
     */
    val rootKey: Key = if (baseKey is ElementKey) baseKey.rootKey else baseKey
}
