package com.obretec.external.shortcut

/**
 * State of the Shizuku shortcut service, as ShizukuShortcutClient.status reports it. The order is
 * fixed: LauncherActivity reads ordinal 2 as PERMISSION_REQUIRED and 7 as READY.
 */
enum class ShortcutServiceStatus {
    NOT_INSTALLED,
    NOT_RUNNING,
    PERMISSION_REQUIRED,
    PERMISSION_DENIED,
    UNSUPPORTED,
    INCOMPATIBLE_MODE,
    BINDING,
    READY,
    SYSTEM_DENIED,
    SERVICE_DISCONNECTED,
}
