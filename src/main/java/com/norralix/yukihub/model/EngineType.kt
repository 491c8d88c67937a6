package com.norralix.yukihub.model

/**
 * The engine a game runs on; displayName is the label shown on cards and filters.
 */
enum class EngineType(val displayName: String) {
    KIRIKIRI("KRKR"),
    ONS("ONS"),
    DRARILIN("Drarilin"),
    ARTEMIS("Artemis"),
    ANDROID_APP("Android 应用"),
    UNKNOWN("未知"),
}
