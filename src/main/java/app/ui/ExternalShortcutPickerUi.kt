package app.ui

/**
 * Defaults describe the state before entries arrive: empty, nothing selected, loading, no error.
 */
data class ExternalShortcutPickerUi(
    val entries: List<*> = emptyList<Any?>(),
    val selectedKeys: Set<*> = emptySet<Any?>(),
    val loading: Boolean = true,
    val error: String? = null,
    // The keys of shortcuts being added, cleared as each one lands.
    val pendingKeys: Set<String> = emptySet(),
)
