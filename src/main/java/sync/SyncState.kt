package sync

/** 同步控制器的状态；只有 RUNNING 时恢复才收集待发事件。 */
enum class SyncState {
    IDLE,
    RUNNING,
}
