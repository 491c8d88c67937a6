package app.ui

/**
 * 沉浸背景候选保留范围。
 */
data class ImmersiveBackdropRetention(
    val indexes: List<Int>,
    val transitioning: Boolean
)
