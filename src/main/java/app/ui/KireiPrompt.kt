package app.ui

/** 确认提示的内容：标题、正文、按钮文字与两个按钮的回调。 */
data class KireiPrompt(
    val title: String,
    val message: String,
    val confirmLabel: String,
    val dismissLabel: String? = null,
    val onConfirm: () -> Unit = {},
    val onDismiss: () -> Unit = {},
)
