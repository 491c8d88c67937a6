package settings

/** The stored fields of the home folder: its source, picked game ids, sort, style and columns. */
data class HomeSettings(
    val folderSource: String,
    val folderGameIds: List<Long>,
    val folderSort: String,
    val folderStyle: String,
    val folderColumns: Int,
)
