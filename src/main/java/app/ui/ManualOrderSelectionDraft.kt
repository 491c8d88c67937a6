package app.ui

/** 手动排序时暂存的收藏游戏与普通游戏各自的 ID 顺序。 */
data class ManualOrderSelectionDraft(
    val favoriteIds: List<Long>,
    val regularIds: List<Long>,
)
