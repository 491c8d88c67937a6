package app.ui

/** 系统应用选择列表的界面状态：条目、是否加载中与错误信息。 */
data class AndroidAppPickerUi(val entries: List<AndroidAppEntry>, val loading: Boolean, val error: String?)
