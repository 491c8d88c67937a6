package com.obretec.external.shortcut

import rikka.shizuku.Shizuku

object ShizukuApi {
    /** Request code that ShizukuPermissionHandler matches in the result. */
    const val PERMISSION_REQUEST_CODE = 19283

    fun requestPermission() {
        Shizuku.requestPermission(PERMISSION_REQUEST_CODE)
    }
}
