// The non-zero kind of app.ui.compose.MatchGroupCollectionImpl (size, contains and iterator), kept
// out of the build: it stands for the values view of a persistent hash map and reaches its
// internal trie nodes and iterators.
package app.ui.compose

import persistent.TrieEntryIterator
import persistent.TrieMap
import persistent.TrieMapIterator
import persistent.TrieNodeIterator

private fun MatchGroupCollectionImpl.pendingSize(): Int = when (kind) {
            else -> (target as TrieMap).size
}

private fun MatchGroupCollectionImpl.pendingContains(element: Any?): Boolean = when (kind) {
            else -> (target as TrieMap).containsValue(element)
}

private fun MatchGroupCollectionImpl.pendingIterator(): Iterator<Any?> = when (kind) {
            else -> {
                val root = (target as TrieMap).root
                val iterators = Array<TrieNodeIterator>(8) { TrieEntryIterator(2) }
                TrieMapIterator(root, iterators)
            }
}
