package com.norralix.yukihub.model

/**
 * One row of the games table. Identity is rootUri plus entryKey; totalPlayTime (ms) is summed
 * from finished play sessions when the row is read and is never written back.
 */
data class Game(
    @JvmField var id: Long = 0L,
    @JvmField var title: String = "",
    // Kept from the first import, so a renamed title can be told apart from the found one.
    @JvmField var originalTitle: String? = null,
    @JvmField var engine: EngineType = EngineType.UNKNOWN,
    @JvmField var rootUri: String? = null,
    @JvmField var entryKey: String = "",
    // A file under rootUri, or a bracketed marker such as "[游戏目录]" for directory mode.
    @JvmField var launchTarget: String? = null,
    // The XP3 archive chosen for a KiriKiri game.
    @JvmField var launchFile: String? = null,
    @JvmField var emulatorPackage: String? = null,
    @JvmField var hidden: Boolean = false,
    @JvmField var favorite: Boolean = false,
    @JvmField var manualOrder: Int = 0,
    @JvmField var coverUri: String? = null,
    @JvmField var coverPersistUri: String? = null,
    // 0 for the default cover, 1 for a saved file.
    @JvmField var coverSourceType: Int = 0,
    @JvmField var vndbBindingMode: String = "NONE",
    @JvmField var vndbMatchScore: Double = 0.0,
    @JvmField var createdAt: Long = 0L,
    @JvmField var updatedAt: Long = 0L,
    @JvmField var lastPlayedAt: Long = 0L,
    @JvmField var totalPlayTime: Long = 0L,
)
