@file:JvmName("UiStateCopies")

package app.launcher

import app.ui.UiState

/** Java 调不到带默认参数的 copy：只打开任务中心、其余字段不变的一份拷贝。 */
fun withTaskCenterOpen(state: UiState): UiState = state.copy(taskCenterOpen = true)
