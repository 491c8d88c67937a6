package app.match

/** Where covers and metadata are searched; id is the value kept in the metadata_source setting. */
enum class CoverSource(val id: String, val label: String) {
    VNDB("vndb", "VNDB"),
    BANGUMI("bangumi", "Bangumi"),
    BANGUMI_MIRROR("bangumi_mirror", "Bangumi（镜像）"),
    YMGAL("ymgal", "月幕 Galgame"),
    HIKARINAGI("hikarinagi", "Hikarinagi");

    val key: String get() = id

    /** Read by accessibility services for the source chip. */
    val semanticsValue: String get() = label

    companion object {
        /** An unknown or missing key falls back to VNDB, the setting's default. */
        fun fromKey(key: String?): CoverSource =
            entries.firstOrNull { it.id == key?.trim()?.lowercase() } ?: VNDB
    }
}
