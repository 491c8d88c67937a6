package com.norralix.yukihub.model

/**
 * Engines the launcher can start: the four in-app engines plus Android app cards, which
 * GameLaunchTask starts directly or through a pinned shortcut.
 */
object SupportedEngines {
    val engines: Set<EngineType> = setOf(
        EngineType.KIRIKIRI,
        EngineType.ONS,
        EngineType.DRARILIN,
        EngineType.ARTEMIS,
        EngineType.ANDROID_APP,
    )

    operator fun contains(engine: EngineType?): Boolean = engine in engines
}
