package app.listing

/** An entry of a sorted listing; ShortcutComparator kind 1 orders entries by their key's sort value. */
class ListedItem(val key: ListedKey)

/** The key of a listed entry; its sort value decides the entry's place. */
class ListedKey(private val value: String) {
    fun sortValue(): String = value
}
